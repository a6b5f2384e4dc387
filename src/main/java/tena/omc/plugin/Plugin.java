/*
 * Loads a code generation plugin from a jar file. The constructor opens the jar and parses its
 * plugindef.xml with a SAX handler. The handler writes the plugin's attributes, properties, static
 * features, static used components and capabilities into this object, in the order the elements
 * appear. Each capability keeps edges to the capabilities it requires, and addToComponent follows
 * those edges to add dependent features for related nodes. Static entries hold ${...} placeholders
 * that substitute expands per object model. A static node map is shared across all instances, and
 * template elements are read lazily from the jar and cached.
 */
package tena.omc.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tena.omc.Log;
import tena.omc.UnexpectedException;
import tena.omc.component.MutableComponent;
import tena.omc.node.INode;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.ScopedNode;
import tena.repository.Component;
import tena.repository.DuplicateFeatureError;
import tena.repository.IComponent;
import tena.repository.IRepository;
import tena.repository.NoSuchComponentException;

/**
 * A code generation plugin loaded from a jar file that contains a
 * plugindef.xml descriptor and the code generation element templates.
 */
public class Plugin
{
    /**
     * Shared by every Plugin instance and set only by initializeTypeMapContext, so the last plugin
     * to call it wins.
     */
    private static INodeMap nodeMapContext;
    /**
     * Keyed by qualified name (namespace + "." + simple name). capabilityInstance fills it, so a
     * capability first named in a <requires> is created then and completed when its own
     * <capability> element is parsed.
     */
    private Map<String, Capability> capabilityMap;
    private String pluginName;
    private File pluginJar;
    private String capabilityNamespace;
    private String defaultComponentType;

    private JarFile jarFile;
    /**
     * Null until getCGElements first runs; after that it holds the template elements in their
     * natural TreeSet order.
     */
    private TreeSet orderedCGElements;
    private CGElementFactory cgElementFactory;
    private String version;

    public class Capability extends tena.repository.Capability
    {
	/**
	 * One dependency step: from the owning capability, across the named related-object method, to
	 * the dependent capability. It orders by dependent, then method, so the TreeSet of edges holds
	 * each pair once and iterates in that order.
	 */
	class Edge implements Comparable<Edge>
	{
	    private String relatedObjectMethod;
	    private Capability dependent;
	    
	    public Edge(String relatedObjectMethod, Capability subCapability)
	    {
		assert relatedObjectMethod != null;
		assert subCapability != null;
		this.relatedObjectMethod = relatedObjectMethod;
		dependent = subCapability;
	    }

	    public boolean equals(Object o)
	    {
		if (o instanceof Edge) {
		    Edge ed = (Edge)o;
		    return relatedObjectMethod.equals(ed.relatedObjectMethod) &&
			dependent.equals(ed.dependent);
		}
		return false;
	    }

	    public String toString()
	    {
		return relatedObjectMethod + " " + dependent.toString();
	    }

	    /**
	     * Uses the same two fields as equals and hashCode, so ordering and equality agree.
	     */
	    public int compareTo(Edge e)
	    {
		int comparison = dependent.compareTo(e.dependent);
		if (comparison == 0) {
		    comparison = relatedObjectMethod.compareTo(e.relatedObjectMethod);
		}
		return comparison;
	    }
	    
	    public int hashCode()
	    {
		return relatedObjectMethod.hashCode() ^ dependent.hashCode();
	    }
	    
	    /**
	     * Maps the method name to nodes: "self" gives the node itself, and allLocalClasses,
	     * allClasses and allMessages give the object model's contained nodes of that type. Any
	     * other name is called as a public no-argument getter through reflection, so "superclass"
	     * calls getSuperclass(). A ScopedNode result becomes a one-element list, null becomes an
	     * empty list, and anything else is cast to a list.
	     */
	    Collection<INode> getRelatedNodes(ScopedNode node) throws UnexpectedException
	    {
		List<INode> nodesToAdd = null;
		try {
		    if (relatedObjectMethod.equals("self")) {
			nodesToAdd = Collections.<INode>singletonList(node);
		    } else if (relatedObjectMethod.startsWith("all")
			       && !relatedObjectMethod.equals("allSuperclasses")) { // an 'all<nodetype>'
			String typename;
			// Only these three "all" names are mapped; allSuperclasses is a getter below. Any
			// other name starting with "all" fails, and the catch below wraps that failure in an
			// UnexpectedException.
			if (relatedObjectMethod.equals("allLocalClasses"))
			    typename = "LocalClass";
			else if (relatedObjectMethod.equals("allClasses"))
			    typename = "Class";
			else if (relatedObjectMethod.equals("allMessages"))
			    typename = "Message";
			else 
			    throw new RuntimeException("Error: related object: " + relatedObjectMethod);
			
			ObjectModelNode omNode;
			// A node that is not an ObjectModelNode must be a ReferenceType; any other type throws
			// ClassCastException, which the catch below wraps.
			if (node instanceof ObjectModelNode) {
			    omNode = (ObjectModelNode)node;
			} else {
			    omNode = ((ReferenceType)node).getObjectModelNode();
			}
			nodesToAdd = omNode.getContainedNodes(typename);
		    } else {
			// Upper-cases the first letter and prefixes "get", e.g. "referencedClasses" becomes
			// "getReferencedClasses"; getMethod finds public methods, inherited ones included.
			String actualMethod = "get" + relatedObjectMethod.substring(0,1).toUpperCase() + relatedObjectMethod.substring(1);
			Class c = node.getClass();
			Method m = c.getMethod(actualMethod);
			Object ret = m.invoke(node);
			
			if (ret instanceof ScopedNode) {
			    nodesToAdd = Collections.<INode>singletonList((ScopedNode)ret);
			} else if (ret == null) {
			    nodesToAdd = Collections.EMPTY_LIST;
			} else {
			    // Only the List type is checked at runtime, so a non-list result throws
			    // ClassCastException here; element types are not checked until the nodes are
			    // iterated.
			    nodesToAdd = (List<INode>)ret;
			}
		    }
		} catch (Exception excp) {
		    // Any failure here (no such getter, an exception inside it, or a bad cast) is reported
		    // with the plugin name, method and node.
		    String message = "Error while using " + pluginName + " Invoking 'method' " +
			relatedObjectMethod + " from " + PLUGIN_XML + " on " + node.toString();
		    throw new UnexpectedException(message, excp);
		}
		return nodesToAdd;
	    }
	    
	}

