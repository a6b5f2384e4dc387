package tena.omc.plugin.freemarker;

import freemarker.core.Environment;
import freemarker.ext.beans.BeanModel;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import tena.omc.Log;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.PointerNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.ScopedName;
import tena.omc.node.ScopedNode;
import tena.omc.node.Type;
import tena.omc.plugin.CGElementInstance;
import tena.omc.plugin.ImplementationNameSpecification;
import tena.omc.plugin.NoSuchPropertyException;
import tena.omc.plugin.Plugin;
import tena.omc.plugin.Predicate;
import tena.omc.util.UUIDGen;
import tena.omc.util.Utility;
import tena.omc.util.methods.AllRelatedTypesMethod;
import tena.omc.util.methods.AllSDOpointersMethod;
import tena.omc.util.methods.ConstAttributePredicate;
import tena.omc.util.methods.ExcludeMethod;
import tena.omc.util.methods.FeaturePredicate;
import tena.omc.util.methods.FilterMethod;
import tena.omc.util.methods.FilterOnAttributeMethod;
import tena.omc.util.methods.FilterOutMethod;
import tena.omc.util.methods.IdentifierNameMethod;
import tena.omc.util.methods.OMsourceMethod;
import tena.omc.util.methods.OptionalPredicate;
import tena.omc.util.methods.OrderForProjectFileMethod;
import tena.omc.util.methods.PrivatePredicate;
import tena.omc.util.methods.ReadOnlyPredicate;
import tena.omc.util.methods.RelatedTypesMethod;
import tena.omc.util.methods.TempVarNameMethod;
import tena.omc.util.methods.UniqueMethod;
import tena.repository.Capability;
import tena.repository.Component;
import tena.repository.ICapability;
import tena.repository.IComponent;
import tena.repository.IFeature;

/**
 * Freemarker datamodel implementation.
 */
public class FreemarkerDataModel implements IFreemarkerDataModel {

    private static final String CG_VERSION_PROPERTY = "cgVersion";

    /**
     * Shared by every instance and returned as is by instances() for unknown tags, so callers must
     * not add to the returned list: anything added would appear for every later tag without
     * instances.
     */
    private static final List<CGElementInstance> EMPTY_INSTANCE_LIST = new ArrayList<CGElementInstance>(0);
    private static final UUIDGen uuidGenerator = new UUIDGen();

    /**
     * Holds data for putting in root.
     */
    private Map<String, Object> root = new HashMap<String,Object>();

    /*
     * root holds:
     *   - CG: the instance of FreemarkerDataModel
     *   - on: the node predicate map of the plugin
     *   - onCurrentObjectModel: the resolved object model node
     *   - predicates to filter CGElements using information from the object model
     *   - methods to retrieve / filter information from the object model
     */

    private Component generatedComponent;
    private Plugin plugin;

    /**
     * Writes to standard output, not to Log. Each value is preceded by a blank line and wrapped in
     * quotes.
     */
    public void print(Object o) {
        System.out.println("\nprint(): '" + o + "'");
    }

    public String uuid() {
        return uuidGenerator.generateUUID();
    }

    public String uuid(String type) {
        return uuidGenerator.generateUUID(type);
    }

    /**
     * Returns the live internal list in insertion order, not a copy.
     */
    public List<CGElementInstance> getAllInstances() {
        return allCGElementInstances;
    }

    /*
     * gets the name of the currently processed template
     */
    private static String context() {
        try {
            // Outside template processing there is no current environment and this line throws;
            // the catch turns that, and any missing or non-string CG_FILENAME, into "unknown
            // context:".
            TemplateModel m = Environment.getCurrentEnvironment().getMainNamespace().get("CG_FILENAME");
            if (!(m instanceof TemplateScalarModel)) {
                return "unknown context:";
            } else {
                return "In " + ((TemplateScalarModel)m).getAsString() + ": ";
            }
        } catch (Exception tme) {
            return  "unknown context:";
        }
    }

    public FreemarkerDataModel(Component generatedComponent, Plugin plugin) {
        assert(null != generatedComponent);
        assert(null != plugin);
        this.generatedComponent = generatedComponent;
        this.plugin = plugin;
        cgelementInstances = new HashMap<String,List<CGElementInstance>>();
        allCGElementInstances = new ArrayList<CGElementInstance>();
    }

    /**
     * Maps a tag to all CGElementInstances annotated with this
     * tag.
     */
    private Map<String,List<CGElementInstance>> cgelementInstances;

