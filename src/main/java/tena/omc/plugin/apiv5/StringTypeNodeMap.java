/*
 * Maps the string type to std::string, with the fixed prefix name String, whatever the node holds.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.StringTypeNode;

public class StringTypeNodeMap extends VectorContentNodeMap implements APIv5_NodeMap.TypeMappingTargets<StringTypeNode> {
    protected StringTypeNodeMap() {
    }

    public String getPrefixName(StringTypeNode src) {
        return "String";
    }

    public String getCPP(StringTypeNode src) {
        return "std::string";
    }

    public String getCPP_CONST(StringTypeNode src) {
        return "std::string const";
    }

    public String getCPP_CONST_REF(StringTypeNode src) {
        return "std::string const &";
    }

    /**
     * In parameters pass as a const reference, out and in-out as a plain reference, and returns by
     * value.
     */
    public String getCPP_IN(StringTypeNode src) {
        return "std::string const &";
    }

    public String getCPP_IN_OUT(StringTypeNode src) {
        return "std::string &";
    }

    /**
     * Produces ("") so that a declared std::string starts from an empty literal.
     */
    public String getCPP_INITIALIZER(StringTypeNode src) {
        return "(\"\")";
    }

    public String getCPP_OUT(StringTypeNode src) {
        return "std::string &";
    }

    public String getCPP_REF(StringTypeNode src) {
        return "std::string &";
    }

    public String getCPP_RETURN(StringTypeNode src) {
        return "std::string";
    }
}
