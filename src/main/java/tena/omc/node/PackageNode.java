package tena.omc.node;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 * PackageNode corresponds to a 'package' declaration in TDL
 */
public class PackageNode extends Node
 implements ScopedNode
{

	/**
	 * LinkedHashMap keeps members in declaration order, so getElements lists them in the order
	 * they were declared. Keys are matched case-sensitively.
	 */
	private LinkedHashMap<String, INode> map = new LinkedHashMap<String, INode>();

	private ScopingElement _owner = null;
	private ScopedName _fullScopeName;
  private ObjectModelNode _omNode;
  
	/**
	 * Construct an Empty PackageNode for the global scope
	 */
	public PackageNode()
	{
		// A null owner marks the top scope. getSymbol and PointerNode.instance walk owners until
		// they reach null.
		_owner = null;
		// The global scope has an empty name, so instance skips its base-name check here.
		_fullScopeName = new ScopedName();
	}

	/**
	 * Construct a PackageNode element with <code>name</code>
	 * within the Symbol Table of <code>outerScope</code>.
	 */
	public PackageNode(ScopingElement outerScope, String name)
	{
		_owner = outerScope;
		// The full name is the outer scope's name plus this name, e.g. outer a::b with name c
		// gives a::b::c. The absolute flag is not carried over.
		_fullScopeName = outerScope.getName().create(name);
	}

  /**
	 * Create or retrieve a scope with <code>name</code>
	 * within the Symbol Table of the current <code>PackageNode</code>.
	 *
	 * A newly created scope is an instance of <code>scopeType</code>.
	 */
	public ScopingElement instance(String name, Class scopeType) throws TDLCompileException
	{
    // check that name differs from the base name of this package
		if (!getName().getList().isEmpty() && getName().getBase().equalsIgnoreCase(name))
		{
			// This only applies to a named package and ignores case, e.g. instance("foo", ...)
			// inside package Foo is rejected.
			throw new TDLCompileException(
					"identifier must differ from that of the enclosing package");
		}
		
    ScopingElement newScope = null;
    
    try
    {
      // A member under this name that is not a ScopingElement fails this cast and is reported by
      // the generic handler below.
      newScope = (ScopingElement) this.getElement(name);
      if (null == newScope)
      {
        // check the scope type to know what type of scope to create
        Constructor ctor = scopeType.getConstructor(new Class[]{ScopingElement.class, String.class});
        // Passing this as the outer scope makes the new scope's full name extend this package's
        // name.
        newScope = (ScopingElement) ctor.newInstance(new Object[]{ this, name });
        
        // has been created, place in the map
        map.put(name, newScope);
      }
      else if (newScope.getClass() != scopeType)
      {
        // Classes are compared exactly, so a subclass of scopeType also counts as a clash.
        throw new TDLCompileException(
            "PackageNode scope clashes with existing symbol " + name);
      }
    }
    catch (InvocationTargetException ite)
    {
      // The constructor's own exception arrives wrapped. Only its cause is reported, even when
      // that cause is a TDLCompileException.
      throw new TDLCompileException(
            "Unexpected error: " + ite.getCause() + 
            " while creating " + scopeType + " from " + getClass() + " and '" + name + "'");
      
    }
    catch (TDLCompileException e)
    {
      // Rethrown as is, so the clash error above is not rewrapped as "Unexpected error".
      throw e;
    }
    catch (Exception e)
    {
      throw new TDLCompileException(
            "Unexpected error: " + e.toString() + 
            " while creating " + scopeType + " " + name);
    }
    return newScope;
	}

	/**
	 * Retrieve member <code>Node</code> of the symbol table according
	 * to <code>name</code>.
	 */
	public INode getSymbol(ScopedName name)
	{
		// Absolute names resolve from the top scope. When this is already the top, lookup
		// continues here.
		if (name.isAbsolute())
		{ // jump to the top
		  
      ScopingElement topLevel = this;
			while (null != topLevel.getOwner()) { topLevel = topLevel.getOwner(); }
      if (topLevel != this)
      {
        return topLevel.getSymbol(name);
      }
		}
    
		INode retNode = null;
    
    Object o;
    
    // if the last item refers to a Node then return it, otherwise keep looking
    ScopingElement st = this;
		// Every part but the last must name a scope to descend into. The last part must name a
		// Node. Otherwise the walk stops with nothing found.
		Iterator iter = name.getList().iterator();
		while (iter.hasNext())
		{
			String namePart = (String)iter.next();
			if (iter.hasNext()) 
      { // this is not the last part:
        o = st.getElement(namePart);
        if (o instanceof ScopingElement)
        {
          st = (ScopingElement)o;
        }
        else break;
      }
			else 
      { // this is our last chance to get it:
        o = st.getElement(namePart);
        // Only Node instances count as a hit. A member that is just an INode is not returned.
        if (o instanceof Node) // it is...
        {
          retNode = (INode)o;
        }
        else break;
      }
		}
    
    // Have not found it yet, try outside if we can
    if (retNode == null && null != getOwner())
    {
      // A miss retries the whole name in the owner, so relative names resolve outward one scope at
      // a time. E.g. b::T looked up from a::c tries a::c::b::T, then a::b::T, then b::T at the
      // top.
      retNode = getOwner().getSymbol(name);  
    }
    return retNode;
	}

	/**
	 * Retrieve member <code>Node</code> of the symbol table according
	 * to <code>name</code> and <code>symbolType</code>
	 */
	public INode getSymbol(ScopedName name, Class symbolType) throws TDLCompileException
	{
		INode retNode = getSymbol(name);
		if (null == retNode)
		{
			throw new TDLCompileException("Symbol '" + name + "' not found");
		}
		else if(!symbolType.isAssignableFrom(retNode.getClass()))
		{
			// isAssignableFrom accepts subclasses of symbolType, unlike instance and declare,
			// which need the exact class.
			throw new TDLCompileException("Symbol '" + name + "' is not a " +
                                       symbolType.toString());
		}
		return retNode;
	}
  
	/**
	 * Retrieve member <code>IDElement</code> elements.
	 *
	 */
	public List<INode> getElements()
	{
		// Returns a copy in declaration order. Changing the list does not change the table.
		return new ArrayList(map.values());
	}
  
  /**
   *  Get the IDelement with name, name
   */
  public INode getElement(String name)
  {
    return map.get(name);
  }
  
	/**
	 * Retrieve parent of PackageNode.
	 */
	public ScopingElement getOwner()
	{
		return _owner;
	}
  
  /**
   * Get the ScopedName for this package
   */
  public ScopedName getName()
  {
    // Returns a copy, so callers cannot alter this package's name through it.
    return new ScopedName(_fullScopeName);
  }
  
	/**
	 * Return name of element, including scoped name
	 * @return <code>String</code> of the full name of this element
	 */
	public String getFullName()
	{
		throw new RuntimeException("PackageNode:getFullName: not implemented");
	}
  
  /**
	 * Create/Retrieve a member with identifier name <code>name</code>
	 * in scope PackageNode specified by the first part of <code>name</code>
	 */
	public INode declare(ScopedName name, INode node)
    throws TDLCompileException
	{
    INode retNode;
    
    // name must have at least one part. An empty name reaches the else branch, where get(0) fails.
    int nameSize = name.getList().size();
		if (nameSize == 1)
    {
      retNode = declare(name.getList().get(0), node);
    }
		else 
		{ //delegate to subscope
			String nameOfScope = name.getList().get(0);
      // E.g. a::b::T declares b::T inside member a. The absolute flag is ignored, and the walk
      // always starts at this scope.
      ScopedName subpart = new ScopedName(name.getList().subList(1,nameSize));
			
			INode obj = getElement(nameOfScope);
			// Only PackageNode members are descended into. A missing name or any other kind of
			// scope is an error.
			if (obj instanceof PackageNode)
			{
				retNode = ((PackageNode)obj).declare(subpart, node);
			}
			else 
      {
    		throw new TDLCompileException ("Error declaring type:  PackageNode "
    					+ nameOfScope + " does not exist in "+
              Utility.scope(getName().getList()));
      }
		}
    return retNode;
	}

	/**
	 * Create/Retrieve a member with identifier name <code>name</code>
	 * in the PackageNode.
	 */
	public INode declare(String name, INode node)
      throws TDLCompileException
	{
		// check if exists first
		INode existingDeclaration = getElement(name);
		if (null != existingDeclaration)
		{
			// A redeclaration must use the exact same class.
			if (existingDeclaration.getClass() != node.getClass())
			{
				throw new TDLCompileException ("Redeclaring " + name +
					" as different type: was " +
					existingDeclaration.getClass() + ", declaring as " +
					node.getClass());
			}

			// Enumeration tokens can never be declared twice, even with the same class.
			if (existingDeclaration instanceof EnumerationToken)
			{
        throw new TDLCompileException ("Redeclaring " + name +
          ": already defined as an " + "enumeration token");
      }
			// The existing node is kept and the passed node is dropped, so callers must use the
			// returned node.
			return existingDeclaration;
		}

		map.put(name, node);
		return node;
	}
  
  /**
	 * Return list, or TREE, of types that this element relates to.
	 * Instead of being a list, this could be a tree type structure where the
	 * nodes represent the relationship with the type being acted upon.
	 * @return <code>List</code> of <code>Type</code> objss
	 */
	public List getRelatedTypes()
	{
		throw new RuntimeException("PackageNode:getRelatedTypes: not implemented");
	}

	/**
	 * Return a checksum that contains useful characteristics about this type.
	 */
	public CheckSum getCheckSum()
	{
    // Only the package's own name feeds the checksum. Its members do not.
    return new CheckSum(getName().getIdentifier());
	}
  
  /**
   * Get a string that uniquely identifies this element.
   */
  public String getID()
  {
    // Essentially it is the dot separated version of the scoped name,
    // built from the owners' IDs.
    return
      ((getOwner() != null) ? getOwner().getID() + "." : "") + getName().getBase();
  }
  
	/**
   * Get the object model node that is declaring this element, if any
   * for type promotion capabilities.
   */
  public ObjectModelNode getDeclaringObjectModelNode()
  {
    return _omNode;
  }
  
  /**
   * Used to set the owner of a Packagenode or Interfacenode that is already created.
   */
  public void setOwner(ScopingElement owner)
  {
    // The full scope name computed at construction is left unchanged.
    _owner = owner;
  }
  
	/**
   * Set the object model node declaring this element, if any
   * for type promotion capabilities.  Only the first one set is kept.
   */
  public void setDeclaringObjectModelNode(ObjectModelNode omNode)
  {
    // Later calls are ignored once a node is set.
    if (_omNode == null) _omNode = omNode;
  }
  
	private static final String METATYPE = "Package";
  /*********************************************************************
  * type promotion interface implementation
  *********************************************************************/
  public String getMetatype()
  {
    return PackageNode.METATYPE;
  }
  public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s)
  {
    throw new RuntimeException("NOT IMPLEMENTED");
  }
}
