/*
 * Spells the IDL long long type in C++ and CORBA, choosing CORBA::ULongLong for unsigned nodes and
 * CORBA::LongLong otherwise. Every spelling method checks src.isUnsigned() on its own, so a null
 * node fails in each of them except getCPP_INITIALIZER, which returns (0) for both kinds. Unlike
 * the other primitive maps here, the class declares no APIv5_NodeMap interface, so it offers the
 * same method names without that compile-time contract.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.LongLongTypeNode;

public class LongLongTypeNodeMap extends VectorContentNodeMap {
    
    protected LongLongTypeNodeMap() {
        
    }
    
    // SIGNED:CORBA::LongLong
    // UNSIGNED:CORBA::ULongLong
    public String getCPP(LongLongTypeNode src) {
        // Signedness is the only input: an unsigned node gives CORBA::ULongLong and a signed one
        // gives CORBA::LongLong. The same test repeats in each method below, so changing the
        // naming means editing every one of them.
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        }
        return "CORBA::LongLong";
    }


    // SIGNED:CORBA::LongLong const
    // UNSIGNED:CORBA::ULongLong const
    public String getCPP_CONST(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong const";
        }
        return "CORBA::LongLong const";
    }

    // SIGNED:CORBA::LongLong const &
    // UNSIGNED:CORBA::ULongLong const &
     public String getCPP_CONST_REF(LongLongTypeNode src) { 
        if (src.isUnsigned()) {
            return "CORBA::ULongLong const &";
        }
        return "CORBA::LongLong const &";
    }
 
    // SIGNED:CORBA::LongLong &
    // UNSIGNED:CORBA::ULongLong &
    public String getCPP_REF(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        return "CORBA::LongLong &";
    }

    // SIGNED:CORBA::LongLong
    // UNSIGNED:CORBA::ULongLong
    public String getCPP_IN(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        }
        return "CORBA::LongLong";
    }

    // SIGNED:CORBA::LongLong &
    // UNSIGNED:CORBA::ULongLong &
    public String getCPP_OUT(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        return "CORBA::LongLong &";
    }

    // SIGNED:CORBA::LongLong &
    // UNSIGNED:CORBA::ULongLong &
    public String getCPP_IN_OUT(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        return "CORBA::LongLong &";
    }
    // SIGNED:CORBA::LongLong
    // UNSIGNED:CORBA::ULongLong
    public String getCPP_RETURN(LongLongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong";
        }
        return "CORBA::LongLong";
    }
 
    
    // SIGNED:LongLong
    // UNSIGNED:UnsignedLongLong
    public String getPrefixName(LongLongTypeNode src) {
        // The prefix spells out Unsigned in full, rather than the single U used in the CORBA type
        // names.
        if (src.isUnsigned()) {
           return "UnsignedLongLong";
        }
        return "LongLong";
    }

    // "(0)"
    public String getCPP_INITIALIZER(LongLongTypeNode src) {
        // One zero literal serves both signed and unsigned types, so this method does not consult
        // the node.
        return "(0)";
    }

    // SIGNED:CORBA::LongLong
    // UNSIGNED:CORBA::ULongLong
     public String getCORBA_IN(LongLongTypeNode src)
     {
         // The CORBA forms repeat the C++ IN, OUT and IN_OUT strings exactly.
         if (src.isUnsigned()) {
             return "CORBA::ULongLong";
         }
         return "CORBA::LongLong";         
     }

    // SIGNED:CORBA::LongLong &
    // UNSIGNED:CORBA::ULongLong &
    public String getCORBA_OUT(LongLongTypeNode src)
    {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        return "CORBA::LongLong &";           
    }  

    // SIGNED:CORBA::LongLong &
    // UNSIGNED:CORBA::ULongLong &
    public String getCORBA_IN_OUT(LongLongTypeNode src)
    {
        if (src.isUnsigned()) {
            return "CORBA::ULongLong &";
        }
        return "CORBA::LongLong &";
    }
}
