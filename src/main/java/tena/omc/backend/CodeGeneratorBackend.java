package tena.omc.backend;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import tena.omc.Log;
import tena.omc.plugin.CGElement;
import tena.omc.plugin.CGElementInstance;
import tena.omc.plugin.NoSuchPropertyException;
import tena.omc.plugin.Plugin;
import tena.omc.plugin.Updater;
import tena.repository.Component;
import tena.repository.ComponentWriter;
import tena.repository.IComponent;
import tena.repository.IFeature;

/**
 * Generate code for a plugin.
 */
public class CodeGeneratorBackend {

	/**
	 * If this property is set to true, then also copy the TDL
	 * into the output directory.
	 */
	public static String GENERATE_TDL_PPTY = "generateTDL";
	
	// OM component if we are generating code from a TDL.  Used to check
	// dependencies and to copy the TDL if required
	private IComponent omComponent = null;
	private boolean verbose = false;
        
        public void setVerbose(boolean v) { verbose = v; }

	/**
	 * Passes no dependency list, so in incremental mode isUpToDate returns false and generation
	 * always runs.
	 */
	public boolean generate(Component component, Plugin plugin,
			boolean incrementalGeneration, File outputDir)
			throws ConfigurationError, IOException {
		return generate(component, plugin, incrementalGeneration, outputDir, null);
	}
	
	/**
	 * Compares modification times in seconds, checking c and then recursively everything it uses.
	 * A missing or non-numeric "modificationTime" makes parseLong throw, which forces
	 * regeneration.
	 */
	boolean dependencyNewer(IComponent c, long lastGenTime) {
		try {
		String lastModStr = c.getProperty("modificationTime");
		System.out.println("Dependency " + c.getFullName() + " last mod " + lastModStr);
		
		long modtime = Long.parseLong(lastModStr);
		if (modtime > lastGenTime) return true;
		
		// Continue checking other dependencies
		for (IComponent importedOM : c.getUsed()) {
			if (dependencyNewer(importedOM, lastGenTime))
                          return true;
		}
		}
		catch (NumberFormatException nfe) {
			System.out.println("Warning: Force generation: problem " +
			                   "converting component mod time to a long " + nfe);
			return true;
		}
		return false;
	}
	
	/**
	 * True only when the index file exists, a dependency list is given, and no file or component
	 * is newer. The check is in whole seconds. For example, an index at 1700000000999 ms and an
	 * input at 1700000000500 ms both become 1700000000, so the input does not count as newer.
	 */
	boolean isUpToDate(File[] dependencies, File chksumFile) {
		
		if (!chksumFile.exists()) return false;

		// Milliseconds -> seconds
		long lastGenTime = chksumFile.lastModified() / 1000;
		
		System.out.println("Last generation at " + lastGenTime  + " from file " + chksumFile );
		
		if (dependencies == null) {
			System.out.println("Unexpected: missing dependency list, force generation");
			return false;
		}
		
		for (File d : dependencies) {
			// Null entries in the list are skipped, not treated as newer.
			if (d != null) {
				// Only non-null dependencies are checked
				assert (d.exists());
				long modtime = d.lastModified() / 1000;
				System.out.println("Dependency " + d + " last mod " + modtime);
				if (modtime > lastGenTime) return false;
			}
		}
		
		// Also covers the OM component, when there is one, and, recursively, every component it uses.
		if (omComponent != null && dependencyNewer(omComponent, lastGenTime)) return false;
		
		return true;
	}