    /**
     * All CgelementInstances, in the order they were added.
     */
    private List<CGElementInstance> allCGElementInstances;

    /**
     * all instances matching tag
     */
    public List<CGElementInstance> instances(String tag) {
        // An unknown tag is only logged; the lookup still runs and returns the shared empty list.
        isValidTag(tag);
        List<CGElementInstance> ret = cgelementInstances.get(tag);
        if (ret == null) {
            ret = EMPTY_INSTANCE_LIST;
        }
        return ret;
    }

    public List<CGElementInstance> sortedInstances(String tag) {
        isValidTag(tag);
        // Instances whose paths compare equal collapse to one entry, and the first one added is
        // kept. A null instance sorts before all others.
        TreeSet<CGElementInstance> instanceSet = new TreeSet<CGElementInstance>(
            new Comparator<CGElementInstance>() {
                public int compare(CGElementInstance o1, CGElementInstance o2) {
                    return o1 == o2 ? 0 :
                           o1 == null ? -1 :
                           o2 == null ? 1 :
                           o1.getPath().compareTo(o2.getPath());
                }
            }
        );
        List<CGElementInstance> ret = cgelementInstances.get(tag);
        if (ret != null) {
            instanceSet.addAll(ret);
        }
        // Returns a fresh list, unlike instances(), which hands out the internal one.
        return new ArrayList<CGElementInstance>(instanceSet);
    }

    private void isValidTag(String tag) {
        if (!plugin.hasTemplateTag(tag)) {
            Log.logger.warning(context() + tag + " not defined as instanceTags in any template");
        }
    }

    /**
     * true if any instances match tag
     */
   public boolean hasInstances(String tag) {
        isValidTag(tag);
        List<CGElementInstance> ret = cgelementInstances.get(tag);
        // A tag's list is created only when an instance is added to it, so non-null here means at
        // least one instance.
        return ret != null;
    }


    /**
     * Called by the generation framework to add instances
     * to this data model.
     * Adds the instances.
     */
    public void addCGElementInstances(List<CGElementInstance> instances) {
        // Every instance is kept here, including untagged ones. Nothing is de-duplicated: an
        // instance added twice, or carrying the same tag twice, appears twice.
        allCGElementInstances.addAll(instances);
        for (CGElementInstance inst : instances) {
            // An instance with null tags is reachable only through getAllInstances().
            if (null != inst.getTags()) {
                for (String tag : inst.getTags()) {
                    List<CGElementInstance> instancesForTag = cgelementInstances.get(tag);
                    if (instancesForTag == null) {
                        instancesForTag = new ArrayList<CGElementInstance>();
                        cgelementInstances.put(tag, instancesForTag);
                    }
                    instancesForTag.add(inst);
                }
            }
        }
    }

    /**
     * Hash whose values are the values of properties defined in
     * Plugin, falling back to the generated component properties.
     * Values are wrapped as the appropriate template model subclass.
     */
    class AllPropertyMap implements TemplateHashModel {

        /**
         * Looks up the property in the plugin first, then in the
         * generated component.
         */
        public TemplateModel get(String key) throws TemplateModelException {
            Object o;
            try {
                // Plugin properties shadow component properties with the same key. Only a missing
                // plugin property falls back to the component.
                o = plugin.getPropertyValue(key);
            } catch (NoSuchPropertyException nspe) {
                o = generatedComponent.getProperty(key);
            }
            return BeansWrapper.getDefaultInstance().wrap(o);
        }

        /**
         * Empty only if neither the plugin nor the component has properties.
         */
        public boolean isEmpty() throws TemplateModelException {
            return !plugin.hasProperties() && generatedComponent.getProperties().isEmpty();
        }
    }

    /**
     * gets a hashmap to all properties defined in plugin
     * and in the generated component.
     */
     private AllPropertyMap propertyMapper = null;
     /**
      * Created lazily on first call and then reused. There is no synchronization.
      */
     public AllPropertyMap getProperties() {
        if (propertyMapper == null) {
            propertyMapper = new AllPropertyMap();
        }
        return propertyMapper;
     }

     public IComponent getComponent() {
         return generatedComponent;
     }

     public Plugin getPlugin() {
         return plugin;
     }
     
     /**
      * The template can ask  whether 'this' component provides
      * a given feature.
      */
     public boolean providesFeature(
         IComponent component,
         String capabilityName,
         ReferenceType rt) {
         return hasFeature(true, component, capabilityName, rt);
     }
     
