/*
 * Maps a reference type to IDL and CORBA strings built from its scoped name plus an "_IDL"
 * namespace. Every CORBA parameter and return form returns the same qualified name from
 * getIDLqualifiedName, and only getCORBAvar adds "_var". getIDL instead names the PublicationState
 * type inside that namespace, and the CORBA converter queries return empty strings.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.ReferenceType;
import tena.omc.util.Utility;

public class ReferenceTypeNodeMap extends tena.omc.plugin.apiv6.ReferenceTypeNodeMap
  implements APIv6_DefinitionNodeMap.TypeMappingTargets<ReferenceType> {

  public String getCORBA(ReferenceType src) { return getIDLqualifiedName(src); }

  public String getCORBA_IN(ReferenceType src) { return getIDLqualifiedName(src); }

  public String getCORBA_IN_OUT(ReferenceType src) { return getIDLqualifiedName(src); }

  public String getCORBA_INITIALIZER(ReferenceType src) { return ""; }

  public String getCORBA_OUT(ReferenceType src) {return getIDLqualifiedName(src); }

  public String getCORBA_RETURN(ReferenceType src) { return getIDLqualifiedName(src); }

  public String getCORBAvar(ReferenceType src) { return getIDLqualifiedName(src) + "_var"; }

  public String getIDL(ReferenceType src) {
    // The base name is replaced by PublicationState here, so the IDL string and the CORBA strings
    // name different types within the same "_IDL" scope.
    return  Utility.scope(src.getName().getList()) + "_IDL::PublicationState";
  }

  private String getIDLqualifiedName(ReferenceType src) {
    // The scope text comes from the full name list, followed by "_IDL::" and the base name; for
    // example, scope text "X" with base "Y" gives "X_IDL::Y".
    return Utility.scope(src.getName().getList()) 
      + "_IDL::" + src.getName().getBase();
  }

  public String getFromCORBAconverter(ReferenceType node) { return ""; }

  public String getToCORBAconverter(ReferenceType node) { return ""; }

  public String getConverter(ReferenceType node) { throw new RuntimeException("NOT IMPLEMENTED"); }
}
