package tena.omc.component;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import tena.repository.Component;
import tena.repository.ComponentBase;
import tena.repository.ComponentParser;
import tena.repository.IComponent;
import tena.repository.IRepository;
import tena.repository.NoSuchComponentException;

/**
 * A repository that searches a list of directories for components. Object
 * model components are found by their TDL files, other components by their
 * XML descriptors.
 */
public class OMCComponentRepository implements IRepository {

    /**
     * Starting point to search for components and files.
     */
    List<File> searchPath;

    /**
     * TDL files whose imports are being read by find.
     */
    private Set<File> parsing = new HashSet<File>();
    
    /**
     * A repository that can be searched for resources. The same 
     * search path is used for finding both component descriptors and TDL files.
     * @param searchPath relative or absolute path to search for resources
     */
    public OMCComponentRepository(List<File> searchPath) {
	// The list is kept by reference. setSearchPath clears and refills this same list, so the
	// caller's list changes too.
	assert searchPath != null;
	
	this.searchPath = searchPath;
    }
    
    /**
     * Resolve a component (Immediately parses its associated descriptor).
     * @param name
     * @param ver
     * @param type
     * @param plat
     * @param mwver
     */
    public IComponent get(String name, String ver, String type, String plat,
			  String mwver) throws NoSuchComponentException {
    	
	IComponent c = find(name, ver, type, plat, mwver);
	if (c == null) {
	    throw new NoSuchComponentException(name, ver, type, plat, mwver, toString());
	}

	return c;
    }

    public String toString() {
      return "OM Compiler Repository(Paths:" + searchPath.toString() + ")";
    }
    
    /**
     * Strips ".tdl" and splits at the last "-v". For example, "Foo-v1.2.tdl" gives {"Foo", "1.2"}
     * and "A-v2-v3" gives {"A-v2", "3"}. A name without "-v" throws IllegalArgumentException.
     */
    public static String[] tdlToNameVersion(String filename) {
      String[] retNameVer = new String[2];
      if (filename.endsWith(".tdl"))
        filename = filename.substring(0, filename.length() - 4);
      int seploc = filename.lastIndexOf("-v");
      if (seploc == -1) throw new IllegalArgumentException("TDL " +
          "files must have a name AND version");

      retNameVer[0] = filename.substring(0,seploc);
      retNameVer[1] = filename.substring(seploc + ("-v").length());
      return retNameVer;
    }
    
    /**
     * type is not used. The name is getFullName(name, version) plus ".xml".
     */
    public static String componentDescriptorName(String name, String version, String type) {
        return ComponentBase.getFullName(name, version) + ".xml";
    }
    
    private Component createOMComponent(String name, String version, File tdlFile) {
    	// Object model components always get type "object_model", platform "noarch" and middleware
    	// "all".
    	Component c = new Component(name, version, "object_model", "noarch", "all");
        try {
	    // Register the full path with the component.
	    URL descriptorURL = tdlFile.getAbsoluteFile().getCanonicalFile().toURL();

      String[] modifierBaseVer = getModifierBaseVer(version);
      if (modifierBaseVer[0] != null)
        c.setProperty("versionModifier", modifierBaseVer[0]);
            
	    c.setProperty("-tdl", descriptorURL.toString());
	    // Stored in seconds to match CodeGeneratorBackend, which compares it with the index file
	    // time in seconds.
	    c.setProperty("modificationTime",
                                String.valueOf((tdlFile.lastModified() / 1000)));
	    return c;
	} catch (MalformedURLException e) {
	    throw new RuntimeException("Unexpected:", e);
        } catch (IOException ioe) {
            throw new RuntimeException("Unexpected:", ioe);
	}
    }
    
    // Separate out a modifier based on version pattern
    private String[] getModifierBaseVer(String version) {
      String modifier = null;
      String baseVersion = version;
 
      if ((version != null) && ! Character.isDigit(version.charAt(0))) {
        // Look for a modifier
        int dash = version.indexOf('-');
        if (dash != -1) {
          modifier = version.substring(0,dash + 1);
          baseVersion = version.substring(dash + 1);
        }
      }
      return new String[] { modifier, baseVersion };
    }

