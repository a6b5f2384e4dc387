package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
   LocalClassNode is a class that also contains one or more
   local-class constructors. 
 */
public class LocalClassNode extends ClassNode
{
    private CheckSum sum = null;
    //The Set "constructors" contains all LocalClassConstructorNodes added to this local class
    private final LinkedHashSet<LocalClassConstructorNode> constructors = new LinkedHashSet<LocalClassConstructorNode>();

    public LocalClassNode(ScopingElement currentScope, String name) throws TDLCompileException {
	super(currentScope,name);
    }


    /**
     * Every attribute is checked before any is passed to the superclass, so one bad attribute
     * means none are added.
     */
    public void addAllAttributes(AttributeNode[] attrs) throws TDLCompileException {
	for (AttributeNode attr : attrs) {
	    // a local class may not contain itself, directly or in a vector
	    if (attr.getType().equals(this) ||
		attr.getType().isVector() && 
		((VectorNode)attr.getType()).getContainedType().equals(this)) 
		{
		    throw new TDLCompileException(attr.getIdentifier() + 
						  ": " + getMetatype()  +
						  " may not contain itself");
		}
	    // it should not contain classes or interfaces
	    if (attr.getType().isClass() ||
		attr.getType().isInterface()) 
		{
		    throw new TDLCompileException(attr.getIdentifier() + 
						  ": " + getMetatype()  +
						  " cannot contain a " +
						  attr.getType().getMetatype());
		}
	}
	super.addAllAttributes(attrs);
    }

    /**
       add a constructor for the local class.
       @param constructor a non-null constructor.
       @return true if constructor added. (If the constructor already exists it fails)
     */

    public boolean addConstructor(LocalClassConstructorNode constructor) {
	assert constructor != null;
	return constructors.add(constructor);
    }

    public List<LocalClassConstructorNode> getConstructors() {
	// A new snapshot in insertion order; later additions do not show up in it.
	return Collections.unmodifiableList(new ArrayList<LocalClassConstructorNode>(constructors));
    }

 
    public String getMetatype() {
	return "LocalClass";
    }

    /**
     * Cached on the first call. Constructors added afterwards are not included.
     */
    public CheckSum getCheckSum()  {
	if (sum == null) {
	    sum = super.getCheckSum();

	    for (LocalClassConstructorNode ctor : constructors) {
		sum.combine(ctor.getCheckSum());
	    }
	}

	return sum;
    }


    public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes) {
	Utility.addAllRelatedTypes(getConstructors(),relatedTypes);
	return super.getAllRelatedTypes(relatedTypes);
    }
}
