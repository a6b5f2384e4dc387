/*
 * Gives the fixed C++ and CORBA spellings of the boolean type: bool by value for in and return,
 * bool & for out and inout, CORBA::Boolean for CORBA parameters, false as default and Boolean as
 * name prefix. None of the results depends on the node passed in.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.BooleanTypeNode;

public class BooleanTypeNodeMap extends VectorContentNodeMap implements
		APIv6_NodeMap.PrimitiveTypeTargets<BooleanTypeNode> {

	protected BooleanTypeNodeMap() {
		super();
	}

	@Override
	public String getCPP(BooleanTypeNode src) {
		return "bool";
	}

	/**
	 * Extra target outside PrimitiveTypeTargets, as is getCPP_REF below.
	 */
	public String getCPP_CONST(BooleanTypeNode src) {
		return "bool const";
	}

	@Override
	public String getCPP_CONST_REF(BooleanTypeNode src) {
		return "bool const &";
	}

	public String getCPP_REF(BooleanTypeNode src) {
		return "bool &";
	}

	@Override
	public String getCPP_IN(BooleanTypeNode src) {
		return "bool";
	}

	@Override
	public String getCPP_OUT(BooleanTypeNode src) {
		return "bool &";
	}

	@Override
	public String getCPP_IN_OUT(BooleanTypeNode src) {
		return "bool &";
	}

	@Override
	public String getCPP_RETURN(BooleanTypeNode src) {
		return "bool";
	}

	@Override
	public String getDOXYGEN_REF(BooleanTypeNode src) {
		return "bool";
	}

	@Override
	public String getPrefixName(BooleanTypeNode src) {
		return "Boolean";
	}

	/**
	 * Primitives have no separate base name, so this reuses the prefix name.
	 */
	@Override
	public String getBasePrefixName(BooleanTypeNode src) {
		return getPrefixName(src);
	}

	@Override
	public String getCPP_INITIALIZER(BooleanTypeNode src) {
		return "false";
	}

	@Override
	public String getCORBA_IN(BooleanTypeNode src) {
		return "CORBA::Boolean";
	}

	@Override
	public String getCORBA_OUT(BooleanTypeNode src) {
		return "CORBA::Boolean &";
	}

	@Override
	public String getCORBA_IN_OUT(BooleanTypeNode src) {
		return "CORBA::Boolean &";
	}
}