	/**
	 * list of strings that should come from the object model e.g.
	 * Class, LocalClass, etc.
	 */
	private List<String> appliesTo; 
	
	/**
	 * edges from this capability, across a related-object method, to
	 * the capabilities it requires.
	 */
	private Set<Edge> childEdges = new TreeSet<Edge>(); 

	public Capability(String qualifiedCapabilityName)
	{
	    super(qualifiedCapabilityName);
	}

	/**
	 * maps default related object (method name) to the required capability
	 */
	public void addRequirement(String capabilityName, String[] methodNames)
	{
	    // Adds one edge per method name; a repeated (method, capability) pair collapses in the
	    // TreeSet. capabilityInstance creates the required capability if the descriptor has not
	    // defined it yet.
	    for (String method: methodNames) {
		childEdges.add(new Edge(method, capabilityInstance(capabilityName)));
	    }
	}

	/**
	 * Does nothing unless the plugin's predicate accepts this capability for the node. The feature
	 * is provided by the owner itself, and a duplicate only trips the assertion; with assertions
	 * disabled, the dependent features are still walked.
	 */
	public void addToComponent(MutableComponent owner, ScopedNode node) 
	    throws UnexpectedException
	{
	    if (capabilityPredicate.appliesTo(this, node)) {
		Component.Feature f = owner.createComponentFeature(this, node, node.getFullName(), isPrivate());
		f.setProvider(owner);
		try {
		    owner.addOwnedFeature(f);
		} catch (DuplicateFeatureError dfe) {
		    assert false : dfe.toString();
		}
		addDependentFeatures(owner, node, f);
	    }
	}


	/**
	 * add required features of the current feature, recursing as
	 * necessary. This implementation requires that if we add a
	 * feature, it will always have the same set of dependencies.
	 *
	 * Algorithm: Each capability contains a set of edges, which
	 * reaches from this capability, across a method, to another
	 * capability.
	 */
	public void addDependentFeatures(MutableComponent owner,
					   ScopedNode node, Component.Feature parent) 
	    throws UnexpectedException
	{
	    assert node != null;
	    assert owner != null;
	    assert parent != null;
	    // For each edge, every related node that the predicate accepts for the dependent
	    // capability gets a new feature, recorded as a dependent of parent.
	    for (Edge e: childEdges) {
		for (INode n: e.getRelatedNodes(node)) {
		    assert n instanceof ScopedNode;
		    if (capabilityPredicate.appliesTo(e.dependent, n)) {
			ScopedNode sn = (ScopedNode)n;
			Component.Feature newFeature = owner.createComponentFeature(e.dependent, sn, sn.getFullName(), e.dependent.isPrivate());
			parent.addDependent(newFeature);
			// A private dependent takes its provider from parent, so it is provided by whichever
			// component provided the top-level feature.
			if (newFeature.isPrivate()) {
			    newFeature.setProvider(parent.getProvider());
			}

			boolean isAdded = false;
			try {
			    isAdded = owner.addOwnedFeature(newFeature);
			} catch (DuplicateFeatureError dfe) {
			    throw new AssertionError();
			}
			// Recursion happens only when addOwnedFeature reports the feature as added. A false
			// result stops the walk at that feature, so a feature reached twice has its
			// dependencies walked once and cycles in the capability graph end here.
			if (isAdded) {
			    e.dependent.addDependentFeatures(owner, sn, newFeature);
			}
		    }
		}
	    }
	}

	/**
	 *
	 * @param obj the node for which to determine if we have the Capability 
	 * @return whether the capability has a constraint which
	 * specifies this node (if there is no constraint, 'appliesTo'
	 * will be null; if there is a constraint then the appliesTo is
	 * the name of the java class, e.g. "LocalClass" or "Class", etc.
	 */
	public boolean appliesTo(Object obj)
	{
	    // Strips the package, e.g. "tena.omc.node.LocalClassNode" becomes "LocalClassNode". With
	    // no dot, lastIndexOf gives -1 and the whole name is kept. A null spec list makes every
	    // object fail.
	    String className = obj.getClass().getName();
	    className = className.substring(1+className.lastIndexOf('.'));
	    return (appliesTo != null && appliesTo.contains(className));
	}

	public void setAppliesToSpec(String classSpec) throws SAXException 
	{
	    if (classSpec != null) {
		// Splits on runs of commas and spaces, e.g. "ClassNode, LocalClassNode" gives two names,
		// while a leading separator gives an empty first name. capabilityPredicate must already be
		// set, so the plugin element's capabilityPredicate attribute has to be parsed before any
		// <capability>.
		String[] classes = classSpec.split("[, ]+");
		appliesTo = Arrays.asList(classes);
		capabilityPredicate.validSpecification(appliesTo);
	    }
	}

