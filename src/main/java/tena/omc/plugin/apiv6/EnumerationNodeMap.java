/*
 * Maps enumeration types: most spellings are inherited from ReferenceTypeNodeMap, CORBA parameters
 * use ::CORBA::ULong by value or by reference, and C++ out and inout take a reference to the
 * scoped enum name.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.EnumerationNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.util.Utility;

public class EnumerationNodeMap extends ReferenceTypeNodeMap implements
		APIv6_NodeMap.TypeMappingTargets<ReferenceType>, APIv6_NodeMap.PrimitiveTypeCORBATargets<ReferenceType>,
		VectorContentTypeMappingTargets {

	/**
	 * Vector naming is delegated to this private instance because the class already extends
	 * ReferenceTypeNodeMap and Java allows only one superclass.
	 */
	private VectorContentNodeMap vectorMap = new VectorContentNodeMap();

	protected EnumerationNodeMap() {
		super();
	}

	@Override
	public String getCPP_INITIALIZER(ReferenceType src) {
		// Default is the first token, scoped by the enum's enclosing namespace rather than by the
		// enum name; src must be an EnumerationNode with at least one token, or the cast or get(0)
		// throws.
		return Utility.scope(src.getName().getNameSpace().getList()) + "::"
				+ ((EnumerationNode) src).getTokens().get(0);
	}

	@Override
	public String getVectorTypeName( Type src ) {
		return this.vectorMap.getVectorTypeName( src );
	}

	@Override
	public String getCORBA_IN(ReferenceType src) {
		return "::CORBA::ULong";
	}

	@Override
	public String getCORBA_OUT( ReferenceType src ) {
		return "::CORBA::ULong &";
	}

	@Override
	public String getCORBA_IN_OUT( ReferenceType src ) {
		return "::CORBA::ULong &";
	}

	@Override
	public String getCPP_OUT(ReferenceType src) {
		return Utility.scope(src.getName().getList()) + " &";
	}

	@Override
	public String getCPP_IN_OUT(ReferenceType src) {
		return Utility.scope(src.getName().getList()) + " &";
	}
}
