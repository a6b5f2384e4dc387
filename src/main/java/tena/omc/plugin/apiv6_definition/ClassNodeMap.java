/*
 * Reuses every interface mapping for class nodes and adds an accessor that returns the class
 * node's own ordered attribute list.
 */
package tena.omc.plugin.apiv6_definition;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;

public class ClassNodeMap extends InterfaceNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType> {

    ClassNodeMap() {
        super();
    }

    public List<AttributeNode> getallAttributes(ClassNode src) {
        return src.getAllOrderedAttributes();
    }
}
