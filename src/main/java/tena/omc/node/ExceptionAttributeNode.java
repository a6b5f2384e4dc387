package tena.omc.node;

/**
 * Represents a TDL exception attribute.  This is only different from a normal
 * class attribute in that it is always public and it does not recognize
 * <code>readonly</code>.
 */
public class ExceptionAttributeNode
extends AttributeNode {

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
    public void setType(Type t) {
        assert t != null;

        // Any other type throws before super.setType runs, so the existing type is left unchanged.
        if (!t.isPrimitive() && !t.isString()) {
            throw new IllegalArgumentException("exceptions can contain only primitive types and strings");
        }
        super.setType(t);
    }
    /**
     * Exception attributes are always public and never readonly.
     */
    public boolean isPrivate() {
        return false;
    }
    public boolean isReadonly() {
        return false;
    }
}
