/*
 * Handles SAX callbacks for a component descriptor and writes into the ComponentBase given at
 * construction. nodes is a stack of open element names: the current element is at index 0 and its
 * parent at index 1. startElement pushes each name and endElement pops it last, and most checks
 * look at the parent. The root component element initialises the component. A component element
 * nested in uses only records its attributes in the shared comp* fields, and its end tag looks
 * that component up in the repository and adds it as used. Unknown tags raise a SAXException.
 */
package tena.repository;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import tena.omc.UnexpectedException;

class ComponentSAXHandler extends DefaultHandler {
    /**
     * Target of every callback, and the object handed back by getComponent.
     */
    ComponentBase currentComp = null;
    /**
     * Element-name stack with the newest element first, so get(1) is the parent of the current
     * element.
     */
    private List<String> nodes = new LinkedList<String>();
    /**
     * Attributes of the most recent component element, shared by the root and by each used
     * component; endElement reads them for the repository lookup.
     */
    private String compName;
    private String compVersion;
    private String compType;
    private String compPlatform;
    private String compMiddlewareVersion;
    private IRepository repository = null;

    /**
     * Collects properties whose enclosing component is not the root, keyed and ordered by name;
     * properties of the root go to currentComp instead.
     */
    private Map<String, String> properties;

    /**
     * Returns without throwing, so a missing component type, property name or value, or capability
     * leaves a null that flows on into the component.
     */
    private static void throwMissingAttribute(String attrName, String elemName)
	throws SAXException
    {
	// Missing attributes are currently tolerated.
    }

    /**
     * @param repository  A repository to be used to resolve component
     *     with "use" relations to this component.
     */
    public ComponentSAXHandler(ComponentBase component,
                               IRepository repository)
    {
	currentComp = component;
	this.repository = repository;
        this.properties = new TreeMap<String, String>();
    }

    public IComponent getComponent() {
	return currentComp;
    }

    /**
     * Used only for the component name; any missing value here aborts the parse with a message
     * naming the attribute and the element.
     */
    private String getRequired(String name, Attributes atts, String qName) throws SAXException {
	String s = atts.getValue(name);
	if (s==null) {
	    throw new SAXException("Component xml is missing required attribute '"+name+"' on element "+qName);
	}
	return s;
    }

