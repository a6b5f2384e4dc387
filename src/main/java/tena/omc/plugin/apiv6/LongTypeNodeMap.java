/*
 * Returns the C++ and CORBA type spellings for a 32-bit integer type node, choosing the unsigned
 * form (TENA::uint32, CORBA::ULong) when isUnsigned() is true and the signed form otherwise.
 * Plain, input and return spellings carry no qualifier, the const and reference variants append
 * their suffixes, and out and in-out parameters become non-const references that the generated
 * code can write through. getDOXYGEN_REF reuses getCPP_RETURN and getBasePrefixName reuses
 * getPrefixName, so each pair stays in step.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.LongTypeNode;

public class LongTypeNodeMap extends VectorContentNodeMap
            implements APIv6_NodeMap.PrimitiveTypeTargets <LongTypeNode>{

    /**
     * Protected constructor: creation is limited to this package and subclasses.
     */
    protected LongTypeNodeMap() {}

    public String getCPP (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32";
        }
        else {
            return "TENA::int32";
        }
    }

    public String getCPP_CONST (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32 const";
        }
        else {
            return "TENA::int32 const";
        }
    }

    public String getCPP_CONST_REF (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32 const &";
        }
        else {
            return "TENA::int32 const &";
        }
    }

    public String getCPP_REF (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32 &";
        }
        else {
            return "TENA::int32 &";
        }
    }

    /**
     * Returns by value, the same text as getCPP; getDOXYGEN_REF below depends on this result.
     */
    public String getCPP_RETURN (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32";
        }
        else {
            return "TENA::int32";
        }
    }

    public String getDOXYGEN_REF (LongTypeNode src) {
        return getCPP_RETURN (src);
    }

    public String getCPP_IN (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32";
        }
        else {
            return "TENA::int32";
        }
    }

     public String getCPP_OUT (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32 &";
        }
        else {
            return "TENA::int32 &";
        }
    }


    public String getCPP_IN_OUT (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint32 &";
        }
        else {
            return "TENA::int32 &";
        }
    }

    /**
     * Unsigned nodes get "UnsignedLong" and signed ones "Long"; VectorContentNodeMap appends
     * "Vector" to a node's PrefixName, so a signed element type would yield LongVector.
     */
    public String getPrefixName (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "UnsignedLong";
        }
        else {
            return "Long";
        }
    }

    public String getBasePrefixName (LongTypeNode src) {
        return getPrefixName (src);
    }

    public String getCPP_INITIALIZER (LongTypeNode src) {
        return "0";
    }

    public String getCORBA_IN (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        }
        else {
            return "CORBA::Long";
        }
    }

    /**
     * Out and in-out CORBA parameters are references so the callee can assign them, while in
     * parameters stay by value.
     */
    public String getCORBA_OUT (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        else {
            return "CORBA::Long &";
        }
    }

    public String getCORBA_IN_OUT (LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        else {
            return "CORBA::Long &";
        }
    }

}
