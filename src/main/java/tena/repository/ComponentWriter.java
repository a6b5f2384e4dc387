/*
 * Writes an IComponent as descriptor XML by feeding SAX events to an identity TransformerHandler
 * that outputs indented ISO-8859-1. The layout matches what ComponentSAXHandler accepts: a
 * component element with its attributes, then property elements, artifact elements, a provides
 * block, a requires block, and a uses block with one component element per used component.
 * Attributes with a null value are left out, so the parser reads them back as null. Any failure
 * during writing is logged and rethrown as a RuntimeException.
 */
package tena.repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import tena.omc.Log;

public class ComponentWriter {
    private IComponent component;

    public ComponentWriter(IComponent comp) {
        assert(comp != null);
        this.component = comp;
    }

    /**
     * Skipping nulls means an absent version or platform is written as no attribute at all rather
     * than an empty one.
     */
    private static void setAttribute(AttributesImpl atts, String name, String value) {
        if (value != null)
            atts.addAttribute("", "", name, "CDATA", value);
    }

    /**
     * Writes one empty feature element per entry. With generateId the ids count up from 0 in
     * iteration order, so three provided features get ids 0, 1 and 2. private is written only when
     * true, which matches the parser's default of false.
     */
    private static void featureNodes(TransformerHandler handler,
                                     Collection<IFeature> features,
                                     boolean generateId)
        throws SAXException
    {
        AttributesImpl atts = new AttributesImpl();

        int featureId = 0;
        for(IFeature f : features) {
            atts.clear();
            if(generateId) setAttribute(atts, ComponentParser.ID, String.valueOf(featureId++));
            if(null != f.getObjectString()) setAttribute(atts, ComponentParser.OBJECT, f.getObjectString());
            // capability is always written, as the full name, so every feature must have a
            // capability.
            setAttribute(atts, ComponentParser.CAPABILITY, f.getCapability().getFullName());
            if (f.isPrivate())
		setAttribute(atts, ComponentParser.PRIVATE, String.valueOf(f.isPrivate()));
            handler.startElement("", "", ComponentParser.FEATURE, atts);
            handler.endElement("", "", ComponentParser.FEATURE);
        }
    }

    private static void artifactNodes(TransformerHandler handler,
				      Collection<IArtifact> artifacts)
        throws SAXException
    {
	// A null artifact collection writes nothing.
	if (null==artifacts) return;

        AttributesImpl atts = new AttributesImpl();

	for (IArtifact a : artifacts) {
	    atts.clear();

	    setAttribute(atts, ComponentParser.ARTIFACT_KIND, a.getKind());

	    setAttribute(atts, ComponentParser.ARTIFACT_RESOURCE, a.getResource());

	    // Artifact properties become extra attributes, which the parser turns back into
	    // properties.
	    for (Map.Entry<String,String> nameValue : a.getProperties().entrySet())
		setAttribute(atts, nameValue.getKey(), nameValue.getValue());

            handler.startElement("", "", ComponentParser.ARTIFACT, atts);
            handler.endElement("", "", ComponentParser.ARTIFACT);
	}
    }

    /**
     * Each used component becomes an empty component element inside uses, carrying the five
     * attributes the parser later passes to the repository lookup.
     */
    private static void usesNodes(TransformerHandler handler,
                                  Set<IComponent> usedComponents)
        throws SAXException
    {
        AttributesImpl atts = new AttributesImpl();

        for(IComponent comp : usedComponents) {
            atts.clear();
            setAttribute(atts, ComponentParser.NAME, comp.getName());
            setAttribute(atts, ComponentParser.VERSION, comp.getVersion());
            setAttribute(atts, ComponentParser.COMPONENT_TYPE, comp.getComponentType());
            setAttribute(atts, ComponentParser.PLATFORM, comp.getPlatform());
            setAttribute(atts, ComponentParser.MIDDLEWARE_VERSION, comp.getMiddlewareVersion());

            handler.startElement("", "", ComponentParser.COMPONENT, atts);
            handler.endElement("", "", ComponentParser.COMPONENT);
        }
    }