  /** Generate code for the component, leaving the generated files
   * in the output directory.
   */
	public boolean generate(Component component, Plugin plugin,
			boolean incrementalGeneration, File outputDir, File[] dependencies)
			throws ConfigurationError, IOException {

		List<IFeature> featuresToGenerate = component.getProvidedFeatures(true);
		if (featuresToGenerate.size() == 0)
			throw new ConfigurationError("No features selected to generate");

		Updater updater = null;
		File chksumFile = new File (outputDir, component.getName()
				+ ".index");
		if (incrementalGeneration) {
			if (isUpToDate(dependencies, chksumFile)) {
				System.out.println("Code generation skipped, output index file "
						+ chksumFile + " is newer than all inputs");
				return true;
			}
			
			// The updater reads the old checksums now. The index is touched only after a run
			// without severe errors. If that run writes nothing, the index keeps the touched time
			// and the next run can be skipped.
			updater = new IncrementalUpdater(chksumFile);
		} else {
			updater = new AbsoluteUpdater(outputDir);
		}

		// Set properties on the plugin from the component
		for (Map.Entry<String, String> entry : component.getProperties()
				.entrySet()) {
			// Only properties the plugin declares are applied. The rest stay on the component
			// only.
			plugin.setIfDeclaredPropertyValue(entry.getKey(), entry.getValue());
		}

		boolean filesAreGenerated = false;

		plugin.initializeTypeMapContext();
		Object dataModel = plugin.getDataModel(component);
		if (dataModel == null)
			throw new ConfigurationError("Invalid data model");

		if (verbose) {
                  System.out.println("\nCodeGeneratorBackend: *** Features selected for generation -- applied to templates below *** \n");
                  for (IFeature f : featuresToGenerate) {
                    System.out.println("\tfeature: " + f.toString());
                    }
                  System.out.println("\nCodeGeneratorBackend: *** CG element templates ***\n");
                }

		for (CGElement elt : plugin.getCGElements()) {
			if (verbose) {
                          System.out.println("CodeGeneratorBackend: processing " + elt.toString());
                        };
			List<CGElementInstance> instances =
                          elt.generate(updater, dataModel, featuresToGenerate);
			if (verbose) {
                          for (CGElementInstance cgei : instances) {
                            System.out.println("\t: generated " + cgei.toString());
                          }
                        };
			// Reports that generation produced output, even when IncrementalUpdater left every
			// file unchanged on disk.
			if (instances.size() > 0)
				filesAreGenerated = true;
		}

		// The index is rewritten, and stale files removed, only when something was written.
		if (updater instanceof IncrementalUpdater && updater.changedFiles()) {
			((IncrementalUpdater) updater).updateIndexFile();
		}
		if (updater instanceof IncrementalUpdater && !Log.logger.hasSevereErrors()) {
			// Touch the index file so that it is newer than all of the inputs.
			chksumFile.setLastModified((new Date()).getTime());
		}

		// Always true for AbsoluteUpdater, so component.xml is always written in non-incremental
		// mode.
		if (updater.changedFiles()) {
			// Write out the component descriptor
			new ComponentWriter(component).write(outputDir, "component.xml");

			// If an OM component, and the generateTDL property is set,
			// copy the TDL into the output directory
                        try {
			// A plugin that does not declare generateTDL throws NoSuchPropertyException here,
			// which simply skips the copy.
			if ((omComponent != null)
			    && ((Boolean) plugin.getPropertyValue(GENERATE_TDL_PPTY))) {

				// "-tdl" holds the TDL file URL that OMCComponentRepository stores on object model
				// components.
				String tdlFile = omComponent.getProperties().get("-tdl");
				copyTDL(new URL(tdlFile).openStream(), new File(outputDir,
                                                                                omComponent.getFullName() + ".tdl"));
			}} catch (NoSuchPropertyException nspe) {}

		}

		return filesAreGenerated;
	}

	// Copy a TDL from source to dest, replacing any existing dest file
	// If we can't copy, then indicate an IO error
	private static void copyTDL(InputStream is, File destTDLfile)
			throws FileNotFoundException, IOException {
		
		// Removing the old file first means a copy that fails to open leaves no outdated TDL
		// behind.
		destTDLfile.delete();
		char [] buf = new char[4096];
		InputStreamReader srcTDLreader =
			new InputStreamReader(is);
		try {
			FileWriter destTDLwriter = new FileWriter(destTDLfile);
			try {
				// Copies in 4096-char blocks until read returns -1. Both sides use the platform
				// default charset.
				for (int bytes = 0; 0 < (bytes = srcTDLreader.read(buf, 0, buf.length));) {
					destTDLwriter.write(buf, 0, bytes);
				}
				destTDLwriter.flush();
			} finally {
				destTDLwriter.close();
			}
		} finally {
			srcTDLreader.close();
		}
	}

	/**
	 * Utility class that accepts directories and template files
	 * (.ftl and .xml).
	 */
	static class TemplateFilter implements FileFilter {
		public boolean accept(File f) {
			// Directories are accepted so a directory walk using this filter can descend into
			// them.
			return (f.isDirectory() || // keep looking
					f.getName().endsWith(".ftl") || // yes
					f.getName().endsWith(".xml"));
		}

		public static TemplateFilter INSTANCE = new TemplateFilter();
	}

	/**
   * Set parent component to point to the associated om file.
   * This is used to retrieve TDL locations if generateTDL is set.
   */
	public void setOMcomponent(IComponent omComponent) {
		this.omComponent = omComponent;
	}
}