	/**
	 * Returns a read-only view, or an empty list when no spec was given.
	 */
	public List<String> getAppliesTo()
	{
	    return 
		(appliesTo == null) ? 
		Collections.EMPTY_LIST : 
		Collections.unmodifiableList(appliesTo);
	}

    }

    private PropertyMap propertyMap = new PropertyMap();
    /**
     * Created from the plugin element's attribute. Every appliesTo check in this class goes
     * through it.
     */
    private CapabilityPredicate capabilityPredicate;
    /**
     * Unexpanded templates; getStaticFeatures expands them for a given object model.
     */
    private ArrayList<FeatureTriple> staticFeatures;
    private ArrayList<ComponentTriple> staticUsed;
    private IRepository repository;
    private INodeMap pluginNodeMap;

    /**
     * The ten node class names accepted by validAppliesTo, split on whitespace including the
     * embedded newlines and tabs.
     */
    public static final String validNodeString =
	"ClassNode ClassNodeWithPubinfoImpl InterfaceNode LocalClassNode\n\t" +
	"LocalClassNodeWithOperations MessageNode MessageNodeWithOperations\n\t" +
	"ObjectModelNode PackageNode ExceptionNode";

    private static final List validNodes = Collections.unmodifiableList 
	(Arrays.asList(validNodeString.split("\\s+")));

    /**
     * The method names allowed in a <requires> 'for' list. The trailing space adds no empty entry,
     * because String.split drops trailing empty strings.
     */
    private static final String validMethods =
	"self objectModelNode containedNodes allClasses referencedClasses referencedMessages allMessages" +
	" containedMessages referencedLocalClasses allLocalClasses containedLocalClasses containedClasses " +
	"superclass allSuperclasses ";
    private static final List validMethodList =
	Arrays.asList(validMethods.split(" "));

    /**
     * Validates by default.
     */
    public Plugin(File pluginJar) throws IOException, UnexpectedException
    {
	this(pluginJar, true);
    }

    /**
     * When verbose is true, validate() prints template coverage errors and notes to standard error
     * after loading. If new JarFile fails, its IOException propagates before any jar is held.
     */
    public Plugin(File pluginJar, boolean verbose) throws IOException, UnexpectedException
    {
	try {
	    this.pluginJar = pluginJar;
	    jarFile = new JarFile(this.pluginJar);

	    // Null marks template elements as not yet read from the jar.
	    orderedCGElements = null;

	    capabilityMap = new HashMap<String, Capability>();
	    staticFeatures = new ArrayList<FeatureTriple>();
	    staticUsed     = new ArrayList<ComponentTriple>();
        
	    // Must run before validate, which needs the parsed capabilities and the element factory.
	    initialize();
	    if (verbose)
		validate();

	} catch ( RuntimeException excp ) {
	    // Runtime exceptions, such as a missing required attribute or an unknown factory class,
	    // fail the load.
	    jarFile.close();
	    // Wraps the failure with the jar path; the jar is closed first so a failed load holds no
	    // open file.
	    throw new UnexpectedException("Loading plugin " + pluginJar + ": " + excp.getMessage(), excp);
	} catch ( UnexpectedException ue ) {
	    // Closes the jar before rethrowing descriptor and parse errors unchanged.
	    jarFile.close();
	    throw ue;
	}
    }

    public File getFile()
    {
	return this.pluginJar;
    }

    private void initialize() throws UnexpectedException
    {
	try {

	    // Turns off external general and parameter entities and external DTD loading for the
	    // descriptor parse. A parser that does not recognize one of these features throws, and
	    // that is reported below as an initialization failure.
	    SAXParserFactory spf = SAXParserFactory.newInstance();
	    spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

	    //Get a new instance of a SAX parser for the plugin descriptor
	    SAXParser sp = spf.newSAXParser();

	    //Use the parser to parse the plugindef.xml document
	    ZipEntry plugindef = jarFile.getEntry(PLUGIN_XML);
	    // A jar without plugindef.xml cannot be loaded.
	    if (plugindef == null) {
		throw new UnexpectedException("Plugin jar " + pluginName + " does not contain " +
					      "required entry:" + PLUGIN_XML, 
                                              null);
	    } else {
		InputStream pluginDescriptorStream = jarFile.getInputStream(plugindef);
		// The handler sets this plugin's fields as each element starts, so the order of attributes
		// and elements in the descriptor matters.
		sp.parse(pluginDescriptorStream, new PluginSAXHandler());
	    }
	} catch (ParserConfigurationException pce) {
	    throw new UnexpectedException("Initializing plugin: " + 
                                          jarFile.getName(), 
                                          pce);
	} catch (SAXException se) {
	    throw new UnexpectedException("Initializing plugin: " + 
                                          jarFile.getName(), 
                                          se);
	} catch (IOException ioe) {
	    throw new UnexpectedException("Initializing plugin: " + 
                                          jarFile.getName(), 
                                          ioe);
	}
    }

    /**
     * Opens the jar entry at the given path.
     */
    public InputStream getResource(String resourcePath) throws IOException 
    {
        ZipEntry resEntry = jarFile.getEntry(resourcePath);
        return jarFile.getInputStream(resEntry);
    }

    /**
     * Unlike capabilityInstance, this never creates an entry. A capability counts as defined even
     * if it was only named by a <requires>.
     */
    public Capability findCapability(String name) 
    {
	String qualifiedName = capabilityQualifiedName(name);
	Capability cap = capabilityMap.get(qualifiedName);

	if (null == cap) {
	    throw new IllegalArgumentException("Capability '" + name + 
					       "' undefined in " +
					       PLUGIN_XML + " for current plugin");
	}

        return cap;
    }

