/*
 * Represents the root of one object model. It keeps the model's scoped name, an ordered list of
 * imported models and an insertion-ordered set of contained nodes. Scope queries and declarations
 * are passed to a private top-level package scope. The full name, version and base name all come
 * from the text after the last slash of the scoped name's base.
 */
package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import tena.omc.util.TDLCompileException;
import tena.repository.ComponentBase;

/**
   ObjectModelNode is the root of an object model.
 */
public class ObjectModelNode extends Node implements ScopedNode
{
    private static final String METATYPE = "object_model";
    
    private List<ObjectModelNode> imports = new LinkedList<ObjectModelNode>();
    private Set<INode> nodes = new LinkedHashSet<INode>();
    private ScopedName omName;
    public String sourceURL = null;
    private ScopingElement topLevelScope;

    {
	// The initializer runs before the constructor body, so each model has its own PackageNode
	// scope before any delegated call.
	topLevelScope = new PackageNode();
    }
    
    /**
     * Generates a checksum
     */
    public CheckSum getCheckSum() {
	// Only the scoped name's text feeds the checksum; imports and contained nodes do not change
	// it.
	return new CheckSum(omName.toString());
    }
    
    public String toString() {
	return String.valueOf(omName);
    }

    public ObjectModelNode(String omNameString) {
	this.omName = new ScopedName(omNameString);
    }

    public String getObjectModelFullName() {
	String name = omName.getBase();
	// For a base of "a/b/Model", lastIndexOf gives 3 and the result is "Model"; with no slash it
	// gives -1 and the whole base is returned.
	return name.substring(1+name.lastIndexOf('/'));
    }

    public String getObjectModelVersion() {
	return ComponentBase.getVersionFromFullName(getObjectModelFullName());
    }

    public String getObjectModelName() {
	return getObjectModelFullName();
    }

    public String getObjectModelBaseName() {
	return ComponentBase.getNameFromFullName(getObjectModelFullName());
    }

    public List getRelatedTypes() {
	throw new RuntimeException("ObjectModelNode.getRelatedTypes: not implemented");
    }

    // Inserts omNode before the import "before", or appends it if "before"
    // is not imported; an already imported node is ignored.
    public void addImport( ObjectModelNode omNode, ObjectModelNode before) {
	if (imports.contains(omNode)) return;
	// With imports [A, C], addImport(B, C) finds index 1 and yields [A, B, C]; if before is
	// absent, indexOf gives -1 and B is appended.
	int beforeIndex = imports.indexOf(before);
	if (beforeIndex == -1) {
	    beforeIndex = imports.size();
	}
	imports.add(beforeIndex,omNode);
    }

    /**
     * Returns the full names of the imported object models
     */
    public List<String> getImports() {
        // A new list is built on each call, so changing it does not touch the imports.
        List<String> l = new ArrayList<String>();
        for (ObjectModelNode omn: imports) {
            l.add(omn.getObjectModelFullName());
        }
        return(l);
    }

    public List<ObjectModelNode> getImportedObjectModels() {
	return Collections.unmodifiableList(imports);
    }

    public void addNode(INode n) {
	if (n != null) {
	    // Nulls are dropped, and the set keeps a repeated node at its first insertion position.
	    nodes.add(n);
	}
    }

    public List<INode> getContainedNodes() {
	return new ArrayList<INode>(nodes);
    }

    public List<INode> getContainedNodes(String typeStr) throws ClassNotFoundException {
	// The type string maps to a class by naming convention, so "Interface" becomes
	// tena.omc.node.InterfaceNode; an unknown name raises ClassNotFoundException.
	String fullTypeName = "tena.omc.node." + typeStr + "Node";
	Class nodeClass  = Class.forName(fullTypeName);
	// Find all elements that have this class.
	List<INode> l = new ArrayList<INode>();
	for (INode n : nodes) {
	    // Classes are compared exactly, so subclasses are excluded: asking for LocalClass skips
	    // MessageNode instances.
	    if (nodeClass == n.getClass()) {
		l.add(n);
	    }
	}
	return l;
    }

    public ScopedName getName() {
	// The name returned is the top-level scope's, not omName.
	return topLevelScope.getName();
    }

    public String getFullName() {
	return getObjectModelFullName();
    }
    
    public ScopingElement instance(String name, Class scopeType) throws TDLCompileException {
	return topLevelScope.instance(name,scopeType);
    }
    
    public List<INode> getElements() {
	return topLevelScope.getElements();
    }
    
    public INode getSymbol(ScopedName name) {
	return topLevelScope.getSymbol(name);
    }

    public INode getSymbol(ScopedName name,Class symbolType) throws TDLCompileException {
	return topLevelScope.getSymbol(name,symbolType);
    }

    public ScopingElement getOwner() {
	return topLevelScope.getOwner();
    }

    public INode declare(ScopedName fullname,INode node) throws TDLCompileException {
	return topLevelScope.declare(fullname,node);
    }

    public INode declare(String name,INode node) throws TDLCompileException {
	return topLevelScope.declare(name,node);
    }

    public INode getElement(String key) {
	return topLevelScope.getElement(key);
    }

    public String getID() {
	return getObjectModelFullName();
    }

    public String getMetatype() {
	return METATYPE;
    }

    public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s) {
	throw new RuntimeException("NOT IMPLEMENTED");
    }

    public ObjectModelNode getDeclaringObjectModelNode() {
	return null;
    }

    public void setDeclaringObjectModelNode(ObjectModelNode omNode) {
	throw new RuntimeException("NOT IMPLEMENTED");
    }

    
    public void setOwner(ScopingElement owner) {
	throw new RuntimeException("NOT IMPLEMENTED");
    }
}
