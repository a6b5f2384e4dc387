/*
 * Adds nothing to ReferenceTypeNodeMap; registered for InterfaceNode and extended by ClassNodeMap.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ReferenceType;

public class InterfaceNodeMap extends ReferenceTypeNodeMap implements
		APIv6_NodeMap.TypeMappingTargets<ReferenceType> {

	protected InterfaceNodeMap() {
		super();
	}
}