    /**
     * The SAX callback that deals with the beginning of the element
     */
    public void startElement (String uri, String localName, String qName, Attributes atts) throws SAXException {

	// Pushed before dispatch so that the checks below see this element at index 0 and its parent
	// at index 1.
	nodes.add(0, qName);

	if(qName.equals(ComponentParser.COMPONENT)) {
	    // Every component element, root or nested, overwrites all five fields, each with null when
	    // its attribute is absent.
	    this.compName = getRequired(ComponentParser.NAME, atts, qName);
	    this.compVersion = atts.getValue(ComponentParser.VERSION);
	    this.compType = atts.getValue(ComponentParser.COMPONENT_TYPE);
	    this.compPlatform = atts.getValue(ComponentParser.PLATFORM);
	    this.compMiddlewareVersion = atts.getValue(ComponentParser.MIDDLEWARE_VERSION);

	    // Size 1 means the root element; a nested component is accepted only directly inside uses,
	    // and it does not call init.
	    if (nodes.size()==1) {
		if (this.compType==null) {
		    throwMissingAttribute(ComponentParser.COMPONENT_TYPE, qName);
		}
		this.currentComp.init(compName, compVersion, compType,
                                      compPlatform, compMiddlewareVersion);
	    } else if (!nodes.get(1).equals(ComponentParser.USES))
		throw new SAXException(ComponentParser.COMPONENT+" node cannot nest in "+nodes.get(1));
	} else if (qName.equals(ComponentParser.USES)) {
	    // nop
	} else if (qName.equals(ComponentParser.PROPERTY)) {
	    // Only properties directly inside a component are kept. A stack of [property, component]
	    // has size 2 and means the root, so the value goes on the component; [property, component,
	    // uses, component] goes to the map.
	    if (nodes.get(1).equals(ComponentParser.COMPONENT)) {
		String name = atts.getValue(ComponentParser.PROPERTY_NAME);
		if (name==null) throwMissingAttribute(ComponentParser.PROPERTY_NAME, qName);
		String value = atts.getValue(ComponentParser.PROPERTY_VALUE);
		if (value==null) throwMissingAttribute(ComponentParser.PROPERTY_VALUE, qName);

		if (this.nodes.size()==2)
		    this.currentComp.setProperty(name, value);
		else
		    this.properties.put(name, value);
	    }
	} else if (qName.equals(ComponentParser.SUPPORTS)) {
	    // nop
	} else if (qName.equals(ComponentParser.ARTIFACT)) {
	    // Each attribute other than kind and resource becomes an artifact property; kind or
	    // resource stays null when absent.
	    String kind = null;
	    String resource = null;
	    Map properties = new TreeMap();
	    for (int i=0; i<atts.getLength(); i++) {
		String attrName = atts.getQName(i);
		String value = atts.getValue(i);
		if (attrName.equals(ComponentParser.ARTIFACT_KIND))
		    kind = value;
		else if (attrName.equals(ComponentParser.ARTIFACT_RESOURCE))
		    resource = value;
		else
		    properties.put(attrName, value);
	    }

	    currentComp.addArtifact(kind, resource, properties);
        } else if (qName.equals(ComponentParser.PROVIDES) ||
                   qName.equals(ComponentParser.REQUIRES)) {
            // nop
	} else if (qName.equals(ComponentParser.FEATURE)) {
	    // capability and object may both be null here, because a missing attribute is tolerated.
	    String capName = atts.getValue(ComponentParser.CAPABILITY);
	    if (capName==null) throwMissingAttribute(ComponentParser.CAPABILITY, qName);
	    String featureObj = atts.getValue(ComponentParser.OBJECT);
	    String isPrivate = atts.getValue(ComponentParser.PRIVATE);
	    Feature newFeature;
	    boolean isSatisfied = false;
	    // The parent decides: under provides the feature is satisfied by this component, and under
	    // requires it is not; anywhere else parsing stops with a RuntimeException rather than a
	    // SAXException.
	    if ((nodes.size()>1) && (nodes.get(1).equals(ComponentParser.PROVIDES))) {
		isSatisfied = true;
	    } else if ((nodes.size()>1) && (nodes.get(1).equals(ComponentParser.REQUIRES))) {
		isSatisfied = false;
	    } else
		throw new RuntimeException("Feature node outside <"+ComponentParser.PROVIDES+"> "+
					   "or <"+ComponentParser.REQUIRES+">");

	    try {
		newFeature = currentComp.createFeature(capName, featureObj);
		// private is applied only when present and non-empty; any value other than true, ignoring
		// case, parses to false.
		if(isPrivate!=null && isPrivate.length()!=0)
		    newFeature.setPrivate(Boolean.parseBoolean(isPrivate));

		// Only provided features get this component as provider; required ones keep whatever
		// provider createFeature set.
		if (isSatisfied)
		    newFeature.setProvider(currentComp);
		currentComp.addFeature(newFeature, currentComp);
	    } catch (DuplicateFeatureError e) {
		// A duplicate feature becomes an AssertionError, an Error that callers catching
		// SAXException or Exception will not catch.
		throw new AssertionError("Unexpected exception: "+e.toString());
	    }
	} else {
	    throw new SAXException("Unexpected node in Plugin.xml: "+qName);
	}
    }

    /**
     * The SAX callback that deals with the end of the element
     */
    public void endElement (String uri, String localName, String qName) throws SAXException {
	// Container and leaf tags need no work at their end; they only fall through to the pop below.
	if (qName.equals(ComponentParser.USES) ||
	    qName.equals(ComponentParser.ARTIFACT) ||
	    qName.equals(ComponentParser.PROVIDES) ||
	    qName.equals(ComponentParser.SUPPORTS) ||
	    qName.equals(ComponentParser.REQUIRES) ||
	    qName.equals(ComponentParser.FEATURE) ||
	    qName.equals(ComponentParser.PROPERTY))
	{
	    // nop
	} else if (qName.equals(ComponentParser.COMPONENT)) {
            // Only a component inside uses is looked up; the root component's end does nothing
            // here. The lookup passes all five recorded attributes, with null for any that were
            // absent.
            if((nodes.size() > 1) && nodes.get(1).equals(ComponentParser.USES)) {
                try {
                    IComponent comp =
                        repository.get(compName, compVersion, compType, compPlatform, compMiddlewareVersion);
                    currentComp.addUsed(comp);
                } catch (UnexpectedException ue) {
                    throw new SAXException("Unexpected error occurred:", (Exception)ue.getCause());
                } catch (NoSuchComponentException nsce) {
                    // A used component the repository cannot find aborts the whole parse.
                    throw new SAXException("Unresolved component dependency", nsce);
                } catch (DuplicateFeatureError dfe) {
                    throw new SAXException("Unexpected: invalid component definition", dfe);
                }

                // Cleared after each used component; the next component start overwrites all five
                // fields in any case.
                compName = null;
                compType = null;
                compVersion = null;
            }
	} else {
	    throw new SAXException("Unexpected node in component descriptor xml: "+qName);
	}
	// Popped after handling so that the checks above still see this element and its parent.
	nodes.remove(0);
    }
}
