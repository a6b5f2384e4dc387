/*
 * Maps a pointer node to generated type strings. Every CORBA parameter form wraps one fixed IDL
 * pointer type, the C++ name comes from the pointer's namespace, and the converter names come from
 * the pointed-to type. sdoPtrConverter supplies the converter name that getConverter and both
 * CORBA converter methods share.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.PointerNode;
import tena.omc.util.Utility;

public class PointerNodeMap extends tena.omc.plugin.apiv6.PointerNodeMap
  implements APIv6_DefinitionNodeMap.TypeMappingTargets<PointerNode> {

  /**
   * Suffix for mangled name.
   */
  static final String POINTER_NAME_SUFFIX = "Ptr";

  /**
   * Suffix for IDL pointer.
   */
  static final String POINTER_IDL_SUFFIX = "Ptr";

  /**
   * Suffix for TDL pointer.
   */
  static final String POINTER_TDL_SUFFIX = "*";

  /**
   * Suffix for CPP pointer.
   */
  static final String POINTER_CPP_SUFFIX = "*";

  /**
   * Suffix for CORBA pointer.
   */
  static final String POINTER_CORBA_SUFFIX = "Ptr";

  public String getIDL(PointerNode src) 
   {
    return "TENA::Middleware::SDO::IDL::Pointer";
  }
   

  public String getCORBA(PointerNode src)
  {
    return "TENA::Middleware::SDO::IDL::Pointer";
  }

  /**
   * The in, out, in-out, return and var forms all start from getIDL and append a qualifier or
   * suffix; for example, this one yields "TENA::Middleware::SDO::IDL::Pointer const &".
   */
  public String getCORBA_IN(PointerNode src) { return getIDL(src) + " const &"; }

  public String getCORBA_OUT(PointerNode src)
  {
    return getIDL(src)+"_out";
  }

  public String getCORBA_IN_OUT(PointerNode src)
  {
    return getIDL(src) + " &"; 
  }

  public String getCORBA_RETURN(PointerNode src)
  {
    return getIDL(src) + " *" ;
  }

  public String getCORBAvar(PointerNode src) { return getIDL(src) + "_var";  }   

  public String getCORBA_INITIALIZER(PointerNode src) { return getCORBA(src) + "()"; }

  @Override
  public String getCPP(PointerNode src) {
    // Only the namespace list of the pointer's name is scoped, and "_SDOpointerPtr" is appended
    // directly to it, so the pointer's base name never appears in the result.
    return Utility.scope(src.getName().getNameSpace().getList()) + "_SDOpointerPtr";
  }

  @Override
  protected String sdoPtrConverter(PointerNode src) {
    // Uses the full name of the pointed-to type rather than the pointer's own name, so pointers to
    // the same type get the same converter type.
    return Utility.scope(src.getPointedTo().getName().getList()) + "_SDO::PointerConverter_t";
  }

  public String getFromCORBAconverter(PointerNode src) { 
    return sdoPtrConverter(src);
  }

  public String getToCORBAconverter(PointerNode src) {
    // "::toImpl" is appended only here; getFromCORBAconverter and getConverter return the bare
    // converter type.
    return sdoPtrConverter(src) + "::toImpl";
  }

  public String getConverter(PointerNode src) { return sdoPtrConverter(src); }


  /**
   * The constructor is package-private, so instances come only from this package.
   */
  PointerNodeMap() {}
}
