package tena.omc.node;

import tena.omc.util.TDLCompileException;

/**
   MessageNode is the representation of a TDL <code>message</code>
   declaration.
 */
public class MessageNode extends LocalClassNode
{

    public MessageNode(ScopingElement currentScope,String name) throws TDLCompileException {
        super(currentScope,name);
    }

    /**
     * isMessage is true for this type but isLocalClass is false, since Node checks the exact
     * class.
     */
    public String getMetatype() {
	return "Message";
    }
}
