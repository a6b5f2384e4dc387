/*
 * Spells a pointer type node for generated C++ code. Type names come from the namespace of the
 * pointer node's own name plus SDOpointerPtr. The const, reference, in, out, in-out and return
 * forms all chain onto getCPP, so changing getCPP changes them all. The prefix, initializer and
 * converter names instead come from the pointed-to type, read through its PrefixName property or
 * its full name.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.PointerNode;
import tena.omc.util.Utility;

public class PointerNodeMap extends VectorContentNodeMap
         implements APIv6_NodeMap.TypeMappingTargets<PointerNode>  {

    /**
     * Appended in getPrefixName, so a pointed-to prefix Foo gives FooPtr.
     */
    final static String POINTER_NAME_SUFFIX  = "Ptr";
    final static String POINTER_IDL_SUFFIX  = "Ptr";
    final static String POINTER_TDL_SUFFIX  = "*";
    final static String POINTER_CPP_SUFFIX  = "*";
    final static String POINTER_CORBA_SUFFIX  = "Ptr";

    protected PointerNodeMap() {}

    public String getPrefixName (PointerNode src) {
       return src.getPointedTo().get("PrefixName") + POINTER_NAME_SUFFIX; 
    }
    
    public String getBasePrefixName (PointerNode src) {
        return getPrefixName (src);
    }

    public String getCPP (PointerNode src) {
        return Utility.scope (src.getName().getNameSpace().getList()) + "::SDOpointerPtr";
    }

    public String getCPP_CONST (PointerNode src) {
        return getCPP (src) + " const";
    }

    public String getCPP_CONST_REF (PointerNode src) {
        return getCPP_CONST (src) + " &";
    }

    public String getCPP_REF (PointerNode src) {
        return getCPP (src) + " &";
    }
    
    /**
     * Input pointers are passed as const references: getCPP_CONST_REF yields getCPP plus " const
     * &".
     */
    public String getCPP_IN (PointerNode src) {
	    return getCPP_CONST_REF (src);
    }
    
    public String getCPP_OUT (PointerNode src) {
	    return getCPP_REF (src);
    }
    
    public String getCPP_IN_OUT (PointerNode src) {
	    return getCPP_REF (src);
    }
    
    public String getCPP_RETURN (PointerNode src) {
        return getCPP (src) + " const"; // TODO use CPP_CONST
    }

    public String getDOXYGEN_REF (PointerNode src) {
        return Utility.scope (src.getName().getNameSpace().getList()) + "_SDOpointer";
    }

    protected String sdoPtrConverter (PointerNode src) {
        return Utility.scope (src.getPointedTo().getName().getList()) 
            + "::PointerConverter_t";
    }

    /**
     * Default-constructs the pointer type named under the pointed-to type's scope, which is not
     * the scope getCPP uses.
     */
    public String getCPP_INITIALIZER (PointerNode src) {
        return Utility.scope (src.getPointedTo().getName().getList()) + "::SDOpointerPtr()";
    }

}
