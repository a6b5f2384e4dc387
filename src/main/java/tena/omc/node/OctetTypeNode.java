/*
 * Supplies one shared node for the TDL octet type, created lazily.
 */
package tena.omc.node;

public class OctetTypeNode extends PrimitiveType
{
    public static final String ID = "Octet";
    private static OctetTypeNode _instance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized OctetTypeNode instance() {
        if (null == _instance) {
            _instance = new OctetTypeNode();
        }
        return _instance;
    }

    private OctetTypeNode() { }

    public String getID() {
        return ID;
    }
}
