package tena.omc.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tena.omc.Log;
import tena.omc.UnexpectedException;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.ScopedNode;
import tena.omc.plugin.NoSuchPropertyException;
import tena.omc.plugin.Plugin;
import tena.repository.Component;
import tena.repository.DuplicateFeatureError;
import tena.repository.IComponent;
import tena.repository.IFeature;

/**
 * Represents a component that can be created by the OMC Compiler. Developer
 * calls methods to add used components and features.
 * 
 * <p>
 * Optionally, the component may specify its type, indicating which set of
 * runtime plugins shall process this component.
 * 
 * <p>
 * The properties of a component are intended to hold plugin specific data.
 * Component is not used by OMC, but is used by a plugin to generate to code
 * associated with a component. This makes it convenient for the plugin to be
 * able to easily set properties and dynamically extend the number of selectable
 * features in a component.
 * 
 * <p> Properties set here are also set on the plugin instance. Thus providing a
 * single consistent interface for both the Component and the Plugin.
 */
public class MutableComponent extends Component {

  /** Plugin with which this component is configured */
  private Plugin plugin = null;

  /**
   * Create a component with default properties and create a features for all
   * static features. Any other features will be added with addSelectedFeatures.
   * 
   * @param componentName
   *        name of new component
   * @param componentVersion
   *        version of new component
   * @param omcomponent
   *        OMC component used as the base model for this component.
   * @param plugin
   *        plugin to which the component is associated
   */
  public MutableComponent(String componentName, String componentVersion,
      ObjectModelNode omcomponent, Plugin plugin) {
    this(componentName, componentVersion, null, null, omcomponent, plugin);
  }

  /**
   * Create a component with default properties and create a features for all
   * static features. Any other features will be added with addSelectedFeatures.
   * 
   * @param componentName
   *        name of new component
   * @param componentVersion
   *        version of new component
   * @param componentType
   *        indicates with which set of plugins the target shall be processed
   * @param initProps
   *        properties to which properties should be initialized; null is
   *        acceptable
   * @param omcomponent
   *        OMC component used as the base model for this component.
   * @param plugin
   *        plugin to which the component is associated
   */
  public MutableComponent(String componentName, String componentVersion,
      String componentType, Map<String, String> initProps,
      ObjectModelNode omcomponent, Plugin plugin) {

    // The resolver is built from omcomponent. addUsed, addStaticUsed and addSelectedFeatures all
    // resolve against it.
    super(new ObjectModelResolver(omcomponent));

    assert plugin != null;
    assert componentName != null;
    assert componentVersion != null;

    // If componentType is null, then pick the default component type
    if (componentType == null) {
      // A null type falls back to the plugin's default.
      componentType = plugin.getDefaultComponentType();
    }

    super.init(componentName, componentVersion, componentType, null, null);

    // Must be set before the initProps loop, because setDeclaredProperty writes through to the
    // plugin.
    this.plugin = plugin;

    // Set the default properties for a component
    if (initProps != null) {
      for (Map.Entry<String, String> entry : initProps.entrySet()) {
        try {
          this.setDeclaredProperty(entry.getKey(), entry.getValue());
        }
        catch (NoSuchPropertyException nspe) {

          // An undeclared initial property is logged, and the remaining properties are still
          // applied.
          Log.logger
              .severe("Property " + entry.getKey() + " is not "
                  + "valid for this kind of component. Try --listPlugin");
        }
      }
    }

    // Required properties
    super.setProperty("pluginVersion", plugin.getVersion());
    // These go through super, so they are set on the component only, not the plugin. Because they
    // come after initProps, they replace any values given there.
    super.setProperty("pluginName", plugin.getName());
    super.setProperty("objectModelName", omcomponent.getObjectModelFullName());

    // Create features for all static requirements.
    // For convenience, we set the provider of the static features
    for (Plugin.FeatureTriple ft : plugin.getStaticFeatures(omcomponent)) {
      try {
        IFeature f = createFeature(ft.capabilityName, ft.objectName);

        // A provided static feature must belong to the plugin's own capability namespace;
        // otherwise construction fails with a RuntimeException.
        if (ft.isProvided) {
          // See if we are the provider
          if (!f.getCapability().getNamespace().equals(getPlugin().getCapabilityNamespace())) {
            throw new RuntimeException("Plugin can only provide capabilities " +
            		"of type: " + getPlugin().getName());
          }
          f.setProvider(this);
        }
        addFeature(f, this);
      }
      catch (DuplicateFeatureError dfe) {
        // Static features come from the plugin, so a duplicate is turned into an unchecked error
        // instead of being passed to the caller.
        throw new RuntimeException("Unexpected error: " +
            "static requirement was duplicate", dfe);
      }
    }

    for (IComponent c : plugin.getStaticUsedComponents(this, omcomponent)) {
      try {
        addStaticUsed(c);
      }
      catch (DuplicateFeatureError dfe) {
        throw new RuntimeException("Unexpected error: static dependent" +
            " introduced duplicate feature.", dfe);
      }
    }

  }

