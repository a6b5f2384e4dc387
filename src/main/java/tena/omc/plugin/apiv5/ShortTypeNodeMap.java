/*
 * Maps a short integer node to CORBA::Short, or to CORBA::UShort when isUnsigned() is true, and
 * each method makes that same two-way choice before adding qualifiers. In parameters and returns
 * are by value, while out and in-out parameters are non-const references.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.ShortTypeNode;

public class ShortTypeNodeMap extends VectorContentNodeMap implements APIv5_NodeMap.PrimitiveTypeTargets<ShortTypeNode> {
    protected ShortTypeNodeMap() {
    }

    public String getCPP(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort";

        return "CORBA::Short";
    }

    public String getCPP_CONST(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort const";

        return "CORBA::Short const";
    }

    public String getCPP_CONST_REF(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort const &";

        return "CORBA::Short const &";
    }

    public String getCPP_REF(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort &";

        return "CORBA::Short &";
    }

    public String getCPP_RETURN(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort";

        return "CORBA::Short";
    }

    public String getCPP_IN(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort";

        return "CORBA::Short";
    }

    public String getCPP_OUT(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort &";

        return "CORBA::Short &";
    }

    public String getCPP_IN_OUT(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort &";

        return "CORBA::Short &";
    }

    /**
     * getVectorTypeName appends Vector to a PrefixName value, so a lookup that reaches this method
     * leads to ShortVector or UnsignedShortVector.
     */
    public String getPrefixName(ShortTypeNode src) {
        if (src.isUnsigned())
            return "UnsignedShort";

        return "Short";
    }

    /**
     * The signed and unsigned variants both start at zero, written as (0).
     */
    public String getCPP_INITIALIZER(ShortTypeNode src) {
        return "(0)";
    }

    /**
     * OperationNodeMap reads the CORBA_ forms for parameters that are not vector, pointer, string,
     * local class or message; here they give the same text as CPP_IN, CPP_OUT and CPP_IN_OUT.
     */
    public String getCORBA_IN(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort";

        return "CORBA::Short";
    }

    public String getCORBA_OUT(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort &";

        return "CORBA::Short &";
    }

    public String getCORBA_IN_OUT(ShortTypeNode src) {
        if (src.isUnsigned())
            return "CORBA::UShort &";

        return "CORBA::Short &";
    }

}
