/*
 * Read-only view of a resource reference made of a kind, a resource and named string properties.
 * The constants name common property keys and artifact kinds. Three kinds carry the URL_FLAVOR
 * suffix, so IMAGE_KIND is "image:url". ComponentWriter writes kind and resource as attributes and
 * every property as an extra attribute.
 */
package tena.repository;

import java.util.Map;

public interface IArtifact {
    public static final String PLATFORM_PPTY = "platform";
    public static final String TIMESTAMP_PPTY = "timestamp";
    public static final String MIDDLEWARE_VERSION_PPTY = "middlewareVersion";
    public static final String FILETYPE_PPTY = "filetype";
    public static final String FEATURE_PPTY   = "feature";

    /**
     * Appended to a kind name to form the three :url kinds below.
     */
    public static final String URL_FLAVOR = ":url";

    public static final String IMAGE_KIND      = "image"      + URL_FLAVOR;
    public static final String DESCRIPTOR_KIND = "descriptor" + URL_FLAVOR;
    public static final String SVN_REPO_KIND = "svnRepo" + URL_FLAVOR;

    public static final String JAR_KIND        = "jar";
    public static final String LIBRARY_KIND    = "library";
    public static final String RUNTIME_KIND    = "runtime";
    public static final String INCLUDE_DIR_KIND = "includeDir";
    public static final String LIB_DIR_KIND = "libDir";
    public static final String FILE_REF_KIND = "file";
    public static final String SOURCE_FILE_KIND = "sourceFile";

    String getKind();
    String getResource();

    boolean hasProperty(String name);
    String getProperty(String name);
    Map<String, String> getProperties();
}
