package tena.omc.node;

import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 * PointerNode corresponds to a 'pointer' element in TDL
 */
public class PointerNode extends Type
{
	/**
	 * The same suffix forms the symbol-table name, the checksum seed and the ID.
	 */
	private static final String POINTER_TDL_SUFFIX = "*";

	/**
	 * Use instance, which keeps one PointerNode per interface in the global symbol table.
	 */
	protected PointerNode(InterfaceNode pointedTo)
	{
		assert(null != pointedTo);
		this._pointedTo = pointedTo;
	}

	/**
	 * Factory method to retrieve the canonical instance
	 * @throws TDLCompileException
	 */
	public static PointerNode instance(ScopingElement currentScope, Type pointedTo)
      throws TDLCompileException
	{
		// pointedTo must be an InterfaceNode. Any other type fails this cast.
		InterfaceNode inf = (InterfaceNode)pointedTo;
    // get this classes' name
    ScopedName pointedToName = inf.getName();
    ScopedName pointedToNamespace = pointedToName.getNameSpace();
    String pointedToClass = pointedToName.getBase();
    // Pointer Type has the same namespace as its pointed-to class
    ScopedName pointerNodeFullName =
        pointedToNamespace.create(pointedToClass + POINTER_TDL_SUFFIX);
    // global scope item
    ScopingElement globalScope = currentScope;
    // Lookup and declaration both start at the top scope, so every caller gets the same instance
    // whatever currentScope is.
    while (null != globalScope.getOwner()) { globalScope = globalScope.getOwner(); }
		// check if already exists (if so visits this node)
		PointerNode pn = (PointerNode)globalScope.getSymbol(pointerNodeFullName);
		if (null == pn)
		{
			// alloc new
			pn = new PointerNode(inf);
    // place into symbol table
			globalScope.declare(pointerNodeFullName, pn);
		}
		return pn;
	}
  
  /**
   * Pointed to interface
   */
	public InterfaceNode getPointedTo() { return _pointedTo; }

	/**
	 * Return a checksum that contains useful characteristics about this type.
	 */
  private CheckSum sum = null;
	public CheckSum getCheckSum()
	{
    // The checksum is cached on first use, so the interface's name must be final by then.
    if (sum == null)
    {
      // E.g. "*" followed by the interface's identifier.
      sum = new CheckSum(POINTER_TDL_SUFFIX + _pointedTo.getName().getIdentifier());
    }
		return sum;
	}
  
  /*********************************************************************
   * type promotion interface implementation
   *********************************************************************/
  public CheckSum getReferenceCheckSum()
  {
    return getCheckSum();
  }
  public ScopedName getName()
  {
    // the pointed-to name with "Pointer" appended
    return getPointedTo().getName().create("Pointer");
  }
  
  /*****************************************************************************
   * ELEMENT INTERFACE METHODS
   */
  public void setName(ScopedName name)
  {
    // The name is always derived from the pointed-to interface.
    throw new RuntimeException("Can't set name for Pointer type");
  }
  
  /**
   * Get the namespace of the pointed to class to which this element belongs
   */
  public ScopedName getNameSpace()
  {
    return getPointedTo().getName().getNameSpace();
  }
  public String getMetatype()
  {
    return PointerNode.METATYPE;
  }
  /**
   * Retrieve all related types to this type, and if there are further related types,
   * retrieve those as well.  Supply this method because it it more efficient than
   * calling itself recursively, and then trying to merge the sets.
   *
   * This method is useful to return a tree of dependend types.
   */
  public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes)
  {
    // include the thing we point to!
    Utility.addAllRelatedTypes(_pointedTo, relatedTypes);
    // The pointed-to interface is added before super adds this type.
    return super.getAllRelatedTypes(relatedTypes);
  }
  // ELEMENT INTERFACE
	/*******************************************************
	 * Declare data
	 *******************************************************/
	private static final String METATYPE = "Pointer";

	/**
	 * The pointed-to interface
	 */
	private InterfaceNode _pointedTo = null;

  
	/**
	 * @return <code>String</code> that is the ID of <code>this</code>
	 */
	public String toString()
  {
    return getID();
  }
  
  public String getID()
  {
    // E.g. the interface's ID followed by "*".
    return getPointedTo().getID() + POINTER_TDL_SUFFIX;
  }
  
  
}
