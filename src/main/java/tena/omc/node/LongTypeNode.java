/*
 * Represents the TDL long type in its signed and unsigned forms.
 */
package tena.omc.node;

/**
 TDL long
 */
public class LongTypeNode extends SignableType
{
    private static final String ID = "long";
    private static final String UNSIGNED_ID = "unsigned_long";

    public LongTypeNode() {
    }


    public boolean equals(Object o) {
        // Equal only to another long of the same signedness, consistent with hashCode, which
        // hashes getID.
        return o instanceof LongTypeNode && (((LongTypeNode)o).isUnsigned() == isUnsigned());
    }

    public int hashCode() {
        return getID().hashCode();
    }


    public String getID() {
        return isUnsigned()? UNSIGNED_ID : ID;
    }
}
