/*
 * Supplies 8-bit integer strings: IDL octet, CORBA::Octet as both value and return type, and a
 * zero initializer. The state-type and converter strings are empty, so values pass without
 * conversion. Remaining targets come from the apiv6 Int8 handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.Int8TypeNode;

public class Int8TypeNodeMap extends tena.omc.plugin.apiv6.Int8TypeNodeMap
        implements APIv6_DefinitionNodeMap.TypeMappingTargets<Int8TypeNode> {

    Int8TypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(Int8TypeNode src) {
        return "octet";
    }

    public String getStateType(Int8TypeNode src) {
        return "";
    }

    public String getStateTypeIn(Int8TypeNode src) {
        return "";
    }

    public String getStateTypeReturn(Int8TypeNode src) {
        return "";
    }

    
    /**
     * Both branches of the signedness test return CORBA::Octet, so signed and unsigned 8-bit nodes
     * get the same CORBA type. The same holds for the return type below.
     */
    @Override
    public String getCORBA(Int8TypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::Octet";
        } else {
            return "CORBA::Octet";
        }
    }
    
    public String getCORBA_RETURN(Int8TypeNode src){
        if (src.isUnsigned()) {
            return "CORBA::Octet";
        } else {
            return "CORBA::Octet";
        }
    }

    @Override
    public String getCORBA_INITIALIZER(Int8TypeNode src) {
        return "(0)";
    }

    
    public String getFromCORBAconverter(Int8TypeNode node) {
        return "";
    }

    public String getToCORBAconverter(Int8TypeNode node) {
        return "";
    }

    public String getConverter(Int8TypeNode node) {
        return "";
    }
}
