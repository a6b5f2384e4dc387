/*
 * Exposes an element's declared Type, as ParameterNode returns its parameter type.
 */
package tena.omc.node;

public interface TypedElement
{
  public Type getType();
}
