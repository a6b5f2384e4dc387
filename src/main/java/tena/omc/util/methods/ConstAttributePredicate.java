package tena.omc.util.methods;

import tena.omc.node.ClassAttributeNode;
import tena.omc.node.INode;
import tena.omc.plugin.NodePredicateBase;

/**
 * predicate which returns true if passed a const attribute  
 *
 */
public class ConstAttributePredicate extends NodePredicateBase {

    public ConstAttributePredicate() {
    }

    @Override
    public boolean match(INode n) {
	// Null and any node other than a ClassAttributeNode return false.
	return (n instanceof ClassAttributeNode) && (((ClassAttributeNode) n).isConstAttribute());

    }

}
