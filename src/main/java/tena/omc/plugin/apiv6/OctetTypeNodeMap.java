/*
 * Maps an octet type node to fixed C++ and CORBA spellings with no signed or unsigned branch:
 * TENA::octet and CORBA::Octet by value for in, return and plain uses, with & for out, in-out and
 * reference uses.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.OctetTypeNode;

public class OctetTypeNodeMap extends VectorContentNodeMap
            implements APIv6_NodeMap.PrimitiveTypeTargets <OctetTypeNode> {

    /**
     * Protected, so only this package or subclasses create instances.
     */
    protected OctetTypeNodeMap() {}
        
    public String getCPP (OctetTypeNode src) {
        return "TENA::octet";
    }

    public String getCPP_CONST (OctetTypeNode src) {
        return "TENA::octet const";
    }

    public String getCPP_CONST_REF (OctetTypeNode src) {
        return "TENA::octet";
    }

    public String getCPP_REF (OctetTypeNode src) {
        return "TENA::octet &";
    }

    public String getCPP_IN (OctetTypeNode src) {
        return "TENA::octet";
    }

    public String getCPP_OUT (OctetTypeNode src) {
        return "TENA::octet &";
    }

    public String getCPP_IN_OUT (OctetTypeNode src) {
        return "TENA::octet &";
    }

    public String getCPP_RETURN (OctetTypeNode src) {
        return "TENA::octet";
    }

    public String getDOXYGEN_REF (OctetTypeNode src) {
        return "TENA::octet";
    }

    /**
     * Octet is the prefix that VectorContentNodeMap extends, giving OctetVector as the vector type
     * name.
     */
    public String getPrefixName (OctetTypeNode src) {
        return "Octet";
    }

    public String getBasePrefixName (OctetTypeNode src) {
        return getPrefixName (src);
    }

    /**
     * Generated octet values start at 0.
     */
    public String getCPP_INITIALIZER (OctetTypeNode src) {
        return "0";
    }

    public String getCORBA_IN (OctetTypeNode src) {
        return "CORBA::Octet";
    }

    public String getCORBA_OUT (OctetTypeNode src) {
        return "CORBA::Octet &";
    }

    public String getCORBA_IN_OUT (OctetTypeNode src) {
        return "CORBA::Octet &";
    }

}
