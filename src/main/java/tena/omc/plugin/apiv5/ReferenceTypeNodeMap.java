/*
 * Supplies C++ type text for a reference type from its scoped name. Parameters of every direction
 * and returns use the bare name with no const or &; qualifiers are added only in the const and
 * const-reference forms.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.ReferenceType;
import tena.omc.plugin.NodeMapBase;
import tena.omc.util.Utility;

public class ReferenceTypeNodeMap extends NodeMapBase implements APIv5_NodeMap.TypeMappingTargets<ReferenceType> {
    protected ReferenceTypeNodeMap() {
    }

    public String getCPP(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getCPP_CONST(ReferenceType src) {
        assert(false);
        return Utility.scope(src.getName().getList()) + " const";
    }

    public String getCPP_CONST_REF(ReferenceType src) {
        return Utility.scope(src.getName().getList()) + " const &";
    }

    public String getCPP_IN(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getCPP_IN_OUT(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    /**
     * An empty string: this type has no initializer expression.
     */
    public String getCPP_INITIALIZER(ReferenceType src) {
        return "";
    }

    public String getCPP_OUT(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    public String getCPP_RETURN(ReferenceType src) {
        return Utility.scope(src.getName().getList());
    }

    /**
     * The prefix name comes from Utility.macro over the name's parts rather than from a fixed
     * word.
     */
    public String getPrefixName(ReferenceType src) {
        return Utility.macro(src.getName().getList());
    }

}
