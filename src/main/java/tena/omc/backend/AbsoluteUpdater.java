package tena.omc.backend;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import tena.omc.plugin.Updater;

/**
 * 
 * Implementation of an {@link Updater} that writes the specified file to the
 * specified base directory, overwriting the target if already present.
 */
class AbsoluteUpdater implements Updater {
  File baseDir;
  boolean clearedBase; // true if the base directory was emptied
  boolean changedFiles;

  /**
   * Create an {@link Updater} that updates files relative to the base directory,
   * overwriting any files that already exist. The base directory is emptied
   * before the first file is written.
   * 
   * @param base
   *        the base directory under which files should be stored
   */
  public AbsoluteUpdater(File base) {
    baseDir = base;
    clearedBase = false;
    // changedFiles() reports true from construction on, so callers treat this updater's output as
    // changed even before any update.
    changedFiles = true;
  }

  /**
   * @see tena.omc.plugin.Updater#changedFiles()
   */
  public boolean changedFiles() {
    return changedFiles;
  }

  /**
   * @see tena.omc.plugin.Updater#update(java.io.File, java.lang.String)
   */
  public void update(File relativeTarget, String contents) throws IOException {
    // The base directory is emptied only on the first update. Later calls in the same run add to
    // what earlier calls wrote.
    emptyBase();
    changedFiles = true;
    
    // Canonicalizing resolves any ".." or links in the relative target before the parent directory
    // is created and written.
    File target = new File(baseDir, relativeTarget.getPath()).getCanonicalFile();
    File targetDir = target.getParentFile();
    if (!targetDir.exists()) targetDir.mkdirs();
    PrintWriter writer = new PrintWriter(new FileWriter(target));
    writer.write(contents);
    writer.close();
    if (writer.checkError()) throw new IOException("Error writing " + target);
  }
  
  private void emptyBase() {
    if (!clearedBase) {
      clearedBase = true;
      emptyDir(baseDir);
    }
  }
  
  /**
   * Recursive delete of everything under dir; dir itself is kept, or created if absent. Any
   * exception ends the walk, leaving the remaining entries in place.
   */
  private static void emptyDir(File dir) {
    try {
    if (!dir.exists()) {
      dir.mkdirs();
    }
    else {
      File[] files = dir.listFiles();
      // listFiles returns null when dir cannot be listed; that case is treated as already empty.
      if (null != files) {
        for (int i = 0; i < files.length; i++) {
          // Subdirectories are emptied first because File.delete removes a directory only when it
          // is empty.
          if (files[i].isDirectory()) {
            emptyDir(files[i]);
          }
          files[i].delete();
        }
      }
    }
    }
    catch (Exception e) {
      
    }
  }
}
