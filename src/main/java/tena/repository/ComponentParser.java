/*
 * Reads a component descriptor as XML through a SAX parser, with external general and parameter
 * entities switched off, and passes each element to a ComponentSAXHandler that fills in a
 * component. create builds a fresh Component from a caller's stream and returns it.
 * parseDescriptor fills an existing ComponentBase from the URL held in its TDL_PPTY property. Both
 * methods close the stream in a finally block, so the stream is used up even when parsing throws.
 * The string constants are the element and attribute names that the handler matches and that
 * ComponentWriter emits.
 */
package tena.repository;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * This class links the ComponentSAXHandler to a component and provides
 * an interface to parse a component descriptor.
 */
public class ComponentParser {

    //////////////////// PLUGIN.XML TAGS //////////////////////////
    /** &lt;component name=<i>(name)</i> version=<i>(version)</i> componentType=<i>(type)</i>&gt; */
    public static final String COMPONENT = "component";
    /**
     * Attributes of a component element; the handler requires only name, and the other three may
     * be absent and stay null.
     */
    public static final String NAME = "name";
    public static final String COMPONENT_TYPE = "componentType";
    public static final String VERSION = "version";

    /** &lt;component platform=<i>(platform)</i> middlewareVersion=<i>(version)</i> /&gt; */
    public static final String PLATFORM = "platform";
    /**
     * Optional component attributes, also written on each used-component element inside uses.
     */
    public static final String MIDDLEWARE_VERSION = "middlewareVersion";

    /** &lt;artifact ... /&gt; */
    public static final String ARTIFACT = "artifact";
    /** &lt;artifact kind=<i>(kind)</i> resource=<i>(resource)</i> ... /&gt; */
    public static final String ARTIFACT_KIND = "kind";
    /**
     * Any other attribute on an artifact element is kept as an artifact property, not matched
     * against a constant.
     */
    public static final String ARTIFACT_RESOURCE = "resource";

    /** &lt;provides&gt; ... &lt;/provides&gt; */
    public static final String PROVIDES = "provides";
    /**
     * provides and requires wrap feature elements, and the wrapper decides whether a feature is
     * provided or required; object, capability and private are attributes of a feature.
     */
    public static final String SUPPORTS = "supports";
    public static final String OS = "os";
    public static final String COMPILER = "compiler";
    public static final String COMPILER_VERSION = "compilerVersion";
    public static final String BUILD_SETTINGS = "buildSettings";
    public static final String REQUIRES = "requires";
    public static final String FEATURE = "feature";
    public static final String OBJECT = "object";
    public static final String CAPABILITY = "capability";
    public static final String PRIVATE = "private";

    /** &lt;uses&gt;...&lt;/uses&gt; */
    public static final String USES = "uses";
    /** &lt;feature id=<i>id</i> ... /&gt; */
    public static final String ID = "id";
    /** &lt;property name=<i>(name)</i> value=<i>(value)</i> /&gt; */
    public static final String PROPERTY = "property";
    /**
     * Same string as NAME; the handler tells them apart by the element they appear on, not by the
     * attribute name.
     */
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_VALUE = "value";

    /**
     * Parses a descriptor into a new Component bound to repo for used-component lookups; the
     * stream is closed whether parsing succeeds or fails, so the caller cannot reuse it.
     */
    public static IComponent create(IRepository repo,
                                    InputStream descriptorStream)
        throws SAXException, ParserConfigurationException, IOException
    {
        IComponent retComp;

        try {
            // Setup SAX Parsing
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Do not resolve external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();

            // A SAXHandler which uses comp to hold the data
            ComponentSAXHandler handler = new ComponentSAXHandler(new Component(), repo);

            // parse drives the handler callbacks synchronously, so when it returns the component
            // is fully populated; on any exception retComp is never returned.
            sp.parse(descriptorStream, handler);
            retComp = handler.getComponent();
	} finally {
            descriptorStream.close();
        }
	return retComp;
    }

    /**
     * Fills comp in place from its own descriptor: init, properties, artifacts, features and used
     * components all change on the caller's object.
     */
    public static void parseDescriptor(ComponentBase comp, IRepository repo)
        throws SAXException, ParserConfigurationException, IOException
    {
        String tdlPpty = comp.getProperty(IComponent.TDL_PPTY);
        // A component without the -tdl property has no descriptor to read and is left untouched.
        if(tdlPpty == null) return;

        // The property must be a well-formed URL; otherwise a MalformedURLException, which is an
        // IOException, is thrown before any stream opens.
        URL descriptorURL = new URL(tdlPpty);
        InputStream descriptorStream = descriptorURL.openStream();

        try {
            // Setup SAX Parsing
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Do not resolve external entities
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser sp = spf.newSAXParser();

            // A SAXHandler which uses comp to hold the data
            ComponentSAXHandler handler = new ComponentSAXHandler(comp, repo);

            sp.parse(descriptorStream, handler);
	} finally {
            descriptorStream.close();
        }
    }
}
