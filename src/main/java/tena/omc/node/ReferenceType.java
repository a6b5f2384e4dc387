package tena.omc.node;

import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 * <p>Title: TDL Compiler</p>
 *
 * <p>Description: An abstract base class for reference types.</p>
 */
public abstract class ReferenceType extends Type
  implements 
  // following interfaces delegated to member class PackageNode obj
    ScopedNode,
   OwnedElement
{
  /**
	 * PackageNode acting as symbol table and generally
	 * acts as a delegate container for all package/app ScopingElement methods.
	 */
	private ScopedNode scopeImpl;

  // has this type been defined, or just declared?
	private boolean isDefined=false;
  
	/**
	 * Constructs and empty <code>ReferenceType</code> with <code>currentScope</code>
	 * as its parent.
	 */
	protected ReferenceType(ScopingElement currentScope, String name)
    throws TDLCompileException
	{
    // Members declared on this type live in this inner PackageNode. Its name is the outer scope's
    // name plus name.
    scopeImpl = new PackageNode(currentScope, name);
    imported = false;

	}

  /**
   * Returns the scoped name of this type, or "null" if it has none
   */
 public String toString()
  {
    ScopedName sname = scopeImpl.getName();
  	return (sname!=null)? Utility.scope(sname.getList()) : "null";
  }
  
	/**
	 * omNode and declaringOMnode are separate. Only declaringOMnode feeds getID and getFullName.
	 */
	private ObjectModelNode omNode;
  private boolean imported;
  private ObjectModelNode declaringOMnode;
  
	public void setObjectModelNode(ObjectModelNode omNode) { this.omNode = omNode; }
	public ObjectModelNode getObjectModelNode() {return omNode;}
  /**
   * Set the object model node that is declaring this element, if any
   * for type promotion capabilities.
   */
  public void setDeclaringObjectModelNode(ObjectModelNode omNode)
  {
    // Each call overwrites the previous value, unlike PackageNode, which keeps the first.
    this.declaringOMnode = omNode;
  }
  
  public ObjectModelNode getDeclaringObjectModelNode()
  {
    return this.declaringOMnode;
  }

	/** Used to indicate if this interface was opened from
		 * another library. */
	public void setImported(boolean isImport) { this.imported = isImport; }
	public boolean isImported() { return this.imported; }

	/**
	 * This interface determines if it is currently declared, then checks if
	 * user is trying to re-declare it incorrectly.
	 */
	public void setDefined(boolean b) throws TDLCompileException
	{
		// Declaring (false) may repeat. A second definition while already defined is an error.
		// Resetting to false allows a new definition.
		if (this.isDefined && b)
		{
			throw new TDLCompileException("Redefinition of " + 
				Utility.scope(this.getName().getList()));
		}
		this.isDefined = b;
	}

	public boolean isDefined() { return this.isDefined; }

	/****************************************************************************
	 * scoped node implementation delegated to inner PackageNode class
	 ****************************************************************************/
  
  public ScopedName getName()
  {
    return scopeImpl.getName();
  }
	/**
   * Get string which uniquely identifies this ods element:
   * the declaring object model's full name followed by the dot separated scoped name.
   */
  public String getID()
  {
    // E.g. the object model's full name + ".a.b.T". Without a declaring object model the prefix is
    // "nullOM".
    return (declaringOMnode==null?"nullOM":declaringOMnode.getObjectModelFullName()) + "." + Utility.macro(scopeImpl.getName().getList(),".");
  }
  /**
   * called to get the declaring object model's full name followed by the scoped name.
   * @return
   */
  public String getFullName()
  {
    // Same prefix as getID, but the scoped name is formatted by Utility.scope rather than joined
    // with dots.
    return (declaringOMnode==null?"nullOM":declaringOMnode.getObjectModelFullName())
        + "." + Utility.scope(scopeImpl.getName().getList());
  }
  
  /*****************************************************************************
   * ScopingElement interface
   ****************************************************************************/
	public ScopingElement instance(String name, Class scopeType) throws TDLCompileException
  {
    // New scopes are created by the inner PackageNode, so their owner is that package, not this
    // type.
    return scopeImpl.instance(name, scopeType);
  }
	public INode getElement(String name)
  {
    return scopeImpl.getElement(name);
  }
	public List<INode> getElements()
  {
    return scopeImpl.getElements();
  }
	public INode getSymbol(ScopedName name)
  {
    // Misses continue outward through the scope passed at construction.
    return scopeImpl.getSymbol(name);
  }
	public INode getSymbol(ScopedName name, Class symbolType) throws TDLCompileException
  {
    return scopeImpl.getSymbol(name, symbolType);
  }
	public ScopingElement getOwner() { return scopeImpl.getOwner();  }
	public INode declare(ScopedName fullname, INode node)
      throws TDLCompileException
  {
    return scopeImpl.declare(fullname, node);
  }
	public INode declare(String name, INode node)
      throws TDLCompileException
  {
    return scopeImpl.declare(name, node);
  }
	/**
	 * no way to set the full name of a reference as it's allocated inside code
	 * @param owner
	 */
	public void setOwner(ScopingElement owner)
  {
    // Only the owner changes. The name fixed at construction stays.
    scopeImpl.setOwner(owner);
  }
}
