/*
 * Builds the parameter text of a generated CORBA call from a callable node.
 * getCORBAargDeclarationList writes the formal parameters, picking each CORBA type by the
 * parameter's direction. getCORBAargList writes the matching actual arguments. Both walk the
 * parameters in declaration order and separate entries with a comma and space, so no parameters
 * gives an empty string.
 */
package tena.omc.plugin.apiv6_definition;

import tena.omc.node.CallableNode;
import tena.omc.node.ParameterNode;
import tena.omc.util.TDLCompileException;

public class CallableNodeMap extends tena.omc.plugin.apiv6.CallableNodeMap {

    CallableNodeMap() {
        super();
    }

    /**
     * The type text comes from the parameter type's keyed lookup under CORBA_IN, CORBA_IN_OUT or
     * CORBA_OUT, which match the getter names in TypeMappingTargets. For (in a, out b) the result
     * is a's CORBA_IN text, a space, a, a comma and space, then b's CORBA_OUT text, a space and b.
     */
    public String getCORBAargDeclarationList(CallableNode src)
            throws TDLCompileException {

        int size = src.getParameters().size();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < size; i++) {

            ParameterNode pd = src.getParameters().get(i);

            if (pd.getDirection().equals("in")) {
                sb.append(pd.getType().get("CORBA_IN"));
            } else if (pd.getDirection().equals("inout")) {
                sb.append(pd.getType().get("CORBA_IN_OUT"));
            } else if (pd.getDirection().equals("out")) {
                sb.append(pd.getType().get("CORBA_OUT"));
            } else {
                // Any direction other than the three exact lowercase strings aborts the whole list
                // with a compile error naming the parameter.
                throw new TDLCompileException(
                        "Invalid direction on parameter declaration: "
                                + pd.getIdentifier());
            }

            sb.append(" ").append(pd.getIdentifier());

            // The separator is skipped after the last parameter, so no trailing comma is written.
            if (i < src.getParameters().size() - 1)
                sb.append(", ");

        }

        return sb.toString();
    }

    /**
     * Suffixes name temporaries declared for certain types, so they must match the names those
     * declarations use. Type tests run in order and the first match wins; a type matching none is
     * passed by its bare identifier. Examples: string in s gives s_var.in(), and vector out v
     * gives v_seq_var.out().
     */
    public String getCORBAargList(CallableNode src) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < src.getParameters().size(); i++) {
            ParameterNode pd = src.getParameters().get(i);

            sb.append(pd.getIdentifier());

            if (pd.getType().isEnumeration()) {
                // In the case of a Enumeration parameter we have declared a
                // temporary local CORBA variable with "_param" suffix.
                sb.append("_param");
            } else if (pd.getType().isString()) {
                // In the case of a string parameter we have declared a
                // CORBA::String_var with "_var" suffix.
                if ("in".equals(pd.getDirection())) {
                    sb.append("_var.in()");
                } else if ("out".equals(pd.getDirection())) {
                    sb.append("_var.out()");
                } else if ("inout".equals(pd.getDirection())) {
                    sb.append("_var.inout()");
                }
            } else if (pd.getType().isLocalClass() || pd.getType().isMessage()) {
                // In the case of a LocalClass/Message parameter we have
                // declared a temporary local CORBA variable with "_param"
                // (or "_param_ptr" for out) suffix.
                if ("in".equals(pd.getDirection())) {
                    sb.append("_param");
                } else if ("out".equals(pd.getDirection())) {
                    sb.append("_param_ptr");
                } else if ("inout".equals(pd.getDirection())) {
                    sb.append("_param");
                }
            } else if (pd.getType().isVector()) {
                // In the case of a Vector parameter we have declared a CORBA
                // Seq<vectorTypeName>_var variable with "_seq_var" suffix.
                if ("in".equals(pd.getDirection())) {
                    sb.append("_seq_var.in()");
                } else if ("out".equals(pd.getDirection())) {
                    sb.append("_seq_var.out()");
                } else if ("inout".equals(pd.getDirection())) {
                    sb.append("_seq_var.inout()");
                }
            } else if (pd.getType().isPointer()) {
                // A pointer passed in calls corbaIn() on the identifier itself. Out and inout use
                // a _var holder, as strings do.
                if ("in".equals(pd.getDirection())) {
                    sb.append("->corbaIn()");
                } else if ("out".equals(pd.getDirection())) {
                    sb.append("_var.out()");
                } else if ("inout".equals(pd.getDirection())) {
                    sb.append("_var.inout()");
                }
            }

            if (i < src.getParameters().size() - 1)
                sb.append(", ");
        }
        return sb.toString();
    }
}
