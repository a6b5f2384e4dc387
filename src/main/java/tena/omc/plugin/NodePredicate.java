/*
 * Predicate whose test takes an INode directly.
 */
package tena.omc.plugin;

import tena.omc.node.INode;

public interface NodePredicate extends Predicate {
    boolean match( INode n );
}
