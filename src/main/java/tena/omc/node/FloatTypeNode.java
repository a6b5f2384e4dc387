/*
 * Provides one shared node for the primitive float type, created on the first instance() call and
 * identified by the ID "float".
 */
package tena.omc.node;

public class FloatTypeNode
extends PrimitiveType {
    public static final String ID = "float";

    private static FloatTypeNode _instance = null;
    
    public static synchronized FloatTypeNode instance() {
        if (null == _instance) {
            _instance = new FloatTypeNode();
        }
        return _instance;
    }
    private FloatTypeNode() {
    }
    public String getID() {
        return ID;
    }
}
