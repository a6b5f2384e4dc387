package tena.omc.node;

import java.util.Iterator;

/**
   Represents a constructor of a local class.
 */
public class LocalClassConstructorNode extends CallableNode
{
    /**
     * A constructor declares no exceptions, so null is passed for them.
     */
    public LocalClassConstructorNode(ParameterNode[] paramDecls) {
	super(paramDecls,null);
    }
    
    /**
     * Generates a checksum for processing.
     * @return the checksum based on parameters
     */
    public CheckSum getCheckSum() {
	// There is no name, so constructors differ only by their parameter checksums.
	CheckSum sum = new CheckSum("Constructor");
	for (ParameterNode p : getParameters()) {
	    sum.combine(p.getCheckSum());
	}
	return sum;
    }
    
    /**
     * @return "local class constructor"
     */
    public String getMetatype() {
	return "local class constructor";
    }
    
    /**
     * @return a unique identifier based on metatype and parameters
     */
    public String getID() {
	// e.g. "local class constructor.(long x, Octet y)".
	return getMetatype() + '.' + toString();
    }

    /**
       @return a human-friendly String representation of this constructor.
     */
    public String toString() {
	StringBuilder buf = new StringBuilder();
	buf.append('(');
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
