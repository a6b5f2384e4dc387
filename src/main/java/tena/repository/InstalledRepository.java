/*
 * Serves component descriptors from a disk tree under TENA_HOME/components, laid out as
 * middleware-version/platform/component-type/descriptor.xml, on top of the in-memory cache and
 * fallback chain that RepositoryBase provides. find asks that cache first. On a miss it walks the
 * tree with one FileFilter per level, parses and caches every matching descriptor, and then
 * repeats the cached lookup. remove uses find to pick a component, deletes its "file" artifacts
 * relative to the parent of TENA_HOME, and then deletes the first matching descriptor. A null
 * platform or middleware version is filled from TENA_PLATFORM or TENA_VERSION before the tree is
 * walked.
 */
package tena.repository;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import tena.omc.UnexpectedException;

/**
 * Classic TENA _INSTALLED_ repository in $TENA_HOME/components
 *
 */
public class InstalledRepository extends RepositoryBase {
	
	/**
	 * Root of the descriptor tree; findCompFiles treats its child directories as
	 * middleware-version directories.
	 */
	private File componentDir;
    private File installRoot;
    private File tenaHome;

    /**
     * Takes TENA_HOME from the system property or the environment, sets no fallback, and throws if
     * neither is set.
     */
    public InstalledRepository() {
        this(null, null);
    }

    /**
     * A non-null custom_tena_home takes priority over the TENA_HOME system property, which takes
     * priority over the environment variable; a non-null resolver becomes the fallback that find
     * consults after the cache misses.
     */
    public InstalledRepository(File custom_tena_home, final IRepository resolver) {
        if (custom_tena_home != null) {
        	tenaHome = custom_tena_home;
        } else {
	        // The environment value is only the default for getProperty, so a TENA_HOME system
	        // property overrides it.
	        String th = System.getProperty("TENA_HOME", System.getenv("TENA_HOME"));
	        if (th==null) {
	            throw new RuntimeException("TENA_HOME not passed and not available in environment");
	        }
	        tenaHome = new File(th);
        }
        componentDir = new File(tenaHome,"components");
        // getParentFile returns null for a single-element relative path such as "home"; new
        // File(null, resource) in remove then resolves artifacts against the current directory.
        installRoot  = tenaHome.getParentFile();

        if (resolver!=null) {
            setFallback(resolver);
        }
    }

    /**
     * Returns {name, version, type} of the first component find() matches, or null if none
     * matches. A find() failure is printed to stderr and rethrown unchecked, and so is a file
     * that cannot be deleted.
     */
    public String[] remove(String name, String ver, String type, String plat, String mwver) {
        IComponent component = null;
        List<File> descriptorFiles = null;
        try {
            // find may return a component from the cache or from the fallback repository, not only
            // from this tree.
            component = find(name, ver, type, plat, mwver);
            // The descriptor search uses the matched component's exact name, version and type but
            // the caller's plat and mwver, and with returnAll false it stops at the first hit.
            if (component != null)
                descriptorFiles = findCompFiles(component.getName(), component.getVersion(),
                                                component.getComponentType(), plat, mwver, false);
        } catch (UnexpectedException e) {
            String errmsg = "InstalledRepository.remove: Error: loading "+ this.toString();
            System.err.println(errmsg + "\n" + e.toString());
            throw new RuntimeException(errmsg, e);
        }

        // When component is non-null, descriptorFiles has been assigned a list that may be empty
        // but is never null.
        if (component == null)
            return null;

        String[] matched = new String[3];
        matched[0] = component.getName();
        matched[1] = component.getVersion();
        matched[2] = component.getComponentType();

        List<IArtifact> fileArtifacts = component.getArtifactsOfKind("file");

        // Failures are collected rather than thrown one at a time, so every file is tried before a
        // single RuntimeException reports them all.
        List<String> errors = new ArrayList<String>();
        for (IArtifact artifact : fileArtifacts) {
            // Each artifact resource is a path relative to installRoot; artifacts whose files are
            // already gone are skipped and not reported.
            File fullpath = new File(installRoot, artifact.getResource());
            if (fullpath.exists()) {
                try {
                    if (!fullpath.delete())
                        errors.add(fullpath.getPath());
                } catch (Exception e) {
                    errors.add(e.toString());
                }
            }
        }
        // now delete the xml descriptor, found where find() found it
        for (File descriptorFile : descriptorFiles) {
            if (!descriptorFile.delete())
                errors.add(descriptorFile.getPath());
        }
        if (!errors.isEmpty())
            throw new RuntimeException("InstalledRepository.remove: Error: not deleted: " + errors);

        return matched;
    }

	/**
	 * Joins componentDir, type and ComponentBase's full name with '/' and appends .xml; this path
	 * has no middleware-version or platform level.
	 */
	private String fullPath(String name, String ver, String type) {
        return componentDir+"/"+type+"/"+ComponentBase.getFullName(name, ver) + ".xml";
	}

    /**
     * A null name accepts every directory; otherwise only a directory whose name is exactly equal
     * is accepted. Used for the platform and component-type levels.
     */
    private class DirMatchFilter implements FileFilter {
        String name;
        public DirMatchFilter(String name) {
            this.name = name;
        }
        public boolean accept(File tfile) {
            return  tfile.isDirectory() && ( name==null || name.equals(tfile.getName()) );
        }
    }

    /**
     * Accepts a directory whose name is in the list that ComponentBase.getVersionSearchList builds
     * from mwVer; a null list accepts every directory.
     */
    private class MiddlewareVersionMatchFilter implements FileFilter {
        List<String> mwVerSearchList;
        public MiddlewareVersionMatchFilter(String mwVer) {
            mwVerSearchList = ComponentBase.getVersionSearchList(mwVer);
        }
        public boolean accept(File tfile) {
            return  tfile.isDirectory() && ( mwVerSearchList==null || mwVerSearchList.contains(tfile.getName()) );
        }
    }
    
