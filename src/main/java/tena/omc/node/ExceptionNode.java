/*
 * Models an exception type as a reference type holding an array of attributes. addAllAttributes
 * appends attributes and rejects any already present. The related types are the exception itself
 * plus those of its attributes. The checksum combines the metatype and name with each attribute's
 * checksum in array order, and it is cached after the first call.
 */
package tena.omc.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

public class ExceptionNode
extends ReferenceType {
	public static final String METATYPE = "Exception";

    private AttributeNode[] _attributes = new AttributeNode[0];
    
    public ExceptionNode(ScopingElement currentScope, String name)
    throws TDLCompileException {
        super(currentScope, name);
    }
    public List getAttributes() {
        return Collections.unmodifiableList(Arrays.asList(_attributes));
    }
    
    public void addAllAttributes(AttributeNode[] attrs)
    throws TDLCompileException {
        // Working on a copy lets a duplicate abort the call before _attributes is reassigned, so
        // attributes from earlier calls stay intact.
        List newAttrs = new ArrayList(Arrays.asList(_attributes));
        for (int i = 0; i < attrs.length; i++) {
            if (newAttrs.contains(attrs[i]))
                throw new TDLCompileException(attrs[i].getIdentifier()+": "+
                "multiple declarations");
            
            newAttrs.add(attrs[i]);
        }
        // The old array only sizes the result; when attrs is empty the list fits and is copied
        // back into that same array.
        _attributes = (AttributeNode[])newAttrs.toArray(_attributes);
    }
    public String getMetatype() {
        return METATYPE;
    }
    public List getRelatedTypes() {
        Type[] relatedTypes = {this};
        return Collections.unmodifiableList(Arrays.asList(relatedTypes));
    }
    public List getAllRelatedTypes(LinkedHashSet relatedTypes) {
    	// The exception goes in before its attributes, so it precedes them in the
    	// insertion-ordered set; the whole set is returned as a new list.
    	relatedTypes.add(this);
    	Utility.addAllRelatedTypes(Arrays.asList(_attributes), relatedTypes);
        return new ArrayList(relatedTypes);
    }
    private CheckSum sum = null;
    public CheckSum getCheckSum() {
        if (sum == null) {
            sum = new CheckSum(getMetatype() + getName().getIdentifier());
            for (AttributeNode n: _attributes)
                sum.combine(n.getCheckSum());
        }
        return sum;
    }
    public CheckSum getReferenceCheckSum() {
        return getCheckSum();
    }
}