    /**
     * Returns the capability of the given name. Unlike findCapability(),
     * this creates and registers a new capability if there is no such
     * previous capability.
     */
    public Capability capabilityInstance(String cname) 
    {
	String qualifiedName = capabilityQualifiedName(cname);
	Capability cap = capabilityMap.get(qualifiedName);

	if (null == cap) {
	    cap = new Capability(qualifiedName);
	    cap.setOwner(this);
	    capabilityMap.put(qualifiedName, cap);
	}

        return cap;
    }

    /**
     * A name containing a dot is taken as already qualified; otherwise the namespace is prefixed,
     * e.g. with namespace "ns", "Bar" becomes "ns.Bar" and "x.Bar" is kept. The namespace falls
     * back to the default component type and then to "plugin-" + name.
     */
    public String capabilityQualifiedName(String name)
    {
	int index = name.lastIndexOf('.');
	
	String qualifiedName;
	
	if (-1 != index) {
	    qualifiedName = name;
	} else {
	    qualifiedName = getCapabilityNamespace() + "." + name;
	}

	return qualifiedName;
    }

    private boolean capabilityInCurrentPlugin(String name)
    {
	// Only warn about capabilies in the current Plugin, not
	// capabilities that have the simple name format, but are
	// actually defined elsewhere.
	int index = name.lastIndexOf('.');

	// E.g. with namespace "ns", "Bar" and "ns.Bar" are local and "other.Bar" is not.
	return (index == -1) || name.startsWith(getCapabilityNamespace() + ".");
    }

    /**
     * Turns descriptor elements into calls on the enclosing plugin. The cap field holds the
     * <capability> being parsed, so a nested <requires> can attach to it.
     */
    class PluginSAXHandler extends DefaultHandler 
    {
        public static final String PLUGIN = "plugin";

	public static final String NAME = "name"; 
	public static final String DEFAULT_COMPONENT_TYPE = "defaultComponentType";
	public static final String CAPABILITY_NAMESPACE = "capabilityNamespace";
	public static final String VERSION = "version";
	public static final String CGELEMENT_FACTORY = "cgelementFactory";
	public static final String CAPABILITY_PREDICATE = "capabilityPredicate";
	public static final String PLUGIN_NODE_MAP = "pluginNodeMap"; 

        public static final String USES_COMPONENT = "usesComponent";
        public static final String COMPONENT_TYPE = "componentType"; 
        public static final String REQUIRES_FEATURE = "requiresFeature";
        public static final String PROPERTY = "property";
        public static final String CAPABILITY = "capability";
        public static final String TYPE = "type";
        public static final String DEFAULT = "default";
        public static final String CONST_VALUE = "constValue";
        public static final String OBJECT = "object";
        public static final String APPLIES_TO = "appliesTo";
        public static final String PRIVATE = "private";
        public static final String REQUIRES = "requires";
	public static final String DESCRIPTION = "description";
	public static final String DISPLAY = "display";
	public static final String FOR = "for";
	
	/**
	 * Non-null only between a <capability> start tag and its end tag.
	 */
	Capability cap = null;

        public PluginSAXHandler()
        {
            // Nothing to do
        }

	public void startElement (String uri, String localName,
				  String qName, Attributes atts) throws SAXException
        {
	    // Each attribute goes to its setter; an unknown attribute fails the parse.
	    if (qName.equals(PLUGIN)) {
		for (int i = 0; i < atts.getLength(); i++) {
		    String attname = atts.getQName(i);
		    String attvalue = atts.getValue(i);

		    if (attname.equals(NAME)) {
			setName(attvalue);
		    } else if (attname.equals(VERSION)) {
			setVersion(attvalue);
		    } else if (attname.equals(CGELEMENT_FACTORY)) {
			setCGElementFactory(attvalue);
		    } else if (attname.equals(CAPABILITY_PREDICATE)) {
			setCapabilityPredicate(attvalue);
		    } else if (attname.equals(CAPABILITY_NAMESPACE)) {
			setCapabilityNamespace(attvalue);
		    } else if (attname.equals(DEFAULT_COMPONENT_TYPE)) {
			setDefaultComponentType(attvalue);
		    } else if (attname.equals(PLUGIN_NODE_MAP)) {
			setNodeMap(attvalue);
		    } else {
			throw new SAXException("Unrecognized plugin attribute: " + attname);
		    }
		}
            } else if (qName.equals(USES_COMPONENT)) {
		String compName = getRequiredAttribute(qName, atts, "name");
		String compType = getRequiredAttribute(qName, atts, COMPONENT_TYPE);
		// Optional; display shows a null version as "any".
		String version = atts.getValue("version");

		addStaticUsedComponent(compName, version, compType);

	    } else if (qName.equals(REQUIRES_FEATURE)) {
                String cap = getRequiredAttribute(qName, atts, "capability");
                // Optional object name for the required feature.
                String obj = atts.getValue(OBJECT);

                addStaticRequiredFeature(cap, obj);

	    } else if (qName.equals(PROPERTY)) {
		String pptyName = getRequiredAttribute(qName, atts, "name");
                String pptyTypeName = getRequiredAttribute(qName, atts, TYPE);
                String value = atts.getValue(DEFAULT);
                String constValue = atts.getValue(CONST_VALUE);

                // default and constValue are mutually exclusive. A constValue becomes the value
                // and marks the property read-only.
                if (value != null && constValue != null) {
		    throw new SAXException("Only one of " + DEFAULT + " or " + CONST_VALUE +
					   " may be specified for '" + qName + "' elements");
		}
                if (value == null) {
		    value = constValue;
		}

		Property ppty = addProperty(pptyName, pptyTypeName, value, constValue != null);
		ppty.setDescription(atts.getValue(DESCRIPTION));


	    } else if (qName.equals(CAPABILITY)) {

		// A <capability> inside another one is rejected, because cap is still set.
		if (cap != null) {
		    throw new RuntimeException("capability node must be element of <plugin>");
		}

		cap = capabilityInstance(getRequiredAttribute(qName, atts, "name"));

		// An absent attribute leaves the capability's default. Any value other than "true" or
		// "false" logs a warning and is ignored.
		String privateAttribute = atts.getValue(PRIVATE);
		if (privateAttribute != null) {
		    if (privateAttribute.equals("true")) {
			cap.setPrivate(true);
		    } else if (!privateAttribute.equals("false")) {
			Log.logger.warning("plugindef.xml: Ignoring 'private': Value of attribute must be 'true' or 'false' ");
		    }
		}

		cap.setAppliesToSpec(getRequiredAttribute(qName, atts, APPLIES_TO));
		cap.setDisplay(atts.getValue(DISPLAY));
		cap.setDescription(atts.getValue(DESCRIPTION));
	    } else if (qName.equals(REQUIRES)) {
		if (this.cap == null) {
		    throw new RuntimeException("<requires> node must " + 
                                               "be contained in" +
                                               " <capability>");
		}
		String capabilityAttribute = getRequiredAttribute(qName, atts, "capability");
		String forString = getRequiredAttribute(qName, atts, "for");
		// Splits on commas only, so "self,superclass" gives two names, while "self, superclass"
		// gives " superclass", which is rejected below.
		String[] forAttributes = forString.split(",");
		for (String s: forAttributes) {
		    if (!validMethodList.contains(s)) {
			String msg = 
			    "Plugin " + getFile().getPath() + ", " + "invalid 'for' attribute: " + s + "\n" + 
			    "Must be one of " + validMethods;
			throw new RuntimeException(msg);
		    }
		}
		this.cap.addRequirement(capabilityAttribute, forAttributes);
	    } else {
                // Any other element name fails the load; the constructor wraps this
                // RuntimeException.
                throw new RuntimeException("Plugin " + 
                                           getFile().getPath() + 
                                           ".\nUnexpected node in " + 
                                           PLUGIN_XML + ": " + qName);
            }
	}

