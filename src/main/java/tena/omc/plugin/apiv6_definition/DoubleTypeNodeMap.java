/*
 * Supplies double type strings: IDL double, CORBA::Double as both value and return type, and a 0.0
 * initializer. The state-type and converter strings are empty because doubles need no conversion.
 * All other targets come from the apiv6 double handler.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.DoubleTypeNode;

public class DoubleTypeNodeMap extends tena.omc.plugin.apiv6.DoubleTypeNodeMap
        implements APIv6_DefinitionNodeMap.TypeMappingTargets<DoubleTypeNode> {

    DoubleTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(DoubleTypeNode src) {
        return "double";
    }

    public String getStateType(DoubleTypeNode src) {
        return "";
    }

    public String getStateTypeIn(DoubleTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(DoubleTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(DoubleTypeNode src) {
        return "CORBA::Double";
    }

    public String getCORBA_RETURN(DoubleTypeNode src){
        return "CORBA::Double";
    }
    
    @Override
    public String getCORBA_INITIALIZER(DoubleTypeNode src) {
        // The literal has a decimal point, so the generated C++ initializer is a double constant.
        return "(0.0)";
    }

    @Override
    public String getFromCORBAconverter(DoubleTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(DoubleTypeNode node) {
        return "";
    }

    public String getConverter(DoubleTypeNode node) {
        return "";
    }
}
