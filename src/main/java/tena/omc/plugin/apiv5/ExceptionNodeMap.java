/*
 * Spells IDL exception types in C++ by their fully scoped name, built from the node's name list
 * with Utility.scope. It extends NodeMapBase directly, so it inherits no vector or reference-type
 * behaviour. Each method derives its text from the node's name alone.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.ExceptionNode;
import tena.omc.plugin.NodeMapBase;
import tena.omc.util.Utility;

public class ExceptionNodeMap extends NodeMapBase {
    
    protected ExceptionNodeMap() {
        
    }

    /**
     * Yields no initializer text, unlike the parenthesized defaults of the primitive maps.
     */
    public String getCPP_INITIALIZER(ExceptionNode src) {
        return "";
    }

    // Utility.scope(src.getName().getList())
    public String getCPP(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
    }

    // Utility.scope(src.getName().getList()) + " const"
    public String getCPP_CONST(ExceptionNode src) {
        return Utility.scope(src.getName().getList()) + " const";
    }
     
    // Utility.scope(src.getName().getList()) + " const &"
    public String getCPP_CONST_REF(ExceptionNode src) {
        return Utility.scope(src.getName().getList()) + " const &";
    }

    // Utility.scope(src.getName().getList()) + " &"
    public String getCPP_REF(ExceptionNode src) {
        return Utility.scope(src.getName().getList()) + " &";
     }

    // Utility.scope(src.getName().getList())
    public String getCPP_IN(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
     }

    // Utility.scope(src.getName().getList())
    public String getCPP_OUT(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
     }

    // Utility.scope(src.getName().getList())
    public String getCPP_IN_OUT(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
     }

    // Utility.scope(src.getName().getList())
    public String getCPP_RETURN(ExceptionNode src) {
        return Utility.scope(src.getName().getList());
    }
     
    // Utility.macro(src.getName().getList(), "")
    public String getPrefixName(ExceptionNode src) {
        // Builds the prefix from the same name list, but through Utility.macro with an empty
        // second argument instead of through scope.
        return Utility.macro(src.getName().getList(), "");
     }
    
}
