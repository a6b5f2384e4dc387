package tena.omc.node;

import java.util.zip.CRC32;

/**
 * Calculates a checksum value for the type declaration represent by an AST.
 * <p>
 * Although this class doesn't actually depend on it, the main purpose is to
 * determine compatibility between two versions of the same type declaration. So
 * logically if the checksum is different the two type declarations are
 * incompatible.
 * <p>
 * Unless otherwise mentioned, each component must be related to incompatibility
 * in the code, so a component is constructed for rename, dropping an optional
 * feature, adding a feature, dropping member, etc. However some things must not
 * be incompatible, so no checksum component is generated, for example adding
 * support for compressed communication, adding a comment, etc.
 * <p>
 * Whether something is or is not incompatible logically depends on the view
 * point. We choose for writes code using this version as view point, to what
 * other code must possibly be compatible.
 * 
 * 
 */
public class CheckSum {
    
    private CRC32 sum;
    
    public CheckSum(String s) {
        sum = new CRC32();
        // Seeds the CRC32 with the bytes of s.
        sum.update(s.getBytes());
    }
    
    /**
     * Creates a checksum sharing the underlying sum of cs.
     * @param cs
     */
    public CheckSum(CheckSum cs) {
        // Both checksums update the same CRC32, so combining into either one changes both.
        sum = cs.sum;
    }
    
    /*
     * The following static variables define components that differ only in their
     * presence. We define them statically so that they are unique and cannot be
     * reproduced any other way than by setting the flag that adds them. 
     */
    
    public static final CheckSum forPrivate = new CheckSum("&&private");
    public static final CheckSum forConst = new CheckSum("&&const");
    public static final CheckSum forReadonly = new CheckSum("&&readonly");
    public static final CheckSum forOneway = new CheckSum("&&oneway");
    
    public boolean equals(Object o) {
        // Compares current CRC values, which change with every later combine().
        return o instanceof CheckSum && ((CheckSum)o).sum.getValue() == sum.getValue();
    }
    
    /**
     * Feeds the four bytes of sumAdd's CRC, low byte first, into this sum. CRC32 depends on order, so the order of
     * combine() calls changes the result.
     */
    void combine(CheckSum sumAdd) {
        Long l = sumAdd.sum.getValue();
        byte[] b = new byte[] { 
                (byte)(l & 0xff),
                (byte)((l >> 8) & 0xff),
                (byte)((l >> 16) & 0xff),
                (byte)((l >> 24) & 0xff)
        };
        sum.update(b);
    }
    
    public String toString() {
        // Hex digits without leading zeros.
        return Long.toHexString(sum.getValue());
    }

}

// vim: set sw=4 ts=4 et tw=78:
