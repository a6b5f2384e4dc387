/*
 * Runs the OMcompiler twice on ComplexCanonical.tdl with the same output directory, imports, seven
 * selections and property value. The first run sets no dependency. The second sets its plugin and
 * TDL name before the other options and calls addDependency three times, once repeating the same
 * name. Both runs share one try block, so an exception in the first run means the second never
 * starts, and only that stack trace is printed.
 */
package tena.omc;

public class TestGenerationErrors {

	public static void main(String[] args) {

		try {
		OMcompiler tdl = new OMcompiler ();
		
		// Neither run in this class calls setIncremental, unlike the ComplexCanonical runs in the
		// other test classes.
		tdl.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/ComplexCanonical-src");
        tdl.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        tdl.addImports ("c:/devuser/workspace/omc6-5.x/omc/Components");
        tdl.addSelection("<Class>.SDOSubscriber");
        tdl.addSelection("<Class>.SDOPublisher");
        tdl.addSelection("<Class>.RemoteMethodsImplementation");
        tdl.addSelection("<Message>.MessageSubscriber");
        tdl.addSelection("<Message>.MessagePublisher");
        tdl.addSelection("<LocalClass>.LocalMethodsImplementationAsLibrary");
        tdl.addSelection("<Message>.LocalMethodsImplementationAsLibrary");
        tdl.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
		
		tdl.setPlugin ("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl.setTDLname ("ComplexCanonical.tdl");
		tdl.setComponentName ("MyComplexComponent");
		tdl.execute ();
		
		// In this run the setters are called in a different order from the first run, and the
		// component name is set last, just before execute.
		OMcompiler tdl2 = new OMcompiler ();
		
		tdl2.setPlugin("c:/devuser/workspace/omc6-5.x/omc/build/basicImpl.jar");
		tdl2.setTDLname("ComplexCanonical.tdl");
		tdl2.setOutputDir("c:/devuser/workspace/omc6-5.x/omc/ComplexCanonical-src");
        tdl2.addImports ("c:/devuser/workspace/omc6-5.x/TENA/ObjectModels");
        tdl2.addImports ("c:/devuser/workspace/omc6-5.x/omc/Components");
        tdl2.addSelection("<Class>.SDOSubscriber");
        tdl2.addSelection("<Class>.SDOPublisher");
        tdl2.addSelection("<Class>.RemoteMethodsImplementation");
        tdl2.addSelection("<Message>.MessageSubscriber");
        tdl2.addSelection("<Message>.MessagePublisher");
        tdl2.addSelection("<LocalClass>.LocalMethodsImplementationAsLibrary");
        tdl2.addSelection("<Message>.LocalMethodsImplementationAsLibrary");
        // The same dependency name is added twice, followed by a third distinct name, so this run
        // is handed a repeated dependency entry.
        tdl2.addDependency ("MySimpleComponent");
        tdl2.addDependency ("MySimpleComponent");
        tdl2.addDependency ("MyDuplicateSimpleComponent");
        tdl2.addPropertyNameValue ("implementationNameSpecification", "*::BasicImpl");
        tdl2.setComponentName("MyComplexComponent");

        tdl2.execute();
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
		
	}

}
