/*
 * Extends the interface map with one target, getallAttributes, which returns the class node's own
 * getAllOrderedAttributes list unchanged.
 */
package tena.omc.plugin.apiv6;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;

public class ClassNodeMap extends InterfaceNodeMap implements
		APIv6_NodeMap.TypeMappingTargets<ReferenceType> {

	protected ClassNodeMap() {
		super();
	}

	public List<AttributeNode> getallAttributes(ClassNode src) {
		return src.getAllOrderedAttributes();
	}

}
