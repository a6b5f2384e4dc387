/*
 * Represents the 8-bit integer type, whose ID and equality depend only on whether it is unsigned.
 */
package tena.omc.node;

/**
 * This defines a signed or unsigned 8-bit integer.
 */
public class Int8TypeNode
extends SignableType {
    private static final String ID = "int8";
    private static final String UNSIGNED_ID = "uint8";

    public boolean equals(Object o) {
        return (o instanceof Int8TypeNode &&
                ((Int8TypeNode)o).isUnsigned() == isUnsigned());
    }
    public int hashCode() {
        // Equal nodes have the same signedness and so the same ID, which keeps their hash codes
        // equal.
        return getID().hashCode();
    }
    public String getID() {
        return isUnsigned() ? UNSIGNED_ID : ID;
    }
}
