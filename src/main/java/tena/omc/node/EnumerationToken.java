/*
 * Represents one enumeration token as a node that stores only its enumeration and its own name.
 * Its owner and declaring object model are read through the enumeration on every call. Its scoped
 * name is rebuilt each time from the owner's name plus the token name. Its setters and
 * related-type queries throw at runtime, so callers may only read from it.
 */
package tena.omc.node;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * This class is the hub of dealing with Enumeration tokens. They
 * are handled as first class citizens by the compiler.
 */
public class EnumerationToken
extends Node
implements OwnedElement {
	public static final String METATYPE = "EnumerationToken";
    private EnumerationNode enumeration;
    private String _name;
    
    public EnumerationToken(final EnumerationNode enumeration,
                            final String id) {
        assert enumeration != null;
        assert id != null;
        
        this.enumeration = enumeration;
        _name = id;
    }
    
    public ScopedName getName() {
        // Built on each call, so it reflects the enumeration's owner as it is at that moment.
        return getOwner().getName().create(_name);
    }
    public EnumerationNode getEnumeration() {
        return enumeration;
    }
	public String getID() {
		return _name;
	}
    
    public List getRelatedTypes() {
        throw new RuntimeException("Unexpected usage");
    }
    public CheckSum getCheckSum() {
        // Derived from the token name alone, without the enumeration's name.
        return new CheckSum("Token"+_name);
    }
    public ObjectModelNode getDeclaringObjectModelNode() {
    	return enumeration.getDeclaringObjectModelNode();
    }
	public ScopingElement getOwner() {
		return enumeration.getOwner();
	}
	public void setDeclaringObjectModelNode(ObjectModelNode omNode) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}
	public void setOwner(ScopingElement owner) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}
	public String getMetatype() {
		return METATYPE;
	}
	public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s) {
		throw new RuntimeException("Unexpected usage");
	}
}
