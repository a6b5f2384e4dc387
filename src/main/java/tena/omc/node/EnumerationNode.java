/*
 * Models an enumeration type as a scoped reference type holding its token strings in declaration
 * order. addToken rejects repeated tokens, and getCheckSum builds a checksum from the name and
 * tokens on the first call and then reuses it.
 */
package tena.omc.node;

import java.util.ArrayList;
import java.util.List;

import tena.omc.util.TDLCompileException;

public class EnumerationNode
extends ReferenceType
implements OwnedElement, IPrimitiveType {
    
    public EnumerationNode(ScopingElement currentScope, String id)
    throws TDLCompileException {
        super(currentScope, id);
    }

    public List getTokens() {
        return (_tokens != null)?_tokens:new ArrayList(0);
    }
    public void addToken(final String token)
    throws TDLCompileException {
        // A repeated token throws before the list is touched, so each token appears once and a
        // failed call leaves the list unchanged.
        if (_tokens.contains(token))
            throw new TDLCompileException(token+": multiple declarations");
        
        _tokens.add(token);
    }
    public String getMetatype() {
        return "Enumeration";
    }

    private List<String> _tokens = new ArrayList<String>();
    
    private CheckSum sum = null;
    
    /**
     * Computed on the first call and then returned as is; addToken does not clear the cached
     * value.
     */
    public CheckSum getCheckSum() {
        if (sum == null) {
            sum = new CheckSum("Enum"+getName().getIdentifier());

            for (String s: _tokens) {
                sum.combine(new CheckSum(s));
            }
            
        }
        return sum;
    }
    public CheckSum getReferenceCheckSum() {
        return getCheckSum();
    }
}
