package tena.omc.plugin.apiv6_definition;

import tena.omc.node.FloatTypeNode;

/**
 * Supplies float type strings: IDL float, CORBA::Float as both value and return type, and a 0.0f
 * initializer. The state-type and converter strings are empty because floats need no conversion.
 * Everything else comes from the apiv6 float handler.
 */
public class FloatTypeNodeMap extends tena.omc.plugin.apiv6.FloatTypeNodeMap
        implements APIv6_DefinitionNodeMap.TypeMappingTargets<FloatTypeNode> {

    FloatTypeNodeMap() {
        super();
    }

    @Override
    public String getIDL(FloatTypeNode src) {
        return "float";
    }

    public String getStateType(FloatTypeNode src) {
        return "";
    }

    public String getStateTypeIn(FloatTypeNode src) {
        return "";
    }

    public String getStateTypeReturn(FloatTypeNode src) {
        return "";
    }

    @Override
    public String getCORBA(FloatTypeNode src) {
        return "CORBA::Float";
    }

    public String getCORBA_RETURN(FloatTypeNode src){
        return "CORBA::Float";
    }
    
    @Override
    public String getCORBA_INITIALIZER(FloatTypeNode src) {
        // The f suffix makes the generated literal a float rather than a double.
        return "(0.0f)";
    }


    public String getFromCORBAconverter(FloatTypeNode node) {
        return "";
    }

    public String getToCORBAconverter(FloatTypeNode node) {
        return "";
    }

    public String getConverter(FloatTypeNode node) {
        return "";
    }
}
