/*
 * Gives element types a vector name: their PrefixName value plus Vector, so String gives
 * StringVector.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.Type;
import tena.omc.plugin.NodeMapBase;

public class VectorContentNodeMap extends NodeMapBase implements VectorContentTypeMappingTargets {
    public String getVectorTypeName(Type src) {
        return src.<String>get("PrefixName") + "Vector";
    }
}
