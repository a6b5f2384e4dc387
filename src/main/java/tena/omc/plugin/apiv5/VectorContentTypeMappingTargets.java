/*
 * Declares the single lookup that names a vector of a given element type.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.Type;

public interface VectorContentTypeMappingTargets {
    String getVectorTypeName(Type src);
}
