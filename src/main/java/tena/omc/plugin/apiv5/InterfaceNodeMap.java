/*
 * Reuses the apiv6 interface mapping unchanged as this version's reference-type mapping.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.ReferenceType;

public class InterfaceNodeMap extends tena.omc.plugin.apiv6.InterfaceNodeMap
        implements APIv5_NodeMap.TypeMappingTargets<ReferenceType> {

    protected InterfaceNodeMap() {
        
    }

}