    //////////////////// PUBLIC INTERFACE/////////////////////////////////////////
    /**
     * Convenience method for writing a Component descriptor in xml form.
     */
    public void write(File outputDirectory, String name)
	throws FileNotFoundException
    {
	// These checks run only when assertions are enabled.
	assert(name != null);
	assert(outputDirectory != null);
	// Creates or truncates the named file, in the encoding that the XML declaration names. The
	// writer is closed even when writing fails.
	PrintWriter pw = new PrintWriter(new OutputStreamWriter(
	    new FileOutputStream(new File(outputDirectory, name)), StandardCharsets.ISO_8859_1));
	try {
	    write(pw);
	} finally {
	    pw.close();
	}
	// PrintWriter does not throw IOExceptions, so this flag is the only sign that a write failed;
	// it is checked after close so that errors from the final flush are caught too.
	if (pw.checkError()) {
	    throw new RuntimeException("Unable to write component xml " + name);
	}
    }

    /**
     * Convenience method for writing a Component descriptor in xml form.
     *	@param writer the writer to write the descriptor to.
     */
    public void write(Writer writer) {
	// The caller's writer is not closed here; only write(File) closes the writer it creates.
	try {
	    SAXTransformerFactory transformerFactory =
		(SAXTransformerFactory)SAXTransformerFactory.newInstance();

	    TransformerHandler handler = transformerFactory.newTransformerHandler();

	    Transformer tfmr = handler.getTransformer();
	    // Must agree with the ISO-8859-1 charset that write(File) encodes with, because the XML
	    // declaration names this encoding.
	    tfmr.setOutputProperty(OutputKeys.ENCODING,"ISO-8859-1");
	    tfmr.setOutputProperty(OutputKeys.INDENT,"yes");

	    handler.setResult(new StreamResult(writer));

	    handler.startDocument();
            AttributesImpl atts = new AttributesImpl();
            atts.clear();
            setAttribute(atts, ComponentParser.NAME, component.getName());
            setAttribute(atts, ComponentParser.VERSION, component.getVersion());
            setAttribute(atts, ComponentParser.COMPONENT_TYPE, component.getComponentType());
            setAttribute(atts, ComponentParser.PLATFORM, component.getPlatform());
            setAttribute(atts, ComponentParser.MIDDLEWARE_VERSION, component.getMiddlewareVersion());

            handler.startElement("", "", ComponentParser.COMPONENT, atts);

            // Properties
            for(Map.Entry<String,String> me : component.getProperties().entrySet()) {
                atts.clear();
                setAttribute(atts, ComponentParser.PROPERTY_NAME, me.getKey());
                setAttribute(atts, ComponentParser.PROPERTY_VALUE, me.getValue());
                handler.startElement("", "", ComponentParser.PROPERTY, atts);
                handler.endElement("", "", ComponentParser.PROPERTY);
            }

            // Artifacts
            atts.clear();
            // Each helper builds its own attribute set, so clearing atts here only keeps the empty
            // containers below free of leftover attributes.
            artifactNodes(handler, component.getArtifacts());

            // Provides
            atts.clear();
            handler.startElement("", "", ComponentParser.PROVIDES, atts);
            // Provided features include private ones and get generated ids; required features are
            // written without ids.
            featureNodes(handler, component.getProvidedFeatures(true), true);
            handler.endElement("", "", ComponentParser.PROVIDES);

            // Requires
            atts.clear();
            handler.startElement("", "", ComponentParser.REQUIRES, atts);
            featureNodes(handler, component.getRequiredFeatures(), false);
            handler.endElement("", "", ComponentParser.REQUIRES);

            // Uses
            atts.clear();
            handler.startElement("", "", ComponentParser.USES, atts);

            // getUsed must not return null, since usesNodes iterates over it directly.
            usesNodes(handler, component.getUsed());

            handler.endElement("", "", ComponentParser.USES);

            handler.endElement("","",ComponentParser.COMPONENT);

            handler.endDocument();
	} catch (Exception e) {
	    Log.logger.severe("" + e.toString());
	    StackTraceElement[] ste = e.getStackTrace();
	    for (StackTraceElement st: ste) {
		Log.logger.severe(st.toString());
	    }
	    throw new RuntimeException("Unable to write component xml", e);
	}
    }
}
