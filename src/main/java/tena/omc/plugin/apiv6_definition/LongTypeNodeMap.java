/*
 * Supplies 32-bit integer strings. It chooses unsigned long or long in IDL and CORBA::ULong or
 * CORBA::Long from the node's signedness, and uses a zero initializer. The state-type and
 * converter strings are empty, so values pass without conversion. Remaining targets come from the
 * apiv6 long handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.LongTypeNode;

public class LongTypeNodeMap extends
        tena.omc.plugin.apiv6.LongTypeNodeMap implements APIv6_DefinitionNodeMap.TypeMappingTargets<LongTypeNode> {

    LongTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "unsigned long";
        } else {
            return "long";
        }
    }

    public String getStateType(LongTypeNode src) {
        return "";
    }

    public String getStateTypeIn(LongTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(LongTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        } else {
            return "CORBA::Long";
        }
    }
    
    /**
     * The return type follows the same signedness choice as getCORBA.
     */
    public String getCORBA_RETURN(LongTypeNode src){
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        } else {
            return "CORBA::Long";
        }
    }

    @Override
    public String getCORBA_INITIALIZER(LongTypeNode src) {
        return "(0)";
    }

    public String getFromCORBAconverter(LongTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(LongTypeNode node) {
        return "";
    }

    public String getConverter(LongTypeNode node) {
        return "";
    }
}
