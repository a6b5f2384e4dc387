/*
 * Gives the C++ and CORBA spellings of the char type, which are both plain char: by value for in
 * and return, char & for out and inout, and Char as name prefix; the node argument is not read.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.CharTypeNode;

public class CharTypeNodeMap extends VectorContentNodeMap implements
		APIv6_NodeMap.PrimitiveTypeTargets<CharTypeNode> {

	protected CharTypeNodeMap() {
		super();
	}

	@Override
	public String getCPP(CharTypeNode src) {
		return "char";
	}

	public String getCPP_CONST(CharTypeNode src) {
		return "char const";
	}

	@Override
	public String getCPP_CONST_REF(CharTypeNode src) {
		return "char const &";
	}

	public String getCPP_REF(CharTypeNode src) {
		return "char &";
	}

	@Override
	public String getCPP_IN(CharTypeNode src) {
		return "char";
	}

	@Override
	public String getCPP_OUT(CharTypeNode src) {
		return "char &";
	}

	@Override
	public String getCPP_IN_OUT(CharTypeNode src) {
		return "char &";
	}

	@Override
	public String getCPP_RETURN(CharTypeNode src) {
		return "char";
	}

	@Override
	public String getDOXYGEN_REF(CharTypeNode src) {
		return "char";
	}

	@Override
	public String getPrefixName(CharTypeNode src) {
		return "Char";
	}

	@Override
	public String getBasePrefixName(CharTypeNode src) {
		// Primitives have no separate base name, so the prefix name is reused.
		return getPrefixName(src);
	}

	@Override
	public String getCPP_INITIALIZER(CharTypeNode src) {
		// Default value is a space character literal, so generated code starts with ' ' rather
		// than a zero char.
		return "' '";
	}

	@Override
	public String getCORBA_IN(CharTypeNode src) {
		return "char";
	}

	@Override
	public String getCORBA_OUT(CharTypeNode src) {
		return "char &";
	}

	@Override
	public String getCORBA_IN_OUT(CharTypeNode src) {
		return "char &";
	}
}
