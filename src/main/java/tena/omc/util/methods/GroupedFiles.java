/*
 * Holds one directory and its file names in the order they were added; callers only get a
 * read-only view of the list.
 */
package tena.omc.util.methods;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/** The GroupedFiles class groups files by their directory.
 * @see OrderForProjectFileMethod */
public class GroupedFiles {
	String directory;
	List<String> files;
	
	public GroupedFiles(String dir) {
		assert (dir != null);
		// Forward slashes become backslashes, so "./src/a" is stored as ".\src\a".
		this.directory = dir.replace('/', '\\');
		files = new LinkedList<String>();
	}
	
	public void addFile(String file) {
		assert (file != null);
		files.add(file);
	}
	
	public List<String> getFiles() {
		return Collections.unmodifiableList(files);
	}
	
	public String getDirectory() {
		return directory;
	}
}
