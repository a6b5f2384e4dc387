package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.TDLCompileException;

/**
 * RemoteOperationNode is an <code>OperationNode</code> that is defined within
 * an TENA <code>IntefaceNode</code> rather than within a C++ application header
 * file.
 */
public class RemoteOperationNode extends OperationNode 
{
	/**
	 * Creates an operation node; oneway operations are checked for
	 * a void return type, no out/inout parameters and no exceptions
	 */
	public RemoteOperationNode(Type typeNode, String identifier, 
      ParameterNode[] parameters, ExceptionNode[] exceptions, boolean oneway) 
      throws TDLCompileException
	{
		// The checks below run after the base node is built.
		super(typeNode, identifier, parameters, exceptions);
    this.oneway = oneway;
    // if oneway check that it is void without exceptions and out parameters
    if (oneway)
    {
      // typeNode must be non-null. Any non-void return type is rejected for oneway.
      if (!typeNode.isVoid())
      {
        throw new TDLCompileException(
          "oneway methods must have a \"void\" return type.");
      }
      // parameters must be non-null. Direction is matched case-sensitively against "out" and
      // "inout".
      for (ParameterNode p : parameters)
      {
        if (p.getDirection().equals(ParameterNode.PPTY_OUT)
            || p.getDirection().equals(ParameterNode.PPTY_INOUT))
        {
          throw new TDLCompileException(
          "oneway methods cannot have \"out\" or \"inout\" parameters.");
        }
      }
      // exceptions must be non-null. Even one declared exception is rejected for oneway.
      if (exceptions.length > 0)
      {
        throw new TDLCompileException(
            "oneway methods cannot raise exceptions.");
      }
    }
	}

  // oneway methods cannot have a return value and can't throw errors
  // or use output parameters, as they are done without any
  // guarantee that the invocation will be received
	private final boolean oneway;
  
  public boolean isOneway()
  {
    return oneway;
  }

	/**
	 * Returns metatype for this element
	 * @return <code>String</code>
	 */
	public String getMetatype()
	{
		return "RemoteOperation";
	}
  
  /**
   * Return a checksum for this remote operation:
   *   hash of name (making sure to include the "RemoteOperationMethod"
   *   XOR hash of return type of method
   *   XOR hash of each parameter
   *   XOR hash of each exception
   */
	public CheckSum getCheckSum()
	{
    // The "RemoteOperationMethod" prefix separates this checksum from other elements with the same
    // identifier.
    CheckSum sum = new CheckSum("RemoteOperationMethod" + getIdentifier());
    
    // return type
    sum.combine(getType().getReferenceCheckSum());
    
    // is oneway?
    if (oneway) sum.combine(CheckSum.forOneway);
    
    // parameters
    for (ParameterNode p : getParameters())
    {
      sum.combine(p.getCheckSum());
    }
    
    // exceptions
    for (ExceptionNode e : getExceptions())
    {
      sum.combine(e.getCheckSum());
    }
    return sum;
	}

	/**
	 * Exceptions first, then the operation's other related types, without duplicates
	 */
	public List<Type> getRelatedTypes()
	{
    // The set drops duplicates and keeps first-seen order, so each exception appears once, ahead
    // of the other types.
    LinkedHashSet<Type> relatedTypes = new LinkedHashSet<Type>();
		// add exceptions
		relatedTypes.addAll(this.getExceptions());
		relatedTypes.addAll(super.getRelatedTypes());
   
		// Callers get an unmodifiable snapshot.
		return Collections.unmodifiableList(new ArrayList(relatedTypes));
	}

}
