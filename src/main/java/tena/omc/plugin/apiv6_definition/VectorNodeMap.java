/*
 * Maps a vector node to IDL and CORBA strings and builds the C++ VectorConverter template names
 * that generated code uses to convert vector contents. The IDL name joins the vector's owning
 * scope with the contained type's "VectorTypeName" property, and every CORBA form derives from
 * that name. getConverter picks an element converter from the contained type's kind and recurses
 * for nested vectors. getToCORBAconverter appends toImpl to that result, while
 * getFromCORBAconverter assembles its own template, passing Factory arguments for classes and
 * messages.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.LocalClassNode;
import tena.omc.node.PointerNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.node.VectorNode;
import tena.omc.util.Utility;

public class VectorNodeMap extends tena.omc.plugin.apiv6.VectorNodeMap
implements APIv6_DefinitionNodeMap.TypeMappingTargets<VectorNode> {

  public String getIDL(VectorNode src) {
    // The scope is the vector's owning scope rather than its own name, and the element type
    // supplies the vector's name through its "VectorTypeName" property.
    return Utility.scope(src.getOwningScopeName().getList())
      + "_IDL::" + src.getContainedType().get("VectorTypeName");
  }

  public String getStateType(VectorNode src) { return ""; }

  public String getStateTypeIn(VectorNode src) { return ""; }

  public String getStateTypeReturn(VectorNode src) { return ""; }

  public String getCORBA(VectorNode src) { return getIDL(src); }

  public String getCORBAvar(VectorNode src) { return  getIDL(src) + "_var"; }   

  public String getCORBA_IN(VectorNode src) { return getIDL(src) + " const &"; }

  public String getCORBA_OUT(VectorNode src) { return getIDL(src)+"_out"; }

  public String getCORBA_IN_OUT(VectorNode src) { return getIDL(src) + " &"; }

  public String getCORBA_RETURN(VectorNode src) { return getIDL(src) + " *" ; }

  public String getCORBA_INITIALIZER(VectorNode src) { return "" ; }

  public String getConverter(VectorNode src) { 
    
    // Stays empty for element kinds that none of the branches below match, which produces a
    // template with only the element and IDL arguments.
    String converterType = "";
   
    Type containedType = src.getContainedType();

    // Each branch yields the third template argument with its leading comma included. The checks
    // run in order, so the first matching kind wins.
    if (containedType.isString()) {
      
      converterType = ", TENA::Middleware::Utils::StringConverter";
   
    } else if (containedType.isPointer()) {
      
      converterType = 
        ", " + Utility.scope(((PointerNode) containedType).getPointedTo().getName().getList()) + "_SDO::PointerConverter_t";
    
    } else if (containedType.isMessage() || containedType.isLocalClass()) {
    
      converterType = ", " +  Utility.scope(((LocalClassNode)containedType).getName().getList())
         + "_" + containedType.getMetatype()  + "::Converter";

    } else if (containedType.isEnumeration()) {

      converterType = ", ::TENA::Middleware::Utils::EnumConverter< "
        + containedType.get("CPP") + " >";

    } else if (containedType instanceof VectorNode){

    	// Nested vectors recurse, so the outer converter embeds the full inner "VectorConverter<
    	// ... >" type as its element converter.
    	converterType = ", " + getConverter((VectorNode) containedType);
    }
    
    String typeName = "";
    
    // Local classes and messages are named by their scoped ImmutableLocalClassPtr or
    // ImmutableMessagePtr; every other kind uses its "CPP" property.
    if (containedType.isLocalClass()) {
      typeName = Utility.scope(((ReferenceType)containedType).getName().getList()) + "::ImmutableLocalClassPtr";
    } else if (containedType.isMessage()) {
      typeName = Utility.scope(((ReferenceType)containedType).getName().getList()) + "::ImmutableMessagePtr";
    } else {
      typeName = (String) containedType.get("CPP");
    }

    // For string elements with C++ name S and IDL name I, the result is
    // "TENA::Middleware::Utils::VectorConverter< S, I, TENA::Middleware::Utils::StringConverter >
    // ", including the trailing space.
    return "TENA::Middleware::Utils::VectorConverter< " 
      + typeName + ", " + getIDL(src) + converterType + " > ";

  }

  public String getToCORBAconverter(VectorNode src) { 
    return getConverter(src) + "::toImpl ";
  }
    
  public String getFromCORBAconverter(VectorNode src) {

    String converterType = "";

    // Strings and nested vectors reuse the contained type's own "Converter" property instead of
    // recomputing it.
    if (src.getContainedType().isString() || src.getContainedType().isVector()) {

      converterType = ", " +  src.getContainedType().get("Converter");

    } else if (src.getContainedType().isMessage() || src.getContainedType().isLocalClass()) {
      converterType = ", " +  Utility.scope(((LocalClassNode)src.getContainedType()).getName().getList()) + "::Factory";
    } else if (src.getContainedType().isEnumeration()) {
      converterType = ", ::TENA::Middleware::Utils::EnumConverter< "
        + src.getContainedType().get("CPP") + '>';
    }

    String typeName = "";
    if (src.getContainedType().isLocalClass()) {
      typeName = Utility.scope(((ReferenceType)src.getContainedType()).getName().getList()) + "::ImmutableLocalClassPtr";
    } else if (src.getContainedType().isMessage()) {
      typeName = Utility.scope(((ReferenceType)src.getContainedType()).getName().getList()) + "::ImmutableMessagePtr";
    } else {
      typeName = (String) src.getContainedType().get("CPP");
    }

    // Unlike getToCORBAconverter, this builds a separate template that starts with "::" and
    // appends fromImpl directly to it.
    return "::TENA::Middleware::Utils::VectorConverter<"
      + typeName + ", "  
      + getIDL(src) + converterType + " >::fromImpl ";
  }

  /**
   * The constructor is package-private, so instances come only from this package.
   */
  VectorNodeMap() {}
}
