/*
 * Supplies boolean type strings: IDL boolean, CORBA::Boolean as both value and return type, and a
 * zero initializer. The state-type and converter strings are empty because a boolean needs no
 * conversion. All other targets are inherited from the apiv6 boolean handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.BooleanTypeNode;

public class BooleanTypeNodeMap extends
        tena.omc.plugin.apiv6.BooleanTypeNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<BooleanTypeNode> {

    BooleanTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(BooleanTypeNode src) {
        return "boolean";
    }

    public String getStateType(BooleanTypeNode src) {
        return "";
    }

    public String getStateTypeIn(BooleanTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(BooleanTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    @Override
    public String getCORBA_RETURN(BooleanTypeNode src) {
        return "CORBA::Boolean";
    }

    @Override
    public String getCORBA_INITIALIZER(BooleanTypeNode src) {
        // The value is returned in parentheses, the form of a C++ direct initializer placed after
        // a variable name.
        return "(0)";
    }

    @Override
    public String getFromCORBAconverter(BooleanTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(BooleanTypeNode node) {
        return "";
    }

    public String getConverter(BooleanTypeNode node) {
        return "";
    }
}
