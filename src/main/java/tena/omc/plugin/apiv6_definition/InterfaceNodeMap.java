/*
 * Builds on the reference-type handler for interface nodes and adds an accessor returning the
 * node's ordered attribute list.
 */
package tena.omc.plugin.apiv6_definition;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.ReferenceType;

public class InterfaceNodeMap extends ReferenceTypeNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType> {

    InterfaceNodeMap() {
        super();
    }

    public List<AttributeNode> getallAttributes(InterfaceNode src) {
        return src.getAllOrderedAttributes();
    }

}
