/*
 * Maps IDL class nodes by reusing the interface mapping it inherits, adding getallAttributes,
 * which forwards to the node's getAllAttributesBackwardCompatible list.
 */
package tena.omc.plugin.apiv5;

import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ReferenceType;

public class ClassNodeMap extends InterfaceNodeMap
        implements APIv5_NodeMap.TypeMappingTargets<ReferenceType> {
    
    protected ClassNodeMap() {
        
    }
    
    
    public List<AttributeNode> getallAttributes(ClassNode src)
    {
        return src.getAllAttributesBackwardCompatible();
    }
    
}
