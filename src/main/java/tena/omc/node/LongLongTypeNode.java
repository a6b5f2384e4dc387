/*
 * Represents the TDL long long type in its signed and unsigned forms.
 */
package tena.omc.node;

/**
 TDL long long
 */
public class LongLongTypeNode extends SignableType
{
    private static final String ID = "long_long";
    private static final String UNSIGNED_ID = "unsigned_long_long";

    public LongLongTypeNode() {
    }

    public boolean equals(Object o) {
        // Equal only to another long long of the same signedness; hashCode uses getID, which
        // splits on that same flag.
        return o instanceof LongLongTypeNode && (((LongLongTypeNode)o).isUnsigned() == isUnsigned());
    }

    public int hashCode() {
        return getID().hashCode();
    }


    public String getID() {
        return isUnsigned()? UNSIGNED_ID : ID;
    }
}