  /**
   * Resolve the used component against this component's resolver, then add
   * it.
   * 
   * @see IComponent#addUsed(IComponent)
   */
  @Override
  public void addUsed(IComponent used) throws DuplicateFeatureError {
    // Resolving first binds the used component against this component's object model before it is
    // added.
    used.resolve(resolver);
    super.addUsed(used);
  }

  /**
   * Same as addUsed but for static dependencies: resolve against this model first, then add.
   */
  public void addStaticUsed(IComponent used) throws DuplicateFeatureError {
    used.resolve(resolver);
    super.addStaticUsed(used);
  }

  /**
   * Add a feature owned by this component.
   */
  public boolean addOwnedFeature(IFeature added) throws DuplicateFeatureError {
    return super.addFeature(added, this);
  }

  /**
   * Add the features selected by a user for a capability.
   * 
   * @param capabilityName
   *        name of capability
   * @param nodeName
   *        path of feature within <code>resolvingOM</code>
   */
  public void addSelectedFeatures(String nodeName, String capabilityName)
      throws DuplicateFeatureError, UnexpectedException {

    assert nodeName != null;
    assert capabilityName != null;

    // Write out all of the features matching nodeName
    // There may be more than one if the nodeName contains wildcards.
    List<ScopedNode> nodeList = new ArrayList<ScopedNode>();

    // The resolver returns a single node, or a list when nodeName has wildcards. Any other result,
    // including null, adds no features.
    Object obj = resolver.resolve(nodeName);
    if (obj instanceof ScopedNode) {
      nodeList.add((ScopedNode) obj);
    }
    else if (obj instanceof List) {
      // The list elements are cast to ScopedNode unchecked. A non-ScopedNode element fails in the
      // loop below.
      nodeList.addAll((List<ScopedNode>) obj);
    }

    for (ScopedNode sn : nodeList) {
      Plugin.Capability cap = plugin.findCapability(capabilityName);
      cap.addToComponent(this, sn);
    }
  }

  /**
   * Set the value of a property on the component and, if declared there,
   * on the plugin.
   */
  @Override
  public void setProperty(String name, String value) {
    // The plugin is updated first, then the component, so both hold the same value.
    plugin.setIfDeclaredPropertyValue(name, value); // Set on the plugin, ignoring unknowns
    super.setProperty(name, value);
  }
  
  /**
   * Set the value of a declared property. If the plugin rejects the property,
   * a {@link NoSuchPropertyException} is thrown. "versionModifier" is only set
   * on the component.
   */
  public void setDeclaredProperty(String name, String value)
      throws NoSuchPropertyException {
    // versionModifier never reaches the plugin, so it can never raise NoSuchPropertyException.
    if (!"versionModifier".equals(name)) plugin.setPropertyValue(name, value);
    super.setProperty(name, value);
  }

  /**
   * Set this component to provide all unsatisfied features.
   * <b>Note:</b> this must be called <i>after</i> declaring all features (that
   * all of addStaticUsed has been called).
   */
  public void provideUnsatisfiedFeatures(boolean includePrivate) {
    // Only features present at call time get this component as provider. Features declared later
    // stay unsatisfied.
    for (IFeature f : super.getUnsatisifedFeatures(includePrivate)) {
      f.setProvider(this);
    }
  }

  public void provideUnsatisfiedFeatures() {
    // By default, private features are excluded.
    provideUnsatisfiedFeatures(false);
  }

  public Plugin getPlugin() {
    return plugin;
  }
}
