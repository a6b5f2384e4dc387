package tena.omc.node;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;

/**
 * VectorNode represents a C++ vector of some <code>Type</code>s.
 *
 */
public class VectorNode extends Type
{
	/**
	 * Make sure no one uses this, establish symbol table with owning scope
	 */
	private VectorNode(Type t, ScopedName sn)
	{
		_type = t;
    owningScopeName = sn;
	}

 	/**
	 * Use this classmethod to retrive a fully formed VectorNode.
	 */
	public static VectorNode instance(ScopingElement currentScope, Type t)
    throws TDLCompileException
	{
		// E.g. contained ID "short" gives the one-part name "vector<short>", unless the ID itself
		// contains "::".
		ScopedName entryName = new ScopedName("vector<" + t.getID() + ">");
		// getSymbol also searches enclosing scopes, so a vector found there is reused and not
		// declared here. A non-vector under this name fails the cast.
		VectorNode retVectorNode = (VectorNode)currentScope.getSymbol(entryName);
		if (null == retVectorNode)
		{ // create it
			// Records the scope where the vector was first requested.
			retVectorNode = new VectorNode(t, currentScope.getName());
			currentScope.declare(entryName, retVectorNode);
		}

		assert(retVectorNode instanceof VectorNode);
		return retVectorNode;
  }

  /** 
   * Vectors of the same contained type return the same hash,
   * even when they are different objects.
   */
  public int hashCode()
  {
    // The hash comes from the contained type's ID. It only agrees with equals while equal
    // contained types also have equal IDs.
    return getID().hashCode();
  }
  
  public boolean equals(Object o)
  {
    return ((o instanceof VectorNode)
      && ((VectorNode)o)._type.equals(_type));
  }
  
	/**
	 * Retruns a <code>String</code> representation of the class
	 * @return String value
	 */
  public String toString() {
    return getID();
  }

  /**
   * Return a <code>String</code> obj guaranteed to be unique within
   * its scoped name enviromnent 
   */
  public String getID() {
    return "vector_" + getContainedType().getID();
  }

  
	public String getMetatype()
	{
		return VectorNode.METATYPE;
	}

  public List getRelatedTypes() {
    List relatedTypes = new ArrayList();
    relatedTypes.addAll(getContainedType().getRelatedTypes());
    // Contained types come first, then this vector. The list is new and modifiable.
    relatedTypes.add(this);
    return relatedTypes;
  }
  public List getAllRelatedTypes(LinkedHashSet relatedTypes) {
    Utility.addAllRelatedTypes(getRelatedTypes(), relatedTypes);
    // relatedTypes is filled in place, as the note says.
    return new ArrayList(relatedTypes);// note this updates the LinkedHashSet passed in
  }

	/**
	 * Retrun the inner contained type for this VectorNode Type
	 * @return Type
	 */
	public Type getContainedType()
	{
		return _type;
	}
  
  public ScopedName getOwningScopeName()
  {
    return owningScopeName;
  }


 	/**
	 * Declare data
	 */
	private static final String METATYPE = "Vector";

  private ScopedName owningScopeName;
  
	CheckSum sum = null;
	public CheckSum getCheckSum()
	{
    if (sum == null)
    {
     // The checksum is cached on first call, so the contained type's reference checksum must be
     // final by then.
     sum = new CheckSum("<>");// the contained type checksum is combined in below
     sum.combine(this.getContainedType().getReferenceCheckSum());    
    }
    return sum;
	}

	/**
	 * Contained type
	 */
	private Type _type = null;
  /*****************************************************************************
   * type promotion interface implementation
   *****************************************************************************/
  public CheckSum getReferenceCheckSum()
  {
    return getCheckSum();
  }

}
