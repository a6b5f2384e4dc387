/*
 * Runs the OMcompiler four times in a row, once each for PassiveWithMethods, PassiveCanonical,
 * SimpleCanonical and ComplexCanonical. Every run builds a new compiler, sets incremental mode, an
 * output directory ending in -core, imports, one selection, the plugin archive, the TDL file name
 * and a component name matching the file's base name, and only then calls execute. All four runs
 * share one try block, so an exception in any run skips the runs after it and only its stack trace
 * is printed.
 */
package tena.omc;

public class TestDefinitionGeneration {

	public static void main(String[] args) {

		try {
		System.out.println ("\n\nGenerating definition PassiveWithMethods.tdl");
		// Each run uses its own instance, so the imports and selection added here are tied only to
		// this instance's execute call.
		OMcompiler tdl = new OMcompiler ();
			
		tdl.setIncremental (true);
		tdl.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/PassiveWithMethods-core");
        tdl.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        // Every run in this class passes this same single selection string.
        tdl.addSelection("<*>.definition");
           

		tdl.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/definition.jar");
		tdl.setTDLname ("PassiveWithMethods.tdl");
		tdl.setComponentName ("PassiveWithMethods");
		tdl.execute ();
		
		System.out.println ("\n\nGenerating definition PassiveCanonical.tdl");
		OMcompiler tdl2 = new OMcompiler ();
		
		tdl2.setIncremental (true);
		tdl2.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/PassiveCanonical-core");
		
        tdl2.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        tdl2.addSelection("<*>.definition");
        
		tdl2.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/definition.jar");
		tdl2.setTDLname ("PassiveCanonical.tdl");
		tdl2.setComponentName ("PassiveCanonical");
		tdl2.execute ();
		
		System.out.println ("\n\nGenerating definition SimpleCanonical.tdl");
		OMcompiler tdl3 = new OMcompiler ();
		
		tdl3.setIncremental (true);
		tdl3.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/SimpleCanonical-core");
		
        tdl3.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        // SimpleCanonical is the only run in this class given a second import directory, the
        // Components folder.
        tdl3.addImports ("c:/devuser/workspace/omc6-5.x/omc/Components");
        tdl3.addSelection("<*>.definition");

		tdl3.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/definition.jar");
		tdl3.setTDLname ("SimpleCanonical.tdl");
		tdl3.setComponentName ("SimpleCanonical");
		tdl3.execute ();
		
		System.out.println ("\n\nGenerating definition ComplexCanonical.tdl");
		OMcompiler tdl4 = new OMcompiler ();
		
		tdl4.setIncremental (true);
		tdl4.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/ComplexCanonical-core");
		tdl4.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
		tdl4.addSelection("<*>.definition");
		
		tdl4.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/definition.jar");
		tdl4.setTDLname ("ComplexCanonical.tdl");
		tdl4.setComponentName ("ComplexCanonical");
		// This is the last run, so any exception it throws goes straight to the catch block below.
		tdl4.execute ();
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
		
	}

}
