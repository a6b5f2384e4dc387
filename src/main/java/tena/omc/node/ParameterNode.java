package tena.omc.node;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;

/**
 * ParameterNode corresponds to a 'parameter' element in TDL
 */
public class ParameterNode extends Node
 implements TypedElement
{
  /**
   * Directions are compared with equals against these exact strings, e.g. in RemoteOperationNode.
   * The constructor does not validate them.
   */
  public static final String PPTY_IN = "in";
  public static final String PPTY_OUT = "out";
  public static final String PPTY_INOUT = "inout";

	/**
	 * Constructs a parameter; class and interface types are rejected.
	 */
	public ParameterNode(String direction, Type t, String identifier) throws TDLCompileException
	{
		// The fields are assigned before the type check so the error message can include the
		// identifier.
		this.direction = direction;
    this.identifier = identifier;
		this.type = t;
    
    // Class and interface types cannot be passed as parameters. Construction fails with a compile
    // error.
    if (t.isClass() || t.isInterface())
    {
      throw new TDLCompileException(this.identifier + ": invalid parameter type: " + t.getMetatype());
    }
	}
  
  
  /**
   * Get the string that uniquely identifies this ParameterNode
   * within an Omc
   */
  public String getID()
  {
    // metatype + identifier.  Metatype is needed as had to use metatype to get into symbol table.
    // (metatype for parameter node is 'Parameter'
    return getMetatype() + "." + getIdentifier();
  }

	/**
	 * Return a checksum that contains useful characteristics about this parameter.
	 */
	public CheckSum getCheckSum()
	{
    // Direction and identifier are both hashed, so renaming a parameter or changing "in" to "out"
    // changes the checksum. E.g. "ParameterNode" + "in" + "x".
    CheckSum sum = new CheckSum("ParameterNode" + direction + identifier);

		//  type of parameter
		sum.combine(this.type.getReferenceCheckSum());

		return sum;
	}  
  
	/**
	 * Return list, or TREE, of types that this element relates to.
	 * Instead of being a list, this could be a tree type structure where the
	 * nodes represent the relationship with the type being acted upon.
	 * @return <code>List</code> of <code>Type</code> objs
	 */
	public List<Type> getRelatedTypes()
	{
    // for parameter node, parameter type is related to
    return Collections.singletonList(this.type);
	}
  
  /**
   * getAllRelatedTypes has to be implemented by node,
   * but is not actually used by comparing code so no need for impl.
   */
  public List<Type> getAllRelatedTypes(LinkedHashSet<Type> s)
  {
    throw new RuntimeException("unexpected usage");
  }
  
	/**
	 * Return direction of parameter.
	 */
	public String getDirection()
	{
		return direction;
	}

	/**
	 * Return identifier for this parameter
	 */
	public String getIdentifier()
	{
		return this.identifier;
	}

	/**
	 * Return type of parameter
	 */
	public Type getType()
	{
		return this.type;
	}

	/*******************************************************
	 * Declare data
	 *******************************************************/
 private String direction;
 private String identifier;
	/**
	 * Type of parameter
	 */
	private Type type;

  /*********************************************************************
  * type promotion interface implementation
  *********************************************************************/
	private static final String METATYPE= "Parameter";
  public String getMetatype()
  {
    return ParameterNode.METATYPE;
  }
}
