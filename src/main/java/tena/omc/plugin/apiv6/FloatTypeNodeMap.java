/*
 * Maps the float type to TENA::float32 in C++ and to CORBA::Float for CORBA parameters: by value
 * for in and return, by reference for out and inout, with Float as prefix name. The node argument
 * is not read.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.FloatTypeNode;

public class FloatTypeNodeMap extends VectorContentNodeMap implements
		APIv6_NodeMap.PrimitiveTypeTargets<FloatTypeNode> {

	protected FloatTypeNodeMap() {
		super();
	}

	@Override
	public String getCPP(FloatTypeNode src) {
		return "TENA::float32";
	}

	public String getCPP_CONST(FloatTypeNode src) {
		return "TENA::float32 const";
	}

	@Override
	public String getCPP_CONST_REF(FloatTypeNode src) {
		return "TENA::float32 const &";
	}

	public String getCPP_REF(FloatTypeNode src) {
		return "TENA::float32 &";
	}

	@Override
	public String getCPP_IN(FloatTypeNode src) {
		return "TENA::float32";
	}

	@Override
	public String getCPP_OUT(FloatTypeNode src) {
		return "TENA::float32 &";
	}

	@Override
	public String getCPP_RETURN(FloatTypeNode src) {
		return "TENA::float32";
	}

	@Override
	public String getDOXYGEN_REF(FloatTypeNode src) {
		return "TENA::float32";
	}

	@Override
	public String getCPP_IN_OUT(FloatTypeNode src) {
		return "TENA::float32 &";
	}

	@Override
	public String getPrefixName(FloatTypeNode src) {
		return "Float";
	}

	@Override
	public String getBasePrefixName(FloatTypeNode src) {
		// Reuses the prefix name, as the other primitive maps do.
		return getPrefixName(src);
	}

	@Override
	public String getCPP_INITIALIZER(FloatTypeNode src) {
		// The f suffix makes the C++ literal of type float rather than double.
		return "0.0f";
	}

	@Override
	public String getCORBA_IN(FloatTypeNode src) {
		return "CORBA::Float";
	}

	@Override
	public String getCORBA_OUT(FloatTypeNode src) {
		return "CORBA::Float &";
	}

	@Override
	public String getCORBA_IN_OUT(FloatTypeNode src) {
		return "CORBA::Float &";
	}
}
