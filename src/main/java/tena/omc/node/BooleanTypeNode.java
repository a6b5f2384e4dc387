/*
 * Lazily creates the single Boolean primitive type node. instance() is synchronized so concurrent
 * first calls share one object.
 */
package tena.omc.node;

public class BooleanTypeNode extends PrimitiveType {
    public static final String ID = "Boolean";

    private static BooleanTypeNode _instance = null;

    public synchronized static BooleanTypeNode instance() {
        if (null == _instance) {
            _instance = new BooleanTypeNode();
        }
        return _instance;
    }

    private BooleanTypeNode() {
    }

    public String getID() {
        return ID;
    }
}

// vim: set sw=4 ts=4 et tw=78:
