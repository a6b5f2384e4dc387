/*
 * Converts nodes by reflection: each subclass writes public methods named getXxx that take one
 * Node-typed parameter, and the constructor indexes them by the text after "get". get looks up the
 * requested target type, tries again with its first letter capitalised, and invokes the method on
 * this object. getMethods reports public methods only, including inherited ones. A later method
 * with the same name overwrites the earlier map entry.
 */
package tena.omc.plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import tena.omc.node.INode;
import tena.omc.node.Node;

/**
 * 
 * Extension of INodeMap providing a basic general dispatch mechanism based on 
 * <i>targetType</i> and leaving it to derived classes to implement
 * the actual conversion method implementation.
 * 
 *
 */
public abstract class NodeMapBase implements INodeMap {
    private Map<String, Method> mapper = new TreeMap<String, Method>();

    public NodeMapBase() {
        Method[] allMethods = getClass().getMethods();
        for (Method m : allMethods) {
            int mod = m.getModifiers();
            if (!Modifier.isStatic(mod)
                    && !Modifier.isVolatile(mod)
                    && !Modifier.isPrivate(mod)
                    && !Modifier.isAbstract(mod)
                    && m.getName().startsWith("get") 
                    && ( m.getParameterTypes().length == 1) 
                    && Node.class.isAssignableFrom( m.getParameterTypes()[0])) {
                // A method getTypeModel(ClassNode) is stored under the key "TypeModel".
                mapper.put(m.getName().substring(3), // drop the 'get'
                           m);
            }
        }
    }

    public Object get( INode src, String targetType) throws IllegalArgumentException {
        try {
            Method m = mapper.get(targetType);
            // A target type of "typeModel" misses at first and then finds "TypeModel".
            if (m == null) {
                // try again with first letter uppercased
                m = mapper.get( targetType.substring(0,1).toUpperCase()
                                        .concat( targetType.substring(1) ));
            }
            // When neither lookup finds a method, m is null here, and the resulting
            // NullPointerException is turned into the "unsupported" message below. An exception
            // thrown inside the invoked method arrives wrapped and goes to the general handler
            // instead.
            return m.invoke(this, src);
        } catch (NullPointerException e) {
            // Lists every registered key so the error shows which target types this map supports.
            StringBuffer sb = new StringBuffer();
            for (String s : mapper.keySet()) {
                sb.append(s).append(" ");
            }
            throw new IllegalArgumentException("Unsupported type mapping: "
                    + targetType + ": for " + src + ", supported types: "
                    + sb.toString());
        } catch (Exception e) {
            // Handles everything else, such as a parameter type that does not match the node or an
            // empty targetType that fails in substring.
            throw new IllegalArgumentException("Could not map node " + src
                    + " to type: " + targetType + e.toString());
        }
    }
}
