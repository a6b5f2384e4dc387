/*
 * Supplies fixed C++ and CORBA spellings for the IDL float type on top of CORBA::Float, ignoring
 * the node argument. IN and RETURN use the bare type, while REF, OUT, IN_OUT and the CORBA OUT and
 * IN_OUT forms add " &". Vector naming is inherited from VectorContentNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.FloatTypeNode;

public class FloatTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<FloatTypeNode> {
    
    /**
     * Protected, so only this package or subclasses can create instances.
     */
    protected FloatTypeNodeMap() {
        
    }
    
    // "CORBA::Float"
    public String getCPP(FloatTypeNode src) {
        return "CORBA::Float";
    }

    // "CORBA::Float const"
    public String getCPP_CONST(FloatTypeNode src) {
        return "CORBA::Float const";
    }

    // "CORBA::Float"
    public String getCPP_CONST_REF(FloatTypeNode src) {
        return "CORBA::Float";
    }

    // "CORBA::Float &"
    public String getCPP_REF(FloatTypeNode src) {
        return "CORBA::Float &";
    }

    // "CORBA::Float"
    public String getCPP_IN(FloatTypeNode src) {
        return "CORBA::Float";
    }

    // "CORBA::Float &"
    public String getCPP_OUT(FloatTypeNode src) {
        return "CORBA::Float &";
    }

        // "CORBA::Float"
    public String getCPP_RETURN(FloatTypeNode src) {
        return "CORBA::Float";
    }

    // "CORBA::Float &"
    public String getCPP_IN_OUT(FloatTypeNode src) {
        return "CORBA::Float &";
    }

    // "Float"
    public String getPrefixName(FloatTypeNode src) {
        return "Float";
    }

    // "(0.0f)"
    public String getCPP_INITIALIZER(FloatTypeNode src) {
        // The f suffix makes the literal a float rather than a double, e.g. v(0.0f), which avoids
        // a narrowing conversion.
        return "(0.0f)";
    }

    // "CORBA::Float"
    public String getCORBA_IN(FloatTypeNode src) {
        return "CORBA::Float";
    }

    // "CORBA::Float &"
    public String getCORBA_OUT(FloatTypeNode src) {
        return "CORBA::Float &";
    }

    // "CORBA::Float &"
    public String getCORBA_IN_OUT(FloatTypeNode src) {
        return "CORBA::Float &";
    }
    

    
    
}
