/*
 * Supplies fixed C++ and CORBA spellings for the IDL double type on top of CORBA::Double,
 * independent of the node passed in. IN and RETURN take the bare type, while REF, OUT and IN_OUT
 * add a reference. getVectorTypeName comes from VectorContentNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.DoubleTypeNode;

public class DoubleTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<DoubleTypeNode>
{
    protected DoubleTypeNodeMap() {
        
    }
    
    // "CORBA::Double"
    public String getCPP(DoubleTypeNode src) {
        return "CORBA::Double";
    }

    // "CORBA::Double const"
    public String getCPP_CONST(DoubleTypeNode src) {
        assert false;
        return "CORBA::Double const";
    }

    // "CORBA::Double const &"
    public String getCPP_CONST_REF(DoubleTypeNode src) {
        return "CORBA::Double const &";
    }

    // "CORBA::Double &"
    public String getCPP_REF(DoubleTypeNode src) {
        return "CORBA::Double &";
    }

    // "CORBA::Double"
    public String getCPP_IN(DoubleTypeNode src) {
        return "CORBA::Double";
    }

    // "CORBA::Double &"
    public String getCPP_OUT(DoubleTypeNode src) {
        return "CORBA::Double &";
    }

    // "CORBA::Double &"
    public String getCPP_IN_OUT(DoubleTypeNode src) {
        return "CORBA::Double &";
    }

    // "CORBA::Double"
    public String getCPP_RETURN(DoubleTypeNode src) {
        return "CORBA::Double";
    }

    // "Double"
    public String getPrefixName(DoubleTypeNode src) {
        return "Double";
    }

    // "(0.0)"
    public String getCPP_INITIALIZER(DoubleTypeNode src) {
        // Written as 0.0 so the literal is already a double, e.g. d(0.0).
        return "(0.0)";
    }

    // "CORBA::Double"
    public String getCORBA_IN(DoubleTypeNode src) {
        // The CORBA spellings repeat the C++ IN, OUT and IN_OUT strings one for one for this type.
        return "CORBA::Double";
    }

    // "CORBA::Double &"
    public String getCORBA_OUT(DoubleTypeNode src) {
        return "CORBA::Double &";
    }

    // "CORBA::Double &"
    public String getCORBA_IN_OUT(DoubleTypeNode src) {
        return "CORBA::Double &";
    }

}
