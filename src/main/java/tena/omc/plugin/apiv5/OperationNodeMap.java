/*
 * Turns a callable's parameter list into three comma-separated C++ fragments: typed declarations,
 * call arguments with suffixes chosen by kind, and bare identifiers. Each method walks
 * src.getParameters() in order and puts the separator only between entries, so an empty list
 * yields an empty string. Type text is not built here but read from values the parameter's type
 * holds under names such as CPP_IN or CORBA_OUT.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.CallableNode;
import tena.omc.node.ParameterNode;
import tena.omc.plugin.NodeMapBase;

public class OperationNodeMap extends NodeMapBase {
    protected OperationNodeMap() {
    }

    public String getCPPargDeclarationList(CallableNode src) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < src.getParameters().size(); i++) {
            ParameterNode pd = src.getParameters().get(i);
            // Vector, pointer, string, local class and message types take their CPP_ forms, and
            // every other type takes its CORBA_ forms.
            if ( pd.getType().isVector()
                 || pd.getType().isPointer()
                 || pd.getType().isString()
                 || pd.getType().isLocalClass()
                 || pd.getType().isMessage() ) {
                // Direction must be exactly in, inout or out; any other value, including different
                // case, stops generation with an exception naming the parameter.
                if (pd.getDirection().equals("in"))
                    sb.append(pd.getType().<String>get("CPP_IN"));
                else if (pd.getDirection().equals("inout"))
                    sb.append(pd.getType().<String>get("CPP_IN_OUT"));
                else if (pd.getDirection().equals("out"))
                    sb.append(pd.getType().<String>get("CPP_OUT"));
                else
                    throw new IllegalArgumentException("Invalid direction on declaration: " + pd.getIdentifier());
            }
            else {
                if (pd.getDirection().equals("in"))
                    sb.append(pd.getType().<String>get("CORBA_IN"));
                else if (pd.getDirection().equals("inout"))
                    sb.append(pd.getType().<String>get("CORBA_IN_OUT"));
                else if (pd.getDirection().equals("out"))
                    sb.append(pd.getType().<String>get("CORBA_OUT"));
                else
                    throw new IllegalArgumentException("Invalid direction on declaration: " + pd.getIdentifier());
            }
            // Example: an in parameter x whose type holds T under CPP_IN gives "T x".
            sb.append(" ").append(pd.getIdentifier());
            if (i < src.getParameters().size() -1)
                sb.append(", ");
        }
        return sb.toString();
    }

    public String getCPPargList(CallableNode src) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < src.getParameters().size(); i++) {
            ParameterNode pd = src.getParameters().get(i);
            sb.append(pd.getIdentifier());
            // These kinds are tested before vector, so a type reporting both gets _arg. Example:
            // name (string), items (vector), n (none of these kinds) gives "name_arg, items_vec,
            // n".
            if ( pd.getType().isString() || pd.getType().isLocalClass() || pd.getType().isMessage() || pd.getType().isPointer() ) {
                sb.append("_arg");
            }
            else if ( pd.getType().isVector() ) {
                sb.append("_vec");
            }
            if (i < src.getParameters().size() -1)
                sb.append(", ");
        }

        return sb.toString();
    }

    /**
     * For the same three parameters this gives "name, items, n", with no type text or suffix.
     */
    public String getPassThroughArgList(CallableNode src) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < src.getParameters().size(); i++) {
            sb.append(src.getParameters().get(i).getIdentifier());
            if (i < src.getParameters().size() -1)
                sb.append(", ");
        }

        return sb.toString();
    }

}
