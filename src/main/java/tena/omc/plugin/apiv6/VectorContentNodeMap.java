package tena.omc.plugin.apiv6;

import tena.omc.node.Type;
import tena.omc.plugin.NodeMapBase;

// Base map for types that can be contained in a VectorNode.

public class VectorContentNodeMap extends NodeMapBase 
     implements VectorContentTypeMappingTargets {

  /**
   * Appends "Vector" to the node's PrefixName, e.g. "Short" gives "ShortVector".
   */
  public  String getVectorTypeName (Type src) {
    return  src.get("PrefixName") + "Vector"; 
  }

}
