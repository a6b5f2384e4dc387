/*
 * Provides one shared node for the primitive double type, created on the first instance() call and
 * identified by the ID "double".
 */
package tena.omc.node;

public class DoubleTypeNode
extends PrimitiveType {
    private static final String ID = "double";

    private static DoubleTypeNode _instance = null;
    
    public static synchronized DoubleTypeNode instance() {
        if (null == _instance) {
            _instance = new DoubleTypeNode();
        }
        return _instance;
    }
    private DoubleTypeNode() {
    }
    public String getID() {
        return ID;
    }
}
