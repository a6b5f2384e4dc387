/*
 * A concrete ComponentBase that adds named property keys, a resolve step and factories for
 * features. resolve stores a resolver, copies its properties into this component, then passes the
 * same resolver down to every component returned by getUsed and to every feature. The inner
 * Feature is tied to an enclosing Component and keeps a list of dependent features.
 */
package tena.repository;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Component extends ComponentBase
{
  public static final String PLUGIN_VERSION_PROPERTY = "pluginVersion";
  public static final String PLUGIN_NAME_PROPERTY = "pluginName";  
  public static final String OBJECT_MODEL_FULL_NAME_PROPERTY = "objectModelName";  
  public static final String NAME_SPECIFICATION_PROPERTY = "implementationNameSpecification";  
  public static final String RESOLVER_CLASS_PROPERTY = "resolverClass";  
    
  protected String objectModelNameReference;    

  /**
   * Leaves the resolver null until resolve is called.
   */
  protected Component() {
    resolver = null;
  }

  protected Component( IResolver resolver ) {
    assert resolver != null;
    this.resolver = resolver;
  }

  /**
   * The implicit call to the no-argument ComponentBase constructor creates the property map before
   * the descriptor URL is stored under "-tdl".
   */
  protected Component( URL descriptor ) {
    assert descriptor != null;
    super.setProperty( "-tdl", descriptor.toString() );
  }  
  
  /**
   * ComponentBase asserts that name and type are not null.
   */
  public Component( String compName, String compVersion, String compType, String compPlatform, String compMiddlewareVersion ) {
    super( compName, compVersion, compType, compPlatform, compMiddlewareVersion );    
    this.resolver = null;
  }
  
  /**
   * Resolver properties overwrite existing ones with the same key. getUsed skips implicit usages,
   * so those components are reached only through the resolve of a component that uses them.
   */
  public void resolve( IResolver resolver ) {
    this.resolver = resolver;
    
    for( Map.Entry<String, String> entry: resolver.getProperties().entrySet()) {
      super.setProperty( entry.getKey(), entry.getValue() );      
    }
    
    for( IComponent c: getUsed() ) 
      c.resolve( this.resolver );
    
    for( IFeature f : getAllFeatures() ) {
        f.resolve( getResolver() );
    }
  }
  
  /**
   * Returns null when the descriptor set no such property.
   */
  public String getNameSpecification() {
    return super.getProperty( NAME_SPECIFICATION_PROPERTY );  
  }
  
  public String getObjectModelFullName() {    
    return super.getProperty( OBJECT_MODEL_FULL_NAME_PROPERTY );
  }

  /**
   * Creating the inner Feature here binds it to this Component as its enclosing instance.
   */
  public Feature createComponentFeature( ICapability capability, Object obj, String objName, boolean isPrivate ) {
    return new Feature( capability, obj, objName, isPrivate );
  }

  /**
   * Fills ComponentBase's abstract factory: it builds a plain base Feature with no object, and its
   * capability is parsed from the qualified name.
   */
  public tena.repository.Feature createFeature( String qualifiedCapabilityName, String objectString ) {
    Capability c = new Capability( qualifiedCapabilityName );
    return new tena.repository.Feature( c, null, objectString );
  }
  
  public class Feature extends tena.repository.Feature {
    private List<Feature> dependentFeatures = new ArrayList<Feature>();
        
    public Feature( ICapability cap, Object obj, String scopedNodeName, boolean isPrivate ) {
      super( cap, obj, scopedNodeName );
      super.setPrivate( isPrivate );
    }

    public Feature( ICapability cap, String scopedNodeName ) {
      super( cap, null, scopedNodeName );      
    }

    /**
     * Copies the dependents list so that adding to the clone leaves the original unchanged; the
     * listed features themselves are shared.
     */
    public Object clone() throws CloneNotSupportedException {
      Feature f = (Feature) super.clone();
      f.dependentFeatures = new ArrayList<Feature>( f.dependentFeatures );
      return f;
    }
    
    public int compareTo( IFeature other ) {
      return 0;
    }
    
    /**
     * Nothing checks for repeats, so the same feature can be listed more than once.
     */
    public void addDependent( Feature dependentFeature ) {
      dependentFeatures.add( dependentFeature );
    }
  }  
}
