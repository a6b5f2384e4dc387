/*
 * Maps a string type node to std::string spellings with no branching. Input parameters use const
 * &, out and in-out parameters use a non-const &, and returns use a const value.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.StringTypeNode;

public class StringTypeNodeMap extends VectorContentNodeMap
        implements APIv6_NodeMap.TypeMappingTargets <StringTypeNode> {

        protected StringTypeNodeMap() {}

   //--------------------
   // Required interface
   //

   public String getPrefixName (StringTypeNode src) {
       return "String";
   }
   
   public String getBasePrefixName (StringTypeNode src) {
       return getPrefixName (src);
   }


   public String getCPP (StringTypeNode src) {
       return "std::string";
   }


   public String getCPP_CONST (StringTypeNode src) {
       return "std::string const";
   }


   public String getCPP_CONST_REF (StringTypeNode src) {
       return "std::string const &";
   }


   public String getCPP_IN (StringTypeNode src) {
       return "std::string const &";
   }


   public String getCPP_IN_OUT (StringTypeNode src) {
       return "std::string &";
   }


   /**
    * Produces the two-character C++ literal for an empty string; the escaped quotes in Java become
    * plain quotes in the output.
    */
   public String getCPP_INITIALIZER (StringTypeNode src) {
       return "\"\"";
   }


   public String getCPP_OUT (StringTypeNode src) {
       return "std::string &";
   }


   public String getCPP_REF (StringTypeNode src) {
       return "std::string &";
   }


   public String getCPP_RETURN (StringTypeNode src) {
       return "std::string const";
   }


   /**
    * Unlike getCPP_RETURN, the Doxygen form carries no const.
    */
   public String getDOXYGEN_REF (StringTypeNode src) {
       return "std::string";
   }

}
