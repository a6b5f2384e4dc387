/*
 * Contract for a repository component identified by name, version, type, platform and middleware
 * version. It carries properties, artifacts, provided and required features, and a set of used
 * components. The constants name the known types and reserved property keys. TDL_PPTY holds the
 * descriptor URL that ComponentParser.parseDescriptor reads.
 */
package tena.repository;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * An object managed by the repository.
 */
public interface IComponent {
    public static final String NOARCH = "noarch";
    public static final String ALL = "all";

    public static final String TYPE_CONFIGURATION = "configuration";
    public static final String TYPE_OBJECT_MODEL = "object_model";
    public static final String TYPE_MIDDLEWARE = "middleware";
    public static final String TYPE_EXTERNAL = "external";

    public static final String TYPE_DEPRECATED_PLUGIN_PREFIX = "plugin-";

    public static final String TDL_PPTY = "-tdl";
    public static final String MODIFICATION_TIME_PPTY = "modificationTime";

    /**
     * Lists three of the type constants; TYPE_CONFIGURATION is not among them.
     */
    public static final String[] COMPONENT_TYPES = { TYPE_OBJECT_MODEL, TYPE_MIDDLEWARE, TYPE_EXTERNAL };
    public static final String VERSION_SEPARATOR = "-v";

    Collection<IArtifact> getArtifacts();
    List<IArtifact> getArtifactsOfKind(String kind);

    String getFullName();

    String getName();

    void resolve(IResolver resolver);

    /**
     * Load the referenced/used components for this component.
     * */
    void load(IRepository repository) throws IOException, SAXException, ParserConfigurationException;

    String getVersion();
    String getComponentType();
    boolean matches(String name,
                    String version,
                    String type,
                    String platform,
                    String middlewareVersion);

    Map<String, String> getProperties();
    String getProperty(String name);

    Set<IComponent> getUsed();

    /**
     * ComponentWriter passes true, so private features are also written under provides.
     */
    List<IFeature> getProvidedFeatures(boolean includePrivate);
    List<IFeature> getRequiredFeatures();
    Collection<IFeature> getAllFeatures();

    String getPlatform();
    String getMiddlewareVersion();

    IResolver getResolver();
}
