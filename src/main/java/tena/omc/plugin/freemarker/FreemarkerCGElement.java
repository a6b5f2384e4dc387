package tena.omc.plugin.freemarker;

import freemarker.core.Environment;
import freemarker.core.ParseException;
import freemarker.template.SimpleScalar;
import freemarker.template.Template;
import freemarker.template.TemplateBooleanModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateScalarModel;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tena.omc.Log;
import tena.omc.node.ScopedNode;
import tena.omc.plugin.CGElement;
import tena.omc.plugin.CGElementInstance;
import tena.omc.plugin.Updater;
import tena.omc.util.Utility;
import tena.repository.ComponentBase;
import tena.repository.IComponent;
import tena.repository.IFeature;

/**
 * <p> Represents a Freemarker template within the OMC Code Generation Engine.
 * Responsible for invoking the Freemarker processor and updating generated components.
 */
public class FreemarkerCGElement extends CGElement {

  private Template template;

  /**
     * Package accessible only by Factory method.
     * @param tmpl Freemarker Template instance
     */
    FreemarkerCGElement(String path, Template tmpl) {
        super(path);
        assert tmpl != null;
        template = tmpl;
    }

  /* (non-Javadoc)
   * @see tena.omc.plugin.CGElement#generate(tena.omc.plugin.Updater, java.lang.Object, java.util.List)
   */
  @Override
  public List<CGElementInstance> generate(Updater updater, Object dataModel, List<IFeature> features)
  {
    List<CGElementInstance> instances = new ArrayList<CGElementInstance>();
    
    IFreemarkerDataModel freemarkerDataModel = null;
    IComponent component = null;
    
    try
    {
      // A data model of the wrong type ends generation at once: an empty list is returned and
      // nothing is recorded on the data model.
      freemarkerDataModel =(IFreemarkerDataModel)dataModel;
      component = freemarkerDataModel.getComponent();
    }
    catch (ClassCastException cce)
    {
                Log.logger.severe("FreemarkerCGElement.generate: " + cce.getMessage());
      return instances;
    }
    
    for (IFeature feat : getApplicableFeatures(features))
    {
      // Each feature's object must be a ScopedNode; any other type throws a ClassCastException
      // that is not caught here.
      ScopedNode currentNode = (ScopedNode)feat.getObject();
      
      // The current feature and template path are pushed into the data model
      // before each template run.
      freemarkerDataModel.setFeature(feat);
      freemarkerDataModel.setTemplatePath(getPath());
      
      // An Environment object is used so that template variables can be read after processing.
      
      try
      {
        StringWriter writer = new StringWriter();

        Environment fmEnvironment = template.createProcessingEnvironment(freemarkerDataModel.getRoot(), writer);
        // Set before process() so the element name is the default CG_FILENAME, which the template
        // may reassign while running.
        fmEnvironment.setVariable("CG_FILENAME", new SimpleScalar(getName()));   // set variable will be overridden by user's settings during process
        fmEnvironment.process();                                 // generate code statement

        // CG_WRITE defaults to true when it is absent or not a boolean, so a template must assign
        // false to suppress output.
        boolean isWritten = getTemplateBoolean(fmEnvironment, "CG_WRITE", true);
        String filename = getTemplateString(fmEnvironment, "CG_FILENAME");
        String loc = getTemplateString(fmEnvironment, "CG_LOCATION");
        File location = null;
        if (loc != null)
        {
          location = new File(loc);
          // An absolute CG_LOCATION is only logged; the file is still written relative to that
          // path.
          if (location.isAbsolute())
          {
                      Log.logger.severe( "CG_LOCATION may not be absolute path: " + location.getPath());
          }
        }

        // A missing location or filename is reported only when output is wanted; in both cases
        // nothing is written for this feature.
        if (location == null || filename == null)
        {
          if (isWritten )
            Log.logger.severe(
                (location == null ? " CG_LOCATION" : "") +
                (filename == null ? " CG_FILENAME" : "") + 
                ": must be assigned value in template " + getPath() + 
                " for " + Utility.scope(currentNode.getName().getList()) );
        }
        else if (isWritten)
        {
                  // Only written outputs become instances; features with CG_WRITE false leave no
                  // record.
                  CGElementInstance cgei = new CGElementInstance(location, filename, currentNode, this );
                  cgei.setWritten(isWritten);
                  instances.add(cgei);
                  File file = new File(location, filename);
              updater.update(file, writer.toString());

                  if(component instanceof ComponentBase)
                  {
                      Map<String, String> props = new HashMap<String, String>(1);
                      // The index is the feature's position in the full features list passed in.
                      props.put("feature",String.valueOf(features.indexOf(feat)));   // TODO NEED PROPER INDEX

                      ((ComponentBase)component).addArtifact( "sourceFile",
                                                              file.getPath(), 
                                                              props);
                  }
        
        }
      }
      catch (ParseException fmparseexcp)
      {
        // Errors based upon template syntax
                Log.logger.severe( fmparseexcp.getMessage() + " (" + getName() + ":" + fmparseexcp.getLineNumber() + ")");
      }
      catch (TemplateException te)
      {
        // Unwrap reflection errors so the log shows the exception thrown inside the called method.
        Throwable cause = te.getCause();
        if (cause instanceof InvocationTargetException) 
        {                             // turn reflection generated exception into meaningful one
          cause = ((InvocationTargetException) cause).getCause();
        }
                Log.logger.severe( getName() + ((null != cause) ? (": " + cause) : "") + 
                    ": " + te.getMessage());
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
        // An I/O error aborts the whole run: remaining features are skipped and no instances are
        // added to the data model.
        throw new RuntimeException("FreemarkerCGElement.generate: " + ioe.getMessage());
      }
    }

    // record these elements against the Freemarker datamodel
    ((IFreemarkerDataModel)dataModel).addCGElementInstances(instances);
    
    return instances;
  }

  /**
     * Given a Freemarker Environment variable and a variable, finds its value in the Environment main namespace
     * and returns it as a boolean.  If not found returns default value.
     * 
     * @param fmenv Freemarker Environment.
     * @param name Name of variable in root
     * @param defaultVal default value to use if named variable doesn't exist or isn't a boolean.
     * @return boolean retrieved or default value, if either of the other two cases.
     * @throws TemplateModelException
     */
    static private boolean getTemplateBoolean(Environment fmenv, String name, boolean defaultVal)
    throws TemplateModelException
    {
      boolean retval = defaultVal;

      // Only the main namespace is searched. A value of another type, such as the string "false",
      // gives the default.
      Environment.Namespace ns = fmenv.getMainNamespace();

      Object o = ns.get(name);

      if (o instanceof TemplateBooleanModel)
      {
        retval = ((TemplateBooleanModel)o).getAsBoolean();
      }
        return retval;
    }

    /**
     * Given a Freemarker Environment variable and a variable, finds its value in the Environment main namespace
     * and returns it as a string.  If not found returns null.
     * 
     * @param fmenv Freemarker Environment.
     * @param name Name of variable in root
     * @return String retrieved or null, if not found
     * @throws TemplateModelException
     */
    static private String getTemplateString(Environment fmenv, String name)
    throws TemplateModelException
    {
      String retval = null;

      Environment.Namespace ns = fmenv.getMainNamespace();

      Object o = ns.get(name);

      // Non-scalar values such as numbers give null, so CG_FILENAME = 5 is treated as unassigned.
      if (o instanceof TemplateScalarModel)
      {
        retval = ((TemplateScalarModel)o).getAsString();
      }
        return retval;
    }
}
