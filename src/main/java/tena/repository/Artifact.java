/*
 * Holds one artifact of a component: a kind and a resource string, plus its own copy of a property
 * map. Equality and hashing use only kind and resource, and the properties are handed out
 * read-only. A static helper opens a stream on a URL string.
 */
package tena.repository;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Artifact implements IArtifact {
  private String kind;
  private String resource;
  private Map<String, String> properties;
    
  public Artifact(String kind, String resource) {
    this(kind, resource, null);
  }
  
  /**
   * The map is copied, so later changes to the caller's map do not reach this artifact; a null map
   * gives an empty one. The asserts are checked only when assertions are enabled.
   */
  public Artifact(String kind, String resource, Map<String, String> properties) {
    assert kind != null;
    assert resource != null;
    
    this.kind = kind;
    this.resource = resource;
    if (properties != null)
      this.properties = new HashMap<String, String>(properties);
    else
      this.properties = new HashMap<String, String>();
  }
  
  /**
   * A malformed string makes the URL constructor throw MalformedURLException, which is an
   * IOException; the caller must close the returned stream.
   */
  public static InputStream getURLContents(String urlString) throws IOException {
    URL resourceURL = new URL(urlString);
    return resourceURL.openStream ();          
  }
  
  public String getKind() {
    return kind;
  }
  
  public Map<String, String> getProperties() {
    return Collections.unmodifiableMap(properties);  
  }
  
  public String getProperty(String name) {
    return properties.get(name);
  }
  
  public String getResource() {
    return resource;
  }
  
  public boolean hasProperty(String name) {
    return properties.containsKey(name);
  }
  
  /**
   * Properties are ignored, so ComponentBase.addArtifact treats an artifact with the same kind and
   * resource as a duplicate and replaces it.
   */
  public boolean equals(Object object) {
    boolean result = false;
    
    if (object instanceof IArtifact) {
      IArtifact other = (IArtifact) object;
      
      result = kind.equals(other.getKind()) && resource.equals(other.getResource());
    }
    
    return result;
  }

  public int hashCode() {
    return kind.hashCode() + resource.hashCode();
  }
}
