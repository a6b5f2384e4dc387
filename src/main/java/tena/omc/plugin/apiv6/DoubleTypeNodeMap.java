/*
 * Maps the double type to TENA::float64 in C++ and to CORBA::Double in CORBA parameters, by value
 * for in and return and by reference for out and inout. The prefix name is Double and the default
 * is 0.0; none of the methods reads the node.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.DoubleTypeNode;

public class DoubleTypeNodeMap extends VectorContentNodeMap implements
		APIv6_NodeMap.PrimitiveTypeTargets<DoubleTypeNode> {

	protected DoubleTypeNodeMap() {
		super();
	}

	@Override
	public String getCPP(DoubleTypeNode src) {
		return "TENA::float64";
	}

	public String getCPP_CONST(DoubleTypeNode src) {
		assert (false);
		return "TENA::float64 const";
	}

	@Override
	public String getCPP_CONST_REF(DoubleTypeNode src) {
		return "TENA::float64 const &";
	}

	public String getCPP_REF(DoubleTypeNode src) {
		return "TENA::float64 &";
	}

	@Override
	public String getCPP_IN(DoubleTypeNode src) {
		return "TENA::float64";
	}

	@Override
	public String getCPP_OUT(DoubleTypeNode src) {
		return "TENA::float64 &";
	}

	@Override
	public String getCPP_IN_OUT(DoubleTypeNode src) {
		return "TENA::float64 &";
	}

	@Override
	public String getCPP_RETURN(DoubleTypeNode src) {
		return "TENA::float64";
	}

	@Override
	public String getDOXYGEN_REF(DoubleTypeNode src) {
		return "TENA::float64";
	}

	@Override
	public String getPrefixName(DoubleTypeNode src) {
		return "Double";
	}

	@Override
	public String getBasePrefixName(DoubleTypeNode src) {
		return getPrefixName(src);
	}

	@Override
	public String getCPP_INITIALIZER(DoubleTypeNode src) {
		// Plain 0.0 is already a double literal, unlike the float map's 0.0f.
		return "0.0";
	}

	@Override
	public String getCORBA_IN(DoubleTypeNode src) {
		return "CORBA::Double";
	}

	@Override
	public String getCORBA_OUT(DoubleTypeNode src) {
		return "CORBA::Double &";
	}

	@Override
	public String getCORBA_IN_OUT(DoubleTypeNode src) {
		return "CORBA::Double &";
	}
}
