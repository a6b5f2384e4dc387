/*
 * Holds an attribute's type and identifier and derives its related types and checksum from them.
 * setIdentifier must run before getID or getCheckSum, both of which dereference identifier.
 */
package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.Utility;

/**
 * Represents an attribute of a class or &lt;granularity&gt; of a topic.
 * 
 */
public abstract class AttributeNode extends Node implements Cloneable, TypedElement {
    private Type type;
    private Name identifier;

    /**
     * Shallow copy: the clone shares the same Type and Name objects as the original.
     */
    public Object clone() throws CloneNotSupportedException {
        AttributeNode result = (AttributeNode) super.clone();
        result.type = type;
        result.identifier = identifier;
        return result;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type newType) {
        assert newType != null;
        type = newType;
    }

    public String getMetatype() {
        return "Attribute";
    }

    public String getID() {
        return identifier.getIdentifier();
    }

    public Name getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String id) {
        assert id != null;
        identifier = new IdentifierName(id);
    }

    /**
     * Adds this attribute's related types into the caller's set. It returns a list copy of that
     * whole set, including whatever the set already held.
     */
    public List getAllRelatedTypes(LinkedHashSet relatedTypes) {
        Utility.addAllRelatedTypes(getRelatedTypes(), relatedTypes);
        return new ArrayList(relatedTypes);
    }

    public List getRelatedTypes() {
        return Collections.singletonList(type);
    }

    public CheckSum getCheckSum() {
        /*
         * Must include the name so that rename is an incompatible change.
         */
        CheckSum sum = new CheckSum("Attr" + identifier.getIdentifier());
        // The type's reference checksum is fed in after the name, so a change of type also changes
        // the result.
        sum.combine(type.getReferenceCheckSum());
        return sum;
    }
}

// vim: set sw=4 ts=4 et tw=78:
