/*
 * JUnit 3 tests for an object-model code generator: most tests configure an OMcompiler, select
 * features as "<object>.<capability>" strings, run it into temp/, and copy the resulting
 * component.xml into a repository directory. The shared compiler field is rebuilt by every start()
 * call, so each phase of a test begins from a clean configuration; start() must come before
 * selections, use()/useExisting() and execute(), and installDescriptor() needs execute() to have
 * written component.xml first. Helper implementation components are built by use() under
 * temp/<name> and reused by name by any later call that finds the directory. Other tests drive the
 * repository, parser, plugin and MutableComponent directly, or regenerate code from a stored
 * descriptor and compare it with an external diff.
 */
package tests;

import antlr.RecognitionException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import junit.framework.TestCase;

import tena.omc.OMcompiler;
import tena.omc.TDLParser;
import tena.omc.backend.CodeGeneratorBackend;
import tena.omc.backend.ConfigurationError;
import tena.omc.component.MutableComponent;
import tena.omc.component.OMCComponentRepository;
import tena.omc.component.ObjectModelResolver;
import tena.omc.component.UnsatisfiedFeatureError;
import tena.omc.node.INode;
import tena.omc.node.ObjectModelNode;
import tena.omc.plugin.Plugin;
import tena.repository.Component;
import tena.repository.ComponentBase;
import tena.repository.ComponentParser;
import tena.repository.DuplicateFeatureError;
import tena.repository.IFeature;
import tena.repository.IRepository;
import tena.repository.RepositoryBase;

public class TestBase extends TestCase {

	/**
	 * Capability name appended after a dot to an object name to form a selection, e.g.
	 * "Base::LCwm.LocalMethodsImplementation".
	 */
	public static final String Capability_LMI = "LocalMethodsImplementation";

	/**
	 * Last path segment of the directory that installDescriptor copies descriptors into.
	 */
	private static String compType = "plugin-exampleImpl-5_2_2";

	/**
	 * Replaced by each start() call, so flags, imports and selections from one test phase never
	 * reach the next.
	 */
	private OMcompiler compiler;

	/**
	 * Relative path, resolved against the process working directory like the "tests/" TDL paths.
	 */
	private static String TEST_PLUGIN =
			"tests/exampleImpl-5_2_2-v1.jar";

	/**
	 * Builds a fresh compiler writing into temp/ with the given TDL and component name at version
	 * "1". The implementation name is "*::" plus the name with its first letter upper-cased, e.g.
	 * "original_component" gives "*::Original_component" and "LCwm" stays "*::LCwm"; an empty name
	 * makes substring(0, 1) throw StringIndexOutOfBoundsException.
	 */
	private void start(String tdl, String componentname)
			throws FileNotFoundException {
		// The same three properties are set in getRepoDir, so the compiler and the repository
		// location see matching values.
		System.getProperties().put("TENA_HOME", "temp");
		System.getProperties().put("TENA_VERSION", "mwver");
		System.getProperties().put("TENA_PLATFORM", "platform");
		compiler = new OMcompiler();
		compiler.setOutputDir(compSrcDir.getPath() + "/");
		compiler
				.addPropertyNameValue(
						"implementationNameSpecification",
						"*::"
								+ (componentname.substring(0, 1).toUpperCase() + componentname
								.substring(1)));
		compiler.setPlugin(TEST_PLUGIN);
		compiler.setTDLname("tests/" + tdl);
		compiler.setComponentName(componentname);
		compiler.setComponentVersion("1");
		compiler.setNoWarn(true);
	}

	/**
	 * Form of use() for an implementation with no dependency of its own; it passes nulls so every
	 * dependency branch of the full form is skipped.
	 */
	private void use(OMcompiler user, String implcomponentname,
					 String objFullNames, String implType) throws Exception {
		use(user, implcomponentname, objFullNames, implType, null, null, null);
	}

	/**
	 * Relative "temp/" directory holding generated components; the constructor deletes it and
	 * use() tests for subdirectories inside it.
	 */
	private static File compSrcDir = new File("temp/");

	/**
	 * Sets the same properties as start() before asking RepositoryBase for its home directory, so
	 * it gives the right result even when start() has not run.
	 */
	private static File getRepoDir() {
		System.getProperties().put("TENA_HOME", "temp");
		System.getProperties().put("TENA_VERSION", "mwver");
		System.getProperties().put("TENA_PLATFORM", "platform");
		return RepositoryBase.tenaHome();
	}

