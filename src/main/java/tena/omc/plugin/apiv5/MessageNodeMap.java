/*
 * Maps IDL messages exactly as local classes, inheriting all of LocalClassNodeMap unchanged.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.ReferenceType;

public class MessageNodeMap extends LocalClassNodeMap
        implements APIv5_NodeMap.TypeMappingTargets<ReferenceType> {
    
    protected MessageNodeMap() {
        
    }

}
