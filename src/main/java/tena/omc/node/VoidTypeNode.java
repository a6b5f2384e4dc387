package tena.omc.node;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The void type; a single shared instance is used.
 */
public class VoidTypeNode extends PrimitiveType
{
  public static synchronized VoidTypeNode instance()
  {
    // new singleton instance if none exists
    if (null == _instance)
    {
      _instance = new VoidTypeNode();
    }
    return _instance;
  }
  
  private VoidTypeNode() {}
  private static VoidTypeNode _instance = null;

	public String getID()
	{
		// PrimitiveType prefixes this ID, so the checksum seed becomes "Primitive:void".
		return ID;
	}

	/**
	 * Void has no related types
	 */
	public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s)
	{
		// The shared empty list cannot be modified. The passed set is left untouched.
		return Collections.EMPTY_LIST;
	}

	public static final String ID = "void";
}
