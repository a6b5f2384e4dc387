package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 Representation of the TDL <code>interface</code> user-defined type.
 Provides additional behavior beyond the base behavior of a ReferenceType.
 */
public class InterfaceNode extends ReferenceType
{
    /**
     * Direct base interfaces, in declaration order. getAllOperations and getAllInterfaces walk
     * these recursively.
     */
    private List<InterfaceNode> interfaces = new ArrayList<InterfaceNode>();
    private List<OperationNode> operations = new ArrayList<OperationNode>();

    public InterfaceNode(ScopingElement currentScope,String name) throws TDLCompileException {
	super(currentScope,name);
    }

    /**
    @return the list of all operations declared
    in this InterfaceNode.
    */
    public List<OperationNode> getOperations() {
	return operations;
    }

    /**
     add an OperationNode to the scope.

     @param op   the OperationNode <code>op</code> to add to the
     <i>operations</i> within this <code>InterfaceNode</code>.

     @exception TDLCompileException if there's already an
     operation with this name
     */
    public void addOperation(OperationNode op) throws TDLCompileException {
	// Clears the cached result of getAllOperations so the next call rebuilds it with this
	// operation.
	allOperations = null;
	// OperationNode equality compares only the identifier, so two operations with the same name
	// are rejected even when their parameters differ.
	if (operations.contains(op)) {
	    throw new TDLCompileException(op.getIdentifier() +
					  ": multiple declarations");
	}
	operations.add(op);
    }

    /**
       Interfaces can't have attributes, but a more appropriate
       mechanism for dealing uniformly with both interfaces and
       classes is to always return a list which may be empty.
       @return an empty list.
    */
    public List<AttributeNode> getAttributes() {
	return Collections.emptyList();
    }

    public List<AttributeNode> getAllOrderedAttributes() {
	return Collections.emptyList();
    }

    protected List<OperationNode> allOperations = null;
    
    /**
     * Own operations come first, then those of each base interface in order. Equality is by
     * identifier, so the first operation seen with a name is kept. The list is built once and
     * cached until addOperation runs.
     */
    public List<OperationNode> getAllOperations() {
	if (allOperations == null) {
	    // use LinkedHashSet to keep entries ordered as inserted
	    Set<OperationNode> tset = new LinkedHashSet<OperationNode>();

	    //get the first set of operations from the current object
	    tset.addAll(getOperations());
            
	    //get the set of all interfaces from the current object
	    List<InterfaceNode> infs = getInterfaces();
		
	    //get each operation from each of the interfaces
	    for (InterfaceNode in : infs) {
		// Recursive, so operations of indirect bases are included too.
		tset.addAll(in.getAllOperations());
	    }

	    //create the final return value
	    allOperations = new ArrayList<OperationNode>(tset);
	}
      
	return Collections.unmodifiableList(allOperations);
    }

    /**
     Determines whether any operations exist.
     @return true if any operations are reachable from this interface
     */
    public boolean hasOperations() {
	return !getAllOperations().isEmpty();
    }

    public List<OperationNode> getAllRemoteOperations() {
	return getAllOperations();
    }
    
    public boolean hasSuperclass() {
	return false;
    }
    
    public String getMetatype() {
	return "Interface";
    }

    /**
     *	Gets all OM types contained (directly or indirectly) in the receiver's definition or
     *  that are otherwise required in that compilation unit.
     * 
     @param relatedTypes a LinkedHashSet of
     <code>Type</code>s that have been computed previously.
     @return  a List of all related Types contained within the InterfaceNode.
     */
    public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes) {
	// Base interfaces and operations are added to the set before the inherited types.
	Utility.addAllRelatedTypes(getAllInterfaces(),relatedTypes);
	Utility.addAllRelatedTypes(getAllOperations(),relatedTypes);
	return super.getAllRelatedTypes(relatedTypes);
    }

    /**
     * Gets the types related directly to this one.
     *
     @return a List containing only this InterfaceNode.
     */
    public List<Type> getRelatedTypes() {
	return Collections.singletonList(this);
    }

    public List<InterfaceNode> getInterfaces() {
	return Collections.unmodifiableList(interfaces);
    }

    /**
     * Post-order walk: every base is added before the interface that extends it. With A extends B
     * and B extends C, A's set becomes [C, B].
     */
    private void addInterfacesToSet(Set<InterfaceNode> s,boolean addThis) {
	/*
	  add all reachable interfaces to the set, with the
	  furthest descendants first in depth-first order.
	*/
	for (InterfaceNode in : interfaces) {
	    in.addInterfacesToSet(s,true);
	}
	if (addThis) {
	    s.add(this);
	}
    }
    
    public List<InterfaceNode> getAllInterfaces() {
	Set<InterfaceNode> allInfs = new LinkedHashSet<InterfaceNode>();
	// This interface itself is left out, and each reachable base appears once.
	addInterfacesToSet(allInfs,false);
	return Collections.unmodifiableList(new ArrayList<InterfaceNode>(allInfs));
    }
   
    public List<ClassNode> getAllSuperclasses() {
	return Collections.emptyList();
    }
    
    public void addAllInterfaces(List<InterfaceNode> interfaces) {
	this.interfaces.addAll(interfaces);
    }

    private CheckSum referenceSum = null;
    
    /**
     * Depends only on the metatype and name, so referring types keep the same checksum when this
     * interface's members change.
     */
    public CheckSum getReferenceCheckSum() {
	if (referenceSum == null) {
	    // Don't include referenced objects.
	    referenceSum = new CheckSum(getMetatype() + getName().getIdentifier());
	}
	return referenceSum;
    }

    private CheckSum sum = null;
    
    /**
     * Computed once and cached. Call it only after all bases and operations are added, or they
     * will be missing from the sum.
     */
    public CheckSum getCheckSum() {
	if (sum == null) {
	    sum = new CheckSum(getName().getIdentifier());
	    for (InterfaceNode inf : getInterfaces()) {
		sum.combine(inf.getCheckSum());
	    }
	    for (OperationNode op : getOperations()) {
		sum.combine(op.getCheckSum());
	    }
	}

	return sum;
    }
}
