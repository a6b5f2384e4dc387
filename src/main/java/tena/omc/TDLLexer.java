/*
 * Turns the bytes of a TDL model into the tokens TDLParser reads, one per nextToken call, with one
 * character of lookahead held in c. Each call first skips white space and comments, which also
 * fixes the token's start position, then picks a branch from the current character. The last two
 * token types are kept so that the text after "import <" is read as a single name. Each byte read
 * becomes the char with the same code, so non-ASCII bytes are read as Latin-1 characters.
 */
package tena.omc;

import antlr.CommonToken;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The token source of TDLParser. White space, line and block comments are skipped. Keywords
 * and punctuation take the token type whose name TDLParser._tokenNames spells, e.g. "\"class\""
 * or "::". The name in "import <Name-v1.tdl>" is one IMPORT_NAME token. Literals keep the text
 * that the parser's rules take apart: char and string literals keep their quotes, and numbers
 * their sign. Each token carries its 1-based line and column.
 */
public class TDLLexer implements TDLTokenTypes, TokenStream {

    /**
     * Maps keyword and punctuation text to token types. Quoted names such as "\"class\"" lose
     * their quotes, and names made only of symbol characters such as "::" are used as they are.
     */
    private static final Map<String, Integer> LITERALS = new HashMap<String, Integer>();
    static {
        for (int type = 0; type < TDLParser._tokenNames.length; type++) {
            String name = TDLParser._tokenNames[type];
            if (name.startsWith("\"")) {
                LITERALS.put(name.substring(1, name.length() - 1), type);
            } else if (name.matches("[^\\w\\s]+")) {
                LITERALS.put(name, type);
            }
        }
        // Makes the word import map to IMPORT however _tokenNames spells that type; a later put
        // replaces any earlier entry.
        LITERALS.put("import", IMPORT);
    }

    /**
     * Set by the parser that reads this lexer; errors are reported with its file name.
     */
    TDLParser parser;

    private final InputStream input;
    /** The current character, or -1 at the end of the input. */
    private int c;
    private int line = 1;
    private int column = 1;
    /**
     * Line and column of the current token's first character; error messages report these.
     */
    private int tokenLine;
    private int tokenColumn;
    /**
     * Both start at 0, so no token before the first one can look like IMPORT followed by LT.
     */
    private int lastType;
    private int typeBeforeLast;

    public TDLLexer(InputStream input) throws IOException {
        this.input = new BufferedInputStream(input);
        // Reads one character ahead; every branch of nextToken decides on c before consuming
        // anything.
        c = this.input.read();
    }

    public Token nextToken() throws TokenStreamException {
        try {
            skipWhiteSpaceAndComments();
            StringBuilder text = new StringBuilder();
            int type;
            if (c == -1) {
                type = EOF;
            } else if (lastType == LT && typeBeforeLast == IMPORT && c != '>') {
                // "import <" was read: the name runs to white space or '>'
                while (c != -1 && c != '>' && !Character.isWhitespace(c)) {
                    text.append(next());
                }
                type = IMPORT_NAME;
            } else if (Character.isLetter(c) || c == '_') {
                while (Character.isLetterOrDigit(c) || c == '_') {
                    text.append(next());
                }
                Integer keyword = LITERALS.get(text.toString());
                type = (keyword != null) ? keyword : IDENTIFIER;
            } else if (Character.isDigit(c) || c == '-') {
                type = number(text);
            } else if (c == '\'') {
                text.append(next());
                // A backslash is kept together with the character it escapes, so '\n' becomes the
                // four-character text 'backslash-n' with its quotes. Anything other than exactly
                // one character or one escape before the closing quote fails; for "'x;" the error
                // is reported at the opening quote.
                if (c == '\\') {
                    text.append(next());
                }
                if (c != -1) {
                    text.append(next());
                }
                if (c != '\'') {
                    throw error("unterminated character literal");
                }
                text.append(next());
                type = CHAR_LITERAL;
            } else if (c == '"') {
                text.append(next());
                while (c != '"') {
                    // The escaped character is appended by the step below, so an escaped quote
                    // never ends the loop. End of input is checked after the escape step, so a
                    // string that ends in a lone backslash is also reported as unterminated.
                    if (c == '\\') {
                        text.append(next());
                    }
                    if (c == -1) {
                        throw error("unterminated string literal");
                    }
                    text.append(next());
                }
                text.append(next());
                type = STRING_LITERAL;
            } else {
                text.append(next());
                // "::" is the only two-character punctuation read here; every other token in this
                // branch is a single character.
                if (text.charAt(0) == ':' && c == ':') {
                    text.append(next());
                }
                Integer punctuation = LITERALS.get(text.toString());
                if (punctuation == null) {
                    throw error("unexpected character '" + text + "'");
                }
                type = punctuation;
            }
            // These must be updated before returning so that the import-name test sees the tokens
            // in order.
            typeBeforeLast = lastType;
            lastType = type;
            CommonToken token = new CommonToken(type, text.toString());
            token.setLine(tokenLine);
            token.setColumn(tokenColumn);
            return token;
        } catch (IOException e) {
            throw new TokenStreamIOException(e);
        }
    }

