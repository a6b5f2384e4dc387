/*
 * Returns the C++ and CORBA spellings used in generated code for a 64-bit integer type node,
 * picking the unsigned or signed form from isUnsigned() in each branching method. Input parameters
 * and return values are spelled by value, while out, in-out and plain reference forms add a
 * trailing &, so the result can go straight into a declaration. getDOXYGEN_REF follows
 * getCPP_RETURN and getBasePrefixName follows getPrefixName, so changing either target changes
 * both.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.LongLongTypeNode;

public class LongLongTypeNodeMap extends VectorContentNodeMap
            implements APIv6_NodeMap.PrimitiveTypeTargets <LongLongTypeNode>{

    /**
     * Protected, so instances are created only from this package or by subclasses.
     */
    protected LongLongTypeNodeMap() {}

    public String getCPP (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64";
        }
        else {
            return "TENA::int64";
        }
    }

    public String getCPP_CONST (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64 const";
        }
        else {
            return "TENA::int64 const";
        }
    }

    public String getCPP_CONST_REF (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64 const &";
        }
        else {
            return "TENA::int64 const &";
        }
    }

    public String getCPP_REF (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64 &";
        }
        else {
            return "TENA::int64 &";
        }
    }

    /**
     * Spelled by value, unlike the const & that VectorNodeMap and PointerNodeMap give for their
     * input parameters.
     */
    public String getCPP_IN (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64";
        }
        else {
            return "TENA::int64";
        }
    }

     public String getCPP_OUT (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64 &";
        }
        else {
            return "TENA::int64 &";
        }
    }


    public String getCPP_IN_OUT (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64 &";
        }
        else {
            return "TENA::int64 &";
        }
    }

    public String getCPP_RETURN (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "TENA::uint64";
        }
        else {
            return "TENA::int64";
        }
    }

    public String getDOXYGEN_REF (LongLongTypeNode src) {
        return getCPP_RETURN (src);
    }

    /**
     * VectorContentNodeMap appends "Vector" to a node's PrefixName, so an unsigned element type
     * here would yield UnsignedLongLongVector.
     */
    public String getPrefixName (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "UnsignedLongLong";
        }
        else {
            return "LongLong";
        }
    }

    public String getBasePrefixName (LongLongTypeNode src) {
        return getPrefixName (src);
    }

    /**
     * The literal 0 serves both signed and unsigned nodes, so no branch is needed.
     */
    public String getCPP_INITIALIZER (LongLongTypeNode src) {
        return "0";
    }

    public String getCORBA_IN (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        }
        else {
            return "CORBA::LongLong";
        }
    }

    public String getCORBA_OUT (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        else {
            return "CORBA::LongLong &";
        }
    }

    public String getCORBA_IN_OUT (LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        else {
            return "CORBA::LongLong &";
        }
    }

}
