/*
 * Runs the compiler's --validate, --dependencies and --help options in a child JVM, as a user
 * would, and checks the exit status and merged output. The import path of each child run starts
 * with the test's temporary folder, where tdl() writes small models, followed by
 * src/test/resources and example. Other tests use TDLParser directly through parse(), which
 * searches the same three folders, to check lexer error messages, constant values, checksums and
 * the component repository listing. Expected positions are "file:line:column" values, with both
 * numbers counted from 1.
 */
package tena.omc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tena.omc.component.OMCComponentRepository;
import tena.omc.node.ConstNode;
import tena.omc.node.INode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.Type;

/**
 * --validate and --dependencies, run as the user runs them, and the lexer and parser under them.
 */
public class ValidationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Exit status, then standard output and error together. */
    private Object[] omc(String... args) throws Exception {
        // The child JVM uses the same Java home and class path as the tests, so it runs the
        // classes under test.
        List<String> command = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "tena.omc.OMcompiler",
            "--importPath=" + tmp.getRoot() + ",src/test/resources,example"));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into standard output so that one stream holds all messages in
        // the order they were printed.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the child cannot block on a full pipe.
        // ISO-8859-1 turns each byte into one character.
        String out = new String(readAll(p), StandardCharsets.ISO_8859_1);
        return new Object[] { p.waitFor(), out };
    }

    private static byte[] readAll(Process p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = p.getInputStream().read(buf)) > 0;) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private void tdl(String name, String text) throws IOException {
        // Written as ISO-8859-1, the encoding the lexer reads one byte per character.
        Files.write(new File(tmp.getRoot(), name).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void assertRun(int status, String expectedOutput, Object[] run) {
        assertTrue(run[1].toString(), run[1].toString().contains(expectedOutput));
        assertEquals(run[1].toString(), status, run[0]);
    }

    private TDLParser parse(String tdlName) throws Exception {
        TDLParser parser = new TDLParser(new OMCComponentRepository(Arrays.asList(
            tmp.getRoot(), new File("src/test/resources"), new File("example"))), tdlName);
        parser.execute();
        return parser;
    }

    @Test
    public void helpPrintsTheUsage() throws Exception {
        assertRun(0, "java --jar <omcompiler.jar> --validate", omc("--help"));
    }

    @Test
    public void everyKindOfDefinitionValidates() throws Exception {
        Object[] run = omc("--validate", "Demo-Shapes-v1.tdl");
        // A model that validates prints nothing at all.
        assertEquals("", run[1]);
        assertEquals(0, run[0]);
    }

    @Test
    public void deprecatedTypesWarnUnlessNoWarn() throws Exception {
        tdl("Demo-Old-v1.tdl", "package Demo {\n  local class L {\n    double d; float f; char c;\n  };\n};\n");
        Object[] run = omc("--validate", "Demo-Old-v1.tdl");
        // Warnings alone give exit status 1 and --noWarn gives 0; columns point at each type name,
        // e.g. "double" at column 5 after four spaces.
        assertRun(1, "Demo-Old-v1.tdl:3:5: warning: use of deprecated type \"double\"", run);
        assertTrue(run[1].toString().contains("Demo-Old-v1.tdl:3:15: warning: use of deprecated type \"float\""));
        assertTrue(run[1].toString().contains("Demo-Old-v1.tdl:3:24: warning: use of deprecated type \"char\""));
        assertRun(0, "", omc("--validate", "--noWarn", "Demo-Old-v1.tdl"));
    }

    @Test
    public void topPackageNaming() throws Exception {
        tdl("Demo-Other-v1.tdl", "package Other { enum E { A }; };");
        String message = "Top level package 'Other' does not match <Project>- prefix of tdl name 'Demo'";
        // Enforcing the rule is an error with status 2, while warning about it gives status 1 at
        // 1:9, where the package name starts.
        assertRun(2, message, omc("--validate", "--enforcePackageNaming", "Demo-Other-v1.tdl"));
        assertRun(1, "Demo-Other-v1.tdl:1:9: warning: " + message,
                  omc("--validate", "--warnPackageNaming", "Demo-Other-v1.tdl"));
        assertRun(0, "", omc("--validate", "--enforcePackageNaming", "Demo-Vehicle-v1.tdl"));
    }

    @Test
    public void importsResolveThroughTheImportPathAndAreListed() throws Exception {
        tdl("Demo-Top-v1.tdl", "import <Demo-Vehicle-v1.tdl>\npackage Demo { class Fleet { Vehicle lead; }; };");
        // Imports are followed through the import path and listed one per line, the indirect
        // Demo-Base-v1 included.
        assertRun(0, "Demo-Base-v1\nDemo-Vehicle-v1\n", omc("--dependencies", "Demo-Top-v1.tdl"));

        tdl("Demo-Lost-v1.tdl", "import <Demo-Missing-v1.tdl>\npackage Demo { enum E { A }; };");
        // The warning points at column 28, the '>' after the 19-character name. Listing still
        // exits 0, but validation fails with status 2.
        assertRun(0, "Demo-Lost-v1.tdl:1:28: warning: Unresolved import: Demo-Missing-v1",
                  omc("--dependencies", "Demo-Lost-v1.tdl"));
        assertRun(2, "Demo-Lost-v1.tdl:2:1: error:  Component Not Found: 'Demo-Missing' version=1",
                  omc("--validate", "Demo-Lost-v1.tdl"));

        // Listing goes on past bases that the unresolved import would have declared
        tdl("Demo-Sub-v1.tdl", "import <Demo-Missing-v1.tdl>\nimport <Demo-Base-v1.tdl>\npackage Demo {\n"
            + "  class C : extends Missing { };\n  local class L : extends MissingL { };\n};");
        // The missing import's base classes do not stop the listing of the import that does
        // resolve.
        assertRun(0, "Demo-Base-v1\n", omc("--dependencies", "Demo-Sub-v1.tdl"));
    }

    @Test
    public void anImportCycleIsReadOnce() throws Exception {
        tdl("Demo-Top-v1.tdl", "import <Demo-Cyc-v1.tdl>\npackage Demo { enum Top { A }; };");
        tdl("Demo-Cyc-v1.tdl", "import <Demo-Top-v1.tdl>\npackage Demo { enum Cyc { B }; };");
        // Each model in the cycle is read once; the listing holds Demo-Cyc-v1 but not the model
        // being listed.
        assertRun(0, "", omc("--validate", "Demo-Top-v1.tdl"));
        assertRun(0, "Demo-Cyc-v1\n", omc("--dependencies", "Demo-Top-v1.tdl"));
    }

    @Test
    public void aModifiedVersionIsFoundBeforeItsFallback() throws Exception {
        tdl("Demo-Mod-vdev-1.tdl", "package Demo { enum E { A }; };");
        // This v1 file's enum has no enumerator; the run is expected to pass on the vdev-1 file.
        tdl("Demo-Mod-v1.tdl", "package Demo { enum E { ; }; };");
        assertRun(0, "", omc("--validate", "Demo-Mod-vdev-1.tdl"));
    }

    @Test(timeout = 60000)
    public void aModelLargerThanTheReadBuffer() throws Exception {
        StringBuilder comment = new StringBuilder();
        // About 1.1 million characters of comment, past one megabyte, so the import at the end is
        // read only after the lexer has crossed that size.
        while (comment.length() < 1100000) {
            comment.append("// A long comment line to fill the model beyond one megabyte.\n");
        }
        tdl("Demo-Large-v1.tdl", comment + "import <Demo-Base-v1.tdl>\npackage Demo { enum E { A }; };");
        assertEquals(Arrays.asList("Demo-Base-v1"), parse("Demo-Large-v1").getObjectModelNode().getImports());
    }

    @Test
    public void errorsExitTwoWithTheirPosition() throws Exception {
        tdl("Demo-Lex-v1.tdl", "package Demo {\n  local class L { int32 @x; };\n};\n");
        assertRun(2, "Demo-Lex-v1.tdl:2:25: unexpected character '@'", omc("--validate", "Demo-Lex-v1.tdl"));
        tdl("Demo-Sym-v1.tdl", "package Demo {\n  local class L { Nope n; };\n};\n");
        assertRun(2, "Demo-Sym-v1.tdl:2:24: error: Symbol 'Nope' not found", omc("--validate", "Demo-Sym-v1.tdl"));
        tdl("Demo-Ptr-v1.tdl", "package Demo {\n  enum E { A };\n  class C { E * p; };\n};\n");
        assertRun(2, "Demo-Ptr-v1.tdl:3:17: error: Pointer to Demo-Ptr-v1.Demo.E: pointers may only point to classes",
                  omc("--validate", "Demo-Ptr-v1.tdl"));
        tdl("Demo-Big-v1.tdl", "package Demo {\n  const uint64 Max = 18446744073709551615;\n};\n");
        assertRun(2, "Demo-Big-v1.tdl:2:22: error: Integer literal out of range: 18446744073709551615",
                  omc("--validate", "Demo-Big-v1.tdl"));
    }

    @Test
    public void lexicalErrors() throws Exception {
        String[][] cases = {
            { "const string S = \"open;\n};", "3:20: unterminated string literal" },
            { "const char8 C = 'x;\n};", "3:19: unterminated character literal" },
            { "/* open\n};", "3:3: unterminated comment" },
            { "const int32 N = - 1;\n};", "3:19: digit expected after '-'" },
            { "const int32 N = 0xg;\n};", "3:19: hexadecimal digit expected" },
            { "const float64 F = 1e;\n};", "3:21: digit expected in exponent" },
            { "const int32 N = 1 / 2;\n};", "3:21: unexpected character '/'" },
        };
        for (String[] c : cases) {
            tdl("Demo-Lex-v1.tdl", "package Demo {\n  enum E { A };\n  " + c[0]);
            try {
                parse("Demo-Lex-v1");
                fail(c[1]);
            } catch (antlr.TokenStreamException e) {
                // Lexer errors reach parse as antlr.TokenStreamException with the message that
                // TDLLexer.error builds.
                assertEquals("Demo-Lex-v1.tdl:" + c[1], e.getMessage());
            }
        }
    }

    @Test
    public void constantValues() throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        // Values are compared as the text the parser keeps; char and string constants keep their
        // quotes and escapes.
        for (INode n : parse("Demo-Shapes-v1").getObjectModelNode().getContainedNodes()) {
            if (n instanceof ConstNode) {
                values.put(((ConstNode) n).getID(), ((ConstNode) n).getValue());
            }
        }
        assertEquals("31", values.get("Demo::Count"));
        assertEquals("15", values.get("Demo::Mask"));
        assertEquals("-42", values.get("Demo::Low"));
        assertEquals("-16", values.get("Demo::Back"));
        assertEquals("1500.0", values.get("Demo::Scale"));
        assertEquals("-0.5", values.get("Demo::Half"));
        assertEquals("'q'", values.get("Demo::Letter"));
        assertEquals("\"a \\\"quoted\\\" title\"", values.get("Demo::Title"));
        assertEquals("true", values.get("Demo::On"));
    }

    /** The checksum and ID that tell two versions of a type apart. */
    @Test
    public void checksumsAndIdsOfTypes() throws Exception {
        String[] sums = new String[2];
        String[] tokens = { "Red", "Gold" }; // their CRCs share the low byte
        for (int i = 0; i < 2; i++) {
            tdl("Demo-Sum" + i + "-v1.tdl", "package Demo { enum Shade { " + tokens[i] + " }; };");
            sums[i] = ((Type) parse("Demo-Sum" + i + "-v1").getObjectModelNode().getContainedNodes().get(0)).getCheckSum().toString();
        }
        // The two checksums must still differ even though the CRCs share their low byte.
        assertFalse(sums[0], sums[0].equals(sums[1]));

        for (INode n : parse("Demo-Shapes-v1").getObjectModelNode().getContainedNodes()) {
            // Exact class comparison leaves out subclasses of InterfaceNode.
            if (n.getClass() == InterfaceNode.class) {
                assertEquals("void", ((InterfaceNode) n).getOperations().get(0).getType().getID());
            }
        }
    }

    @Test
    public void componentRepositoryPrintsAModelAndItsImports() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            // Arguments are two folders, a model name and a version; each line printed is a
            // model's name, version and type, the model first and then its import.
            OMCComponentRepository.main(new String[] { "src/test/resources", "example", "Demo-Vehicle", "1" });
        } finally {
            System.setOut(stdout);
        }
        // Line separators are normalized so the comparison holds on any platform.
        assertEquals("Demo-Vehicle 1 object_model\nDemo-Base 1 object_model\n",
                     out.toString().replace(System.lineSeparator(), "\n"));
    }
}
