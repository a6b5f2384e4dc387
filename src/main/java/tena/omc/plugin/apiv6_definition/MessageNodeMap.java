/*
 * Reuses every local-class mapping for messages and changes only the CORBA initializer. For scoped
 * name S it writes (S_IDL::LocalClassRep_var( new S::Valuetype )), without the padding spaces
 * inside the outer parentheses.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.ReferenceType;
import tena.omc.util.Utility;

public class MessageNodeMap extends LocalClassNodeMap implements
        APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType> {

    MessageNodeMap() {
        super();
    }

    @Override
    public String getCORBA_INITIALIZER(ReferenceType src) {
        return "(" + getCORBAvar(src) + "( new "
                + Utility.scope(src.getName().getList()) + "::Valuetype )" + ")";
    }

}