    /**
     * Reads an INT_LITERAL (decimal, octal with a leading 0, or hex with "0x") or a
     * FLOAT_LITERAL (digits with a fraction, an exponent or both), either with a leading '-'.
     */
    private int number(StringBuilder text) throws IOException, TokenStreamException {
        if (c == '-') {
            text.append(next());
        }
        if (!Character.isDigit(c)) {
            throw error("digit expected after '-'");
        }
        // A leading 0 followed by 'x' (lowercase only) reads hexadecimal and returns at once;
        // "0x1F" gives INT_LITERAL, and "0x" with no digit fails. Any other leading 0 goes on as
        // decimal digits, so "017" keeps its text.
        if (c == '0') {
            text.append(next());
            if (c == 'x') {
                text.append(next());
                if (Character.digit(c, 16) < 0) {
                    throw error("hexadecimal digit expected");
                }
                while (Character.digit(c, 16) >= 0) {
                    text.append(next());
                }
                return INT_LITERAL;
            }
        }
        int type = INT_LITERAL;
        digits(text);
        if (c == '.') {
            type = FLOAT_LITERAL;
            text.append(next());
            digits(text);
        }
        // The exponent sign is optional, but a digit must follow: "1.5e+3" is a FLOAT_LITERAL and
        // "1e;" fails.
        if (c == 'e' || c == 'E') {
            type = FLOAT_LITERAL;
            text.append(next());
            if (c == '+' || c == '-') {
                text.append(next());
            }
            if (!Character.isDigit(c)) {
                throw error("digit expected in exponent");
            }
            digits(text);
        }
        return type;
    }

    private void digits(StringBuilder text) throws IOException {
        while (Character.isDigit(c)) {
            text.append(next());
        }
    }

    private void skipWhiteSpaceAndComments() throws IOException, TokenStreamException {
        while (true) {
            // The position is taken at the start of every pass, so when the loop returns it names
            // the token's first character. Errors raised inside a pass point at the '/' that
            // opened it.
            tokenLine = line;
            tokenColumn = column;
            if (Character.isWhitespace(c)) {
                next();
            } else if (c == '/') {
                next();
                if (c == '/') {
                    // Stops before the newline, which the next pass consumes as white space.
                    while (c != -1 && c != '\n') {
                        next();
                    }
                } else if (c == '*') {
                    next();
                    int previous = 0;
                    while (!(previous == '*' && c == '/')) {
                        if (c == -1) {
                            throw error("unterminated comment");
                        }
                        previous = next();
                    }
                    next();
                } else {
                    throw error("unexpected character '/'");
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns the current character and moves past it.
     */
    private char next() throws IOException {
        char current = (char) c;
        // Only '\n' starts a new line; every other character, tabs included, moves the column by
        // one.
        if (c == '\n') {
            line++;
            column = 1;
        } else {
            column++;
        }
        c = input.read();
        return current;
    }

    private TokenStreamException error(String message) {
        // Needs parser to be set first. The message reads, for example, "Demo-Lex-v1.tdl:3:19:
        // unterminated character literal".
        return new TokenStreamException(parser.getFilename() + ":" + tokenLine + ":" +
                                        tokenColumn + ": " + message);
    }
}
