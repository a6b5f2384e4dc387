/*
 * Maps a short type node to IDL and CORBA type strings, choosing the signed or unsigned spelling
 * from isUnsigned. State types and converters return empty strings, and the initializer is zero.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.ShortTypeNode;

public class ShortTypeNodeMap extends tena.omc.plugin.apiv6.ShortTypeNodeMap
	implements APIv6_DefinitionNodeMap.TypeMappingTargets<ShortTypeNode> {

	public String getIDL(ShortTypeNode src) {
		// Signedness is the only property read. An unsigned node gives "unsigned short" here and
		// "CORBA::UShort" from both getCORBA and getCORBA_RETURN.
		if (src.isUnsigned()) {
			return "unsigned short";
		} else {
			return "short";
		}
	}

	public String getStateType(ShortTypeNode src) {
		return "";
	}

	public String getStateTypeIn(ShortTypeNode src) {
		return "";
	}

	public String getStateTypeReturn(ShortTypeNode src) {
		return "";
	}

	public String getCORBA(ShortTypeNode src) {
		if (src.isUnsigned()) {
			return "CORBA::UShort";
		} else {
			return "CORBA::Short";
		}
	}

	/**
	 * This matches getCORBA because a basic CORBA type such as a short is returned by value, with
	 * no pointer or reference added.
	 */
	public String getCORBA_RETURN(ShortTypeNode src) {
		if (src.isUnsigned()) {
			return "CORBA::UShort";
		} else {
			return "CORBA::Short";
		}
	}

	public String getCORBA_INITIALIZER(ShortTypeNode src) {
		return "(0)";
	}

	public String getFromCORBAconverter(ShortTypeNode node) {
		return "";
	}

	public String getToCORBAconverter(ShortTypeNode node) {
		return "";
	}

	public String getConverter(ShortTypeNode node) {
		return "";
	}

	/**
	 * The constructor is package-private, so instances come only from this package.
	 */
	ShortTypeNodeMap() {
	}
}
