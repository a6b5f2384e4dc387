package tena.omc.node;

/**
 * Abstract class for primitive types that can be signed or unsigned
 */
public abstract class SignableType extends PrimitiveType
{

  /**
   * New instances are signed until setUnsigned(true) is called.
   */
  private boolean _unsigned = false;

  public final void setUnsigned(boolean unsigned) { this._unsigned = unsigned;  }

  public final boolean isUnsigned() { return _unsigned; }

}