	/**
	 * Copies the generated descriptor compSrcDir/<fullName>/component.xml into
	 * <repo>/components/<middleware>/<platform>/plugin-exampleImpl-5_2_2/<fullName>.xml. The full
	 * name comes from ComponentBase.getFullName; for name "original_component" and version "1"
	 * testRegeneration reads it from temp/original_component-v1/, so that directory must already
	 * hold output from execute(), or the FileReader throws FileNotFoundException.
	 */
	private void installDescriptor(OMcompiler om)
			throws IOException {
		String compName = om.getComponentName();
		String compVer = om.getComponentVersion();
		File repoDir = getRepoDir();

		// Passing null to both default helpers makes the path use their default middleware version
		// and platform.
		File installDir = new File(repoDir, "components/" + RepositoryBase.defaultMiddlewareVersionIfNull(null) + "/" + RepositoryBase.defaultPlatformIfNull(null) + "/"
				+ compType);
		// mkdirs creates the whole chain and simply returns false if it already exists, so
		// repeated installs of the same component are allowed.
		installDir.mkdirs();
		Reader in = new BufferedReader(new FileReader(new File(compSrcDir,
				ComponentBase.getFullName(compName, compVer)
						+ "/component.xml")));
		Writer out = new BufferedWriter(new FileWriter(new File(installDir,
				ComponentBase.getFullName(compName, compVer) + ".xml")));

		char[] buffer = new char[4096];
		int bytesRead = 0;
		// Copies 4096 characters at a time until read returns -1; the last chunk may be shorter,
		// so only bytesRead characters are written.
		while (-1 != (bytesRead = in.read(buffer, 0, buffer.length))) {
			out.write(buffer, 0, bytesRead);
		}

		// Closing the writer flushes the BufferedWriter; without it the installed descriptor could
		// be cut short.
		out.close();
		in.close();
	}

	/**
	 * Makes sure an implementation component named implcomponentname exists under temp/ and links
	 * it to user. If its directory is missing, it is generated with a separate compiler: each
	 * comma-separated name in objFullNames gets ".implType" appended, so "Base::LCwm,Base::Mwm"
	 * with the local-methods capability yields two selections. Names are not trimmed, so a space
	 * after a comma stays part of the next name. An optional dependency is built first through the
	 * four-argument form, so a dependency cannot itself have a dependency here.
	 */
	private void use(OMcompiler user, String implcomponentname,
					 String objFullNames, String implType,
					 String depobjImplName, String depObjFullNames,
					 String depImplType) throws Exception {
		File implDir = new File(compSrcDir, implcomponentname);
		// An existing directory, left by an earlier test in the same run, is reused as is,
		// whatever selections it was built with.
		if (!implDir.exists()) {
			// then install an implementation in there.
			// if it fails, it'll be deleted and the test will fail
			try {
				OMcompiler om = new OMcompiler();
				om.setOutputDir(compSrcDir.getPath());
				om
						.addPropertyNameValue(
								"implementationNameSpecification",
								"*::" + implcomponentname.toUpperCase());
				om.setPlugin(TEST_PLUGIN);
				om.setTDLname("tests/Base-v1.1.tdl");
				om.setComponentName(implcomponentname);
				om.setComponentVersion("1");
				// if there are dependents--but we haven't created them yet,
				// then use our recursive routine to create these dependent
				// implementations
				if (depobjImplName != null) {
					// The dependency is linked to om, not to user, so it is built and imported
					// before om.execute() runs; user gets only its import path, added further
					// down.
					use(om, depobjImplName, depObjFullNames, depImplType);
				}
				om.setNoWarn(true);

				String[] objFullNames_split = objFullNames.split(",");
				for (String fullname : objFullNames_split) {
					om.addSelection(fullname + "." + implType);
				}

				om.execute();
				installDescriptor(om);
			} catch (Exception e) {
				// delete the failing dir
				delete(implDir);
				// The original exception is kept as the cause, so the real compiler error still
				// shows in the trace.
				throw new Exception("Creation of dependent failed: "
						+ implcomponentname + " " + objFullNames + " "
						+ implType, e);
			}
		} else {
			// an existing implementation requires its dependency to exist as well
			if (depobjImplName != null) {
				// A reused implementation was built against its dependency, so a missing
				// dependency directory is reported at once as an AssertionError rather than
				// surfacing later in the compiler.
				if (!new File(compSrcDir, depobjImplName).exists())
					throw new AssertionError(compSrcDir.getPath()
							+ "/" + depobjImplName
							+ ": component should exist -- was it "
							+ "deleted manually?");
			}
		}
		// The dependency's import path is added before the implementation's own import and
		// dependency from useExisting.
		if (depobjImplName != null) {
			user.addImports(compSrcDir.getPath() + "/" + depobjImplName);
		}

		useExisting(user, implcomponentname);
	}

	/**
	 * Links an already generated component by import path and dependency name only; it neither
	 * checks that temp/<name> exists nor builds it.
	 */
	private void useExisting(OMcompiler user, String implcomponentname) {
		user.addImports(compSrcDir.getPath() + "/" + implcomponentname);
		user.addDependency(implcomponentname);
	}

	/**
	 * Removes temp/ so components left by earlier runs are not taken for ones built in this run;
	 * use() would otherwise reuse them.
	 */
	public TestBase() {
		File tempDir = new File("temp");
		if (tempDir.exists())
			delete(tempDir);
	}

