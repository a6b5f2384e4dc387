/*
 * Builds comma-separated C++ argument text from a callable node's parameters, in parameter order.
 * Declaration lists look up each parameter type's CPP_IN, CPP_IN_OUT or CPP_OUT target by its
 * direction; call lists use the identifiers, with or without a suffix chosen by the parameter
 * type. A callable with no parameters gives an empty string.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.CallableNode;
import tena.omc.node.ParameterNode;
import tena.omc.plugin.NodeMapBase;

public class CallableNodeMap extends NodeMapBase {

	protected CallableNodeMap(){
		super();
	}
	
	/**
	 * Example: parameters (in a, out b) give "<CPP_IN of a's type> a, <CPP_OUT of b's type> b"; a
	 * direction other than in, inout or out throws IllegalArgumentException naming the parameter.
	 */
	public String getCPPargDeclarationList(CallableNode src) {
		StringBuilder sb = new StringBuilder();

		for ( int i = 0; i < src.getParameters().size(); i++ ) {
			ParameterNode pd = src.getParameters().get(i);

			if ( pd.getDirection().equals( "in" ) ) {
				sb.append( pd.getType().get( "CPP_IN" ) );
			}	else if ( pd.getDirection().equals( "inout" ) ) {
				sb.append( pd.getType().get( "CPP_IN_OUT" ) );
			} else if ( pd.getDirection().equals( "out" ) ) {
				sb.append( pd.getType().get( "CPP_OUT" ) );
			}	else {
				throw new IllegalArgumentException( "Invalid direction on declaration: " +
						pd.getIdentifier() );
			}
			sb.append( " ").append( pd.getIdentifier() );
			// Separator only between entries, so there is no trailing comma.
			if ( i < src.getParameters().size() - 1)
				sb.append(", ");
		}
		return sb.toString();
	}

  public String getCPPargDeclarationListNoNames(CallableNode src) {
    StringBuilder sb = new StringBuilder();

    for ( int i = 0; i < src.getParameters().size(); i++ ) {
      ParameterNode pd = src.getParameters().get(i);

      if ( pd.getDirection().equals( "in" ) ) {
        sb.append( pd.getType().get( "CPP_IN" ) );
      }	else if ( pd.getDirection().equals( "inout" ) ) {
        sb.append( pd.getType().get( "CPP_IN_OUT" ) );
      } else if ( pd.getDirection().equals( "out" ) ) {
        sb.append( pd.getType().get( "CPP_OUT" ) );
      }	else {
        throw new IllegalArgumentException( "Invalid direction on declaration: " +
            pd.getIdentifier() );
      }
      sb.append( " /*").append( " ").append( pd.getIdentifier() ).append(" */");
      if ( i < src.getParameters().size() - 1)
        sb.append(", ");
    }
    return sb.toString();
  }

	public String getCPPargList(CallableNode src) {
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < src.getParameters().size(); i++ ) {
			ParameterNode pd = src.getParameters().get(i);

			sb.append( pd.getIdentifier() );

			// Enumeration, string, local class, message and pointer parameters get an _arg suffix
			// and vectors a _vec suffix; e.g. string s, vector v and int8 n give "s_arg, v_vec,
			// n".
			if ( pd.getType().isEnumeration() || pd.getType().isString() || pd.getType().isLocalClass() || pd.getType().isMessage() || pd.getType().isPointer() )
				sb.append("_arg");
			else if ( pd.getType().isVector() )
				sb.append("_vec");
			
			
			if ( i < src.getParameters().size() -1 )
				sb.append( ", " );
		}
		return sb.toString();
	}
	
	/**
	 * Plain identifiers in order with no suffix, e.g. "a, b", for forwarding arguments unchanged.
	 */
	public String getPassThroughArgList(CallableNode src) {
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < src.getParameters().size(); i++ ) {
			ParameterNode pd = src.getParameters().get(i);
			sb.append( pd.getIdentifier() );
			if ( i < src.getParameters().size() - 1)
				sb.append(", ");
		}
		return sb.toString();
	}
	
}
