package tena.omc.node;

public abstract class PrimitiveType extends Type
 implements IPrimitiveType
{
  public static final String METATYPE = "Primitive";
	/**
	 * Return a checksum that contains useful characteristics about this type.
	 */
  CheckSum sum = null;
	public CheckSum getCheckSum()
	{
    if (sum == null)
    {
      // The checksum is cached on first call. For a SignableType, set the unsigned flag before
      // then, e.g. "Primitive:short" would otherwise stay even after the type becomes unsigned.
      sum = new CheckSum(getMetatype()+":"+getID());
    }
		return sum;
	}
  
	public String getMetatype()
	{
		return PrimitiveType.METATYPE;
	}
  
  /**
   * @return <code>String</code> of the metatype and ID of <code>this</code>
   */
  public String toString() { return getMetatype() + ":" + getID(); }
  
  /*********************************************************************
   * type promotion interface implementation
   *********************************************************************/
  public CheckSum getReferenceCheckSum()
  {
    // Primitive types have no inner structure, so the full checksum also serves as the reference
    // checksum.
    return getCheckSum();
  }
}