	/**
	 * Passes when parsing, capability lookup and component creation raise nothing; no result is
	 * asserted.
	 */
	public void testCapabilityPredicate() throws Exception {

		// we need a repository
		List<File> importPath = Arrays.asList(new File("."), new File("tests"));
		// The import path "." and "tests" is where the repository looks for object models such as
		// "Base-v1.1".
		IRepository repository = new OMCComponentRepository(importPath);

		// we need a complete object model node (that is, with all imported
		// nodes merged in)
		TDLParser p = new TDLParser(repository, "Base-v1.1");
		try {
			p.execute();
		} catch (RecognitionException e) {
			// The parse exception is not kept as the cause; only the message reaches the test
			// report.
			throw new RuntimeException("Parse errors in input");
		}
		ObjectModelNode omNode = p.getObjectModelNode();

		for (String impName : omNode.getImports()) {
			System.out.println(impName);
		}

		// and a plugin
		Plugin plugin = new Plugin(new File(
				TEST_PLUGIN));

		// enumerate the capabilities of the local classes
		for (INode n : omNode.getContainedNodes("LocalClass")) {
			// The returned capabilities are discarded; the call is made only to show it succeeds
			// for every LocalClass node.
			plugin.getCapabilities(n);
		}

		// create a dummy component whose implemented objects should consist of
		// its own objects and also those of imported models
		new MutableComponent("fooComponent", "1", omNode, plugin);

	}

	public void testAllLocalMethodImpls() throws Exception {
		// The angle-bracketed name is the same node kind string that testCapabilityPredicate
		// passes to getContainedNodes, applied here in a selection.
		start("Base-v1.1.tdl", "BaseAllImpls");
		compiler.addSelection("<LocalClass>."
				+ Capability_LMI);
		compiler.addSelection("<Message>." + Capability_LMI);

		compiler.execute();
		installDescriptor(compiler);
	}

	/**
	 * Passes only when execute() or setup raises ConfigurationError; any other exception
	 * propagates and fails the test, and normal completion reaches the AssertionError.
	 */
	public void testLCnm() throws Exception {
		try {
			start("Base-v1.1.tdl", "LCnm");
			compiler.addSelection("Base::LCnm." + Capability_LMI);
			compiler.execute();
		} catch (ConfigurationError ce) {
			return;
		}
		throw new AssertionError("Should have been a configuration error");
	}

	public void testLCwm() throws Exception {
		start("Base-v1.1.tdl", "LCwm");
		compiler.addSelection("Base::LCwm." + Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);
	}

	/**
	 * Runs the same component four times with fresh compilers: first with LCwmImpl supplying the
	 * LCwm feature, then with unsatisfied features selected, then with them allowed, and last with
	 * neither, which must raise UnsatisfiedFeatureError.
	 */
	public void testLCwm2_refLCwm() throws Exception {
		start("Base-v1.1.tdl", "LCwm2_refLCwm");
		compiler.addSelection("Base::LCwm2_refLCwm." + Capability_LMI);
		use(compiler, "LCwmImpl", "Base::LCwm", Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		// start() discards the compiler that had LCwmImpl linked, so this run has no provider and
		// relies only on the flag.
		start("Base-v1.1.tdl", "LCwm2_refLCwm");
		compiler.addSelection("Base::LCwm2_refLCwm." + Capability_LMI);
		// ask it to dummy out feature!
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "LCwm2_refLCwm");
		compiler.addSelection("Base::LCwm2_refLCwm." + Capability_LMI);
		// allow generation of dummy without selecting
		compiler.setAllowUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		try {
			start("Base-v1.1.tdl", "LCwm2_refLCwm");
			compiler.addSelection("Base::LCwm2_refLCwm." + Capability_LMI);
			compiler.execute();
		} catch (UnsatisfiedFeatureError e) {
			// OK
			return;
		}
		// Reached only when the last execute() completes without the expected error.
		assertTrue("Expected exception UnsatisfiedFeatureError not thrown",
				false);
	}

