package tena.omc.node;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.Utility;

/**
 * Represents the <code>const</code> IDL keyword.
 */
public class ConstNode
extends Node
implements OwnedElement {
    public static final String METATYPE = "Constant";
    /** Reference to the type of this constant. */
    private final Type type;
    /** Reference to the identifier of this constant. */
    private final ScopedName id;
    /** The value of this constant. */
    private final Object value;
    
    private ObjectModelNode declaringObjectModel;
    
    private final ScopingElement owner;
    
    public ConstNode(final Type type,
                     final ScopingElement owner,
                     final String id,
                     final Object value) {
        // These checks run only when assertions are enabled.
        assert type != null;
        assert id != null;
        assert value != null;
        
        this.type = type;
        
        // this still assumes no package information will be passed in!
        this.id = owner.getName().create(id);
        // An owner with an empty name list is the outermost scope, so the constant's name is
        // marked absolute.
        if (owner.getName().getList().isEmpty()) {
            this.id.setAbsolute(true);
        }
        this.owner = owner;
        this.value = value;
    }

    public String getID(){
    	return Utility.scope(id.getList());
    }
    
	public Name getIdentifier() {
		return new IdentifierName(id.getBase());
	}

    public ScopedName getName() {
    	return id;
    }
    
    public Type getType() {
        return type;
    }
    
    /**
     * Get the value of this constant as a literal: strings are wrapped
     * in double quotes, characters in single quotes.
     */
    public String getValue() {
        // For example, String abc becomes "abc", char x becomes 'x', and 42 becomes 42.
        return (value instanceof String)
        	? '"' + value.toString() + '"'
        	: (value instanceof Character)
        		? '\'' + value.toString() + '\''
        		: value.toString();
    }

    /**
     * @return An empty list.
     */
    public List getRelatedTypes() {
        return new ArrayList();
    }

    public void setDeclaringObjectModelNode(ObjectModelNode om) {
    	this.declaringObjectModel = om;
    }
    public ObjectModelNode getDeclaringObjectModelNode() {
    	return declaringObjectModel;
    }
    public CheckSum getCheckSum() {
        // Not cached: each call rebuilds it from the identifier, the value text and the type's
        // reference checksum.
        CheckSum sum = new CheckSum(id.getIdentifier()+value.toString());
        sum.combine(type.getReferenceCheckSum());

        return sum;
    }
	public ScopingElement getOwner() {
		return owner;
	}
	public void setOwner(ScopingElement owner) {
		// The owner is fixed at construction, so this always throws.
		throw new RuntimeException("NOT IMPLEMENTED: Owner of ConstNode set at construction");
	}
	public String getMetatype() {
		return METATYPE;
	}
	public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}
}
