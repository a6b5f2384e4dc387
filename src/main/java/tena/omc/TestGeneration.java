/*
 * Generates code for the same four TDL files as the definition runs, writing into separate
 * directories ending in -src. Each run creates a new compiler, adds imports, eight selections and
 * the implementationNameSpecification property, sets the plugin archive, TDL name and a component
 * name with a My prefix, and then calls execute. The order of the runs matters: the fourth imports
 * the third run's output directory and names the third run's component as a dependency, so the
 * third run must finish first. A single try block wraps all four runs, so a failure stops the
 * remaining runs and prints the stack trace.
 */
package tena.omc;

public class TestGeneration {

	public static void main(String[] args) {

		try {
		System.out.println ("\n\nStarting PassiveWithMethods.tdl");
		OMcompiler tdl = new OMcompiler ();
			
		tdl.setIncremental (true);
		tdl.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/PassiveWithMethods-src");
        tdl.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        // Each selection string pairs an angle-bracketed prefix with a name after the dot. The
        // first five selections are the same in all four runs.
        tdl.addSelection("<Class>.SDOSubscriber");
        tdl.addSelection("<Class>.SDOPublisher");
        tdl.addSelection("<Class>.RemoteMethodsImplementation");
        tdl.addSelection("<Message>.MessageSubscriber");
        tdl.addSelection("<Message>.MessagePublisher");
        // This run uses LocalMethodsImplementation for the two local-method selections, while the
        // other three runs use LocalMethodsImplementationAsLibrary.
        tdl.addSelection("<LocalClass>.LocalMethodsImplementation");
        tdl.addSelection("<Message>.LocalMethodsImplementation");
        // The final selection is built from this run's TDL base name followed by InternalBuild, so
        // it differs from run to run.
        tdl.addSelection("PassiveWithMethods.InternalBuild");
        // The property is passed as a name and value pair, and every run in this class passes this
        // same pair.
        tdl.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
           

		tdl.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl.setTDLname ("PassiveWithMethods.tdl");
		// The component name need not match the TDL base name. The fourth run refers to the third
		// run's component by exactly this kind of name.
		tdl.setComponentName ("MyMethodyComponent");
		tdl.execute ();
		
		System.out.println ("\n\nStarting PassiveCanonical.tdl");
		OMcompiler tdl2 = new OMcompiler ();
		
		tdl2.setIncremental (true);
		tdl2.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/PassiveCanonical-src");
		
        tdl2.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        tdl2.addSelection("<Class>.SDOSubscriber");
        tdl2.addSelection("<Class>.SDOPublisher");
        tdl2.addSelection("<Class>.RemoteMethodsImplementation");
        tdl2.addSelection("<Message>.MessageSubscriber");
        tdl2.addSelection("<Message>.MessagePublisher");
        tdl2.addSelection("<LocalClass>.LocalMethodsImplementationAsLibrary");
        tdl2.addSelection("<Message>.LocalMethodsImplementationAsLibrary");
        tdl2.addSelection("PassiveCanonical.InternalBuild");
        tdl2.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
        
		tdl2.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl2.setTDLname ("PassiveCanonical.tdl");
		tdl2.setComponentName ("MyPassiveComponent");
		tdl2.execute ();
		
		System.out.println ("\n\nStarting SimpleCanonical.tdl");
		OMcompiler tdl3 = new OMcompiler ();
		
		tdl3.setIncremental (true);
		tdl3.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/SimpleCanonical-src");
		
        tdl3.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        // SimpleCanonical is the only run here that also imports the Components folder.
        tdl3.addImports ("c:/devuser/workspace/omc6-5.x/omc/Components");
        tdl3.addSelection("<Class>.SDOSubscriber");
        tdl3.addSelection("<Class>.SDOPublisher");
        tdl3.addSelection("<Class>.RemoteMethodsImplementation");
        tdl3.addSelection("<Message>.MessageSubscriber");
        tdl3.addSelection("<Message>.MessagePublisher");
        tdl3.addSelection("<LocalClass>.LocalMethodsImplementationAsLibrary");
        tdl3.addSelection("<Message>.LocalMethodsImplementationAsLibrary");
        tdl3.addSelection("SimpleCanonical.InternalBuild");
        tdl3.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
        
		tdl3.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl3.setTDLname ("SimpleCanonical.tdl");
		// MySimpleComponent is the name that the ComplexCanonical run below passes to
		// addDependency, so the two strings must stay identical.
		tdl3.setComponentName ("MySimpleComponent");
		tdl3.execute ();
		
		System.out.println ("\n\nStarting ComplexCanonical.tdl");
		OMcompiler tdl4 = new OMcompiler ();
		
		tdl4.setIncremental (true);
		tdl4.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/ComplexCanonical-src");
		tdl4.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        tdl4.addSelection("<Class>.SDOSubscriber");
        tdl4.addSelection("<Class>.SDOPublisher");
        tdl4.addSelection("<Class>.RemoteMethodsImplementation");
        tdl4.addSelection("<Message>.MessageSubscriber");
        tdl4.addSelection("<Message>.MessagePublisher");
        tdl4.addSelection("<LocalClass>.LocalMethodsImplementationAsLibrary");
        tdl4.addSelection("<Message>.LocalMethodsImplementationAsLibrary");
        tdl4.addSelection("ComplexCanonical.InternalBuild");
        // The import directory is the output directory set for the third run, so this run depends
        // on that run's generated files being in place.
        tdl4.addImports ("c:/devuser/workspace/omc6-5.x/omc/SimpleCanonical-src");
        tdl4.addDependency ("MySimpleComponent");
        tdl4.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
		
		tdl4.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl4.setTDLname ("ComplexCanonical.tdl");
		tdl4.setComponentName ("MyComplexComponent");
		// This is the last run; because it needs the third run's output, it cannot be moved ahead
		// of that run.
		tdl4.execute ();
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
		
	}

}
