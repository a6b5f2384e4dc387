/*
 * Spells a message reference type in C++ as smart-pointer names under its own scope. The plain
 * form is a mutable MessagePtr, while the const reference and return forms use the immutable
 * ImmutableMessagePtr.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ReferenceType;
import tena.omc.util.Utility;

public class MessageNodeMap extends LocalClassNodeMap
           implements APIv6_NodeMap.TypeMappingTargets<ReferenceType> {

    protected MessageNodeMap() {}
    

    //--------------------
    // Required interface
    //

    public String getCPP (ReferenceType src) {
        return Utility.scope (src.getName().getList()) + "::MessagePtr";
    }

    public String getCPP_CONST_REF (ReferenceType src) {
        return Utility.scope (src.getName().getList()) + "::ImmutableMessagePtr const &";
    }

    public String getCPP_RETURN (ReferenceType src) {
        return Utility.scope (src.getName().getList()) + "::ImmutableMessagePtr const";
    }

    /**
     * Uses the namespace and the base name separately, so a base name Alert yields the namespace
     * scope followed by ::ImmutableAlert.
     */
    public String getDOXYGEN_REF (ReferenceType src) {
        return Utility.scope (src.getName().getNameSpace().getList())
                    + "::Immutable" + src.getName().getBase();
    }
}
