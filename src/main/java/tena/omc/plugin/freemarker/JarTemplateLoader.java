package tena.omc.plugin.freemarker;

import freemarker.cache.URLTemplateLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads freemarker templates from a jar file.
 * This implementation uses the jar URL protocol internally to
 * get the data from the archive.
 */
public class JarTemplateLoader extends URLTemplateLoader {

    private File file;

    private String jarURLPrefix;

    public JarTemplateLoader(File f) {
        assert f!=null;
        try {
            this.file = f;
            // For a file /p/t.jar, the prefix is "jar:file:/p/t.jar!/", and resource paths are
            // appended to it directly.
            this.jarURLPrefix = "jar:" + f.toURL().toExternalForm() + "!/";
        } catch (MalformedURLException mue) {
            assert(false); // file must be properly created
        }
    }
 
    public InputStream getResource(String resourcePath) throws IOException {
        URL url = getURL(resourcePath);
        if (url == null) {
            throw new IOException("Resource " + resourcePath + " not found in " + file.getPath());
        }
        // The cast holds because every URL from getURL() uses the jar: protocol.
        JarURLConnection conn = (JarURLConnection)url.openConnection();
        return conn.getInputStream();
    }

    @Override
    protected URL getURL(String resourcePath) {
        URL url = null;
        try {
            // MalformedURLException is an IOException. Returning null makes getResource() report
            // the resource as not found.
            url = new URL(jarURLPrefix + resourcePath);
        } catch (IOException ioe) {
            // malformed URL: report the resource as not found
        }
        return url;
    }

}
