/*
 * A class attribute that adds optional and const flags. It always reports itself as neither
 * private nor readonly.
 */
package tena.omc.node;

/**
 * Represents an attribute of a class, which may be optional or const.
 * 
 * 
 */
public class ClassAttributeNode extends AttributeNode {

    private boolean optional;

    private boolean constAttribute;

    public ClassAttributeNode(boolean optional,
                              boolean constAttribute) {
        this.optional = optional;
        this.constAttribute = constAttribute;
    }

    public Object clone() throws CloneNotSupportedException {
        ClassAttributeNode result = (ClassAttributeNode) super.clone();
        result.constAttribute = constAttribute;
        return result;
    }

    public boolean isPrivate() {
        return false;
    }

    public boolean isReadonly() {
        return false;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isConstAttribute() {
        return constAttribute;
    }

    /**
     * Only the const flag adds a checksum component, so toggling optional leaves the checksum
     * unchanged. combine reads CheckSum.forConst's value without changing that shared constant.
     */
    public CheckSum getCheckSum() {
        CheckSum sum = super.getCheckSum();
        if (constAttribute)
            sum.combine(CheckSum.forConst);
        return sum;
    }
}

// vim: set sw=4 ts=4 et tw=78:
