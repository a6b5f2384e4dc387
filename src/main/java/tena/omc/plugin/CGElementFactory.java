/*
 * Builds a CGElement from a path and its content stream, receives the owning Plugin through
 * initialize, and also supplies data models.
 */
package tena.omc.plugin;

import java.io.InputStream;

public interface CGElementFactory extends IDataModelFactory {
    CGElement create(
            String path,
            InputStream stream
        );
    void initialize( Plugin plugin);
}
