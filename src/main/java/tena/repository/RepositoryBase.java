/*
 * Keeps loaded components in a map from name to a list kept in insertion order, and answers
 * lookups from it before asking an optional fallback repository. Subclasses fill the map through
 * add and supply getDescription. get turns a null from find into NoSuchComponentException. Static
 * helpers resolve TENA_HOME, TENA_PLATFORM and TENA_VERSION, using an explicit value first, then a
 * system property, then the environment.
 */
package tena.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tena.omc.UnexpectedException;

/** 
 * Implements the core functionality of IRepository and asks/delegates work to subclasses
 * 
*/
public abstract class RepositoryBase implements IFallbackRepository {
	/**
	 * Keyed by getName, so several versions or platforms of one name share a single list.
	 */
	protected Map<String, List<IComponent>> contents;
	private IRepository fallbackRepository;
	
	public RepositoryBase() {
		contents = new HashMap<String, List<IComponent>>();
		fallbackRepository = null;
	}
	
    /**
     * Returns the absolute path only when it exists; otherwise null, which callers must check.
     */
    public static File tenaHome() {
        String tenaHome = System.getProperty("TENA_HOME");
        if (null == tenaHome) {
        	tenaHome = System.getenv("TENA_HOME");
        }
        if (null != tenaHome) {
            File thomeFile = new File(tenaHome);
            if (thomeFile.exists())
            	return thomeFile.getAbsoluteFile();
        }
		return null;
    }

    /**
     * Uses the explicit value first, then the TENA_PLATFORM property, then the environment; the
     * result can still be null.
     */
    public static String defaultPlatformIfNull(String explicitValue) {
		String platform =  explicitValue;
		if (null == platform) {
			platform = System.getProperty("TENA_PLATFORM");
		}
		if (null == platform) {
			platform = System.getenv("TENA_PLATFORM");
		}
		return platform;
    }

    public static String defaultMiddlewareVersionIfNull(String explicitValue) {
		String mwver = explicitValue;
		if (null == mwver) {
			mwver = System.getProperty("TENA_VERSION");
		}
		if (null == mwver) {
			mwver = System.getenv("TENA_VERSION");
		}
		return mwver;
    }

	/**
	 * Description of the source of this repository
	 * @return the source of this repository
	 */
	public abstract String getDescription();
	
	@Override
	public String toString(){
		// Recurses along the fallback chain, so three chained repositories give "A,B,C".
		return getDescription() + (fallbackRepository!=null?","+fallbackRepository.toString():"");
	}
	
	protected void add(IComponent c) {
		List<IComponent> listWithName = contents.get(c.getName());
		if (listWithName==null) {
			listWithName= new ArrayList<IComponent>();
			contents.put(c.getName(), listWithName);
		}
		listWithName.add(c);
	}

	public IComponent find(String name, String version, String componentType, String platform, String middlewareVersion) 
			throws UnexpectedException {
		assert name != null;
		IComponent matched = null;
		List<IComponent> listWithName = contents.get(name);
		if (listWithName!=null) {
			Iterator<IComponent> iterator = listWithName.iterator();
			while (iterator.hasNext()) {
				IComponent c = iterator.next();
				// Only platform and middleware version get defaults; a null version or type goes
				// to matches unchanged, and the first matching entry in the list wins.
				if (c.matches(name, version, componentType, defaultPlatformIfNull(platform), defaultMiddlewareVersionIfNull(middlewareVersion)) ) {
					matched = c;
					break;
				}
			}
		}
		if ( null==matched && null!=fallbackRepository ) {
			// The fallback gets the raw arguments and applies its own defaults.
			matched = fallbackRepository.find(name, version, componentType, platform, middlewareVersion);
		}
		return matched;
	}

	public List<IComponent> findAll(String name, String version, String type, String platform, String middlewareVersion) {
		throw new RuntimeException("NOT IMPLEMENTED");
	}
	public IComponent get(String name, String version, String type, String platform, String middlewareVersion) 
			throws NoSuchComponentException, UnexpectedException {
        IComponent c = find(name, version, type, platform, middlewareVersion);
		if (c == null) { 
			throw  new NoSuchComponentException(name, version, type, platform, middlewareVersion, toString());
		}
		return c;
    }

	public void setFallback(IRepository fallbackRepository) {
		// Rejects only direct self-reference, and only when assertions are enabled.
		assert this != fallbackRepository;
		this.fallbackRepository = fallbackRepository;
	}
}