	/**
	 * Passes only on ConfigurationError, even though unsatisfied features are selected.
	 */
	public void testLC_cLCwm() throws Exception {
		try {
			start("Base-v1.1.tdl", "LC_cLCwm");
			compiler.addSelection("Base::LC_cLCwm." + Capability_LMI);
			compiler.setSelectUnsatisfiedFeatures(true);
			compiler.execute();
		} catch (ConfigurationError ce) {
			// this is expected
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	/**
	 * Same four phases as testLC_eLCwm's sibling test for LCwm2_refLCwm; the second phase runs
	 * execute() without installing its descriptor.
	 */
	public void testLC_eLCwm() throws Exception {
		start("Base-v1.1.tdl", "LC_eLCwm");
		compiler.addSelection("Base::LC_eLCwm." + Capability_LMI);
		use(compiler, "LCwmImpl", "Base::LCwm", Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "LC_eLCwm");
		compiler.addSelection("Base::LC_eLCwm." + Capability_LMI);
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();

		start("Base-v1.1.tdl", "LC_eLCwm");
		compiler.addSelection("Base::LC_eLCwm." + Capability_LMI);
		compiler.setAllowUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		try {
			start("Base-v1.1.tdl", "LC_eLCwm");
			compiler.addSelection("Base::LC_eLCwm." + Capability_LMI);
			compiler.execute();
		} catch (UnsatisfiedFeatureError expectedError) {
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	/**
	 * Passes only on ConfigurationError, even with LCwmImpl supplying LCwm.
	 */
	public void testLC_vLCwm() throws Exception {
		try {
			start("Base-v1.1.tdl", "LC_vLCwm");
			compiler.addSelection("Base::LC_vLCwm." + Capability_LMI);
			use(compiler, "LCwmImpl", "Base::LCwm", Capability_LMI);
			compiler.execute();
		} catch (ConfigurationError ce) {
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	public void testMnm() throws Exception {
		try {
			start("Base-v1.1.tdl", "Mnm");
			compiler.addSelection("Base::Mnm." + Capability_LMI);
			compiler.execute();
		} catch (ConfigurationError ce) {
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	/**
	 * Builds MwmImpl on top of AllLCimpl, which implements three local classes, then generates a
	 * publisher several ways: over the existing MwmImpl, with Mwm selected directly over
	 * AllLCimpl, and twice with unsatisfied features selected.
	 */
	public void testMwm() throws Exception {
		start("Base-v1.1.tdl", "MwmImpl");
		compiler.addSelection("Base::Mwm." + Capability_LMI);
		use(compiler, "AllLCimpl",
				"Base::LCwm,Base::LC_eLCwm,Base::LCwm2_refLCwm",
				Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "MwmPublisher");
		compiler.addSelection("Base::Mwm.MessagePublisher");
		// MwmImpl is generated earlier in this method but not through use(), so only its name and
		// import path are linked here.
		useExisting(compiler, "MwmImpl");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "MwmPublisher");
		compiler.addSelection("Base::Mwm.MessagePublisher");
		compiler.addSelection("Base::Mwm." + Capability_LMI);
		useExisting(compiler, "AllLCimpl");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "MwmPublisher");
		compiler.addSelection("Base::Mwm.MessagePublisher");
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "MwmPublisher");
		compiler.addSelection("Base::Mwm.MessagePublisher");
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);
	}

	/**
	 * Passes only on ConfigurationError.
	 */
	public void testLC_cMnm() throws Exception {
		try {
			start("Base-v1.1.tdl", "LC_cMnm");
			compiler.addSelection("Base::LC_cMnm." + Capability_LMI);
			compiler.execute();
		} catch (ConfigurationError ce) {
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	/**
	 * Passes only on ConfigurationError; use() reuses temp/MwmImpl if testMwm has already created
	 * it in this run.
	 */
	public void testLC_cMwm() throws Exception {
		try {
			start("Base-v1.1.tdl", "LC_cMwm");
			compiler.addSelection("Base::LC_cMwm." + Capability_LMI);
			use(compiler, "MwmImpl", "Base::Mwm", Capability_LMI);
			compiler.execute();
		} catch (ConfigurationError ce) {
			return;
		}
		throw new AssertionError("Expected UnsatisifedFeatureError not thrown");
	}

	/**
	 * Generates publisher, subscriber and callback components for SDOplain, then a subscriber that
	 * takes its callback from the separately generated SDOplainCB.
	 */
	public void testSDOplain() throws Exception {
		start("Base-v1.1.tdl", "SDOplainPub");
		compiler.addSelection("Base::SDOplain.SDOPublisher");
		use(compiler, "AllLCandMimpl",
				"Base::Mwm,Base::LCwm,Base::LC_eLCwm,Base::LCwm2_refLCwm",
				Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOplainSub");
		compiler.addSelection("Base::SDOplain.SDOSubscriber");
		compiler.addSelection("Base::SDOplain.SDOCallbackImplementation");
		useExisting(compiler, "AllLCandMimpl");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOplainCB");
		compiler.addSelection("Base::SDOplain.SDOCallbackImplementation");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOplainSubUsingExisting");
		compiler.addSelection("Base::SDOplain.SDOSubscriber");
		useExisting(compiler, "SDOplainCB");
		useExisting(compiler, "AllLCandMimpl");
		compiler.execute();
		installDescriptor(compiler);

	}

	/**
	 * Same pattern as testSDOplain, with remote methods generated both inside the publisher and as
	 * the separate SDOwmRM component that a later publisher reuses.
	 */
	public void testSDOwm() throws Exception {
		start("Base-v1.1.tdl", "SDOwmPub");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		use(compiler, "AllLCandMimpl",
				"Base::Mwm,Base::LCwm,Base::LC_eLCwm,Base::LCwm2_refLCwm",
				Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmSub");
		compiler.addSelection("Base::SDOwm.SDOSubscriber");
		compiler.addSelection("Base::SDOwm.SDOCallbackImplementation");
		useExisting(compiler, "AllLCandMimpl");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmRM");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmCB");
		compiler.addSelection("Base::SDOwm.SDOCallbackImplementation");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmPubUsingExisting");
		useExisting(compiler, "SDOwmRM");
		useExisting(compiler, "AllLCandMimpl");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		// This run is not followed by installDescriptor, so its descriptor is only in temp/.
		compiler.execute();

		start("Base-v1.1.tdl", "SDOwmSubUsingExisting");
		useExisting(compiler, "SDOwmCB");
		useExisting(compiler, "AllLCandMimpl");
		compiler.addSelection("Base::SDOwm.SDOSubscriber");
		compiler.execute();
		installDescriptor(compiler);

	}

	/**
	 * Provides the LCwm2_refLCwm local-methods feature and its dependencies in several ways: all
	 * selected locally via the "<*>" pattern, split across two implementation components,
	 * duplicated, and gathered into one large component.
	 */
	public void testSDO_refLCwm2_refLCwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		compiler.addSelection("<*>." + Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		// Builds AllOtherImpls first, then LCwm2_refLCwmDependsOnImpl with AllOtherImpls as its
		// dependency; both are linked to this compiler.
		use(compiler, "LCwm2_refLCwmDependsOnImpl", "Base::LCwm2_refLCwm",
				Capability_LMI, "AllOtherImpls",
				"Base::LCwm,Base::Mwm,Base::LC_eLCwm", Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		// using same impl throws exception for 2 refs to LCwm
		// from LCwm2_refLCwm and Mwm
		try {
			start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
			compiler.addSelection("Base::SDOwm.SDOPublisher");
			compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
			// Linking only the dependent implementation while also selecting LCwm locally gives
			// two sources for LCwm, which must raise DuplicateFeatureError.
			useExisting(compiler, "LCwm2_refLCwmDependsOnImpl");
			compiler.addSelection("Base::LCwm."
					+ Capability_LMI);
			compiler.execute();
			// fail() throws an assertion failure rather than DuplicateFeatureError, so it is not
			// caught by the handler below.
			fail("Expected DuplicateFeatureError not thrown");
		} catch (DuplicateFeatureError dfe) {
			// The duplicated feature must be the one on Base::LCwm, checked by its object's string
			// form.
			assertEquals("Base::LCwm", String
					.valueOf(dfe.getFeature().getObject()));
		}

		// test now when we have unique impls...
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		useExisting(compiler, "LCwm2_refLCwmDependsOnImpl");
		useExisting(compiler, "AllOtherImpls");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		compiler.addSelection("Base::LCwm2_refLCwm."
				+ Capability_LMI);
		useExisting(compiler, "AllOtherImpls");
		compiler.execute();
		installDescriptor(compiler);

		// test now with a big impl with all the other impls
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		// Named AllLCandMimpls, so it is a separate directory from the AllLCandMimpl used by the
		// SDO tests.
		use(compiler, "AllLCandMimpls",
				"Base::LCwm2_refLCwm,Base::LCwm,Base::Mwm,Base::LC_eLCwm",
				Capability_LMI);
		compiler.execute();
		installDescriptor(compiler);

		// test now with a big impl with all the other impls, autoselected only
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		useExisting(compiler, "AllLCandMimpls");
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		// test now with a big impl NOT with all the other impls
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		useExisting(compiler, "LCwm2_refLCwmDependsOnImpl");
		compiler.execute();
		installDescriptor(compiler);

		// test now by hardly referencing anything at all, Auto selecting
		// use of lcwmimp
		start("Base-v1.1.tdl", "SDO_refLCwm2_refLCwm_auto");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.setSelectUnsatisfiedFeatures(true);
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmSub");
		compiler.addSelection("Base::SDOwm.SDOSubscriber");
		compiler.addSelection("Base::SDOwm.SDOCallbackImplementation");
		useExisting(compiler, "AllLCandMimpls");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmRM");
		compiler.addSelection("Base::SDOwm.RemoteMethodsImplementation");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmCB");
		compiler.addSelection("Base::SDOwm.SDOCallbackImplementation");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmPubUsingExisting");
		useExisting(compiler, "SDOwmRM");
		useExisting(compiler, "AllLCandMimpls");
		compiler.addSelection("Base::SDOwm.SDOPublisher");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDOwmSubUsingExisting");
		useExisting(compiler, "SDOwmCB");
		useExisting(compiler, "AllLCandMimpls");
		compiler.addSelection("Base::SDOwm.SDOSubscriber");
		compiler.execute();
		installDescriptor(compiler);

	}

	/**
	 * Checks that the single required feature keeps its count of one throughout while only its
	 * provider changes: null before linking, the provider component after addUsed, null again
	 * after removeUsed.
	 */
	public void testDisappearingRequiredFeature() throws Exception {
		// This test checks that the provider of a required feature is
		// set when a provider component is linked and cleared when it is
		// unlinked

		// we need a repository
		List<File> importPath = Arrays.asList(new File("."), new File("tests"));
		IRepository repository = new OMCComponentRepository(importPath);

		// we need a complete object model node (that is, with all imported
		// nodes merged in)
		TDLParser p = new TDLParser(repository, "Base-v1.1");
		try {
			p.execute();
		} catch (RecognitionException e) {
			throw new RuntimeException("Parse errors in input");
		}
		ObjectModelNode omNode = p.getObjectModelNode();

		// and a plugin
		Plugin plugin = new Plugin(new File(
				TEST_PLUGIN));

		// create two components, one that requires a feature and another that
		// provides it
		MutableComponent userComponent = new MutableComponent("userComponent",
				"1", omNode, plugin);
		userComponent.addSelectedFeatures("Base::LCwm2_refLCwm",
				"LocalMethodsImplementation");

		MutableComponent providerComponent = new MutableComponent(
				"providerComponent", "1", omNode, plugin);
		providerComponent.addSelectedFeatures("Base::LCwm",
				"LocalMethodsImplementation");

		assertEquals("Correct number of features required before linking", 1,
				userComponent.getRequiredFeatures().size());
		// The same IFeature object is kept and checked after linking and unlinking, so the
		// provider is updated on it rather than on a replacement.
		IFeature requiredFeature = userComponent
				.getRequiredFeatures().get(0);
		assertNull("No feature provider before linking", requiredFeature
				.getProvider());

		// Now add the provider component
		userComponent.addUsed(providerComponent);
		assertEquals("Correct number of features required before unlinking", 1,
				userComponent.getRequiredFeatures().size());
		assertNotNull("Valid feature provider after linking", requiredFeature
				.getProvider());
		assertEquals("Correct feature provider after linking",
				providerComponent, requiredFeature.getProvider());

		// now remove the provider component
		userComponent.removeUsed(providerComponent);
		assertEquals("Correct number of features required after unlinking", 1,
				userComponent.getRequiredFeatures().size());
		assertNull("No feature provider before after unlinking",
				requiredFeature.getProvider());
	}

	/**
	 * Generates a component, parses its stored descriptor back, resolves it against the parsed
	 * model, regenerates code from it into a second directory and requires both directories to
	 * match apart from component.xml.
	 */
	public void testRegeneration() throws Exception {
		// First create the real component
		start("Base-v1.1.tdl", "original_component");
		compiler.addSelection("<LocalClass>." + Capability_LMI);
		compiler.execute();

		// we need a repository
		List<File> importPath = Arrays.asList(new File("."), new File("tests"));
		IRepository repository = new OMCComponentRepository(importPath);

		// The descriptor is read from the directory execute() wrote, whose name the next assertion
		// confirms as "original_component-v1".
		Component componentDescriptor = (Component) ComponentParser.create(
				repository, new FileInputStream(new File(
					"temp/original_component-v1/component.xml")));
		assertEquals("Correct component", "original_component-v1",
				componentDescriptor.getFullName());

		// we need a complete object model node (that is, with all imported
		// nodes merged in)
		TDLParser p = new TDLParser(repository, "Base-v1.1");
		try {
			p.execute();
		} catch (RecognitionException e) {
			throw new RuntimeException("Parse errors in input");
		}
		ObjectModelNode omNode = p.getObjectModelNode();

		// Now resolve the repository descriptor basead on the TDL
		componentDescriptor.resolve(new ObjectModelResolver(omNode));

		File outputDirectory = new File("temp/regenerated_component-v1/");
		outputDirectory.mkdirs();

		// Gen the new version
		Plugin plugin = new Plugin(new File(
				TEST_PLUGIN));
		CodeGeneratorBackend backend = new CodeGeneratorBackend();
		// The plugin is the same jar used by start(), so the regenerated files should match the
		// compiler's output.
		backend.generate(componentDescriptor, plugin, false, outputDirectory);

		// and finally, compare the two
		compareDirectories(new File("temp/original_component-v1/"),
				outputDirectory,
				"component.xml");
	}

	/**
	 * Each key is a component directory inside the unpacked archive and each value the object
	 * model it was built from; HashMap gives no iteration order, so components are checked in
	 * arbitrary order and independently.
	 */
	public void test5_2_1BackwardCompatibility() throws Exception {
		Map testComponentObjectModelMap = new HashMap();
		testComponentObjectModelMap.put("base-v1", "Base-v1.1");
		testComponentObjectModelMap.put("simple-v1", "SimpleCanonical-v1");
		testComponentObjectModelMap.put("complex-v1", "ComplexCanonical-v1");
		doTestBackwardCompatibility("exampleImpl-5_2_1-v1",
				testComponentObjectModelMap);
	}

	public void testBeta_2_6_0_0BackwardCompatibility() throws Exception {
		Map testComponentObjectModelMap = new HashMap();
		testComponentObjectModelMap.put("base-v1", "tmp-Base-v1.2");
		doTestBackwardCompatibility("basicImpl-vBeta.2-2",
				testComponentObjectModelMap);
	}

	/**
	 * Unpacks tests/<previousPlugin>-backward-compatible.zip into
	 * temp/backward_compatible/<previousPlugin>, then for each component parses its stored
	 * descriptor, regenerates it with the plugin jar from the unpacked archive and compares the
	 * result with the stored files.
	 */
	private void doTestBackwardCompatibility(String previousPlugin,
											 Map testComponentObjectModelMap)
			throws Exception {
		File workingDir = new File("temp/backward_compatible/"
				+ previousPlugin);
		workingDir.mkdirs();
		ZipFile zip = new ZipFile("tests/" + previousPlugin
				+ "-backward-compatible.zip");
		unzip(zip, workingDir);

		// we need a repository
		List<File> importPath = Arrays.asList(new File("."), new File("tests"), workingDir);
		IRepository repository = new OMCComponentRepository(importPath);

		Iterator testComponentIterator = testComponentObjectModelMap.entrySet()
				.iterator();
		while (testComponentIterator.hasNext()) {
			Map.Entry testComponentEntry = (Map.Entry) testComponentIterator
					.next();
			String componentName = (String) testComponentEntry.getKey();
			String objectModelName = (String) testComponentEntry.getValue();
			Component componentDescriptor = (Component) ComponentParser
					.create(repository, new FileInputStream(new File(
							workingDir, componentName + "/component.xml")));
			// The stored full name is the model name, a dash and the directory name, e.g.
			// "Base-v1.1-base-v1" for the entry base-v1.
			assertEquals("Correct component", objectModelName + "-"
					+ componentName, componentDescriptor.getFullName());

			// we need a complete object model node (that is, with all imported
			// nodes merged in)
			TDLParser p = new TDLParser(repository, objectModelName);
			// Unlike the other parser calls, a RecognitionException here propagates unchanged
			// through the throws clause.
			p.execute();
			ObjectModelNode omNode = p.getObjectModelNode();

			// Now resolve the repository descriptor basead on the TDL
			componentDescriptor.resolve(new ObjectModelResolver(omNode));

			// Output goes to regenerated_<component> beside the original, e.g.
			// regenerated_simple-v1.
			File outputDirectory = new File(workingDir, "regenerated_"
					+ componentName);
			outputDirectory.mkdirs();

			// Gen the new version
			Plugin plugin = new Plugin(new File(workingDir, previousPlugin
					+ ".jar"));
			CodeGeneratorBackend backend = new CodeGeneratorBackend();
			backend.generate(componentDescriptor, plugin, false,
					outputDirectory);

			// and finally, compare the two
			compareDirectories(new File(workingDir, componentName),
					outputDirectory,
					"component.xml");
		}
	}

	/**
	 * Unzip the given zip file into the given directory. Missing parent
	 * directories of the unzipped files are created. The zip file is closed
	 * afterwards.
	 * 
	 * @param zipFile
	 *            A valid zip file.
	 * @param dir
	 *            A directory where unzipped files should be placed.
	 * @throws IOException
	 */
	private void unzip(ZipFile zipFile, File dir) throws IOException {
		// Entry names are resolved directly under dir; a file entry may come before its directory
		// entry, so each file's parent is created when missing.
		for (Enumeration zipEntries = zipFile.entries(); zipEntries
				.hasMoreElements();) {
			ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
			if (zipEntry.isDirectory()) {
				File newDir = new File(dir, zipEntry.getName());
				newDir.mkdirs();
			} else {
				File newFile = new File(dir, zipEntry.getName());
				File newParent = newFile.getParentFile();
				if (!newParent.exists()) {
					newParent.mkdirs();
				}
				newFile.createNewFile();
				// Passing true closes the BufferedOutputStream, which flushes the last buffered
				// bytes into the file.
				transferStreams(zipFile.getInputStream(zipEntry),
						new BufferedOutputStream(new FileOutputStream(newFile)),
						true);
			}
		}
		zipFile.close();
	}

	/**
	 * Transfers data from inputStream to outputStream. Then closes the input
	 * stream. Closes the output stream only if
	 * thisIsTheLastTransferBetweenTheseStreams is <code>true</code>.
	 * 
	 * @throws IOException
	 */
	private void transferStreams(InputStream inputStream,
			OutputStream outputStream, boolean thisIsTheLastTransferBetweenTheseStreams)
			throws IOException {
		// Reads up to 8192 bytes at a time and writes exactly the count read, stopping when read
		// returns -1.
		try {
			byte[] buffer = new byte[8192];
			while (true) {
				int bytesRead = inputStream.read(buffer);
				if (bytesRead == -1) {
					break;
				}
				outputStream.write(buffer, 0, bytesRead);
			}
		} finally {
			// Close failures are ignored so they cannot replace an exception thrown by the copy
			// loop.
			try {
				inputStream.close();
			} catch (IOException ignored) {
			}
			if (thisIsTheLastTransferBetweenTheseStreams) {
				try {
					outputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * Runs the external diff over both trees: -w ignores whitespace, -r recurses, -q prints one
	 * line per differing or unmatched file and -x skips names matching ignorePattern. Exit code 0
	 * means no differences; for example, one differing source file gives one output line and the
	 * message "1 differences found". A diff program must be on the process path.
	 */
	private void compareDirectories(File expected, File actual,
			String ignorePattern) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>(Arrays.asList("diff", "-w", "-r", "-q"));
		if (ignorePattern != null) {
			command.addAll(Arrays.asList("-x", ignorePattern));
		}
		command.addAll(Arrays.asList(expected.getAbsolutePath(), actual.getAbsolutePath()));
		Process diffProcess = Runtime.getRuntime().exec(command.toArray(new String[0]));
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				diffProcess.getInputStream()));
		StringBuffer output = new StringBuffer();
		String outputLine = null;
		int differenceCount = 0;
		// Standard output is read to the end before waitFor, so the child cannot block on a full
		// pipe; each line counts as one difference.
		while ((outputLine = reader.readLine()) != null) {
			output.append(outputLine).append('\n');
			differenceCount++;
		}
		reader.close();
		int returnCode = diffProcess.waitFor();
		assertTrue(differenceCount + " differences found: \n\n"
				+ output.toString(), returnCode == 0);
	}

	/**
	 * Generates publisher, subscriber and remote-methods components for SDO_eSDOwm under one name,
	 * installing each descriptor.
	 */
	public void __testSDO_eSDOwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_eSDOwm");
		compiler.addSelection("Base::SDO_eSDOwm.SDOPublisher");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_eSDOwm");
		compiler.addSelection("Base::SDO_eSDOwm." + "SDOSubscriber");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_eSDOwm");
		compiler.addSelection("Base::SDO_eSDOwm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
		installDescriptor(compiler);

	}

	/**
	 * Same three generations as __testSDO_eSDOwm, for SDO_cSDOwm.
	 */
	public void __testSDO_cSDOwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cSDOwm");
		compiler.addSelection("Base::SDO_cSDOwm." + "SDOPublisher");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_cSDOwm");
		compiler.addSelection("Base::SDO_cSDOwm." + "SDOSubscriber");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_cSDOwm");
		compiler.addSelection("Base::SDO_cSDOwm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
		installDescriptor(compiler);

	}

	/**
	 * Same three generations, for SDO_cLCnm.
	 */
	public void __testSDO_cLCnm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cLCnm");
		compiler.addSelection("Base::SDO_cLCnm." + "SDOPublisher");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_cLCnm");
		compiler.addSelection("Base::SDO_cLCnm." + "SDOSubscriber");
		compiler.execute();
		installDescriptor(compiler);

		start("Base-v1.1.tdl", "SDO_cLCnm");
		compiler.addSelection("Base::SDO_cLCnm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
		installDescriptor(compiler);
	}

	/**
	 * Same three generations for SDO_cLCwm, without installing descriptors.
	 */
	public void __testSDO_cLCwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cLCwm");
		compiler.addSelection("Base::SDO_cLCwm." + "SDOPublisher");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cLCwm");
		compiler.addSelection("Base::SDO_cLCwm." + "SDOSubscriber");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cLCwm");
		compiler.addSelection("Base::SDO_cLCwm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
	}

	/**
	 * Same three generations for SDO_cLC_cLCwm, without installing descriptors.
	 */
	public void __testSDO_cLC_cLCwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cLC_cLCwm");
		compiler.addSelection("Base::SDO_cLC_cLCwm." + "SDOPublisher");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cLC_cLCwm");
		compiler.addSelection("Base::SDO_cLC_cLCwm." + "SDOSubscriber");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cLC_cLCwm");
		compiler.addSelection("Base::SDO_cLC_cLCwm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
	}

	/**
	 * Same three generations for SDO_cMnm, without installing descriptors.
	 */
	public void __testSDO_cMnm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cMnm");
		compiler.addSelection("Base::SDO_cMnm." + "SDOPublisher");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cMnm");
		compiler.addSelection("Base::SDO_cMnm." + "SDOSubscriber");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cMnm");
		compiler.addSelection("Base::SDO_cMnm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
	}

	/**
	 * Same three generations for SDO_cMwm, without installing descriptors.
	 */
	public void __testSDO_cMwm() throws Exception {
		start("Base-v1.1.tdl", "SDO_cMwm");
		compiler.addSelection("Base::SDO_cMwm." + "SDOPublisher");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cMwm");
		compiler.addSelection("Base::SDO_cMwm." + "SDOSubscriber");
		compiler.execute();

		start("Base-v1.1.tdl", "SDO_cMwm");
		compiler.addSelection("Base::SDO_cMwm."
				+ "RemoteMethodsImplementation");
		compiler.execute();
	}

	/**
	 * Deletes depth-first, because File.delete only removes a directory once it is empty; failed
	 * deletions are not reported.
	 */
	private static void delete(File f) {
		if (f.isDirectory()) {
			for (File contained : f.listFiles())
				delete(contained);
		}
		f.delete();
	}

}