    /**
     * Accepts only a regular file ending in .xml, with any letter case. The rest of the name must
     * split into exactly two parts, name then version. The name must match, and the version must
     * be in the search list built from ver; a null list accepts any version.
     */
    private class NameVerFilter implements FileFilter {
        String name;
        List<String> versionSearchList;
        public NameVerFilter(String name, String ver) {
            this.name = name.replace('/', '_'); // in case we get something like Stanag4586/Uav
            versionSearchList = ComponentBase.getVersionSearchList(ver);
        }
        public boolean accept(File tfile) {
            if (tfile.isFile()) {
                String name = tfile.getName();
                // only descriptors ending in .xml can have the extension stripped
                if (!name.toLowerCase().endsWith(".xml"))
                    return false;
                // Drops the last four characters, so "X.XML" and "X.xml" both give "X".
                String[] name_ver = ComponentBase.getNameVerFromFullName(name.substring(0, name.length() - 4));
                return  (name_ver.length==2) &&
                        (this.name==null || this.name.equals(name_ver[0])) &&
                        (versionSearchList==null || versionSearchList.contains(name_ver[1])) ;
            }
            else
                return false;
        }
    }    

    /**
     * @param returnAll if true return all matching files, else return a List<File> containing only the first match.
     * @return a list of matching files
     * @throws UnexpectedException 
     */
    private List<File> findCompFiles(String name, String version,
            String componentType, String platform, String middlewareVersion,
            boolean returnAll) throws UnexpectedException {

        FileFilter mwverFilter = new MiddlewareVersionMatchFilter(defaultMiddlewareVersionIfNull(middlewareVersion));
        // If platform is null and neither TENA_PLATFORM source is set, DirMatchFilter gets null
        // and accepts every platform directory.
        FileFilter platformFilter = new DirMatchFilter(defaultPlatformIfNull(platform));
        FileFilter componentTypeFilter = new DirMatchFilter(componentType);
        FileFilter nameVerFilter = new NameVerFilter(name, version);
        
        List<File> compFiles = new ArrayList<File>();
        
        // listFiles returns null when a path is not a readable directory; each level skips such a
        // null rather than failing.
        File[] mwverDirs = componentDir.listFiles(mwverFilter);
        if (mwverDirs != null) {
            for (File mwverDir : mwverDirs) {
                File[] platformDirs = mwverDir.listFiles(platformFilter);
                if (platformDirs != null) {
                    for (File platformDir : platformDirs) {
                        File[] ctypeDirs = platformDir.listFiles(componentTypeFilter);
                        if (ctypeDirs != null) {
                            for (File ctypeDir : ctypeDirs) {
                                File[] descriptors = ctypeDir.listFiles(nameVerFilter);
                                if (descriptors != null) {
                                    for(File descriptor : descriptors) {
                                        // With returnAll false, the first accepted file is
                                        // returned immediately as an immutable one-element list;
                                        // which file is first depends on listFiles order, which is
                                        // not guaranteed to be sorted.
                                        if (!returnAll)
                                            return Collections.singletonList(descriptor);
                                        compFiles.add(descriptor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Empty, never null, when nothing matches.
        return compFiles;
    }

	@Override
	public IComponent find(String name, String version, String componentType,
			String platform, String middlewareVersion) throws UnexpectedException {

		assert name != null;
		
    	IComponent component;
    	// Checks components already loaded into the cache and, on a miss, the fallback chain.
    	component = super.find(name, version, componentType, platform, middlewareVersion);
        if (component == null) { // try load it from disk
        	// Loads every matching descriptor, not only the first, so later lookups for other
        	// versions of the same name can be answered from the cache.
        	List<File> compDesc =  findCompFiles(name, version, componentType, platform, middlewareVersion, true);
        	
    		for(File f : compDesc) {
	        	try {
	                component = new Component(f.toURL());
	                ((Component) component).load(this);
	                // Descriptor files may lack <middlewareVersion> and/or <platform>; fill in defaults
	                if (component.getMiddlewareVersion() == null ||
	                    component.getPlatform() == null) {
	                    ((ComponentBase)component).init(component.getName(), component.getVersion(), component.getComponentType(),
	                                            component.getPlatform() == null ? defaultPlatformIfNull(platform) : component.getPlatform(),
	                                            component.getMiddlewareVersion() == null ? defaultMiddlewareVersionIfNull(middlewareVersion) : component.getMiddlewareVersion());
	                }
	                super.add(component);
	        	} catch (Exception e) {
	        		// Any failure on one descriptor ends the loop; components added before it stay
	        		// in the cache.
	        		throw new UnexpectedException("While parsing " + f.getPath(), e);
	        	} 
    		}
    		// The cache decides the result, not the last file parsed: it returns the first cached
    		// component in insertion order that matches, or else the fallback's answer.
    		component = super.find(name, version, componentType, platform, middlewareVersion);
	    }
        return component;
	}

	public void put(String name, String ver, String type, Node rootNode) {

        File fp = new File(fullPath(name, ver, type));
        if (!fp.getParentFile().exists()) {
            fp.getParentFile().mkdirs();
        }
        
        throw new RuntimeException("Not yet implemented on Java side");
	}

	@Override
	public String getDescription() {
        // Feeds toString and, through it, the repository text of NoSuchComponentException
        // messages.
        return "InstalledRepository("+componentDir+")";
	}
}
