/*
 * Lazily creates the single Char primitive type node. instance() is synchronized so concurrent
 * first calls share one object.
 */
package tena.omc.node;

public class CharTypeNode extends PrimitiveType {
    public static final String ID = "Char";

    private static CharTypeNode _instance = null;

    public synchronized static CharTypeNode instance() {
        if (null == _instance) {
            _instance = new CharTypeNode();
        }
        return _instance;
    }

    private CharTypeNode() {
    }

    public String getID() {
        return ID;
    }
}

// vim: set sw=4 ts=4 et tw=78:
