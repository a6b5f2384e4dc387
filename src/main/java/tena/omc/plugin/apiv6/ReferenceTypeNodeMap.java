/*
 * Spells a user-defined reference type in C++ using only its scoped name. The plain, in, out,
 * in-out and return forms are all the bare name, only the const reference form adds const &, and
 * the initializer is empty. Prefix names come from Utility.macro on the same name list, with
 * getPrefixName adding the node's metatype and getBasePrefixName leaving it off.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ReferenceType;
import tena.omc.plugin.NodeMapBase;
import tena.omc.util.Utility;

/** Map ReferenceType instances into strings using properties of ReferenceType.
 */

public class ReferenceTypeNodeMap extends NodeMapBase
      implements APIv6_NodeMap.TypeMappingTargets<ReferenceType> {

    protected ReferenceTypeNodeMap() {}

    public String getCPP (ReferenceType src) {
        return Utility.scope (src.getName().getList());
    }

    public String getCPP_CONST (ReferenceType src) {
        // With assertions enabled this throws AssertionError, so callers must not request the
        // const form; without assertions the line below runs.
        assert false;
        return Utility.scope (src.getName().getList()) + " const";
    }

    public String getCPP_CONST_REF (ReferenceType src) {
        return Utility.scope (src.getName().getList()) + " const &";
    }

    public String getCPP_IN (ReferenceType src) {
        return Utility.scope (src.getName().getList());
    }

    public String getCPP_IN_OUT (ReferenceType src) {
        return Utility.scope (src.getName().getList());
    }

    public String getCPP_INITIALIZER (ReferenceType src) {
        return "";
    }

    public String getCPP_OUT (ReferenceType src) {
        return Utility.scope (src.getName().getList());
    }

    public String getCPP_RETURN (ReferenceType src) {
        return Utility.scope (src.getName().getList());
    }

    public String getDOXYGEN_REF (ReferenceType src) {
        return (getCPP_RETURN (src));
    }

    public String getPrefixName (ReferenceType src) {
        return Utility.macro (src.getName().getList(), "") + src.getMetatype();
    }

    public String getBasePrefixName (ReferenceType src) {
        return Utility.macro (src.getName().getList(), "");
    }

}