     /**
      * The template can ask  whether 'this' component requires
      * a given feature.
      */
     public boolean requiresFeature(
         IComponent component,
         String capabilityName,
         ReferenceType rt) {
         return hasFeature(false, component, capabilityName, rt);
     }

	private boolean hasFeature(
			boolean provides,
			IComponent component,
			String capabilityName, 
			ReferenceType rt) {
		// The capability name is qualified through the plugin before it is compared with each
		// feature's capability.
		ICapability c = new Capability(plugin
				.capabilityQualifiedName(capabilityName));
		List<IFeature> featureList = null;
		if (provides) {
			featureList = component.getProvidedFeatures(true);
		} else {
			featureList = component.getRequiredFeatures();
		}
		for (IFeature f : featureList) {
			if (c.equals(f.getCapability())
					&& (rt == null || rt.equals(f.getObject()))) {
				return true;
			}
		}

		return false;
	}

    /**
     * returns the impl name of the reference type nominated in
     * arguments - the provided implementation name.
     */
     public ScopedName providedImplName(
         String capabilityName,
         ReferenceType rt) {
        String capabilityNamespace = plugin.getCapabilityNamespace();
        // A dotted name carries its own namespace. For example, "a.b.C" gives namespace "a.b" and
        // name "C". An undotted name uses the plugin's capability namespace.
        int dotpos = capabilityName.lastIndexOf('.');
        if (dotpos != -1) {
            capabilityNamespace = capabilityName.substring(0, dotpos);
            capabilityName = capabilityName.substring(dotpos + 1);
        }

        // check if the generated component provides the asked capability:
		for (IFeature f : generatedComponent.getProvidedFeatures(true)) {
			if (capabilityName.equals(f.getCapability().getName())
					&& capabilityNamespace.equals(f.getCapability()
							.getNamespace()) && rt.equals(f.getObject()))
				return implNameFor(rt.getName());
		}

        // See if some of the components used by this component provide the required feature.
		for (IComponent c : getComponent().getUsed()) {
			for (IFeature f : c.getProvidedFeatures(true)) {
				if (capabilityName.equals(f.getCapability().getName())
						&& capabilityNamespace.equals(f.getCapability()
								.getNamespace()) && rt.equals(f.getObject())) {
					// apply user-defined implName specification.
					String implnamespecString =
							c.getProperties().get("implementationNameSpecification");
					if (implnamespecString == null) {
						Log.logger.warning("Capability " + capabilityName + " provided by a component: "
							+ c.getFullName() + "," + c.getComponentType() + ",with no nameSpecification, which might "
							+ "be an error, or might be something " + "decided to be useful");
						// Without a specification, the reference type's name is returned
						// unchanged.
						return rt.getName();
					} else {
						ImplementationNameSpecification ins = new ImplementationNameSpecification(
								implnamespecString);
						return ins.getScopedNameFor(rt.getName());
					}
				}
			}
        }
        // templatePath is null unless setTemplatePath() has been called. The unchanged name is
        // still returned after logging.
        Log.logger.severe("providedImplName(" + capabilityName + ", " + Utility.scope(rt.getName().getList()) 
            +  "): in " + templatePath + ": capability not provided by any component");
        return rt.getName();
    }


    /**
     * Uses the plugin implementation name specification
     * to get the impl name for a refType name.
     */
    public ScopedName implNameFor(ScopedName newScope) {
        ScopedName retName;
        try {
            ImplementationNameSpecification implNameSpec =
                (ImplementationNameSpecification)plugin.getPropertyValue("implementationNameSpecification");
            retName = implNameSpec.getScopedNameFor(newScope);
        } catch (NoSuchPropertyException nspe) {
            Log.logger.warning(context() + "implNameFor() used, but "
                + "no implementation name specification is defined for this plugin");
            // Fallback is a new ScopedName built from the argument, not the argument itself.
            retName = new ScopedName(newScope);
        }
        return retName;
    }

    /**
     * Returns the root model data - to be used to be started by the templates
     */
    public Map<String, Object> getRoot() {
        return root;
    }

    /**
     * Initialize the Map containing all predicates, adding them to the plugindatamodel.
     */
    static FreemarkerDataModel initializeDataModel(Component generatedComponent, Plugin plugin) {
        FreemarkerDataModel dataModel = new FreemarkerDataModel(generatedComponent, plugin);
        Map<String,Object> root = dataModel.getRoot();
        
        // add the node predicates map of the plugin:
        root.put("on", plugin.getNodePredicateMap());

        // add the datamodel under key 'CG':
        root.put("CG", dataModel);

        // resolve the ObjectModelNode directly from the 'objectModelName' property
        ObjectModelNode resolvingOM = (ObjectModelNode)generatedComponent.getResolver().resolve(generatedComponent.getProperty("objectModelName"));
        dataModel.resolvingOM = resolvingOM;
        root.put("onCurrentObjectModel", resolvingOM);

        // useful predicates:
        root.put("onPrivate",
                 new PrivatePredicate());
        root.put("onReadOnly",
                 new ReadOnlyPredicate());
        root.put("onConstAttribute",
                 new ConstAttributePredicate());
        root.put("onOptional",
                 new OptionalPredicate());

        // some useful methods:
        root.put("containedTypes", new RelatedTypesMethod());
        root.put("relatedTypes", new RelatedTypesMethod());
        root.put("allRelatedTypes", new AllRelatedTypesMethod());
        root.put("allSDOpointers", new AllSDOpointersMethod());
        root.put("filterOnAttribute", new FilterOnAttributeMethod());
        root.put("filter", new FilterMethod());
        root.put("orderForProjectFile", new OrderForProjectFileMethod());
        root.put("OMsource", new OMsourceMethod());
        root.put("filterOut", new FilterOutMethod());
        root.put("exclude", new ExcludeMethod());
        root.put("identifierName", new IdentifierNameMethod());
        root.put("tempVarName", new TempVarNameMethod());

        root.put("unique", new UniqueMethod());

        return dataModel;
    }

    /**
     * Transforms the list of types passed in argument into a list of
     * distinct (wrapped) BeanModels, replacing each pointer node by
     * the type it points to.
     */
    public List<TemplateModel> pointersToTypes(List<Type> typeList) {

        // LinkedHashSet keeps the first-seen order of typeList and drops repeated types. Each
        // distinct type gets its own BeanModel.
        Set<Type> s = new LinkedHashSet<Type>();
        Type t;
        for (Type tIter : typeList) {
            t = tIter;
            // use the pointed-to type instead of the pointer node:
            if (tIter instanceof PointerNode) {
                // Only one level is unwrapped, so a pointer to a pointer yields the inner pointer.
                t = ((PointerNode)tIter).getPointedTo();
            }
            s.add(t);
        }
        List<TemplateModel> models = new ArrayList<TemplateModel>();
        for (Type distinct : s) {
            models.add(new BeanModel(distinct, BeansWrapper.getDefaultInstance()));
        }
        return models;
    }

    /**
     * Delegate methods, so as to make these methods
     * available in templates
     */

    /**
     * used in templates:
     * from a list of strings, e.g., ${CG.macro(['package','Home'])}
     */
    public String macro(List parts) {
        return Utility.macro(parts);
    }

    /**
     * used in templates, e.g., ${CG.macro(dst)}
     */
    public String macro(ScopedName name) {
        return Utility.macro(name.getList());
    }

    public String macro(ScopedName name, String additional) {
        // Copies the list so the ScopedName itself is not extended by the appended part.
        List l = new ArrayList(name.getList());
        l.add(additional);
        return Utility.macro(l);
    }

    public String macro(String s) {
        return Utility.macro(Collections.singletonList(s));
    }

    public String reverseComponentName(String componentFullName) {
        return Utility.reverseComponentName(componentFullName);
    }

    /**
     * used in templates, e.g., ${CG.path(dst)}
     */
    public String path(ScopedName name) {
        return Utility.path(name.getList());
    }

    /**
     * used in templates, e.g., ${CG.path(dst, "_h")}
     * renders the path of the name with additional appended
     */
    public String path(ScopedName name, String additional) {
        List l = new ArrayList(name.getList());
        l.add(additional);
        return Utility.path(l);
    }

    public String scope(ScopedName name, String additional) {
        List l = new ArrayList(name.getList());
        l.add(additional);
        return Utility.scope(l);
    }

    public String scope(ScopedName name) {
        return Utility.scope(name.getList());
    }

    /**
     * Called by templates: returns the bean-wrapped current node,
     * as set by setFeature().
     */
    private TemplateModel wrappedNode;
	private IFeature feature;

	public TemplateModel getThis() {
        return wrappedNode;
    }

