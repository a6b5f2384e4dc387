/*
 * Maps the void type to C++ void for plain and return uses, and gives it the prefix name Void.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.VoidTypeNode;
import tena.omc.plugin.NodeMapBase;

public class VoidTypeNodeMap extends NodeMapBase {
    protected VoidTypeNodeMap() {
    }

    public String getCPP(VoidTypeNode src) {
        return "void";
    }

    public String getCPP_RETURN(VoidTypeNode src) {
        return "void";
    }

    public String getPrefixName(VoidTypeNode src) {
        return "Void";
    }
}