	/**
	 * Only closing a <capability> changes state; it clears cap so the next <requires> needs a new
	 * enclosing capability.
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{

            if (qName.equals(PLUGIN)) {
                //DONOTHING
            } else if (qName.equals(CAPABILITY)) {
		cap = null;
	    } else if (qName.equals(REQUIRES) || qName.equals(REQUIRES_FEATURE) || 
		       qName.equals(USES_COMPONENT) || qName.equals(PROPERTY)) {
                //DONOTHING
	    } else {
                throw new RuntimeException("Unexpected node in " + 
                                           "Plugin.xml: " + qName);
            }
	}

        /**
         * A missing attribute throws IllegalArgumentException, which the constructor wraps as a
         * load failure.
         */
        private String getRequiredAttribute(String qName, Attributes atts, 
				    String attrName) {
            String attr = atts.getValue(attrName);
            if (attr == null) {
                throw new IllegalArgumentException(PLUGIN_XML + " " +
						   "missing required attribute '" + attrName + 
						   "' on element " + qName);
            } else {
                return attr;
            }
        }
    }


    /**
     * An IllegalArgumentException from the property map passes through unchanged. Any other
     * failure is reported as the type being unable to be built from the string value.
     */
    public Property addProperty(String pptyName, String pptyTypeName, String defaultValue, boolean isReadonly) 
    {
	Property ppty = null;
	try {
	    ppty = propertyMap.addProperty(pptyName, pptyTypeName, defaultValue, isReadonly);
	} catch (IllegalArgumentException iae) {
	    throw iae;
	} catch (Exception e) {
	    String msg = "plugindef.xml: Error in property '" + pptyName + "': " +
		"Class " + pptyTypeName + " for '" + PluginSAXHandler.TYPE + "', " + 
		"cannot construct a " + pptyTypeName + " from String";
	    throw new IllegalArgumentException(msg, e);
	}
	return ppty;
    }
 
    /**
     * Load the class specified by className and instantiate an INodeMap from it.
     */
    public void setNodeMap(String nodeMapClassName) throws SAXException {
	try {
	    // The class needs a public no-argument constructor; any failure becomes a SAXException,
	    // which initialize wraps.
	    Class nodeMapClass = Class.forName(nodeMapClassName);
	    Constructor<INodeMap> ctor = nodeMapClass.getConstructor();
	    pluginNodeMap = ctor.newInstance();
	} catch (Exception e) {
	    throw new SAXException("Could not load node mapping class: " + nodeMapClassName, e);
	}
    }

    /**
     * Cached after the first successful lookup.
     */
    private String MW_VERSION = null;
    private boolean ignoreStaticDependencies;

    public void setIgnoreStaticDependencies(boolean ignore)
    {
	ignoreStaticDependencies = ignore;
    }

    /**
     * Checks the environment first, then system properties, and throws if both are missing. It is
     * called only when a static entry contains ${TENA_VERSION}.
     */
    private String getMWVersion() 
    {
	if (MW_VERSION == null) {
	    MW_VERSION = System.getenv("TENA_VERSION");
	    
	    if (MW_VERSION == null) {
		MW_VERSION = System.getProperty("TENA_VERSION");
		
		if (MW_VERSION == null) {
		    throw new RuntimeException("TENA_VERSION must be set in the environment or as a system property. Plugin:" + 
					       getName() + " uses $TENA_VERSION in version");
		}
	    }
	}
	return MW_VERSION;
    }

