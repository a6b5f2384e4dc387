/*
 * Describes one output file planned by a CGElement: where it goes, which node it is generated for,
 * and the prototype that produced it. Its write flag starts true, and setWritten can turn it off.
 * Tags are not stored here; they are read from the prototype each time they are asked for.
 */
package tena.omc.plugin;

import java.io.File;

import tena.omc.Log;
import tena.omc.node.ScopedNode;

/**
 * The CGElementInstance class is an implementation of a single generated file
 * or component (whether it should be written or not) of a generation service.
 */
public class CGElementInstance {

    private File               instancePath;
    private ScopedNode         nodeType; // subject
    private CGElement          prototype;
    private boolean            shouldWrite;
    
    
    public CGElementInstance(File location, 
                             String filename, 
                             ScopedNode nodeType, 
                             CGElement prototype) {
        // The location is the directory, and filename is resolved beneath it.
        instancePath = new File(location, filename);
        this.nodeType = nodeType;
        this.prototype = prototype;
        shouldWrite = true;
        // Logging dereferences prototype and nodeType, so neither may be null at construction.
        Log.logger.finer( prototype.getName() + ": for  " + nodeType.getName().toString() + 
            "\n\t" + instancePath.getPath());
    }

    public void setWritten( boolean b ) {
        shouldWrite = b;
    }

    public String getPath() {
        // Backslashes become '/', so "out\A\B.h" reads as "out/A/B.h" on every platform.
        return instancePath.getPath().replace( '\\', '/' );
    }
    
    public String getName() {
        return instancePath.getName();
    }
    
    public CGElement getPrototype() {
        return prototype;
    }
    
    public ScopedNode getNodeType() {
        return nodeType;
    }
    
    public boolean isWritten() {
        return shouldWrite;
    }
    
    public String[] getTags() {
    	return prototype.getTags();
    }
    
    /**
     * Joins the prototype's tags with " and ": {"x","y","z"} gives "x and y and z". Null tags give
     * an empty string.
     */
    String getTagsAsString() {
    	StringBuffer sb = new StringBuffer();
    	String tags[] = prototype.getTags();
    	if ( tags != null ) {
	    	for ( int i = 0; i < tags.length; i++ ) {
	    		sb.append( tags[i] );
	    		if ( i+1 != tags.length ) {
	    			sb.append(" and ");
	    		}
	    	}
    	}
    	return sb.toString();
    }
    

    public String toString() {
    	return getPath() + " " + getName() + " [" + getNodeType().toString() + "]" +
    	       "tags: (" + getTagsAsString() + ")" +
    	       " w:" +  String.valueOf( isWritten() );
    }
}
