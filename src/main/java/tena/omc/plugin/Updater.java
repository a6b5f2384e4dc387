package tena.omc.plugin;

import java.io.File;
import java.io.IOException;

/**
 * This interface is used to decouple the actual implementation
 * of the updating process from the plugins (which generate code).
 * Updaters may be implemented so that changes are actually made or
 * the update call may be used inquire whether an update would result
 * in changes to the files on disk.
 *
 */
public interface Updater {
    /**
     * Update(/replace) the file at the given path
     * with the given content.
     * 
     * @param path the path of the file to be written (or replaced)
     * @param content the content of the file
     * @throws IOException
     */
    void update(File path, String content) throws IOException;
    /**
     * 
     * @return true if the generation will result in changed files on disk.
     */
    boolean changedFiles();
}
