package tena.omc.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 * Represents a CORBA Valuetype.
 */
public class ClassNode
extends InterfaceNode {
    /** The metatype. */
    private static final String METATYPE = "Class";
    /** Cached list of all attributes (inherited and local). */
    private LinkedList<AttributeNode> allAttributesBackwardCompatible;
    /** Cached list of all attributes (inherited and local). */
    private LinkedList<AttributeNode> allOrderedAttributes;
    
    /**
     * Matches only the exact runtime class, so a selector for ClassNode skips LocalClassNode and
     * MessageNode instances.
     */
    class TypeSelector implements Selector {
    	Class matchClass = null;
    	public TypeSelector(Class c) {
    		super();
    		matchClass = c;
    	}
    	public boolean match(Type t) {
    		return t.getClass().equals(matchClass);
    	}
    }
    interface Selector {
    	boolean match(Type t);
    }
    /** Stores a cached copy of the checksum. */
    private CheckSum sum = null;

    /** Reference to the superclass, if present. */
    private ClassNode superclass = null;
    /** Local attribute list. */
    private List<AttributeNode> attributes = new ArrayList<AttributeNode>();
    
    public ClassNode(final ScopingElement currentScope, String name)
    throws TDLCompileException {
        super(currentScope, name);
    }

    /**
     * Add all the {@link AttributeNode}s passed as arguments to
     * the members (attributes) of this Valuetype.
     * @param attrs The list of AttributeNode objects to add.
     * @throws TDLCompileException
     */
    public void addAllAttributes(AttributeNode[] attrs)
    throws TDLCompileException {
        // Each attribute is checked against the local list, including those added earlier in this
        // call. On a duplicate, the attributes before it stay added.
        for (int i = 0; i < attrs.length; i++) {
            AttributeNode attr = attrs[i];
            if (attributes.contains(attr))
                throw new TDLCompileException(attr.getIdentifier()+": "+
                "multiple declarations");
            
            attributes.add(attr);
        }
    }
    /**
     * Depth-first walk: each attribute is followed at once by the contained attributes of its
     * class type, if it has one.
     */
    private void addContainedAttributes(List<AttributeNode> context) {
    	for (AttributeNode an: getAllOrderedAttributes()) {
    		context.add(an);
        	Type t = an.getType();
	        if (t instanceof ClassNode) {
	        	((ClassNode)t).addContainedAttributes(context);
	        }
    	}
    }

    /**
     * Order runs from derived to base: local attributes first, then the superclass's list. For C
     * extends B extends A this gives C's, then B's, then A's. The list is built once and cached;
     * setAttributes and setSuperclass clear the cache.
     */
    public List<AttributeNode> getAllAttributesBackwardCompatible() {
        if (null == allAttributesBackwardCompatible) {
            allAttributesBackwardCompatible = new LinkedList<AttributeNode>();
            allAttributesBackwardCompatible.addAll(this.attributes);
            
            if (hasSuperclass())
            	allAttributesBackwardCompatible.addAll(
            			getSuperclass().getAllAttributesBackwardCompatible());
        }
        return Collections.<AttributeNode>unmodifiableList(allAttributesBackwardCompatible);
    }
    
    /**
     * Order runs from base to derived: A's, B's, then C's for C extends B extends A. setAttributes
     * and setSuperclass clear this cache.
     */
    @Override
    public List<AttributeNode> getAllOrderedAttributes() {
        if (allOrderedAttributes == null) {
        	allOrderedAttributes = new LinkedList<AttributeNode>();
        	for (ClassNode superclass: getAllSuperclasses()) {
        		allOrderedAttributes.addAll(superclass.getAttributes());
        	}
        	allOrderedAttributes.addAll(getAttributes());
        }
        return Collections.<AttributeNode>unmodifiableList(allOrderedAttributes);
    }

    /**
     * @return The attributes of class type declared in this class and its
     * superclasses, starting with this class and going up the hierarchy.
     */
    public List<AttributeNode> getAllContainedAttributes() {
    	List <AttributeNode> alist = new LinkedList<AttributeNode>();
    	List <ClassNode> classHierarchy = new LinkedList<ClassNode>(getAllSuperclasses());
    	classHierarchy.add(this);
    	// getAllSuperclasses is root-first, so reversing after appending this puts this class
    	// first and the root last.
    	Collections.reverse(classHierarchy);
    	for (ClassNode cn: classHierarchy) {
    		for (AttributeNode an: cn.getAttributes()) {
    			if (an.getType().isClass())
    				alist.add(an);
    		}
    	}
    	return Collections.<AttributeNode>unmodifiableList(alist);
    }

    /**
     * @return Returns a ClassNode's all interfaces.
     * Note that this method return interfaces defined in the entire class
     * hierarchy of the given class, so figuring out the ones belonging to
     * a particular interface is still left to a Generator.
     */
    @Override
	public List<InterfaceNode> getAllInterfaces() {
        // The set keeps only the first occurrence of an interface reached along several paths.
        // Each interface's superinterfaces come before it.
        Set<InterfaceNode> allInfs = new LinkedHashSet<InterfaceNode>();
        List<ClassNode> classes = new ArrayList<ClassNode>(getAllSuperclasses());
        classes.add(this);
        for (ClassNode cn: classes) {
        	for (InterfaceNode inf: cn.getInterfaces()) {
	        	allInfs.addAll(inf.getAllInterfaces());
	        	allInfs.add(inf);
        	}
        }

        return Collections.<InterfaceNode>unmodifiableList(new ArrayList<InterfaceNode>(allInfs));
    }

    @Override
    public List<OperationNode> getAllOperations() {

        // The order is own operations, then the superclass chain, then interfaces; duplicates by
        // equals are dropped. setSuperclass clears this cache.
        if ( allOperations == null ) {

            LinkedHashSet<OperationNode> opset = new LinkedHashSet<OperationNode>();

            // start with this class's own operations.
            opset.addAll(getOperations());

            /*
             * ascend the superclass tree, adding all superclass
             * operations
             */
            if (null != getSuperclass())
            	opset.addAll(getSuperclass().getAllOperations());

            /*
             * add in all the operations from all of the recursive superinterfaces
             */
            List<InterfaceNode> infs = getInterfaces();
            for (InterfaceNode in: infs) {
                opset.addAll(in.getAllOperations());
            }

            allOperations = new ArrayList<OperationNode>(opset);
        }
        return Collections.<OperationNode>unmodifiableList(allOperations);
    }
    
    /**
     * Returns a new modifiable list on each call, unlike the other getters.
     */
    public List<AttributeNode> getAllPointerAttributes() {
    	List <AttributeNode> ptrAttrList = new LinkedList<AttributeNode>();
    	for (AttributeNode an: getAllOrderedAttributes()) {
	        if (an.getType().isPointer()) {
	            ptrAttrList.add(an);
	        }
    	}
        return ptrAttrList;
    }

    /*
     * Adds the super-classes and attributes
     */
    @Override
    public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes) {
    	// Superclasses and attributes go into the set before the inherited contribution is added.
    	Utility.addAllRelatedTypes(getAllSuperclasses(), relatedTypes);
    	Utility.addAllRelatedTypes(getAllOrderedAttributes(), relatedTypes);
        return super.getAllRelatedTypes(relatedTypes);
    }

    @Override
	public List<OperationNode> getAllRemoteOperations() {
    	// Every operation of a class, inherited ones included, counts as remote.
    	return getAllOperations();
    }
    @Override
    public List<ClassNode> getAllSuperclasses() {
    	List<ClassNode> allClasses = new LinkedList<ClassNode>();
    	// Inserting at index 0 yields root-first order, e.g. [A, B] for C extends B extends A.
    	// This class is not included.
    	for (ClassNode cn = this.getSuperclass(); null != cn; cn = cn.getSuperclass())
    		allClasses.add(0, cn);
        return Collections.<ClassNode>unmodifiableList(allClasses);
    }

    @Override
    public List<AttributeNode> getAttributes() {
        return Collections.<AttributeNode>unmodifiableList(attributes);
    }

    @Override
    public CheckSum getCheckSum() {
        // Computed once. Later changes to interfaces, superclass, operations or attributes do not
        // alter the cached checksum.
        if (sum == null) {

            sum = new CheckSum(getMetatype()+getName().getIdentifier());

            for (InterfaceNode inf: getInterfaces())
                sum.combine(inf.getCheckSum());

            if (null != this.getSuperclass())
            	sum.combine(this.getSuperclass().getCheckSum());

            for (OperationNode op: getOperations())
                sum.combine(op.getCheckSum());

            for (AttributeNode atn: getAttributes())
                sum.combine(atn.getCheckSum());
        }
        return sum;
    }
    
    /**
     * Returns a new list holding the depth-first flattening of attributes through class-typed
     * attributes.
     */
    public List<AttributeNode> getContainedAttributes() {
    	List <AttributeNode> list = new ArrayList<AttributeNode>();
    	addContainedAttributes(list);
    	return list;
    }
    
    /**
     * @return The distinct attribute types of this class (including inherited
     * attributes) whose class is exactly ClassNode.
     */
    public List<ClassNode> getContainedClasses() {
    	return getContainedTypes(new TypeSelector(ClassNode.class));
    }
    
    public List<LocalClassNode> getContainedLocalClasses() {
    	return getContainedTypes(new TypeSelector(LocalClassNode.class));
    }
    
    public List<MessageNode> getContainedMessages() {
    	return getContainedTypes(new TypeSelector(MessageNode.class));
    }
    
    /**
     * Only the direct type of each attribute is tested. Duplicates collapse, keeping first-seen
     * order, and the cast depends on the selector matching only instances of T.
     */
    private <T extends ClassNode> List<T> getContainedTypes(Selector s) {
    	Set<T> selected = new LinkedHashSet<T>();
    	for (AttributeNode an: getAllOrderedAttributes()) {
    		Type t = an.getType();
    		if (s.match(t))
    			selected.add((T) t);
    	}
    	return new ArrayList<T>(selected);
    }

    @Override
    public String getMetatype() {
        return METATYPE;
    }

    public List<LocalClassNode> getReferencedLocalClasses() {
    	return getReferencedTypes(new TypeSelector(LocalClassNode.class));
    }
    
    /**
     * Pointers whose target is not a ClassNode are left out of the result.
     */
    public List<ClassNode> getReferencedClasses() {
    	List <PointerNode> pointers = 
    		getReferencedTypes(new TypeSelector(PointerNode.class));
    	List <ClassNode> cnlist = new ArrayList <ClassNode>(pointers.size());
    	for (PointerNode pn: pointers) {
    		InterfaceNode inode = pn.getPointedTo();
    		if (inode instanceof ClassNode)
    			cnlist.add((ClassNode)inode);
    	}
    	return cnlist;
    }
    public List<LocalClassNode> getReferencedLocalClassesWithMethods() {
    	return getReferencedTypes(new Selector() {
	    		public boolean match(Type t) {
	    			// Needs exactly LocalClassNode and at least one operation, inherited
	    			// operations included.
	    			return t.getClass().equals(LocalClassNode.class) &&
	    				((LocalClassNode)t).getAllOperations().size() > 0;
	    		}
	    	});
    }
    public List<MessageNode> getReferencedMessages() {
    	return getReferencedTypes(new TypeSelector(MessageNode.class));
    }

    public List<LocalClassNode> getReferencedMessagesWithMethods() {
    	return getReferencedTypes(new Selector() {
	    		public boolean match(Type t) {
	    			return t.getClass().equals(MessageNode.class) &&
	    				((MessageNode)t).getAllOperations().size() > 0;
	    		}
	    	});
    }
    
    /**
     * Searches the related types of every attribute, of every operation's return type and of every
     * parameter, inherited ones included. Duplicates collapse in first-seen order.
     */
    private  <T extends Type> List<T> getReferencedTypes(Selector s) {
    	Set<T> selected = new LinkedHashSet<T>();
    	for (AttributeNode an: getAllOrderedAttributes()) {
    		List <Type> relatedTypes = an.getType().getRelatedTypes();
    		for (Type t: relatedTypes) {
    			if (s.match(t)) {
    				selected.add((T) t);
    			}
	    	}
    	}
    	for (OperationNode on: getAllOperations()) {
    		Type returnType = on.getType();
    		List<Type> returnRelatedTypes = returnType.getRelatedTypes();
    		for (Type rrt: returnRelatedTypes) {
    			if (s.match(rrt)) {
    				selected.add((T) rrt);
    			}
    	    }
    		for (ParameterNode pd: on.getParameters()) {
    			Type parmType = pd.getType();
    			List<Type> parmRelatedTypes = parmType.getRelatedTypes();
    			for (Type pt: parmRelatedTypes) {
    				if (s.match(pt)) {
    					selected.add((T) pt);
    				}
    	    	}
    	    }
    	}
    	return new ArrayList<T>(selected); 
    }

    /*
     * Only this class itself; superclasses are not included.
     */
    @Override
    public List<Type> getRelatedTypes() {
        Type[] relatedTypes = {this};
        return Collections.<Type>unmodifiableList(Arrays.asList(relatedTypes));
    }

    public ClassNode getSuperclass() {
        return superclass;
    }
    
	/**
	 * True if this class, or any class reachable through class-typed attributes, has at least one
	 * operation.
	 */
	public boolean hasContainedOperations() {
		if (this.getAllOperations().size() > 0)
			return true;
		Iterator attrIter = this.getAllOrderedAttributes().iterator();
		while (attrIter.hasNext()) {
			AttributeNode anode = (AttributeNode) attrIter.next();
			Type nodeType = anode.getType();
			if (nodeType instanceof ClassNode) {
				if (((ClassNode) nodeType).getAllOperations().size() > 0)
					return true;
				else if (((ClassNode) nodeType).hasContainedOperations())
					return true;
			}
		}
		return false;
	}

    @Override
    public boolean hasSuperclass() {
        return superclass != null;
    }

    /**
     * Copies the array, so later changes to it do not affect this node. Duplicates are not checked
     * here, unlike in addAllAttributes.
     */
    public void setAttributes(AttributeNode[] attrs) {
        allOrderedAttributes = null;
        allAttributesBackwardCompatible = null;
        this.attributes = new ArrayList<AttributeNode>(Arrays.asList(attrs)) ;
    }
    public void setSuperclass(ClassNode aclass) {
        // The caches are built from the superclass chain, so changing it must clear them.
        allOperations = null;       				// clear all valuetype op cache
        allOrderedAttributes = null;			//  clear all ordered attribute cache
        allAttributesBackwardCompatible = null;
        superclass = aclass;
    }
}
