/*
 * Matches nodes that are reference types declared by one given object model node.
 */
package tena.omc.util.methods;

import tena.omc.node.INode;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.ReferenceType;
import tena.omc.plugin.NodePredicateBase;

public class ObjectModelPredicate extends NodePredicateBase {
	
	private ObjectModelNode declaringOM;
	
	public ObjectModelPredicate(ObjectModelNode om) {		
		this.declaringOM = om;
	}
	
	public boolean match(INode n) {
		// Compares by identity, so an equal but distinct ObjectModelNode does not match.
		return (n instanceof ReferenceType) 
			&& (((ReferenceType) n).getDeclaringObjectModelNode() == declaringOM);
	}
}
