package tena.omc.node;

import java.util.List;

import tena.omc.util.TDLCompileException;

/**
 *  A ScopingElement is an entity that is also an ODS symbol Table (a place to
 *  store and retrieve stuff by name).  It is a place a nested object may
 *  be stored.  It also records its owner.
 */
public interface ScopingElement extends INode
{
    
    /**
     * Create a new obj with <code>name</code> within the Symbol Table of this obj.
     * @param name <code>String</code> of name of object to be created.
     * @return <code>ScopingElement</code> that is created from this table.
     * @exception TDLCompileException may be thrown for a number of reasons
     */
    public ScopingElement instance(String name, Class scopeType)
      throws TDLCompileException;

    /**
     * Retrieve member <code>Node</code> of the symbol table according
     * to <code>name</code>.
     */
    public INode getSymbol(ScopedName name);

    /**
     * Retrieve member <code>Node</code> of the symbol table according
     * to <code>name</code> and <code>symbolType</code>
     */
    public INode getSymbol(ScopedName name, Class symbolType)
        throws TDLCompileException;

    /**
     * Retrieve parent of PackageNode.  Can't be called getParent due to
     * ambiguity with Node:getParent.
     */
    public ScopingElement getOwner();

    /**
     * Retrieve the full name of this scope
     */
    public ScopedName getName();
    
	  /**
	   * Return name of element, including scoped name
	   * @return <code>String</code> of the full name of this element
	   */
	  public String getFullName();

    /**
     * Retrieve scoped member with 'short name' <code>name</code>
     * which is the last part of <code>name</code>.  Only looks
     * in owned fields.
     */
    public INode getElement(String name);

  /**
   * Retrieve member <code>IDElement</code> elements.
   *
   */
  public List<INode> getElements();
  
    /**
     * Create a member with identifier name <code>fullname</code>
     * in the ScopingElement specified by the first part of <code>name</code> in fullname
     */
    public INode declare(ScopedName fullname, INode node)
        throws TDLCompileException;

    /**
     * Create a member with identifier name <code>name</code>
     * in the PackageNode.
     */
    public INode declare(String name, INode node)
        throws TDLCompileException;
}
