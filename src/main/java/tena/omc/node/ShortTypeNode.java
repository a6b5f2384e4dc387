package tena.omc.node;

public class ShortTypeNode extends SignableType
{
	
	public ShortTypeNode()
	{
	}
  
  /**
   * Two short objects are decided equal only if they are both unsigned or both signed
   */
  public boolean equals(Object o)
  {
    // Equality depends only on signedness. This matches hashCode, since getID differs by the same
    // flag.
    return (o instanceof ShortTypeNode)
        && ((ShortTypeNode)o).isUnsigned() == isUnsigned();
  }

  public int hashCode()
  {
    // get hash code of getID as it is distinct between this and unsigned short
    return getID().hashCode();
  }
  
  /**
   * @return <code>unsigned_short</code> or <code>short</code> depending
   *         on the unsigned property for this object
   */
  public String getID()
  {
    // E.g. an unsigned short gives "unsigned_short".
    return (isUnsigned() ? ShortTypeNode.UNSIGNED_ID : ShortTypeNode.ID);
  }
  private static final String ID = "short";
  private static final String UNSIGNED_ID = "unsigned_short";
}