    /**
     * Expands the ${OBJECTMODEL.*} and ${TENA_VERSION} placeholders in the non-null strings. E.g.
     * {"${OBJECTMODEL.name}-x", null} with base name "M" gives one array {"M-x", null}. If any
     * string contains ${IMPORTS, one array is returned per imported model, e.g. imports A and B
     * give ${IMPORTS.name} as "A" and "B"; with no imports the list is empty.
     */
    private List<String[]> substitute(String[] sub, ObjectModelNode omn)
    {
	boolean multivalued = false;
	boolean needsMWversion = false;
	for (String s: sub) {
	    if (s != null) {
		if (s.contains("${TENA_VERSION}")) {
		    needsMWversion = true;
		}
		if (s.contains("${IMPORTS")) {
		    multivalued = true;
		}
	    }
	}

	// Cloned so the caller's array, and so the stored template, are left unchanged.
	String[] singleValuedSub = sub.clone();

	for (int i = 0; i < singleValuedSub.length; i++) {
	    if (singleValuedSub[i] != null) {
		singleValuedSub[i] = singleValuedSub[i].
		    replace("${OBJECTMODEL.name}", omn.getObjectModelBaseName()).
		    replace("${OBJECTMODEL.fullName}", omn.getObjectModelFullName()).
		    replace("${OBJECTMODEL.version}", omn.getObjectModelVersion());
		if (needsMWversion) {
		    singleValuedSub[i] = singleValuedSub[i].replace("${TENA_VERSION}", 
								     getMWVersion());
		}
	    }
	}

	if (!multivalued) {
	    return Collections.<String[]>singletonList(singleValuedSub);
	}

	List<String[]> substituted = new ArrayList<String[]>();
	for (ObjectModelNode imp: omn.getImportedObjectModels()) {
	    // A fresh copy per import, so each one starts from the single-valued expansion.
	    String[] multiValuedSub = singleValuedSub.clone();
	    for (int i = 0; i < multiValuedSub.length; i++) {
		if (multiValuedSub[i] != null) {
		    multiValuedSub[i] = multiValuedSub[i].
			replace("${IMPORTS.name}", imp.getObjectModelBaseName()).
			replace("${IMPORTS.fullName}", imp.getObjectModelFullName()).
			replace("${IMPORTS.version}", imp.getObjectModelVersion());
		}
	    }
	    substituted.add(multiValuedSub);
	}
	return substituted;
    }

    /**
     * A static feature template; isProvided separates provided features from required ones.
     */
    public class FeatureTriple
    {
	public String capabilityName, objectName;
	public boolean isProvided;
	FeatureTriple(String c, String o, boolean isProvided)
	{
	    capabilityName = c;
	    objectName = o;
	    this.isProvided = isProvided;
	}

	/**
	 * Returns one expanded triple per array that substitute produces, keeping isProvided.
	 */
	List<FeatureTriple> substitute(ObjectModelNode omn) 
	{
	    String[] capObjName = { capabilityName, objectName };
	    List<FeatureTriple> ftl = new ArrayList<FeatureTriple>();
	    for (String[] substitutedCapObjName: Plugin.this.substitute(capObjName, omn)) {
		ftl.add(new FeatureTriple(substitutedCapObjName[0],
					  substitutedCapObjName[1],
					  isProvided));
	    }
	    return ftl;
	}
    }

    class ComponentTriple
    {
	public  String name, ver, cType; 
	ComponentTriple(String name,String version,String cType)
	{
	    this.name = name;
	    ver = version;
	    this.cType = cType;
	}

	/**
	 * Expands name, version and type together, so one ${IMPORTS token yields one component per
	 * imported model.
	 */
	List<ComponentTriple> substitute(ObjectModelNode omn)
	{
	    String[] nameVerType = { name, ver, cType };
	    List<ComponentTriple> ctl = new ArrayList<ComponentTriple>();
	    for (String[] substitutedNameVerType: Plugin.this.substitute(nameVerType, omn)) {
		ctl.add(new ComponentTriple(substitutedNameVerType[0],
					    substitutedNameVerType[1],
					    substitutedNameVerType[2]));
	    }
	    return ctl;
	}
    }

    public void addStaticProvidedFeature(String capability, String objName)
    {
	assert capability != null;
	staticFeatures.add(new FeatureTriple(capability, objName, true));
    }


    public void addStaticRequiredFeature(String capability, String objName)
    {
	assert capability != null;
	staticFeatures.add(new FeatureTriple(capability, objName, false));
    }

    public void addStaticUsedComponent(String name, String version, String componentType)
    {
	staticUsed.add(new ComponentTriple(name, version, componentType));
    }

    /**
     * Resolves the static used components for one object model through the repository. It returns
     * an empty list when static dependencies are ignored, and throws if there are any while no
     * repository is set.
     */
    public List<IComponent> getStaticUsedComponents(IComponent parent, ObjectModelNode omn)
    {
	ArrayList<IComponent> staticDependents = new ArrayList<IComponent>();

	if (ignoreStaticDependencies) {
	    return staticDependents; // no static used components
	}

	if (staticUsed.size() > 0 && repository == null) {
	    throw new RuntimeException("Plugin " + getName() + 
				       " defines static dependencies, but no repository has" + 
				       " been provided with setRepository()");
	}
	
	try {
	    String modifier = parent.getProperty("versionModifier");
	    for (ComponentTriple ct: staticUsed) {
		for (ComponentTriple subct: ct.substitute(omn)) {
		    String tver = subct.ver;
		    // A version starting with a digit gets the parent's versionModifier prefix, e.g.
		    // modifier "x" and "1.2" give "x1.2", while "latest" or a null version is left as is.
		    if (modifier != null && tver != null && Character.isDigit(tver.charAt(0))) {
			tver = modifier + tver;
		    }
		    IComponent c = repository.get(subct.name, tver, subct.cType,
						  null, null);
		    staticDependents.add(c);
		}
	    }
	} catch (UnexpectedException ue) {
	    // Repository failures leave as unchecked exceptions, so callers declare nothing.
	    throw new RuntimeException("Whoops! That's not expected!", ue);
	} catch (NoSuchComponentException nsce) {
	    throw new RuntimeException("Unresolvable static component dependency: " + nsce);
	}
	return staticDependents;
    }

