/*
 * Spells a vector type node as a std::vector of its contained type. getContainedCPPTypeName picks
 * the element spelling: local classes and messages become their scoped immutable pointer types,
 * and any other type uses the contained type's CPP property. getCPP wraps that element, and the
 * const, reference, parameter and return forms build on getCPP. The prefix name is taken from the
 * contained type's VectorTypeName.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ReferenceType;
import tena.omc.node.VectorNode;
import tena.omc.util.Utility;

////////////////////////////////////////////////////////////////////////////////
//
//  Class   : VectorNodeMap
//
//  Purpose : Map VectorNode instances into strings.
//
////////////////////////////////////////////////////////////////////////////////

public class VectorNodeMap extends VectorContentNodeMap
    implements APIv6_NodeMap.TypeMappingTargets<VectorNode> {


 private  String getContainedCPPTypeName (VectorNode src) {
   
     String typeName = "";
                
     // Local classes and messages are cast to ReferenceType to reach their names, so such
     // contained types must be ReferenceType instances or a ClassCastException follows.
     if (src.getContainedType().isLocalClass()){
         typeName = Utility.scope(((ReferenceType)src.getContainedType()).getName().getList()) + "::ImmutableLocalClassPtr";
     }
     else if(src.getContainedType().isMessage()){
         typeName = Utility.scope(((ReferenceType)src.getContainedType()).getName().getList()) + "::ImmutableMessagePtr";
     }
     else {
         typeName = (String)src.getContainedType().get("CPP");
     }
     
    return typeName;
 }

 protected VectorNodeMap() {}

    public String getCPP (VectorNode src) {
      String typeName = getContainedCPPTypeName (src);
      // The spaces inside the angle brackets keep nested templates such as std::vector<
      // std::vector< X > > from forming a >> token.
      return "std::vector< " + typeName + " >";
    }


    public String getCPP_CONST (VectorNode src) {
        return getCPP (src) + " const";
    }


    public String getCPP_CONST_REF (VectorNode src) {
        return getCPP (src) + " const &";
    }


    public String getCPP_REF (VectorNode src) {
        return getCPP (src) + " &";
    }

    public String getCPP_IN (VectorNode src) {
           return getCPP_CONST_REF (src);
    }


    public String getCPP_OUT (VectorNode src) {
           return getCPP_REF (src);
    }


    public String getCPP_IN_OUT (VectorNode src) {
           return getCPP_REF (src);
    }

    public String getCPP_RETURN (VectorNode src) {
        return getCPP_CONST (src);
    }

    public String getDOXYGEN_REF (VectorNode src) {
        return "std::vector< " + src.getContainedType().get("DOXYGEN_REF") + " >";
    }

  public String getCPP_INITIALIZER (VectorNode src) {
      // The leading :: is a global scope qualifier, and the trailing () value-initializes an empty
      // vector.
      return "::std::vector< " + getContainedCPPTypeName (src) + " >()";
  }

  public String getPrefixName (VectorNode src) {
    return (String)src.getContainedType().get("VectorTypeName");
  }  
  
  public String getBasePrefixName (VectorNode src) {
    return getPrefixName (src);
  }  

}
