package tena.omc.plugin.apiv6_definition;

import tena.omc.node.Type;

/**
 * Maps the void type to "void" for the IDL, CORBA and CORBA return positions, and to "Void" as its
 * name prefix.
 */
public class VoidTypeNodeMap extends tena.omc.plugin.apiv6.VoidTypeNodeMap {

	public String getIDL(Type src) {
		return "void";
	}

	public String getCORBA(Type src) {
		return "void";
	}

	public String getCORBA_RETURN(Type src) {
		return "void";
	}

	public String getPrefixName(Type src) {
		return "Void";
	}

	VoidTypeNodeMap() {
	}
}