    /**
     * Concatenates every stored triple's expansion in stored order; an entry using ${IMPORTS
     * contributes one triple per imported model.
     */
    public List<FeatureTriple> getStaticFeatures(ObjectModelNode omn)
    {
	ArrayList<FeatureTriple> substituted = new ArrayList<FeatureTriple>();
	for (FeatureTriple ft: staticFeatures) {
	    substituted.addAll(ft.substitute(omn));
	}
	return substituted;
    }

    public void setVersion(String version) 
    {
	this.version = version;
    }

    public String getVersion()
    {
	return this.version;
    }

    /**
     * The class must implement CapabilityPredicate and have a public no-argument constructor. Any
     * failure, including the type-check exception thrown inside the try, is rethrown as an
     * IllegalArgumentException carrying the cause's text.
     */
    public void setCapabilityPredicate(String className)
    {
	try {
	    Class capabilityPredicateClass = Class.forName(className);
	    if (!CapabilityPredicate.class.isAssignableFrom(capabilityPredicateClass)) {
		throw new IllegalArgumentException("DefaultCapabilityPredicate class: " + className +
						   ": does not implement DefaultCapabilityPredicate");
	    }
	    Constructor<CapabilityPredicate> ctr = capabilityPredicateClass.getConstructor();
	    capabilityPredicate = ctr.newInstance();
	} catch (Exception e) {
	    throw new IllegalArgumentException("Problem using capability_predicate class: " + className + ": " + e.toString());
	}
    }

    /**
     * Same loading rules as the capability predicate. initialize(this) runs while the descriptor
     * is still being parsed, so attributes after cgelementFactory and all later elements are not
     * yet applied.
     */
    public void setCGElementFactory(String factoryName)
    {
	try {
	    Class cgElementFactoryClass = Class.forName(factoryName);
	    if (!CGElementFactory.class.isAssignableFrom(cgElementFactoryClass)) {
		throw new IllegalArgumentException("Factory class: " + factoryName +
						   ": does not implement interface CGElementFactory");
	    }
            Constructor ctr = cgElementFactoryClass.getConstructor();
	    cgElementFactory = (CGElementFactory)ctr.newInstance();
	    cgElementFactory.initialize(this);
	} catch (Exception e) {
	    throw new IllegalArgumentException("Problem using factory class: " + factoryName + ": " + e.toString());
	}
    }

    private void setName(String value) {
	if (value == null) {
	    throw new IllegalArgumentException("Plugin '" + PluginSAXHandler.NAME + "' attribute must be specified in Plugin.xml");
	}
	pluginName = value;
    }

    public String getName()
    {
	return pluginName;
    }

    private void setDefaultComponentType(String value) {
	if (value == null) {
	    throw new IllegalArgumentException("Plugin '" + PluginSAXHandler.DEFAULT_COMPONENT_TYPE + "' attribute must be specified in Plugin.xml");
	}
	defaultComponentType = value;
    }

    /**
     * Falls back to "plugin-" + name, e.g. name "foo" gives "plugin-foo".
     */
    public String getDefaultComponentType()
    {
	String ctype = defaultComponentType;
	if (ctype == null) {
	    ctype = "plugin-" + getName();
	}
	return ctype;
    }

    private void setCapabilityNamespace(String value) {
	if (value == null) {
	    throw new IllegalArgumentException("Plugin '" + PluginSAXHandler.CAPABILITY_NAMESPACE + "' attribute must be specified in Plugin.xml");
	}
	capabilityNamespace = value;
    }

    public String getCapabilityNamespace()
    {
	return capabilityNamespace != null ? capabilityNamespace : getDefaultComponentType();
    }

    /**
     * Capabilities the predicate accepts for this node, in the map's unspecified order.
     */
    public List<Capability> getCapabilities(INode node)
    {
	List<Capability> capabilities = new ArrayList<Capability>();

	for (Capability cap: capabilityMap.values()) {
	    if (capabilityPredicate.appliesTo(cap, node)) {
		capabilities.add(cap);
	    }
	}
        
	return capabilities;
    }

    /**
     * A live view of the map's values, not a copy.
     */
    public Collection<Capability> getCapabilities()
    {
	return capabilityMap.values();
    }

    /**
     * Filled as getCGElements loads templates, so hasTemplateTag sees tags only after the elements
     * are loaded.
     */
    private Set<String> tagSet = new TreeSet<String>();

    public void addTemplateTags(String[] tags)
    {
	if (tags != null) {
	    tagSet.addAll(Arrays.asList(tags));
	}
    }

    public boolean hasTemplateTag(String tag)
    {
	return tagSet.contains(tag);
    }

    private Set<String> templateCapabilities = new TreeSet<String>();

    public void addTemplateCapability(String capability)
    {
	templateCapabilities.add(capability);
    }

