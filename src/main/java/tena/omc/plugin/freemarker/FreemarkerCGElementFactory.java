/*
 * Turns FreeMarker template files from a plugin's jar into code generation elements, and builds
 * the data model those elements run against. initialize must run first: it stores the plugin and
 * sets up a FreeMarker configuration whose loader reads from the plugin's file. create then loads
 * each .ftl template by name; macro-only templates and templates lacking the capability or
 * appliesTo header attributes yield null instead of an element.
 */
package tena.omc.plugin.freemarker;

import freemarker.log.Logger;
import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import tena.omc.Log;
import tena.omc.plugin.CGElement;
import tena.omc.plugin.CGElementFactory;
import tena.omc.plugin.Plugin;
import tena.repository.Component;
import tena.repository.IComponent;

/**
 * <p>Factory class used to create Freemarker templates within the OMC Code Generation Engine.
 * Also responsible for associating a data model, via the factory method getDataModel(),
 * with the templates below it.
 * 
 */
public class FreemarkerCGElementFactory implements CGElementFactory  
{

  private Configuration config;
  private Plugin plugin;
  
  

    /* (non-Javadoc)
     * @see tena.omc.plugin.CGElementFactory#initialize(tena.omc.plugin.Plugin)	
     */
    public void initialize(Plugin plugin)
    {
        this.plugin = plugin;
        JarTemplateLoader jtl = new JarTemplateLoader(plugin.getFile());
        config  = new Configuration();
        try
        {
        // Switches off FreeMarker's own logging library; errors reach the log only through the
        // calls in create.
        Logger.selectLoggerLibrary(Logger.LIBRARY_NONE);                    // TODO send log to Log module
        }
        catch (ClassNotFoundException cnfe)
        {}                                              // never happens
        // Templates are found by their exact name, with no locale-suffixed variants tried.
        config.setLocalizedLookup(false);
        config.setTemplateLoader(jtl);
    }

  /* (non-Javadoc)
   * @see tena.omc.plugin.CGElementFactory#create(String, java.io.InputStream)
   */
    public CGElement create(String name, InputStream templateStream)
    {

        if (! name.endsWith(".ftl")) return null;

        Template tmpl = null;

        try
        {
            // The template comes through the jar loader set in initialize, looked up by name; the
            // passed stream is not read here.
            tmpl = config.getTemplate( name);   // TODO need to pass in directory, will need to change resource lookup
        }
        catch (IOException ioe)
        {
            Log.logger.severe( "Error processing: " + name + ": " + ioe.toString());
        }

        // Reached with null when loading threw an IOException, already logged above.
        if (null == tmpl) return null;

        if (null != tmpl.getCustomAttribute("macros"))
        {
            Log.logger.finer("Template: " + name + ": contains macro definitions");
            // Templates that define macros never become elements; global_macros.ftl is also
            // registered as an auto-include for templates this configuration processes.
            if (name.equals("global_macros.ftl")) config.addAutoInclude(name);
            return null;
        }

	    // Safe because the name ends in .ftl, e.g. "header.ftl" gives "header".
	    String elementName = name.substring( 0, name.lastIndexOf( '.'));

        String capability = (String) tmpl.getCustomAttribute("capability");
        String appliesToSpec = (String)tmpl.getCustomAttribute("appliesTo");
        BigDecimal bdp = (BigDecimal)tmpl.getCustomAttribute("phase");
        Integer phase = 0;
        // intValue drops any fraction, so a phase of 2.7 becomes 2; without the attribute the
        // phase stays 0.
        if (bdp != null) phase = bdp.intValue();

        if (capability != null &&
            appliesToSpec != null )
        {
            CGElement cge = new FreemarkerCGElement(elementName, tmpl);
            plugin.addTemplateCapability(capability);
            cge.setCapability(capability);
            cge.setAppliesToSpec(appliesToSpec); 
            cge.setPhase(phase);

            // custom Instance tags
            String[] tags = null;
            String tagString = (String) tmpl.getCustomAttribute("instanceTags");
            if (null != tagString)
            {
                // Splits on runs of spaces and commas, so "a, b c" gives the tags a, b and c.
                tags = tagString.split("[ ,]+");
                cge.setTags(tags);
            }
            return cge;
        }
        else 
        {
            Log.logger.severe("Required attribute(s) not specified. Ignoring " + elementName + "\n" +
                "Must set attribute for: " +
                ((appliesToSpec == null) ? "appliesTo " : "") +
                ((capability == null) ? "capability " : ""));

            return null;
        }
    }

    public Object getDataModel(IComponent generatedComponent, Plugin plugin)
    {
        return FreemarkerDataModel.initializeDataModel((Component)generatedComponent, plugin);
    }

}
