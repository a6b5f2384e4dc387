package tena.omc.plugin.freemarker;

import java.util.List;
import java.util.Map;

import tena.omc.plugin.CGElementInstance;
import tena.omc.plugin.Plugin;
import tena.repository.IComponent;
import tena.repository.IFeature;

/**
 * Data model passed to the freemarker templates instantiated by
 * the CG framework.
 */
public interface IFreemarkerDataModel {

    /**
     * Sets the current node for the current feature being instantiated.
     */
    void setFeature(IFeature f);

    /*
     * Sets the current template path, relative to the plugin archive root
     */
    void setTemplatePath(String path);

    /**
     * Called by the generation framework to add instances
     * of CG elements to this data model.
     */
    void addCGElementInstances(List<CGElementInstance> instances);

    /**
     * Returns the datamodel that need to be passed to
     * freemarker environment - values passed of course, but 
     * also built-ins like predicates map, or objects points, etc.
     */
    Map<String,Object> getRoot();

    /**
     * Returns the current component, for which codegeneration is
     * being performed.
     */
    IComponent getComponent();

    /**
     * The plugin this model was built for. Its properties shadow the component's, and its template
     * tags and capabilities validate template requests.
     */
    Plugin getPlugin();

}
