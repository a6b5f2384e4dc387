package tena.omc.plugin;

import tena.omc.node.INode;
import tena.omc.node.Type;
import tena.omc.node.TypedElement;

public abstract class TypePredicate extends NodePredicateBase {
    /**
     * Final, so every subclass judges a node by its type: a TypedElement by getType(), a Type by
     * itself, and any other node as false. Subclasses only implement match(Type).
     */
    public final boolean match(INode n) {
        if (n instanceof TypedElement) {
            return match(((TypedElement) n).getType());
        } else {
            return n instanceof Type && match((Type)n);
        }
    }

    public abstract boolean match( Type n );
}
