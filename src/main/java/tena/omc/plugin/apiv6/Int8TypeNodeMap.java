/*
 * Maps the 8-bit integer type to C++ and CORBA spellings, choosing each C++ spelling from the
 * node's isUnsigned flag: TENA::uint8 for unsigned and TENA::int8 otherwise, by value for in and
 * return and by reference for out and inout. The CORBA targets give CORBA::Octet, and the prefix
 * name gets an Unsigned prefix for unsigned nodes.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.Int8TypeNode;

public class Int8TypeNodeMap extends VectorContentNodeMap implements
		APIv6_NodeMap.PrimitiveTypeTargets<Int8TypeNode> {

	protected Int8TypeNodeMap() {
		super();
	}

	@Override
	public String getCPP(Int8TypeNode src) {
		// Example: an unsigned node gives TENA::uint8 and a signed one TENA::int8; every other C++
		// target below adds const or & to the same pair.
		if (src.isUnsigned()) {
			return "TENA::uint8";
		} else {
			return "TENA::int8";
		}
	}

	public String getCPP_CONST(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8 const";
		} else {
			return "TENA::int8 const";
		}
	}

	@Override
	public String getCPP_CONST_REF(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8 const &";
		} else {
			return "TENA::int8 const &";
		}
	}

	public String getCPP_REF(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8 &";
		} else {
			return "TENA::int8 &";
		}
	}

	@Override
	public String getCPP_RETURN(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8";
		} else {
			return "TENA::int8";
		}
	}

	@Override
	public String getDOXYGEN_REF(Int8TypeNode src) {
		// Reuses the return spelling, so the Doxygen reference names the same signed or unsigned
		// type the method returns.
		return getCPP_RETURN(src);
	}

	@Override
	public String getCPP_IN(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8";
		} else {
			return "TENA::int8";
		}
	}

	@Override
	public String getCPP_OUT(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8 &";
		} else {
			return "TENA::int8 &";
		}
	}

	@Override
	public String getCPP_IN_OUT(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "TENA::uint8 &";
		} else {
			return "TENA::int8 &";
		}
	}

	@Override
	public String getPrefixName(Int8TypeNode src) {
		if (src.isUnsigned()) {
			// Prefix follows signedness too, UnsignedInt8 versus Int8, so the two variants never
			// share a prefix.
			return "UnsignedInt8";
		} else {
			return "Int8";
		}
	}

	@Override
	public String getBasePrefixName(Int8TypeNode src) {
		return getPrefixName(src);
	}

	@Override
	public String getCPP_INITIALIZER(Int8TypeNode src) {
		// Zero is valid for both signed and unsigned values, so no isUnsigned check is needed
		// here.
		return "0";
	}

	@Override
	public String getCORBA_IN(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "CORBA::Octet";
		} else {
			return "CORBA::Octet";
		}
	}

	@Override
	public String getCORBA_OUT(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "CORBA::Octet &";
		} else {
			return "CORBA::Octet &";
		}
	}

	@Override
	public String getCORBA_IN_OUT(Int8TypeNode src) {
		if (src.isUnsigned()) {
			return "CORBA::Octet &";
		} else {
			return "CORBA::Octet &";
		}
	}
}
