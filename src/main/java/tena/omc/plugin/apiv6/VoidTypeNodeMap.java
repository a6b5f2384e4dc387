/*
 * Spells a void type node as void for plain, return and Doxygen uses, with Void as its prefix;
 * this class defines only these four spellings.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.VoidTypeNode;
import tena.omc.plugin.NodeMapBase;

/** Map VoidTypeNode instances into strings.
 */

public class VoidTypeNodeMap extends NodeMapBase {

    protected VoidTypeNodeMap () {}


    public String getCPP (VoidTypeNode src) {
        return "void";
    }

    public String getCPP_RETURN (VoidTypeNode src) {
        return "void";
    }

    public String getDOXYGEN_REF (VoidTypeNode src) {
        return "void";
    }

    public String getPrefixName (VoidTypeNode src) {
        return "Void";
    }

}
