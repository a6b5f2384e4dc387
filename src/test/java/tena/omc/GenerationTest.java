/*
 * Runs code generation end to end through OMcompiler.execute with a plugin jar that is rebuilt for
 * each run from example/plugin, with chosen entries replaced or added. setUp points TENA_HOME at a
 * temporary folder and sends output to tmp/out. compiler() configures one run with the import
 * path, the plugin, the model and the selections. Tests then read the generated files and
 * component.xml descriptors under out. installBase generates Base-v1 and copies its descriptor
 * under TENA_HOME, which later runs resolve through addDependency("Base"). The tests cover listing
 * a plugin, writing descriptors, imported and unsatisfied features, dependency pruning,
 * incremental runs, node maps and template helper functions.
 */
package tena.omc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tena.omc.backend.ConfigurationError;
import tena.omc.component.UnsatisfiedFeatureError;
import tena.repository.InstalledRepository;
import tena.repository.NoSuchComponentException;

/**
 * Generation with the README's example plugin, driven through OMcompiler.execute() as
 * tests/TestBase drives it.
 */
public class GenerationTest {

    /**
     * A FreeMarker header that declares a template for the listing capability on class, local
     * class and message nodes. Tests append a body to it to build replacement or extra templates.
     */
    private static final String LISTING_TEMPLATE = "<#ftl attributes={\"capability\":\"listing\","
        + "\"appliesTo\":\"ClassNode LocalClassNode MessageNode\"}>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File out;

    @Before
    public void setUp() throws IOException {
        // Each test gets its own TENA_HOME, so components installed by installBase do not reach
        // other tests.
        System.setProperty("TENA_HOME", tmp.newFolder("home").getPath());
        out = new File(tmp.getRoot(), "out");
    }

