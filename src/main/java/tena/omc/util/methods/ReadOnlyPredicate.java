/*
 * Matches only LocalClassAttributeNode instances marked read-only; any other node never matches.
 */
package tena.omc.util.methods;

import tena.omc.node.INode;
import tena.omc.node.LocalClassAttributeNode;
import tena.omc.plugin.NodePredicateBase;

public class ReadOnlyPredicate extends NodePredicateBase {
	public boolean match(INode n) {
		return (n instanceof LocalClassAttributeNode && ((LocalClassAttributeNode) n).isReadonly());
	}
}