    /**
     * Gets the current related feature.
     */
    public IFeature getFeature() {
		return feature;
	}
    
    
    private HashMap<String, Predicate> featurefilters = new HashMap<String, Predicate>();
	/**
	 * Gets a predicate filtering nodes if they contain a feature whose capability name equals
	 * <CODE>capabilityName</CODE>
	 */
	public Predicate getFeatureFilter(String capabilityName)
			throws TemplateModelException {
		// Capabilities are cached only once found among the plugin's capabilities. An unknown name
		// rescans the list on every call and throws.
		Predicate p = featurefilters.get(capabilityName);
		if (p == null) {
			for (Plugin.Capability c : plugin.getCapabilities()) {
				if (c.getName().equals(capabilityName)) {
					p = new FeaturePredicate(capabilityName);
					featurefilters.put(capabilityName, p);
					break;
				}
			}
		}
		if (p == null) {
			throw new TemplateModelException("Capability " + capabilityName
					+ " is not defined in the " + plugin.getName()
					+ "  plugin, and cannot be used as a filter ");
		}
		return p;
	}


	/**
	 * Sets the current feature and node in this template data model,
	 * and wraps the node with the default BeansWrapper.
	 */
	public void setFeature(IFeature f) {
		// These checks run only with assertions enabled. Without them, a non-ScopedNode object
		// fails at the cast below with ClassCastException.
		assert (f != null);
		assert (f.getObject() != null);
		assert (f.getObject() instanceof ScopedNode);
		this.feature = f;
		// The feature and node are updated before wrapping, so getNode() and getFeature() reflect
		// f even if wrapping throws.
		node = (ScopedNode)f.getObject();
		try {
			wrappedNode = BeansWrapper.getDefaultInstance().wrap(node);
		} catch (TemplateModelException tme) {
			assert (false);
		}
	}

    /**
     * Returns the to-be-wrapped node bean
     */
    public ScopedNode getNode() {
        return node;
    }
    private ScopedNode node;

    /**
     * this method is for compatibility with older templates.
     */
    @Deprecated
    public String getObjectModelFullName() {
        return generatedComponent.getProperty("objectModelName");
    }

    public String getObjectModelName() {
        return getObjectModelFullName();
    }

    private ObjectModelNode resolvingOM;
    /**
     * Returns the resolving ObjectModelNode for the current CG session.
     */
    public ObjectModelNode getObjectModelNode() {
        return resolvingOM;
    }

    public String getVersion() throws TemplateModelException {
    	try {
	        // A missing property, or one that is not a String, ends in the same
	        // TemplateModelException.
	        return (String)
	            plugin.getPropertyValue(CG_VERSION_PROPERTY);
    	} catch (Exception ex) {
    		throw new TemplateModelException("getVersion is only " +
    				"supported if property 'cgVersion' is present in " +
    				"plugindef.xml for the plugin");
    	}
    }

    /**
     * @param libNameRoot
     * @param libKind  one of 'unix' or 'osx' (<libNameRoot>) or 'windows' (lib<libNameRoot>.lib)
     */
     public String buildLibraryName(String libNameRoot, String libKind) throws TemplateModelException {
         // libKind is compared case-sensitively, and null throws NullPointerException. For
         // example, "foo" gives "libfoo.lib", while "boost_system" gives "boost_system.lib". For
         // osx and unix the root is returned as is.
         if (libKind.equals("windows")) {
                 String prefix;
                 if (libNameRoot.startsWith("boost_") ||
                     libNameRoot.startsWith("TAO_") ||
                     libNameRoot.startsWith("TAO-") ||
                     libNameRoot.startsWith("ACE-")) {
                         prefix = "";
                 } else {
                         prefix = "lib";
                 }
                 return prefix + libNameRoot + ".lib";
         } else if (libKind.equals("osx")) {
             return libNameRoot;
         } else if (libKind.equals("unix")) {
                 return libNameRoot;
         } else {
                 throw new TemplateModelException("buildLibraryName: unsupported libKind '" + libKind + "'");
         }
     }

     public Set<IComponent> getUsedComponents() {
         assert(null != generatedComponent);
         // Logged on every call; the used components are still returned.
         Log.logger.warning(context() + "deprecated usage: CG.usedComponents in plugin: "
                           + plugin.getName() + ": use CG.component.used instead");
         return generatedComponent.getUsed();
     }

     private String templatePath;
 	/** 
 	 * path of the template in the archive 
 	 */
 	public void setTemplatePath(String templatePath) {
 		this.templatePath = templatePath; 
 	}
 	
 	public String getTemplatePath() {
 		return templatePath; 
 	}
}
