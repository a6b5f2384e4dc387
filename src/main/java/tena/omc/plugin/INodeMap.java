package tena.omc.plugin;

import tena.omc.node.INode;

/** Generic interface for 'morphing' INode objects into different
 * type-models. The main purpose is to make it possible to write
 * code generation templates that are independent of the primary
 * parser model and potentially support different type structures.
 */
public interface INodeMap {
    /**
     * A requested target type for the method "get".
     */
    public final static String PLUGIN_TYPE_MODEL = "tena.omc.plugin.TypeModel";

    /**
     * Converts a node to an object of some target type.
     * 
     * @param src
     *            the node to convert.
     * @param targetType
     *            string naming the requested type - dependent on the nature of
     *            the implementation.
     * @return an object of the chosen type created from the source node.
     */
    public Object get(INode src, String targetType)
            throws IllegalArgumentException;
}
