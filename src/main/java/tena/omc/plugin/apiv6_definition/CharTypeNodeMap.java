/*
 * Supplies char type strings: IDL char, CORBA::Char as both value and return type, and a
 * space-character initializer. The state-type and converter strings are empty because a char
 * passes without conversion. All other targets are inherited from the apiv6 char handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.CharTypeNode;

public class CharTypeNodeMap extends tena.omc.plugin.apiv6.CharTypeNodeMap
        implements APIv6_DefinitionNodeMap.TypeMappingTargets<CharTypeNode> {

    CharTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(CharTypeNode src) {
        return "char";
    }

    public String getStateType(CharTypeNode src) {
        return "";
    }

    public String getStateTypeIn(CharTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(CharTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(CharTypeNode src) {
        return "CORBA::Char";
    }

    @Override
    public String getCORBA_RETURN(CharTypeNode src) {
        return "CORBA::Char";
    }

    @Override
    public String getCORBA_INITIALIZER(CharTypeNode src) {
        // The default is a quoted space rather than zero, giving a printable initial character.
        return "(' ')";
    }

    @Override
    public String getFromCORBAconverter(CharTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(CharTypeNode node) {
        return "";
    }

    public String getConverter(CharTypeNode node) {
        return "";
    }
}
