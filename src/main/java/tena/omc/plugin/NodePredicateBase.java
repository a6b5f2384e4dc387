/*
 * Adapts the Object form of match to the INode form. Anything that is not an INode, including
 * null, does not match.
 */
package tena.omc.plugin;

import tena.omc.node.INode;

public abstract class NodePredicateBase implements NodePredicate {
    protected NodePredicateBase() { }

    public boolean match(Object o) {
        if ( o instanceof INode ) {
            return match( (INode) o );
        }
        else {
            return false;
        }
    }
}
