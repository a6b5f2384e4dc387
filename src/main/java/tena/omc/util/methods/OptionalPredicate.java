package tena.omc.util.methods;

import tena.omc.node.ClassAttributeNode;
import tena.omc.node.INode;
import tena.omc.node.LocalClassAttributeNode;
import tena.omc.plugin.NodePredicateBase;

/** The OptionalPredicate class identifies optional Attributes (both local and non-local).
 */
public class OptionalPredicate extends NodePredicateBase {		
	/**returns true if node supplied isOptional()*/
	public boolean match(INode n) {
		// Either attribute kind matches when it is optional. Any other node, including null, never
		// matches.
		return (n instanceof ClassAttributeNode && ((ClassAttributeNode) n).isOptional()) 
			|| (n instanceof LocalClassAttributeNode && ((LocalClassAttributeNode) n).isOptional());
	}
}