    public void validate()
    {
	// Errors list templates whose capability is undefined; notes list this plugin's capabilities
	// that no template provides.
	StringBuilder errors = new StringBuilder();
	StringBuilder notes = new StringBuilder();

	// --- capabilities all covered in script templates?
	// First build up a set of capabilities.
	Set<String> allCapabilities = new TreeSet<String>();
	for (Capability c: getCapabilities()) {
	    allCapabilities.add(c.getNamespace() + "." + c.getName());
	}

	// Then remove the capabilities that are provided by templates.
	for (CGElement cge: getCGElements()) {
	    // The first call reads the templates from the jar. A template's simple capability name is
	    // qualified with this plugin's namespace.
	    String simpleName = cge.getCapability();
	    String qualifiedName = capabilityQualifiedName(simpleName);
	    Capability capability = capabilityMap.get(qualifiedName);

	    if (null == capability) {
		errors.append("Element '").append(cge.getName()).
		    append("' provides undefined capability: ").append(cge.getCapability()).
		    append("\n");
	    } else {
		allCapabilities.remove(qualifiedName);
	    }
	}

	// The remainder are unused capabilities.
	for (String capName: allCapabilities) {
	    // Capabilities from other namespaces are skipped, since another plugin may provide them.
	    if (capabilityInCurrentPlugin(capName)) {
		notes.append(" Capability: ").append(capName).
		    append(", defined in ").append(PLUGIN_XML).
		    append(" is not provided by any ").append("code generation element template\n");
	    }
	}

	// Both reports are only printed; validation never fails the load.
	if (errors.length() > 0) {
	    System.err.println("Error: " + errors.toString());
	}

	if (notes.length() > 0) {
	    System.err.println("Note: " + notes.toString());
	}
    }

    /**
     * Offers every non-directory jar entry to the factory and keeps the non-null results, sorted
     * and cached for later calls. Each element's tags are recorded for hasTemplateTag.
     */
    public Collection<CGElement> getCGElements()
    {
	if (null == orderedCGElements) {
	    try {
		orderedCGElements = new TreeSet<CGElement>();
		Enumeration<JarEntry> entriesEnumeration = jarFile.entries();
		while (entriesEnumeration.hasMoreElements()) {
		    JarEntry je = entriesEnumeration.nextElement();
		    if (!je.isDirectory()) {
			String name = je.getName();
			InputStream is = jarFile.getInputStream(je);
			CGElement cge = cgElementFactory.create(name, is);
			if (cge != null) {
			    orderedCGElements.add(cge);
			    addTemplateTags(cge.getTags());
			}
		    }
		}
	    } catch (IOException ioe) {
		assert false;
	    }
	}
	return orderedCGElements;
    }


    /**
     * Delegates to the element factory, passing this plugin along.
     */
    public Object getDataModel(IComponent component) {
	
	return cgElementFactory.getDataModel(component, this);
    }

    // Checks that every appliesTo name is one of the valid node class names.
    public static boolean validAppliesTo(List<String> appliesTo) 
    {
	// A null list passes. E.g. ["ClassNode", "PackageNode"] passes, while ["Class"] fails because
	// only the node class names listed above are accepted.
	if (appliesTo != null) {
	    for (String s: appliesTo) {
		if (!validNodes.contains(s)) {
		    return false;
		}
	    }
	}
	return true;
    }

    /**
     * A name with no entry and a name whose value is null both throw.
     */
    public Object getPropertyValue(String name) throws NoSuchPropertyException 
    {
	if (!propertyMap.containsKey(name)) {
	    throw new NoSuchPropertyException(name);
	}
	
	Object value = propertyMap.get(name);
	if (value == null) {
	    throw new NoSuchPropertyException(name);
	}
	
        return value;
    }

    public boolean hasProperties()
    {
	return !propertyMap.isEmpty();
    }

    public void setPropertyValue(String name, String value) throws NoSuchPropertyException 
    {
	propertyMap.setPropertyValue(name, value);
    }

    public boolean setIfDeclaredPropertyValue(String name, String value) 
    {
	return propertyMap.setIfDeclaredPropertyValue(name, value);
    }

    public IRepository getRepository() {
	return repository;
    }

    public void setRepository(IRepository repository) {
	this.repository = repository;
    }

    public PropertyMap getPropertyMap() {
	return propertyMap;
    }

    /**
     * The node predicates come from the capability predicate, so it must be loaded first.
     */
    public Map<String, NodePredicate> getNodePredicateMap() {
	return capabilityPredicate.getNodePredicates();
    }

    public static INodeMap getNodeMapContext() {
	return nodeMapContext;
    }

    public void initializeTypeMapContext() {
	// Publishes this plugin's node map in the shared static slot read by getNodeMapContext.
	nodeMapContext = pluginNodeMap;
    }

    /**
     * Prints capabilities, properties, static features and static dependencies to standard output.
     */
    public void display()
    {
	System.out.println("\nCapabilities");
	for (Capability c: capabilityMap.values()) {
	    System.out.println("   Capability: " + c.toString());
	}
	System.out.println("\nProperties");
	for (Property p: propertyMap.properties()) {
	    System.out.println("   " + p.toString());
	}

	System.out.println("\nStatic Features");
	for (FeatureTriple ft: staticFeatures) {
	    // E.g. "   Requires:capX" followed by "Obj: " and the object name when one is set.
	    System.out.println((ft.isProvided ? "   Provides:" : "   Requires:") +
			       ft.capabilityName + 
			       (null != ft.objectName ?
				"Obj: " + ft.objectName : ""));
	}

	System.out.println("\nStatic Dependencies");
	for (ComponentTriple ct: staticUsed) {
	    System.out.println("   Uses:    component: " + ct.name +
			       " version: " + (ct.ver != null ? ct.ver : "any") + 
			       " type: " + (ct.cType != null ? ct.cType : "any"));
	}
    }

    /**
     * Name of the descriptor entry that initialize reads from the plugin jar.
     */
    public static final String PLUGIN_XML = "plugindef.xml";
}
