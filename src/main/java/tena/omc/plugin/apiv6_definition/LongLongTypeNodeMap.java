/*
 * Supplies 64-bit integer strings. It chooses unsigned long long or long long in IDL and
 * CORBA::ULongLong or CORBA::LongLong from the node's signedness, and uses a zero initializer. The
 * state-type and converter strings are empty, so values pass without conversion. Remaining targets
 * come from the apiv6 handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.LongLongTypeNode;

public class LongLongTypeNodeMap extends
        tena.omc.plugin.apiv6.LongLongTypeNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<LongLongTypeNode> {

    LongLongTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(LongLongTypeNode src) {
        // The unsigned IDL string ends with a space; the signed one does not.
        if (src.isUnsigned()) {
            return "unsigned long long ";
        } else {
            return "long long";
        }
    }

    public String getStateType(LongLongTypeNode src) {
        return "";
    }

    public String getStateTypeIn(LongLongTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(LongLongTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        } else {
            return "CORBA::LongLong";
        }
    }
    
    /**
     * The return type follows the same signedness choice as getCORBA.
     */
    public String getCORBA_RETURN(LongLongTypeNode src){
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        } else {
            return "CORBA::LongLong";
        }
    }

    @Override
    public String getCORBA_INITIALIZER(LongLongTypeNode src) {
        return "(0)";
    }

    @Override
    public String getFromCORBAconverter(LongLongTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(LongLongTypeNode node) {
        return "";
    }

    public String getConverter(LongLongTypeNode node) {
        return "";
    }
}
