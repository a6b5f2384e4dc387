/*
 * Supplies fixed C++ and CORBA spellings for the IDL octet type built on CORBA::Octet, with no
 * dependence on the node argument. IN and RETURN use the bare type, while REF, OUT, IN_OUT and the
 * CORBA OUT and IN_OUT forms add a reference. Vector naming comes from VectorContentNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.OctetTypeNode;

public class OctetTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<OctetTypeNode> {
    
    protected OctetTypeNodeMap() {
        
    }

    // "CORBA::Octet"
    public String getCPP(OctetTypeNode src)  {
        return "CORBA::Octet";
    }

    // "CORBA::Octet const"
    public String getCPP_CONST(OctetTypeNode src)  {
        return  "CORBA::Octet const";
    }
    
    // "CORBA::Octet"
    public String getCPP_CONST_REF(OctetTypeNode src)  {
        return  "CORBA::Octet";
    }

    // "CORBA::Octet &"
    public String getCPP_REF(OctetTypeNode src)  {
        return "CORBA::Octet &";
    }

        // "CORBA::Octet"
    public String getCPP_IN(OctetTypeNode src) {
        return "CORBA::Octet";
    }

    // "CORBA::Octet &"
    public String getCPP_OUT(OctetTypeNode src)  {
        return "CORBA::Octet &";
    }
    
    // "CORBA::Octet &"
    public String getCPP_IN_OUT(OctetTypeNode src)  {
        return "CORBA::Octet &";
    }
    
    // "CORBA::Octet"
    public String getCPP_RETURN(OctetTypeNode src)  {
        return "CORBA::Octet";
    }
    
        // "Octet"
    public String getPrefixName(OctetTypeNode src)  {
         return "Octet";
     }
    
    // "(0)"
    public String getCPP_INITIALIZER(OctetTypeNode src)  { 
        // An octet defaults to numeric zero, e.g. b(0), as in the boolean and integer maps.
        return "(0)";
    }

        // "CORBA::Octet"
    public String getCORBA_IN(OctetTypeNode src) {
        // These CORBA forms are the same strings that getCPP_IN, getCPP_OUT and getCPP_IN_OUT
        // return.
        return "CORBA::Octet";
    }
    
    // "CORBA::Octet &"
    public String getCORBA_OUT(OctetTypeNode src) {
        return "CORBA::Octet &";
    }
    
    // "CORBA::Octet &"
    public String getCORBA_IN_OUT(OctetTypeNode src) {
        return "CORBA::Octet &";
    }
}
