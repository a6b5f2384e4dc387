package tena.omc.node;

/**
 * Represents the typedef called "String" for "const char*"
 * Only a single instance of this is required.  The object itself
 * does not carry any differentiating state.
 */
public class StringTypeNode extends Type
{
  /**
   * Synchronized so concurrent first calls still create only one instance. Identity then stands
   * for equality.
   */
  public static synchronized StringTypeNode instance()
  {
    // new singleton instance if none exists
    if (null == _instance)
    {
      _instance = new StringTypeNode();
    }
    return _instance;
  }
  
  private StringTypeNode()
  {
  }
  
  private static StringTypeNode _instance = null;
  /**
   * Return a checksum that contains useful characteristics about this type.
   */
  private CheckSum sum = new CheckSum("type:string");
  /**
   * The checksum is fixed, since no instance state could change it.
   */
  public CheckSum getCheckSum()
  {
    return sum;
  }
  
  /*****************************************************************************
   * type promotion interface implementation
   *****************************************************************************/
  public CheckSum getReferenceCheckSum()
  {
    return sum;
  }
  
  /**
   * @return <code>String</code> of the metatype and ID, dot separated
   */
  public String toString() { return getMetatype() + "." + getID(); }
  
  /**
   * @return <code>String</code> "String"
   */
  public String getID() { return ID; }

	/**
	 * This differs from PrimitiveType's "Primitive" because the class extends Type directly.
	 */
	public String getMetatype()
	{
		return StringTypeNode.METATYPE;
	}
  
  private static final String METATYPE = "stringprimitive";
  /**
   * This identifier is used as the name and can not be changed.
   */
  private static final String ID = "String";
}
