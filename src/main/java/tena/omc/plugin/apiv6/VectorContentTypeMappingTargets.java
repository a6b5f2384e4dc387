package tena.omc.plugin.apiv6;

import tena.omc.node.Type;

// This interface is for subTypes of a VectorNode.

public interface VectorContentTypeMappingTargets {

    /**
     * Returns the name of a vector whose elements are of type src.
     */
    public String getVectorTypeName (Type src);

}