    // Generate a list of versions to search.  This method
    // returns a list of 1 or more candidate version to search
    // for based on the version passed in.
    private List<String> versionSearchList(String version) {
        List<String> versionlist = new LinkedList<String>();
        versionlist.add(version);
        String [] modifierBaseVer = getModifierBaseVer(version);
        String modifier = modifierBaseVer[0];
        String baseVersion = modifierBaseVer[1];
        
        if (modifier != null) {
          // A lowercase modifier other than "trunk-" also checks trunk
          if ( Character.isLowerCase(modifier.charAt(0)) &&
               ! modifier.equals("trunk-") ) {
            versionlist.add("trunk-" + baseVersion);
          }
          versionlist.add(baseVersion);
        }

        return versionlist;
    }

    public IComponent find(String name, String version, String type, String platform, String middlewareVersion) {
	Component component = null;

	//
	// Other component types -> use the XML descriptor to resolve
	//
	if (type != null && !type.equals("object_model")
                || name == null || version == null) {
	    // Find the directory containing the component
	    String compDescName;
	    if ((type == null)  || (name == null) || (version == null))
		return component;
	    
	    
	    compDescName = componentDescriptorName(name, version, type);
	    // Try to find the component's descriptor
	    for (File path : searchPath) {
		
		File componentXMLfile = new File(path, compDescName);
		if (componentXMLfile.exists()) {
		    try {
			component = (Component)
			    ComponentParser.create(this, new FileInputStream(componentXMLfile));
			break;
		    } catch (Exception e) {
			// A descriptor that fails to parse is reported, and the next path is tried.
			e.printStackTrace();
		    }
		}
	    }
	    return component;
	}

	//
	// OMC COMPONENT
	//
	search:
	for (String searchVersion : versionSearchList(version)) {
          for (File path : searchPath) {
        
            String tdlName =
		ComponentBase.getFullName(name, searchVersion) + ".tdl";
	    File tdlFile = new File(path, tdlName);

	    if (tdlFile.exists()) {
	        // The component keeps the requested version, even when the TDL was found under a
	        // fallback version.
	        component = createOMComponent(name, version, tdlFile);
            try {
            	// Parse the TDL and fill in required features. A TDL reached again through a
            	// cycle of imports while it is being parsed is not parsed again.
                if (parsing.add(tdlFile)) {
                    try {
                        TDLParser.parseDescriptor(component, this);
                    } finally {
                        parsing.remove(tdlFile);
                    }
                }
            } catch (IOException e) {
                System.out.println("Warning: Ignoring " + tdlFile +
                                   " error: " + e);
                component = null;
            }
	    
	    // A TDL that cannot be read is ignored, and the next path is tried.
	    if (component != null) break search;
	}}}

	return component;
    }
    
    public List<IComponent> findAll(String name, String version, String type, String platform, String middlewareVersion) {
	throw new RuntimeException( "Not implemented on OMC repository");
    }

    /**
     * Directories that will be searched.
     * @param pathList List() of {@link File}.
     */
    public void setSearchPath(List<File> pathList) {
        assert pathList != null;
        
        // The list is cleared in place. Null entries and non-directories are dropped with a
        // warning. pathList is copied first, since it may be this same list or a view of it.
        pathList = new LinkedList<File>(pathList);
        searchPath.clear();
        
        for (File f : pathList) {
            if ((f == null) || ! f.isDirectory()) {
                System.err.println("warning: " + (f == null ? "null" : f.getPath()) + 
                        ": nonexistant or not a directory: ignored");
            }
            else {
                searchPath.add(f);
            }            
        }
    }
    
    /**
     * @return List&lt;{@link File}> an unmodifiable view of search path.
     */
    public List<File> getSearchPath() {
        return Collections.unmodifiableList(searchPath);
    }
    
    public static void main(String[] args) {
	assert args.length > 3;

	LinkedList<File> importPath = new LinkedList<File>();

	// Arguments are the search directories, then the component name, then the version.
	for (int i = 0; i < args.length-2; i++) {
	    importPath.add(new File(args[i]));
	}
	String name = args[args.length-2];
	String version = args[args.length-1];

	OMCComponentRepository omcr = new OMCComponentRepository(importPath);
	IComponent c = omcr.find(name, version, "object_model", null, null);
	if (c == null) {
	    System.err.println("No object model " + ComponentBase.getFullName(name, version) + ".tdl in " + importPath);
	    System.exit(1);
	}
	System.out.println(c);

	for (IComponent dep : c.getUsed()) {
	    System.out.println(dep);
	}
	
    }
}
