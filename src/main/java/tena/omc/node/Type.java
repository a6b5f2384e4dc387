package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.Utility;

/**
 * Represents a type.
 */
public abstract class Type extends Node
{
  /**
   * Each node must implement toString
   * @return <code>String</code> ID, or just name of object, which is better
   */
  public abstract String toString();
  
	/**
	 * Return list, or TREE, of types related to this element
	 * @return List of Type objs, single element.
	 */
	public List<Type> getRelatedTypes()
	{
		// By default a type relates only to itself.
		return Collections.singletonList(this);
	}
  
  /**
   * Retrieve all related types to this type, and if there are further related types,
   * retrieve those as well.  Supply this method because it it more efficient than
   * calling itself recursively, and then trying to merge the sets.
   * <p>
   * This method is useful to return a tree of dependend types.
   */
  public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes)
  {
    // sttraightforward implementation
    Utility.addAllRelatedTypes(this, relatedTypes);
    // relatedTypes is filled in place. The returned list is a fresh unmodifiable snapshot on each
    // call.
    return Collections.unmodifiableList(new ArrayList(relatedTypes));// creates a new list each time
  }
  
  /**
   * Return a checksum that contains useful characteristics about this type.
	 * However, the checksum is not for the entire Type, just enough to
	 * differentiate the type
   */
	public abstract CheckSum getReferenceCheckSum();
  
}
