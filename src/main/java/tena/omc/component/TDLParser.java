package tena.omc.component;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tena.omc.UnexpectedException;
import tena.repository.Component;
import tena.repository.ComponentBase;
import tena.repository.DuplicateFeatureError;
import tena.repository.IRepository;

/**
 * Parse the "imports" from the a tdl file into a component's "used"
 * references.
 *
 */
public class TDLParser {

    /**
     * Captures the name inside the angle brackets. For example, "import < Foo.tdl >" captures
     * "Foo.tdl", and match() then strips the ".tdl".
     */
    final static Pattern IMPORT_RE = Pattern.compile(
        "import\\s+[<]\\s*([^\\s>]+)\\s*[>]");
    final static Pattern SL_COMMENT_RE = Pattern.compile("//.*");
    final static Pattern ML_COMMENT_RE = Pattern.compile("/[*].*?[*]/", 
        Pattern.DOTALL);
    // By consuming chunks of input that cannot be giving rise to either an
    // import or begin a comment, we reduce CPU demand.
	final static Pattern CONSUME_RE = Pattern.compile("[^i/]+");
	final static Pattern SLASH_OR_I = Pattern.compile("[i/]");

    static int BUFFERSIZE = 1000000;

    /**
     * Tries the pattern only at the current position. On a match it moves cb past the match and
     * returns either the import name or "yes". Otherwise it returns null and leaves cb unchanged.
     */
    private static String match(Pattern pattern, CharBuffer cb,
                                boolean isImport) {
        String result = null;
        Matcher matcher = pattern.matcher(cb);
        if (matcher.lookingAt()) {
            // A CharBuffer's char sequence starts at its position, so end() is relative to that
            // position.
            int offset = matcher.end();
            if (isImport) {
                result = matcher.group(1);
                if (result.toLowerCase().endsWith(".tdl")) {
                    // Removes the four characters of ".tdl" in any letter case, e.g. "Foo.TDL"
                    // becomes "Foo".
                    result = result.substring(0, result.length() - ".tdl".length());
                }
            } else {
                result = "yes";
            }
            cb.position(cb.position() + offset);
        }
        return result;
    }

    public static void parseDescriptor(ComponentBase comp, IRepository repo)
    throws IOException {

        // Only components with a "-tdl" property are parsed.
        String tdlPpty = comp.getProperty("-tdl");
        if (tdlPpty == null) {
            return; // not an object model
        }

        URL descriptorURL = new URL(tdlPpty);
        InputStream descriptorStream = descriptorURL.openStream();

        ReadableByteChannel rbc = Channels.newChannel(
            descriptorStream);
        // The whole descriptor is read into one buffer until end of stream. flip() then exposes
        // the bytes that were read for decoding.
        // A full buffer is replaced by one twice its size.
        ByteBuffer bb = ByteBuffer.allocate(BUFFERSIZE);
        try {
            while (-1 != rbc.read(bb)) {
                if (!bb.hasRemaining()) {
                    bb.flip();
                    bb = ByteBuffer.allocate(2 * bb.capacity()).put(bb);
                }
            }
        } finally {
            rbc.close();
        }
        bb.flip();

        // ISO 8859-1 maps every byte to one char, so decoding accepts any input.
        Charset cs = Charset.forName("8859_1");
        CharsetDecoder cd = cs.newDecoder();
        CharBuffer cb = cd.decode(bb);

        // Establish the modifier in the version string. A dependency of a
        // modified component is by default modified with the modifier.
        String[] modifierBaseVer = 
            ComponentBase.getModifierAndBaseVersion(comp.getVersion());
        String modifier = modifierBaseVer[0];

        // The non-null start enters the loop. The loop ends only when no pattern matches at the
        // current position, which happens at end of input.
        String matchPart = "";
        while (matchPart != null) {
            // Consume that which cannot match anything relevant.
			matchPart = match(CONSUME_RE, cb, false);
			// Handle single-line comments
            if (matchPart == null) {
    			// Comments are consumed before imports are tried, so an import written inside a
    			// comment is never recorded.
    			matchPart = match(SL_COMMENT_RE, cb, false);
			}
			// Handle multi-line comments
            if (matchPart == null) {
    			matchPart = match(ML_COMMENT_RE, cb, false);
			}
			// Handle imports
            if (matchPart == null) {
                matchPart = match(IMPORT_RE, cb, true);
                if (matchPart != null) {
                    String[] nameVer = Component.getNameVerFromFullName(matchPart);
                    String name = nameVer[0];
                    String version = nameVer[1];
                    if (modifier != null) {
                        // The dependency is looked up under the same modifier as comp.
                        version = modifier + version;
                    }
                    try {
                        Component dependency = null;
                        try {
                            dependency = (Component)repo.find(name, version,
                                                              "object_model", null,
                                                              null);
                        } catch (UnexpectedException e) {
                            throw new RuntimeException(
                                "Shouldn't happen ", e);
                        }
                        
                        // If the repository has no such component, a new object_model component is
                        // created so that the dependency is still recorded.
                        if (dependency == null) {
                            dependency = new Component(
                                name, version, "object_model", "noarch",
                                "all");
                        }
                        comp.addUsed(dependency);
                    } catch (DuplicateFeatureError dfe) {
                        // Shouldn't be. 
                        assert(false);
                    }
                }
            }
			// The last remaining possibilities are either slash or lower
			// case I at the current position. We consume that now so we can
			// start hunting again.
            if (matchPart == null) {
                // Consumes a lone "i" or "/" that starts neither an import nor a comment, such as
                // the "i" of "int".
                matchPart = match(SLASH_OR_I, cb, false);
            }
		}
    }

}

// vim: set sw=4 ts=4 et tw=78:
