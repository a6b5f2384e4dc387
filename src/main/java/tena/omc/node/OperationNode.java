package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tena.omc.util.TDLCompileException;

/**
   OperationNode represents an operation, which is
   the signature of an operation.
 */

public abstract class OperationNode extends CallableNode
{
    private final Type type;
    private final String identifier;

    public OperationNode(Type type, String identifier, ParameterNode[] parameters, ExceptionNode[] exceptions) throws TDLCompileException {
        // The superclass is built before the return type is checked, so a bad type still fails the
        // construction as a whole.
        super(parameters,exceptions);
        this.type = type;
        this.identifier = identifier;
        // Exact class checks: local classes and messages are still valid return types.
        if (type.isClass() || type.isInterface()) {
	    // A null identifier is reported as "unknown" in the message.
	    throw new TDLCompileException(((identifier == null) ?
					  "unknown" : identifier) +
					  ": invalid operation return type: " +
					  type.getMetatype());
        }
    }

    /**
     * Returns the Type this Operation returns
     */
    public Type getType() {
        return type;
    }

    /**
     * Hash and equality use only the identifier. Parameters, return type and exceptions are
     * ignored, so overloads count as equal.
     */
    public int hashCode() {
        return identifier.hashCode();
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean equals(Object o) {
        if (o instanceof OperationNode) {
            return identifier.equals(((OperationNode)o).getIdentifier());
        }
        return false;
    }

    /**
     * Adds Types required in order to complete this method's declaration
     *
     @param context a Set to capture all the referenced types as they're
     discovered.
     @param cl a Class representing a type node that is being selected for
     capture by this process.
     */
    public <T extends Type> void getReferencedTypes(Set<T> context,Class cl) {
	// Only the return type is considered here. It is captured when its class is exactly cl, not a
	// subclass.
	Type t = getType();
	if (cl.equals(t.getClass())) {
	    // The cast is unchecked. It is correct only when cl matches T.
	    @SuppressWarnings("unchecked") T typedNode = (T)t;
	    context.add(typedNode);
	}
    }
   
    /**
     @return a List of the return type (unless void) followed by the
     types related to the rest of the signature.
     */

    public List<Type> getRelatedTypes()  {
	// The set keeps the return type first and drops any duplicate that also appears in the
	// signature.
	LinkedHashSet<Type> relatedTypes = new LinkedHashSet<Type>();
	// A void return type is left out.
	if (!(type instanceof VoidTypeNode)) {
	    relatedTypes.add(type);
	}
	relatedTypes.addAll(super.getRelatedTypes());
	return Collections.unmodifiableList(new ArrayList<Type>(relatedTypes));
    }
   
    /**
     * Add types contained within this one.
     *
     @param context is a context that accumulates the types
     @param cl is a Class for the kinds of nodes that will be captured
     */
    public <T extends Type> void getContainedTypes(Set<T> context,Class cl) {
	Type t = getType();
	if (cl.equals(t.getClass())) {
	    @SuppressWarnings("unchecked") T typedNode = (T)t;
	    context.add(typedNode);
	}
    }

    //The Id of an OperationNode is "metatype.identifier"

    public String getID() {
        return getMetatype() + '.' + identifier;
    }
    
    /**
       @return a nicely formatted signature.
     */
    public String toString() {
	StringBuilder buf = new StringBuilder();
	buf.append(getIdentifier()).append('(');
	Iterator<ParameterNode> i = getParameters().iterator();
	while (i.hasNext()) {
	    ParameterNode p = i.next();
	    buf.append(p.getType().toString());
	    buf.append(' ');
	    buf.append(p.getIdentifier());
	    if (i.hasNext()) {
		buf.append(", ");
	    }
	}
	buf.append(')');
	return buf.toString();
    }
   
}
