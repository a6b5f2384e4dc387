/*
 * Wraps the CPP value of the node's contained type in std::vector. Every other C++ form is built
 * on getCPP or getCPP_REF, so any change to the base text reaches all of them.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.VectorNode;

public class VectorNodeMap extends VectorContentNodeMap implements APIv5_NodeMap.TypeMappingTargets<VectorNode> {
    protected VectorNodeMap() {
    }

    /**
     * Example: a contained CPP of std::string gives "std::vector< std::string >"; the spaces keep
     * a nested vector from ending in >>, which older C++ reads as a shift operator.
     */
    public String getCPP(VectorNode src){
        String typeName = (String) src.getContainedType().get("CPP");
        return "std::vector< " + typeName + " >";
    }

    public String getCPP_CONST(VectorNode src) {
        return getCPP(src) + " const";
    }

    public String getCPP_CONST_REF(VectorNode src) {
        return getCPP(src) + " const &";
    }

    public String getCPP_REF(VectorNode src) {
        return getCPP(src) + " &";
    }

    /**
     * Unlike strings, in parameters and returns take the vector by value, not by const reference.
     */
    public String getCPP_IN(VectorNode src) {
        return getCPP(src);
    }

    public String getCPP_OUT(VectorNode src) {
        return getCPP_REF(src);
    }

    public String getCPP_IN_OUT(VectorNode src) {
        return getCPP_REF(src);
    }

    public String getCPP_RETURN(VectorNode src) {
        return getCPP(src);
    }

    public String getCPP_INITIALIZER(VectorNode src) {
        return "";
    }

    /**
     * The prefix comes from the contained type's VectorTypeName, for example StringVector.
     */
    public String getPrefixName(VectorNode src) {
       return (String) src.getContainedType().get("VectorTypeName");
    }

}
