/*
 * Supplies C++ type text for a pointer node. Every C++ form is built from the pointer node's own
 * scoped name, with const and & added by use, while the prefix name and the initializer are taken
 * from the pointed-to type.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.PointerNode;
import tena.omc.node.ScopedName;
import tena.omc.util.Utility;

public class PointerNodeMap extends VectorContentNodeMap implements APIv5_NodeMap.TypeMappingTargets<PointerNode> {
    final static String POINTER_NAME_SUFFIX = "Ptr";

    final static String POINTER_IDL_SUFFIX = "Ptr";
    final static String POINTER_TDL_SUFFIX = "*";
    final static String POINTER_CPP_SUFFIX = "*";
    final static String POINTER_CORBA_SUFFIX = "Ptr";

    protected PointerNodeMap() {
    }

    public String getPrefixName(PointerNode src) {
        // Example: a pointed-to PrefixName of Track gives TrackPtr.
        return src.getPointedTo().<String>get("PrefixName") + POINTER_NAME_SUFFIX;
    }

    public String getCPP(PointerNode src) {
        return Utility.scope(src.getName().getList());
    }

    public String getCPP_CONST(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " const";
    }

    public String getCPP_CONST_REF(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " const &";
    }

    public String getCPP_REF(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " &";
    }

    /**
     * In parameters pass as a const reference, out and in-out as a plain reference, and the return
     * is a const value.
     */
    public String getCPP_IN(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " const &";
    }

    public String getCPP_OUT(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " &";
    }

    public String getCPP_IN_OUT(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " &";
    }

    public String getCPP_RETURN(PointerNode src) {
        return Utility.scope(src.getName().getList()) + " const";
    }

    /**
     * Creates a PointerConverter_t name inside the pointed-to type's name; the initializer below
     * is built from it.
     */
    protected ScopedName sdoPtrConverter(PointerNode src) {
        return src.getPointedTo().getName().create("PointerConverter_t");
    }

    /**
     * Puts a call to that converter's static initialize() inside parentheses, which makes a
     * constructor-style initializer.
     */
    public String getCPP_INITIALIZER(PointerNode src) {
        return "(" + Utility.scope(sdoPtrConverter(src).getList()) + "::initialize())";
    }
}
