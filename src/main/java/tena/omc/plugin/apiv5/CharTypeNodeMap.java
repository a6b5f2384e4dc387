/*
 * Supplies fixed C++ and CORBA spellings for the IDL char type, using plain C++ char rather than a
 * CORBA alias. Each method returns a constant whatever node it gets: IN and RETURN pass by value,
 * and OUT and IN_OUT pass a non-const reference so generated code can write results back.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.CharTypeNode;

public class CharTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<CharTypeNode> {
    
    protected CharTypeNodeMap() {
        
    }

    // "char"
    public String getCPP(CharTypeNode src) {
        return "char";
    }

    // "char const" 
    public String getCPP_CONST(CharTypeNode src) {
        return "char const";
    }

    // "char const &"
    public String getCPP_CONST_REF(CharTypeNode src) {
        return "char const &";
    }

    // "char &"
    public String getCPP_REF(CharTypeNode src) {
        return  "char &";
    }

    // "char"
    public String getCPP_IN(CharTypeNode src) {
        return "char";
    }

    // "char &"
    public String getCPP_OUT(CharTypeNode src) {
        return "char &";
    }
 
    // "char &"
    public String getCPP_IN_OUT(CharTypeNode src) {
        return "char &";
    }

    // "char"
    public String getCPP_RETURN(CharTypeNode src) {
        return "char";
    }

    // "Char"
    public String getPrefixName(CharTypeNode src) {
        return "Char";
    }

    // "(' ')"
    public String getCPP_INITIALIZER(CharTypeNode src) {
        // Initializes to a space character instead of zero, e.g. c(' ').
        return "(' ')";
    }

    // "char"
    public String getCORBA_IN(CharTypeNode src) {
        return "char";
    }

    // "char &"
    public String getCORBA_OUT(CharTypeNode src) {
        return "char &";
    }

    // "char &"
    public String getCORBA_IN_OUT(CharTypeNode src) {
        return "char &";
    }
    
}
