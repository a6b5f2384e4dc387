/*
 * Abstract base for one code-generation element, identified by its full path and ordered by phase
 * and then by path, so sorted elements run phase by phase. Equality and hashing use the path
 * alone. setCapability and setAppliesToSpec must be called before getApplicableFeatures or
 * toString, because both read capability and appliesTo without a null check. getApplicableFeatures
 * keeps only the component features whose capability matches and whose node class is listed in
 * appliesTo. Subclasses provide generate, which returns the instances built for an Updater, a data
 * model and a feature list.
 */
package tena.omc.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tena.omc.node.Node;
import tena.repository.IFeature;

public abstract class CGElement implements Comparable<CGElement> {
    public  String                            capability;
    public  List<String>      appliesTo;
    public  String[]                          tags;
    private int                               phase;
    private String                            path;
    private String                            name;

    /**
     * Constructor
     * @param path is the original full path + file name
     */
    public CGElement(String path) {
        assert path != null;
        this.path = path;
        // The name is the text after the last '/': "/gen/cpp/Header.h" gives "Header.h". With no
        // '/', lastIndexOf returns -1 and the whole path becomes the name.
        name = path.substring(1+path.lastIndexOf("/"));
    }

    public abstract List<CGElementInstance> generate(
        Updater updater, Object dataModel, List<IFeature> features);

    public void setAppliesToSpec(String classSpec) {
    	// A null spec leaves appliesTo as it was, so toString and getApplicableFeatures still need
    	// an earlier non-null spec.
    	if (classSpec != null) {
    		
        	// Commas and spaces in any mix separate the class names: "ClassNode, PackageNode"
        	// splits into ["ClassNode", "PackageNode"].
        	String classes[] = classSpec.split("[, ]+");
        		appliesTo = Arrays.asList( classes );
        		
        		// Every listed name is checked through Plugin.validAppliesTo, and the message
        		// shows the path and the raw spec that failed.
        		if ( !Plugin.validAppliesTo( appliesTo )) {
        			throw new IllegalArgumentException(
        				"CGElement: Illegal setting for 'appliesTo'  for " + 
        				getPath() + ": " + classSpec +
        				"\n\tMust be type from: \n\t" + 
        				"ClassNode ClassNodeWithPubinfoImpl InterfaceNode LocalClassNode\n\t" + 
        				"LocalClassNodeWithOperations MessageNode MessageNodeWithOperations\n\t" +
        				"ObjectModelNode PackageNode ExceptionNode");
        		}
        }
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * Phase decides first, so phase 1 sorts before phase 2 whatever the paths are. Only within one
     * phase does the lexical path order apply.
     */
    public int compareTo(CGElement e) {
        int comparison;
        if ( phase == e.phase )
            comparison = path.compareTo( e.path );
        else
            comparison = phase < e.phase ? -1 : 1;

        return comparison;
    }

    public boolean equals(Object o) {
        return o instanceof CGElement &&
            ((CGElement)o).path.equals( path );
    }

    public int hashCode() {
        return path.hashCode();
    }

    public String getCapability() {
        return capability;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
    
    public List<IFeature> getApplicableFeatures( List<IFeature> componentFeatures ) {
        ArrayList<IFeature> applicable = new ArrayList<IFeature>();
        for ( IFeature f : componentFeatures ) {
            // A feature qualifies only when its capability name equals this element's capability
            // and its object is a Node.
            if ( capability.equals( f.getCapability().getName() ) &&
                 f.getObject() instanceof Node ) {
                String capClass = f.getObject().getClass().getName(); 
                // The package prefix is removed so the simple name can be matched against
                // appliesTo: "tena.omc.node.ClassNode" becomes "ClassNode".
                capClass = capClass.substring(1+capClass.lastIndexOf('.'));
                
                if ( appliesTo.contains( capClass )) {
                    applicable.add( f );
                }
            }
        }
        return applicable;
    }
    public String toString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append(getName())
    	  .append(" [").append( capability ).append("] ")
    	  .append(" appliesTo: ");
    	for ( String apt : appliesTo ) {
    		sb.append( apt ).append(" ");
    	}
    	return sb.toString();
    }

	public String[] getTags() {
		return tags;
	}

	public List<String> getAppliesTo() {
		// Callers get a read-only view, so appliesTo can be changed only through setAppliesToSpec.
		return Collections.unmodifiableList( appliesTo );
	}
	
	
}
