/*
 * Maps an octet type node to its IDL and CORBA C++ type strings and to a zero initializer. The
 * state-type and converter queries all return empty strings.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.OctetTypeNode;

public class OctetTypeNodeMap extends tena.omc.plugin.apiv6.OctetTypeNodeMap
  implements APIv6_DefinitionNodeMap.TypeMappingTargets<OctetTypeNode> {

  public String getIDL(OctetTypeNode src) 
  {
    return "octet";
  }            

  public String getStateType(OctetTypeNode src)
  {
    return "";
  }

  public String getStateTypeIn(OctetTypeNode src)
  {
    return "";
  }

  public String getStateTypeReturn(OctetTypeNode src)
  {
    return "";
  }
  
  public  String getCORBA(OctetTypeNode src)
  {
    return "CORBA::Octet";
  }

  public String getCORBA_RETURN(OctetTypeNode src)
  {     
    return "CORBA::Octet";
  }

  public String getCORBA_INITIALIZER(OctetTypeNode src) {
    // Returned as a parenthesized initializer, so the generated value starts at zero.
    return "(0)";
  }

  public String getFromCORBAconverter(OctetTypeNode node) { return ""; }

  public String getToCORBAconverter(OctetTypeNode node) {  return ""; }

  public String getConverter(OctetTypeNode node) { return ""; }

  /**
   * The constructor is package-private, so only code in this package can create the map.
   */
  OctetTypeNodeMap() {}
}
