/*
 * Supplies fixed C++ and CORBA spellings for the IDL boolean type, built on CORBA::Boolean. Every
 * method ignores its node argument and returns a constant, so all boolean nodes map the same way.
 * getVectorTypeName is inherited from VectorContentNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.BooleanTypeNode;

public class BooleanTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<BooleanTypeNode>
{
    /**
     * Protected, so instances can only be created in this package or by subclasses, as
     * APIv5_NodeMap does.
     */
    protected BooleanTypeNodeMap() {
        
    }
    
    // "CORBA::Boolean"
    public String getCPP(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    // "CORBA::Boolean const"
    public String getCPP_CONST(BooleanTypeNode src) {
        return "CORBA::Boolean const";
    }

    // "CORBA::Boolean const &"
    public String getCPP_CONST_REF(BooleanTypeNode src) {
        return "CORBA::Boolean const &";
    }

    // "CORBA::Boolean &"
    public String getCPP_REF(BooleanTypeNode src) {
        return "CORBA::Boolean &";
    }

    // "CORBA::Boolean"
    public String getCPP_IN(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    // "CORBA::Boolean &"
    public String getCPP_OUT(BooleanTypeNode src) {
        return "CORBA::Boolean &";
    }

    // "CORBA::Boolean &"
    public String getCPP_IN_OUT(BooleanTypeNode src) {
        return "CORBA::Boolean &";
    }

    // "CORBA::Boolean"
    public String getCPP_RETURN(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    // "Boolean"
    public String getPrefixName(BooleanTypeNode src) {
        return "Boolean";
    }

    // "(0)"
    public String getCPP_INITIALIZER(BooleanTypeNode src) {
        // The zero value is wrapped in parentheses so the text can follow a declared name
        // directly, as in x(0), which yields a false boolean.
        return "(0)";
    }

    // "CORBA::Boolean"
    public String getCORBA_IN(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    // "CORBA::Boolean &"
    public String getCORBA_OUT(BooleanTypeNode src) {
        return "CORBA::Boolean &";
    }

    // "CORBA::Boolean &"
    public String getCORBA_IN_OUT(BooleanTypeNode src) {
        return "CORBA::Boolean &";
    }
    

}
