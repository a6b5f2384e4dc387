/*
 * Spells the IDL long type in C++ and CORBA, returning CORBA::ULong for unsigned nodes and
 * CORBA::Long for signed ones. It implements PrimitiveTypeTargets, so it must keep every C++ and
 * CORBA spelling declared there; getCPP_CONST and getCPP_REF are extra methods outside that
 * interface. Vector naming is inherited from VectorContentNodeMap.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.LongTypeNode;

public class LongTypeNodeMap extends VectorContentNodeMap
        implements APIv5_NodeMap.PrimitiveTypeTargets<LongTypeNode> {
    
    protected LongTypeNodeMap() {
        
    }

    // SIGNED:CORBA::Long
    // UNSIGNED:CORBA::ULong
    public String getCPP(LongTypeNode src) {
        // Each method repeats the isUnsigned test, e.g. an unsigned node yields CORBA::ULong here
        // and CORBA::ULong & from getCPP_OUT. A null node throws here, as it does in every method
        // but getCPP_INITIALIZER.
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        }
        return "CORBA::Long";
    }

    // SIGNED:CORBA::Long const
    // UNSIGNED:CORBA::ULong const
    public String getCPP_CONST(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong const";
        }
        return "CORBA::Long const";
    }

    // SIGNED:CORBA::Long const &
    // UNSIGNED:CORBA::ULong const &
    public String getCPP_CONST_REF(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong const &";
        }
        return "CORBA::Long const &";
    }

    // SIGNED:CORBA::Long &
    // UNSIGNED:CORBA::ULong &
    public String getCPP_REF(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        return "CORBA::Long &";
    }

    // SIGNED:CORBA::Long
    // UNSIGNED:CORBA::ULong
    public String getCPP_RETURN(LongTypeNode src) {
        // Return values are handed back by value, matching getCPP and getCPP_IN.
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        }
        return "CORBA::Long";
    }
    
    // SIGNED:CORBA::Long
    // UNSIGNED:CORBA::ULong
    public String getCPP_IN(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        }
        return "CORBA::Long";
        
    }

    // SIGNED:CORBA::Long &
    // UNSIGNED:CORBA::ULong &
    public String getCPP_OUT(LongTypeNode src) {
        // OUT and IN_OUT use a non-const reference so the generated callee can assign the result.
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        return "CORBA::Long &";
    }

    // SIGNED:CORBA::Long &
    // UNSIGNED:CORBA::ULong &
    public String getCPP_IN_OUT(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        return "CORBA::Long &";
    }

    // SIGNED:Long
    // UNSIGNED:UnsignedLong
    public String getPrefixName(LongTypeNode src) {
        if (src.isUnsigned()) {
            return "UnsignedLong";
        }
        return "Long";
    }

    // "(0)"
    public String getCPP_INITIALIZER(LongTypeNode src) {
        // Zero fits both signed and unsigned targets, so the node is not consulted.
        return "(0)";
    }

    // SIGNED:CORBA::Long
    // UNSIGNED:CORBA::ULong
    public String getCORBA_IN(LongTypeNode src)
    {
        if (src.isUnsigned()) {
            return "CORBA::ULong";
        }
        return "CORBA::Long";        
    }

    // SIGNED:CORBA::Long &
    // UNSIGNED:CORBA::ULong &
    public String getCORBA_OUT(LongTypeNode src)
    {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        return "CORBA::Long &";
    }

    // SIGNED:CORBA::Long &
    // UNSIGNED:CORBA::ULong &
    public String getCORBA_IN_OUT(LongTypeNode src)
    {
        if (src.isUnsigned()) {
            return "CORBA::ULong &";
        }
        return "CORBA::Long &";
    }

}
