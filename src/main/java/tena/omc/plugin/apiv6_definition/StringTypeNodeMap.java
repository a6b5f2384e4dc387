/*
 * Maps a string type node to the IDL string type and to the CORBA C++ char-pointer forms, with a
 * different form for each parameter direction. It also supplies the CORBA helpers for duplication,
 * var holders and out parameters. getConverter names the single string converter, and both CORBA
 * converter methods extend that name with a method suffix.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.StringTypeNode;

public class StringTypeNodeMap extends tena.omc.plugin.apiv6.StringTypeNodeMap
  implements APIv6_DefinitionNodeMap.TypeMappingTargets<StringTypeNode> {

  public String getIDL(StringTypeNode src) 
  {
    return "string";
  }            

  public  String getCORBA(StringTypeNode src)
  {
    return "char *";
  }

  public String getCORBA_IN(StringTypeNode src) {
    return "char const * ";
  }

  public String getCORBA_IN_OUT(StringTypeNode src) {
    return "char * &";
  }

  public String getCORBA_INITIALIZER(StringTypeNode src) {
    // CORBA::string_dup returns a newly allocated copy, so the generated member starts out owning
    // an empty string.
    return "CORBA::string_dup(\"\")";
  }

  public String getCORBA_OUT(StringTypeNode src)
  {
    return "CORBA::String_out";
  }

  public String getCORBA_RETURN(StringTypeNode src) {
    return "char *";
  }

  public String getCORBAdup(StringTypeNode src) {
    return "CORBA::string_dup";
  }

  public String getCORBAvar(StringTypeNode src) {
    return "CORBA::String_var";
  }


  public String getFromCORBAconverter(StringTypeNode src) {
    // Both the from and to converters are built on getConverter, so renaming the converter class
    // there changes all three results.
    return getConverter(src) + "::fromImpl";
  }

  public String getToCORBAconverter(StringTypeNode src) {
    return getConverter(src) + " ::toImpl";
  }

  public String getConverter(StringTypeNode src) { return "TENA::Middleware::Utils::StringConverter"; }

  StringTypeNodeMap() {}
}
