/*
 * Routes each node to the INodeMap registered for its runtime class or, failing that, for the
 * closest superclass that has one. Subclasses register maps through put, and get forwards the node
 * and target type to the map it finds. Only the class chain is searched; interfaces implemented by
 * the node are not.
 */
package tena.omc.plugin;

import java.util.HashMap;
import java.util.Map;

import tena.omc.node.INode;

public class DispatchingNodeMap {
    private Map<Class,INodeMap> mappings;
    public DispatchingNodeMap(){
       mappings  = new HashMap<Class,INodeMap>(); 
    }
    
    protected void put(Class cls, INodeMap mapForType) {
        mappings.put(cls, mapForType);
    }
    
    public Object get( INode src, String targetType ) throws IllegalArgumentException {
        try {
            INodeMap typeDelegateNodeMap = null;
            Class searchClass = src.getClass();
            // The walk stops at the first hit, so a map registered for a subclass wins over one
            // registered for its superclass. If it reaches Object without a match, searchClass
            // becomes null.
            while ( typeDelegateNodeMap == null && searchClass != null ) {
                typeDelegateNodeMap = mappings.get(searchClass);
                searchClass         = searchClass.getSuperclass();
            }
            if ( typeDelegateNodeMap == null ) {
                throw new IllegalArgumentException("No NodeMap registered for nodes of type " + src.getClass().getSimpleName() );
            }
            return typeDelegateNodeMap.get( src, targetType);
        }
        catch ( Exception e ) {
            // IllegalArgumentExceptions, including those from the delegate map, pass through
            // unchanged. Any other exception is wrapped with the source class and target type, and
            // the original is kept as the cause.
            if ( e instanceof IllegalArgumentException )
                throw (IllegalArgumentException)e;
            throw new IllegalArgumentException("Unable to map a " + src.getClass().getName() + " to " + targetType, e);
        }
    }
}
