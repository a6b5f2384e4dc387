/*
 * Gives C++ spellings for exception types, each built from the exception's scoped name: the bare
 * name for plain, in, out, inout and Doxygen targets, with const, const & or & added for the
 * const, const-reference and reference forms and const added for return. It implements none of the
 * APIv6_NodeMap interfaces, and its initializer is empty.
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.ExceptionNode;
import tena.omc.plugin.NodeMapBase;
import tena.omc.util.Utility;

public class ExceptionNodeMap extends NodeMapBase {

	protected ExceptionNodeMap() {
		super();
	}

	public String getCPP_INITIALIZER(ExceptionNode src) {
		return "";
	}

	public String getCPP(ExceptionNode src) {
		return Utility.scope(src.getName().getList());
	}

	public String getCPP_CONST(ExceptionNode src) {
		return Utility.scope(src.getName().getList()) + " const";
	}

	public String getCPP_CONST_REF(ExceptionNode src) {
		return Utility.scope(src.getName().getList()) + " const &";
	}

	public String getCPP_REF(ExceptionNode src) {
		return Utility.scope(src.getName().getList()) + " &";
	}

	public String getCPP_IN(ExceptionNode src) {
		return Utility.scope(src.getName().getList());
	}

	public String getCPP_OUT(ExceptionNode src) {
		return Utility.scope(src.getName().getList());
	}

	public String getCPP_IN_OUT(ExceptionNode src) {
		return Utility.scope(src.getName().getList());
	}

	public String getCPP_RETURN(ExceptionNode src) {
		return Utility.scope(src.getName().getList()) + " const";
	}

	public String getDOXYGEN_REF(ExceptionNode src) {
		return Utility.scope(src.getName().getList());
	}

	/**
	 * Same Utility.macro call that LocalClassNodeMap uses for its base prefix name, so no metatype
	 * is appended.
	 */
	public String getPrefixName(ExceptionNode src) {
		return Utility.macro(src.getName().getList(), "");
	}

}