    /** The jar of example/plugin, with the given entries added or replaced. */
    private File plugin(String... entries) throws IOException {
        // With a LinkedHashMap, an entry whose name matches a plugin file replaces that file's
        // bytes and keeps its place; other names are appended after the plugin's files.
        Map<String, byte[]> content = new LinkedHashMap<String, byte[]>();
        for (File f : new File("example/plugin").listFiles()) {
            content.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        // Entries come in name and content pairs, e.g. ("broken.ftl", text); an odd count makes
        // entries[i + 1] go out of bounds.
        for (int i = 0; i < entries.length; i += 2) {
            content.put(entries[i], entries[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // A fresh temporary name for each call, so a test that builds several plugins never
        // overwrites a jar that is already in use.
        File jar = File.createTempFile("plugin", ".jar", tmp.getRoot());
        JarOutputStream js = new JarOutputStream(new FileOutputStream(jar));
        for (Map.Entry<String, byte[]> e : content.entrySet()) {
            js.putNextEntry(new ZipEntry(e.getKey()));
            js.write(e.getValue());
        }
        // Closing finishes the jar file before its path is handed to the compiler.
        js.close();
        return jar;
    }

    private static String text(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String read(String path) throws IOException {
        return text(new File(out, path));
    }

    /** The example's plugindef.xml, edited. */
    private static String plugindef(String target, String replacement) throws IOException {
        // String.replace changes every occurrence of target, not only the first.
        return text(new File("example/plugin/plugindef.xml")).replace(target, replacement);
    }

    private OMcompiler compiler(File plugin, String tdl, String name, String... selections) throws IOException {
        // Log.logger is shared by all runs in this JVM; clearing it removes errors left by a
        // previous run.
        Log.logger.clearErrors();
        OMcompiler c = new OMcompiler();
        c.addImports("example,src/test/resources");
        c.setOutputDir(out.getPath());
        c.setPlugin(plugin.getPath());
        c.setTDLname(tdl);
        c.setComponentName(name);
        // With version "1", each run's output lands in "<name>-v1", e.g. out/Base-v1.
        c.setComponentVersion("1");
        for (String s : selections) {
            c.addSelection(s);
        }
        return c;
    }

    /** Generates Base-v1 from Demo-Base-v1.tdl and installs its descriptor under TENA_HOME. */
    private void installBase() throws Exception {
        compiler(plugin(), "Demo-Base-v1.tdl", "Base", "<LocalClass>.listing").execute();
        // The descriptor is stored as Base-v1.xml in this folder under TENA_HOME, where later runs
        // find "Base" through addDependency.
        File dir = new File(System.getProperty("TENA_HOME"), "components/any/any/plugin-sample");
        dir.mkdirs();
        Files.copy(new File(out, "Base-v1/component.xml").toPath(), new File(dir, "Base-v1.xml").toPath());
    }

    @Test
    public void listPluginShowsCapabilitiesAndProperties() throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // System.out is restored in finally, so a failing assertion does not leave the rest of the
        // suite writing into this buffer.
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(text, true));
        try {
            OMcompiler c = new OMcompiler();
            c.setPlugin(plugin().getPath());
            c.setListPlugin(true);
            assertEquals(0, c.execute());
        } finally {
            System.setOut(stdout);
        }
        assertTrue(text.toString(), text.toString().contains("Capability: plugin-sample.listing"));
        assertTrue(text.toString(), text.toString().contains("Property: generateTDL java.lang.Boolean default: false"));
    }

    @Test
    public void generationWritesTheFilesAndTheDescriptor() throws Exception {
        OMcompiler c = compiler(plugin(), "Demo-Base-v1.tdl", "Base", "<LocalClass>.listing");
        // generateTDL makes the listing report "TDL copied: yes" and copies the model next to the
        // output, as the last assertion checks.
        c.addPropertyNameValue("generateTDL", "true");
        assertEquals(0, c.execute());
        assertEquals("LocalClass Demo::Position (TDL copied: yes)\n  TENA::float64 x\n"
                     + "  TENA::float64 y\n  TENA::float64 z\n", read("Base-v1/listing/Demo/Position.txt"));
        String descriptor = read("Base-v1/component.xml");
        assertTrue(descriptor, descriptor.contains("<component name=\"Base\" version=\"1\" componentType=\"plugin-sample\">"));
        assertTrue(descriptor, descriptor.contains("<artifact kind=\"sourceFile\" resource=\"listing/Demo/Position.txt\" feature=\"0\"/>"));
        // feature id 0 ties the artifact above to the provided feature that names the object and
        // capability.
        assertTrue(descriptor, descriptor.contains("<provides>\n        <feature id=\"0\" "
                   + "object=\"Demo-Base-v1.Demo::Position\" capability=\"plugin-sample.listing\"/>\n    </provides>"));
        assertEquals(text(new File("example/Demo-Base-v1.tdl")), read("Base-v1/Demo-Base-v1.tdl"));
    }

    @Test
    public void descriptorOnlyWritesOnlyTheDescriptor() throws Exception {
        // Adds a String property "title" in front of each "  <property" in the example's
        // plugindef.xml.
        File plugin = plugin("plugindef.xml", plugindef("  <property", "  <property name=\"title\" "
            + "type=\"java.lang.String\" default=\"\"/>\n  <property"));
        OMcompiler c = compiler(plugin, "Demo-Base-v1.tdl", "Base", "<LocalClass>.listing");
        c.addPropertyNameValue("title", "B\u00e4se");
        c.setDescriptorOnly(true);
        assertEquals(0, c.execute());
        assertTrue(read("Base-v1.xml").contains("object=\"Demo-Base-v1.Demo::Position\" capability=\"plugin-sample.listing\""));
        // The bytes are in the encoding that the XML declaration names
        String latin1 = new String(Files.readAllBytes(new File(out, "Base-v1.xml").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(latin1, latin1.contains("encoding=\"ISO-8859-1\"") && latin1.contains("value=\"B\u00e4se\""));
        // descriptorOnly writes Base-v1.xml straight into out and creates no Base-v1 directory.
        assertFalse(new File(out, "Base-v1").exists());
    }

    @Test
    public void featuresOfAnImportedModel() throws Exception {
        try {
            // Listing Vehicle's classes needs the listing of the imported Demo::Position, which
            // nothing selects or supplies, so the run throws.
            compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Class>.listing").execute();
            fail();
        } catch (UnsatisfiedFeatureError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("plugin-sample.listing Demo-Base-v1.Demo::Position"));
        }

        OMcompiler c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Class>.listing");
        // selectUnsatisfiedFeatures generates the missing Position listing inside Vehicle-v1
        // itself.
        c.setSelectUnsatisfiedFeatures(true);
        assertEquals(0, c.execute());
        assertTrue(new File(out, "Vehicle-v1/listing/Demo/Position.txt").isFile());

        c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Class>.listing");
        // allowUnsatisfiedFeatures instead records Position under requires. This run uses the same
        // output directory as the run before, so the next assertion also requires that run's
        // Position.txt to be gone.
        c.setAllowUnsatisfiedFeatures(true);
        assertEquals(0, c.execute());
        assertFalse(new File(out, "Vehicle-v1/listing/Demo/Position.txt").exists());
        assertTrue(read("Vehicle-v1/listing/Demo/Truck.txt").contains("TENA::uint32 load"));
        assertTrue(read("Vehicle-v1/component.xml").contains("<requires>\n        <feature "
                   + "object=\"Demo-Base-v1.Demo::Position\" capability=\"plugin-sample.listing\"/>"));
    }

    @Test
    public void usedComponentsSatisfyFeaturesAndArePrunedWhenUnused() throws Exception {
        installBase();
        OMcompiler c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Class>.listing");
        // The installed Base provides Position's listing, so the run succeeds and lists Base under
        // uses.
        c.addDependency("Base");
        assertEquals(0, c.execute());
        assertTrue(read("Vehicle-v1/component.xml").contains(
            "<uses>\n        <component name=\"Base\" version=\"1\" componentType=\"plugin-sample\"/>"));

        c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Message>.listing");
        // A dependency can also be given as name, version and component type.
        c.addDependency("Base,1,plugin-sample");
        assertEquals(0, c.execute());
        assertTrue(read("Vehicle-v1/component.xml").contains("<component name=\"Base\""));

        c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Message>.listing");
        c.addDependency("Base");
        // Message listings need nothing from Base, so pruning leaves uses empty.
        c.setPruneUnused(true);
        assertEquals(0, c.execute());
        assertTrue(read("Vehicle-v1/component.xml").contains("<uses/>"));

        // remove returns the removed names with "Base" first; afterwards the same dependency fails
        // with NoSuchComponentException.
        assertEquals("Base", new InstalledRepository().remove("Base", "1", "plugin-sample", null, null)[0]);
        c = compiler(plugin(), "Demo-Vehicle-v1.tdl", "Vehicle", "<Message>.listing");
        c.addDependency("Base");
        try {
            c.execute();
            fail("a removed component is not found");
        } catch (NoSuchComponentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'Base'"));
        }
    }

    @Test
    public void aRequirementOfAllSuperclasses() throws Exception {
        // Changes the listing's requirement from "superclass,referencedLocalClasses" to
        // "allSuperclasses", so generating Box must also generate its superclass Figure.
        File plugin = plugin("plugindef.xml", plugindef("superclass,referencedLocalClasses", "allSuperclasses"));
        OMcompiler c = compiler(plugin, "Demo-Shapes-v1.tdl", "Shapes", "Demo::Box.listing");
        c.setSelectUnsatisfiedFeatures(true);
        assertEquals(0, c.execute());
        assertTrue(new File(out, "Shapes-v1/listing/Demo/Figure.txt").isFile());
    }

    @Test(expected = UnexpectedException.class)
    public void aPluginWithAnUnknownFactoryFailsToLoad() throws Exception {
        // Renaming the factory class in plugindef.xml to one that does not exist makes loading the
        // plugin throw UnexpectedException.
        File plugin = plugin("plugindef.xml", plugindef("FreemarkerCGElementFactory", "NoSuchFactory"));
        compiler(plugin, "Demo-Base-v1.tdl", "Base", "<LocalClass>.listing").execute();
    }

    @Test
    public void incrementalGenerationRewritesOnlyForNewerInput() throws Exception {
        // The model is copied under a new name into the temporary root, which each run adds to the
        // import path.
        File model = tmp.newFile("Demo-Inc-v1.tdl");
        String tdl = text(new File("example/Demo-Base-v1.tdl"));
        Files.write(model.toPath(), tdl.getBytes(StandardCharsets.UTF_8));
        File plugin = plugin();
        File listing = new File(out, "Inc-v1/listing/Demo/Position.txt");
        for (int run = 0; run < 3; run++) {
            if (run == 2) {
                Files.write(model.toPath(), tdl.replace("float64 z;", "float64 z; float64 w;").getBytes(StandardCharsets.UTF_8));
                // Moves the model's time 10 seconds ahead so it counts as newer than the last
                // run's output, even on file systems with coarse timestamps.
                model.setLastModified(System.currentTimeMillis() + 10000);
            }
            OMcompiler c = compiler(plugin, "Demo-Inc-v1.tdl", "Inc", "<LocalClass>.listing");
            c.addImports(tmp.getRoot().getPath());
            c.setIncremental(true);
            assertEquals(0, c.execute());
            if (run == 0) {
                // A fixed old time, so a rewrite in the next run would show as a changed
                // modification time.
                listing.setLastModified(1000000000000L);
            } else if (run == 1) {
                assertEquals("unchanged input leaves the file alone", 1000000000000L, listing.lastModified());
            }
        }
        assertTrue(text(listing).contains("TENA::float64 w"));

        // A run that fails leaves the index as it was, so the next run is not skipped
        File broken = plugin("broken.ftl", LISTING_TEMPLATE + "${CG.node.noSuchProperty.name}");
        // Model and index get the same old time, so neither is newer than the other when the
        // broken runs start.
        model.setLastModified(1000000000000L);
        new File(out, "Inc-v1/Inc.index").setLastModified(1000000000000L);
        for (int run = 0; run < 2; run++) {
            OMcompiler c = compiler(broken, "Demo-Inc-v1.tdl", "Inc", "<LocalClass>.listing");
            c.addImports(tmp.getRoot().getPath());
            c.setIncremental(true);
            try {
                c.execute();
                fail("run " + run);
            } catch (ConfigurationError e) {
                // Both runs must fail with this message; the second would pass if the first run
                // had updated the index.
                assertEquals("Severe errors during code generation", e.getMessage());
            }
        }
    }

    @Test
    public void aSelectionThatMatchesNothing() throws Exception {
        OMcompiler c = compiler(plugin(), "Demo-Base-v1.tdl", "Base", "<Message>.listing");
        // With emptyOK, a selection that matches nothing returns 1 instead of throwing
        // ConfigurationError.
        c.setEmptyOK(true);
        assertEquals(1, c.execute());
        try {
            compiler(plugin(), "Demo-Base-v1.tdl", "Base", "<Message>.listing").execute();
            fail();
        } catch (ConfigurationError e) {
            assertEquals("No features selected to generate", e.getMessage());
        }
    }

    @Test(expected = ConfigurationError.class)
    public void aFailingTemplateFailsTheRun() throws Exception {
        // The template reads a property that the node does not have, which fails the run.
        File plugin = plugin("broken.ftl", LISTING_TEMPLATE + "${CG.node.noSuchProperty.name}");
        compiler(plugin, "Demo-Base-v1.tdl", "Base", "<LocalClass>.listing").execute();
    }

    /** Each node map answers a template's questions about the types of attributes. */
    @Test
    public void nodeMapsMapAttributeTypes() throws Exception {
        // Each row pairs a node map class with the keys the template passes to a.type.get, in the
        // order their answers are printed.
        String[][] maps = {
            { "apiv5.APIv5_NodeMap", "CPP,CPP_IN,PrefixName,CPP_CONST_REF" },
            { "apiv6.APIv6_NodeMap", "CPP,CPP_IN,PrefixName,BasePrefixName" },
            { "apiv6_definition.APIv6_DefinitionNodeMap", "CPP,IDL,CORBA,BasePrefixName,FromCORBAconverter" },
        };
        String[] expected = {
            "id CORBA::ULongLong|CORBA::ULongLong|UnsignedLongLong|CORBA::ULongLong const &\n"
                + "label std::string|std::string const &|String|std::string const &\n",
            "id TENA::uint64|TENA::uint64|UnsignedLongLong|UnsignedLongLong\n",
            "id TENA::uint64|unsigned long long |CORBA::ULongLong|UnsignedLongLong|\n"
                + "|DemoPosition|_rMethodsFactory.get_Demo_Position_MethodsFactory()->create\n",
        };
        for (int i = 0; i < maps.length; i++) {
            // Puts the map under test in place of apiv6.APIv6_NodeMap; for the apiv6 row the file
            // is unchanged. Each output line is an attribute ID, a space, then each key's answer
            // joined by '|', e.g. "id
            // TENA::uint64|TENA::uint64|UnsignedLongLong|UnsignedLongLong".
            File plugin = plugin("plugindef.xml", plugindef("apiv6.APIv6_NodeMap", maps[i][0]), "listing.ftl", LISTING_TEMPLATE
                + "<#assign CG_LOCATION = \"types\"><#assign CG_FILENAME = CG.node.name.base + \".txt\">"
                + "<#list CG.node.attributes as a>${a.ID}<#list \"" + maps[i][1] + "\"?split(\",\") as t>"
                + "<#if t_index != 0>|<#else> </#if>${a.type.get(t)}</#list>\n</#list>");
            OMcompiler c = compiler(plugin, "Demo-Shapes-v1.tdl", "Shapes", "Demo::Figure.listing");
            c.setAllowUnsatisfiedFeatures(true);
            assertEquals(maps[i][0], 0, c.execute());
            String types = read("Shapes-v1/types/Figure.txt");
            // The lookbehind split keeps each '\n' at the end of its piece, so every expected line
            // must appear whole, line end included.
            for (String line : expected[i].split("(?<=\n)")) {
                assertTrue(maps[i][0] + ":\n" + types, types.contains(line));
            }
        }
    }

    /** filter applies its accessor once to each match; pointersToTypes lists each type once. */
    @Test
    public void filterAndPointersToTypes() throws Exception {
        // Prints the superclass names that filter finds, a '|', then the ID of each type that
        // pointersToTypes returns for Box's related types.
        File plugin = plugin("listing.ftl", LISTING_TEMPLATE
            + "<#assign CG_LOCATION = \"types\"><#assign CG_FILENAME = CG.node.name.base + \".txt\">"
            + "<#list filter([on.ClassNode, on.ClassNodeWithOperations], \"getSuperclass\", CG.node) as s>${s.name.base} </#list>|"
            + "<#list CG.pointersToTypes(allRelatedTypes(CG.node)) as t>${t.ID} </#list>");
        OMcompiler c = compiler(plugin, "Demo-Shapes-v1.tdl", "Shapes", "Demo::Box.listing");
        c.setAllowUnsatisfiedFeatures(true);
        assertEquals(0, c.execute());
        String types = read("Shapes-v1/types/Box.txt");
        assertTrue(types, types.startsWith("Figure |") && types.contains(".Demo.Figure "));
        // Equal first and last positions mean Figure's ID occurs exactly once.
        assertEquals(types, types.indexOf(".Demo.Figure "), types.lastIndexOf(".Demo.Figure "));
    }

    @Test
    public void aStaticRequirementIsSatisfiedByAUsedComponent() throws Exception {
        installBase();
        // Adds a requiresFeature element for Position's listing to the plugin, which the installed
        // Base must satisfy through uses.
        File plugin = plugin("plugindef.xml", plugindef("  <property", "  <requiresFeature "
            + "capability=\"plugin-sample.listing\" object=\"Demo-Base-v1.Demo::Position\"/>\n  <property"));
        OMcompiler c = compiler(plugin, "Demo-Vehicle-v1.tdl", "Vehicle", "<Message>.listing");
        c.addDependency("Base");
        assertEquals(0, c.execute());
        assertTrue(read("Vehicle-v1/component.xml").contains("<component name=\"Base\""));
    }

    @Test
    public void orderForProjectFileListsDirectoriesThenExtensionsThenNames() throws Exception {
        // Inserts "phase":1 into the header's attributes by replacing its closing "}>".
        String phase1 = LISTING_TEMPLATE.replace("}>", ",\"phase\":1}>");
        File plugin = plugin(
            "listing.ftl", LISTING_TEMPLATE + "<#assign CG_LOCATION = \"include\"><#assign CG_FILENAME = CG.node.name.base + \".h\">",
            "source.ftl", LISTING_TEMPLATE + "<#assign CG_LOCATION = \"include\"><#assign CG_FILENAME = CG.node.name.base + \".cpp\">",
            "project.ftl", phase1 + "<#assign CG_LOCATION = \".\"><#assign CG_FILENAME = \"project.txt\">"
                + "<#list orderForProjectFile(CG.allInstances) as group>${group.directory}:<#list group.files as f> ${f}</#list></#list>");
        OMcompiler c = compiler(plugin, "Demo-Vehicle-v1.tdl", "Vehicle", "<Class>.listing,<Message>.listing");
        c.setAllowUnsatisfiedFeatures(true);
        assertEquals(0, c.execute());
        // One group for the include directory: the .h files by name, then the .cpp files by name.
        assertEquals(".\\include: Alert.h Truck.h Vehicle.h Alert.cpp Truck.cpp Vehicle.cpp", read("Vehicle-v1/project.txt"));
    }
}
