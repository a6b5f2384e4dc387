/*
 * Parses one TDL object-model file, fetched by name from a component repository, into a tree of
 * nodes, reading four tokens ahead to pick each grammar rule. The top-level parser creates one
 * shared State: the root ObjectModelNode, the current scope, the list of files already parsed and
 * a version modifier. Each import directive starts a child parser that reuses that State and fully
 * parses the imported file into the same root before the parent goes on. Rules build nodes only
 * when inputState.guessing is zero, so trial parses can rewind without side effects. In
 * dependency-listing mode most messages are silenced and unresolved names get substitute nodes, so
 * the scan for imports can run to the end.
 */
package tena.omc;

import antlr.ANTLRException;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.SemanticException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import tena.omc.component.OMCComponentRepository;
import tena.omc.node.AttributeNode;
import tena.omc.node.BooleanTypeNode;
import tena.omc.node.CharTypeNode;
import tena.omc.node.ClassAttributeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.ConstNode;
import tena.omc.node.DoubleTypeNode;
import tena.omc.node.EnumerationNode;
import tena.omc.node.EnumerationToken;
import tena.omc.node.ExceptionAttributeNode;
import tena.omc.node.ExceptionNode;
import tena.omc.node.FloatTypeNode;
import tena.omc.node.INode;
import tena.omc.node.Int8TypeNode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.LocalClassAttributeNode;
import tena.omc.node.LocalClassConstructorNode;
import tena.omc.node.LocalClassNode;
import tena.omc.node.LocalOperationNode;
import tena.omc.node.LongLongTypeNode;
import tena.omc.node.LongTypeNode;
import tena.omc.node.MessageNode;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.OctetTypeNode;
import tena.omc.node.PackageNode;
import tena.omc.node.ParameterNode;
import tena.omc.node.PointerNode;
import tena.omc.node.RemoteOperationNode;
import tena.omc.node.ScopedName;
import tena.omc.node.ScopedNode;
import tena.omc.node.ScopingElement;
import tena.omc.node.ShortTypeNode;
import tena.omc.node.SignableType;
import tena.omc.node.StringTypeNode;
import tena.omc.node.Type;
import tena.omc.node.VectorNode;
import tena.omc.node.VoidTypeNode;
import tena.omc.util.TDLCompileException;
import tena.omc.util.Utility;
import tena.repository.ComponentBase;
import tena.repository.IComponent;
import tena.repository.IRepository;
import tena.repository.NoSuchComponentException;

/**
 * Typical use is to construct the parser with a repository and a component name, optionally set
 * listing mode or package validation, then call execute(). The parser implements the token-type
 * constants, so names such as CLASS or SEMI in the rules are token types.
 */
public class TDLParser extends antlr.LLkParser       implements TDLTokenTypes
 {

    /** keep track of the last consumed token, so we can use it
     in warning messages that may issue after consuming a token
     but refer to the 'previous' token */
    private Token lastToken;

    /** validation polices for package of top level object model */
    enum PackageValidation {
        // no validation (default)
        NONE, 
        // warn if mismatch
        WARN,
        // error if mismatch
        ENFORCE
    }

    /**
     * One instance is created by the top-level constructor and handed by reference to every import
     * parser. A change made through any parser in the tree is therefore seen by all of them.
     */
    class State {
        /**
         * This is the root that receives every definition, whichever file it came from, through
         * getTopLevelObjectModelNode.
         */
        ObjectModelNode omNode;
        /**
         * When true, the messaging methods print only forced messages, and the rules tolerate
         * unresolved names instead of failing.
         */
        boolean listingDependencies;
        public State() {}
        /**
         * The default NONE makes validateTopPackage return at once.
         */
        PackageValidation packageValidationKind = PackageValidation.NONE;
        /**
         * This is set only by reportWarning, and only when a warning is actually printed.
         */
        boolean hasWarnings = false;
        /**
         * This is the scope in which new declarations are created or looked up. Each rule with a
         * body sets it to the new node before parsing the body and resets it to that node's owner
         * afterwards.
         */
        ScopingElement currentScope;
      /**
       * Base names of the top-level file and of the imports already parsed during this
       * top-level parse.
       */
      List<String> imports = new ArrayList<String>();
      /**
       * The value comes from the top component's "versionModifier" property. It is prefixed to the
       * version of every import resolved during this parse, so imports pick the matching modified
       * versions.
       */
      public String modifier = null;
    }

   List<TDLParser> childParsers = new ArrayList<TDLParser>();

   /**
    * The top-level parser creates this; each import parser copies the reference from its parent.
    */
   State state;
   /**
    * This is the component name given to the constructor. It is also the base for the file name
    * shown in messages.
    */
   String omName;
   /** The TDL file read by this parser; execute() closes it. */
   InputStream tdlStream;
   /**
    * This is the node for this parser's own file. For the top level it is the same object as
    * state.omNode; for an import it is a separate node registered under its importer. Rules pass
    * it to setDeclaringObjectModelNode so each definition records which file declared it.
    */
   ObjectModelNode omNode;
   IRepository repository;
   /**
    * This is copied into every defined node through setImported, which marks definitions that came
    * from imported files.
    */
   boolean isImport;
   /**
    * Import parsers copy this from their parent before executing, so one setting covers the whole
    * import tree.
    */
   boolean emitWarnings = true;

   /**
    * The counter is static, so numbering continues across all parser instances in the process.
    */
   private static int counter = 0;
   /**
    * This produces names such as "unique_name_symbol_1", then "_2", for the extra nodes created in
    * listing mode. Each name is new, so a created node never collides with a real declaration in
    * that scope.
    */
   private static String getUniqueName() {
      return "unique_name_symbol_"+(++counter);
   }

    /**
     * State is shared, so calling this on any parser changes the policy for the whole import tree.
     */
    public void setPackageValidation(PackageValidation kind) {
        state.packageValidationKind = kind;
    }

    public boolean hasWarnings() {
        return state.hasWarnings;
    }

    public ObjectModelNode getTopLevelObjectModelNode() {
        return state.omNode;
    }

    public ObjectModelNode getObjectModelNode() {
        return omNode;
    }

    /**
     * This compares a package name with the project prefix of the top-level model's full name,
     * which is the text before the first '-'. For example, with the full name "Proj-Model-v1", the
     * prefix is "Proj": package "Proj" passes, and package "Other" triggers a warning or an
     * exception. A name with no '-' throws whenever validation is on.
     */
    public void validateTopPackage(String packageName) {
        if (state.packageValidationKind == PackageValidation.NONE) {
            return;
        }

        String fullName = state.omNode.getFullName();
        int index = fullName.indexOf('-');
        if (index == -1) {
            throw new IllegalArgumentException(
                    "Invalid object name: " + fullName +
                    ": Should be in form <prj>-<name>-v<ver>.tdl");
        }
        String projectName = fullName.substring(0, index);
        if (!packageName.equals(projectName)) {
            String message = "Top level package '" + packageName
                + "' does not match " +
                "<Project>- prefix of tdl name '" + projectName + "'";
            // ENFORCE throws. WARN falls through to reportWarning, which may still print nothing
            // when warnings are disabled or listing mode is on.
            if (state.packageValidationKind == PackageValidation.ENFORCE) {
                throw new IllegalArgumentException(message);
            }
            reportWarning(message);
        }
    }

    public boolean isListingDependencies() {
        return state.listingDependencies;
    }

    public void setListingDependencies(boolean listingDependencies) {
        state.listingDependencies = listingDependencies;
    }

    /**
     * This builds a top-level parser: there is no parent, so a fresh State is created.
     */
    public TDLParser(IRepository repository,
                     String omComponentName)
        throws IOException, NoSuchComponentException,
            UnexpectedException 
    {
        this(repository,omComponentName,null);
    }

    /**
     * This looks up the component in the repository, opens its TDL URL and connects a lexer to
     * this parser. A non-null parent makes this an import parser that shares the parent's State.
     */
    public TDLParser(IRepository repository,                      
                     String omComponentName,                      
                     TDLParser parentParser)                      
        throws IOException, NoSuchComponentException,
            UnexpectedException 
    {
        // This chains to the lexer constructor with a null stream, which sets lookahead depth 4
        // and the token names. The real token buffer is installed once the stream is open.
        this((TokenStream)null);

        this.repository = repository;
        this.omName = omComponentName;
        // tdlToNameVersion returns the component name at index 0 and the version at index 1.
        String[] compNameVer = OMCComponentRepository.tdlToNameVersion(omComponentName);
        String compVer = compNameVer[1];
        // For an import, the parent's modifier is prefixed to the version. For example, modifier
        // "m" and version "v2" give "m-less" lookups of "mv2" in place of "v2".
        if (parentParser != null && parentParser.state.modifier != null) {
            compVer = parentParser.state.modifier + compVer;
        }

        // This throws NoSuchComponentException when the repository has no matching object_model
        // component, and the constructor passes that to the caller.
        IComponent component = repository.get(compNameVer[0], compVer,"object_model", null, null);
        String tdlURL = component.getProperty("-tdl");

        // This parser owns the stream; execute() closes it when parsing ends, whether or not
        // parsing succeeded.
        tdlStream = new URL(tdlURL).openStream();
        TDLLexer lexer = new TDLLexer(tdlStream);
        super.setTokenBuffer(new TokenBuffer(lexer));

        if (parentParser == null) {
            // running as top level parser (not as an import)
            state = new State();
         // The modifier is read only here, from the top-level component, and then reused for every
         // nested import.
         state.modifier = component.getProperty("versionModifier");
            state.omNode = new ObjectModelNode(ComponentBase.getUnmodifiedFullName(omName));
            // An import of the top-level file back is not parsed again.
            state.imports.add(omComponentName);
            this.omNode = state.omNode;
            omNode.sourceURL = tdlURL;
            // Scoping starts at the root, so top-level definitions and packages are created
            // directly under the model node.
            state.currentScope = state.omNode;
            isImport = false;
        }
        else {
            // running as an import parser of the top level
            this.state = parentParser.state;
            // The import gets its own node, named the same way as the root, while its definitions
            // still go into the shared root.
            omNode = new ObjectModelNode(ComponentBase.getUnmodifiedFullName(omName));
            omNode.sourceURL = tdlURL;
            // This registers the imported file's node under the root, with the importer's node
            // given as the parent in the import graph.
            this.state.omNode.addImport(omNode,parentParser.omNode);
            isImport = true;
        }

        // This gives the lexer a reference back to this parser.
        lexer.parser = this;
        // Messages begin with this name, for example "Name.tdl:12:5: warning: ...".
        this.setFilename(omComponentName+".tdl");
    }

    /**
     * Recording LT(1) before advancing keeps lastToken equal to the most recently consumed token.
     * The messaging methods use it to locate warnings that are issued just after a token is
     * matched.
     */
    public void consume() throws TokenStreamException { 
        lastToken = LT(1);
        super.consume(); 
    }


    public void setEmitWarnings(boolean val) {
        this.emitWarnings = val;
    }

    public boolean getEmitWarnings() {
        return this.emitWarnings;
    }

    public void reportWarning(String s) {
        reportWarning(s,false);
    }

    /**
     * This prints "file:line:column: warning: text" to standard error, using lastToken's position.
     * It does nothing when emitWarnings is false. In listing mode it prints only forced warnings.
     * hasWarnings is set only on the path that prints.
     */
    public void reportWarning(String s, boolean forceDisplay) {
        if (!emitWarnings) {
            return;
        }

        // Listing mode keeps its output to forced messages, such as unresolved imports.
        if (isListingDependencies() && !forceDisplay) {
            return;
        }

        state.hasWarnings = true;

        StringBuilder buf = new StringBuilder();

        if (getFilename() != null) {
            buf.append(getFilename());
            buf.append(':');
        }
        buf.append(Integer.toString(lastToken.getLine()));
        buf.append(':');
        buf.append(Integer.toString(lastToken.getColumn()));
        buf.append(": warning: ");
        buf.append(s);

        System.err.println(buf.toString());
    }


    public void reportError(String s) {
        reportError(s,false);
    }

    /**
     * This has the same listing-mode filter as warnings, but it ignores emitWarnings. The position
     * is omitted when no token has been consumed yet, which gives "file:error: text".
     */
    public void reportError(String s, boolean forceDisplay) {

        if (isListingDependencies() && !forceDisplay) {
            return;
        }

        StringBuilder buf = new StringBuilder();

        if (getFilename() != null) {
            buf.append(getFilename());
            buf.append(':');
        }
        if (lastToken != null) {
            buf.append(Integer.toString(lastToken.getLine()));
            buf.append(':');
            buf.append(Integer.toString(lastToken.getColumn()));
            buf.append(':');
        }
        buf.append("error: ");
        buf.append(s);

        System.err.println(buf.toString());
    }

    public void reportError(RecognitionException re) {
        reportError(re,false);
    }

    /**
     * This takes file, line and column from the exception itself rather than from lastToken, so
     * the position is where recognition failed.
     */
    public void reportError(RecognitionException re, boolean forceDisplay) {

        if (isListingDependencies() && !forceDisplay) {
            return;
        }

        StringBuilder buf = new StringBuilder();

        if (re.getFilename() != null) {
            buf.append(re.getFilename());
            buf.append(':');
        }
        buf.append(Integer.toString(re.getLine()));
        buf.append(':');
        buf.append(Integer.toString(re.getColumn()));
        buf.append(": error: ");
        buf.append(re.getMessage());
        
        System.err.println(buf.toString());
    }




    /**
     * This parses the whole file. Imports are parsed recursively from inside this call, so the
     * streams of nested files close before the outer one. The finally block closes the stream even
     * when parsing throws.
     */
    public void execute() throws ANTLRException, IOException {
        try {
            object_model();
        } finally {
            tdlStream.close();
        }
    }

/**
 * All constructors pass lookahead depth 4, which the rules rely on when they test LA(1) to LA(4).
 * Setting tokenNames lets library error messages show readable token text.
 */
protected TDLParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public TDLParser(TokenBuffer tokenBuf) {
  this(tokenBuf,4);
}

protected TDLParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public TDLParser(TokenStream lexer) {
  this(lexer,4);
}

public TDLParser(ParserSharedInputState state) {
  super(state,4);
  tokenNames = _tokenNames;
}

	/**
	 * This is the entry rule. It loops over definitions and import directives and returns at the
	 * first token that can start neither. A file with no such item at all fails with
	 * NoViableAltException.
	 */
	public final void object_model() throws RecognitionException, TokenStreamException {
		
		INode n = null;
		
		
		{
			int _cnt3=0;
			_loop3:
			do {
				switch ( LA(1)) {
				case CLASS:
				case CONST:
				case ENUM:
				case EXCEPTION:
				case INTERFACE:
				case LOCAL:
				case MESSAGE:
				case PACKAGE:
				{
					n=definition();
					if ( inputState.guessing==0 ) {
						// Definitions of the top file and of every import land on the shared root,
						// because child parsers return the same node from
						// getTopLevelObjectModelNode.
						getTopLevelObjectModelNode().addNode(n);
					}
					break;
				}
				case IMPORT:
				{
					// The import is parsed to completion right here, so names it declares are
					// available to the definitions that follow in this file.
					import_directive();
					break;
				}
				default:
				{
					if ( _cnt3>=1 ) { break _loop3; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				}
				_cnt3++;
			} while (true);
			}
		}
		
	/**
	 * This chooses the construct from the leading tokens. const, enum, exception and package are
	 * decided by the first token alone. Class-like constructs need more lookahead to tell a
	 * forward reference from a definition: "class Foo;" has an identifier then SEMI and goes to
	 * forward_ref, while "class Foo : extends Bar {" has COLON third and goes to class_def. A
	 * package returns null, because package_def produces no node.
	 */
	public final INode  definition() throws RecognitionException, TokenStreamException {
		INode n = null;
		
		
		switch ( LA(1)) {
		case CONST:
		{
			n=const_def();
			match(SEMI);
			break;
		}
		case ENUM:
		{
			n=enum_def();
			match(SEMI);
			break;
		}
		case EXCEPTION:
		{
			n=exception_def();
			match(SEMI);
			break;
		}
		case PACKAGE:
		{
			package_def();
			match(SEMI);
			break;
		}
		default:
			// The forward-reference test comes first. It needs the second token to be CLASS or an
			// identifier and the third to be SEMI or an identifier, plus further token-set
			// conditions. This covers both "class X;" and "local class X;".
			if ((_tokenSet_0.member(LA(1))) && (LA(2)==CLASS||LA(2)==IDENTIFIER) && (LA(3)==SEMI||LA(3)==IDENTIFIER) && (_tokenSet_1.member(LA(4)))) {
				n=forward_ref();
			}
			else if ((LA(1)==INTERFACE) && (LA(2)==IDENTIFIER) && (LA(3)==LCURLY||LA(3)==COLON)) {
				n=interface_def();
				match(SEMI);
			}
			else if ((LA(1)==CLASS) && (LA(2)==IDENTIFIER) && (LA(3)==LCURLY||LA(3)==COLON)) {
				n=class_def();
				match(SEMI);
			}
			else if ((LA(1)==LOCAL) && (LA(2)==CLASS) && (LA(3)==IDENTIFIER) && (LA(4)==LCURLY||LA(4)==COLON)) {
				n=local_class_def();
				match(SEMI);
			}
			else if ((LA(1)==MESSAGE) && (LA(2)==IDENTIFIER) && (LA(3)==LCURLY||LA(3)==COLON)) {
				n=message_def();
				match(SEMI);
			}
		else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return n;
	}
	
	/**
	 * This parses "import <name>". It normalizes the name, applies the version modifier and then
	 * either checks that the component exists or parses it with a child parser. Nothing is
	 * resolved while guessing.
	 */
	public final void import_directive() throws RecognitionException, TokenStreamException {
		
		Token  impName = null;
		
		
		{
			match(IMPORT);
			match(LT);
			impName = LT(1);
			match(IMPORT_NAME);
			match(GT);
			if ( inputState.guessing==0 ) {
				try {
				  String importBaseName = impName.getText();
				  // The ".tdl" suffix is removed without regard to case, so "name.TDL" and
				  // "name.tdl" both become "name" before the name is split into name and version.
				  if (importBaseName.toLowerCase().endsWith(".tdl")) {
				     importBaseName = importBaseName.substring(0,importBaseName.length()-4);
				  }
				  String[] importNameVer = OMCComponentRepository.tdlToNameVersion(importBaseName);
				  // The same modifier that selected the top-level component is applied to every
				  // import's version. Modified models therefore import modified versions.
				  if (state.modifier != null) {
				     importNameVer[1] = state.modifier + importNameVer[1];
				  }

				  // if we are just listing dependences, resolve the
				  // import without parsing it.

				  if ((isListingDependencies()) &&
				      (null == repository.find(importNameVer[0],importNameVer[1],
					"object_model", null, null)))
				  {
				   // In listing mode an import that cannot be found is reported with a forced
				   // warning and skipped. An import that can be found falls to the else branch and
				   // is still parsed, so its own imports are listed too.
				   reportWarning("Unresolved import: "+importBaseName,true);
				  }
				  else {
				     // Each base name is parsed at most once per top-level parse. This stops
				     // repeated and cyclic imports; the top file's own name is seeded by its
				     // constructor.
				     if (!state.imports.contains(importBaseName)) {
					state.imports.add(importBaseName);

					TDLParser importedFileParser = 
						new TDLParser(repository,importBaseName,this);
					// The child inherits the warning setting. execute() runs synchronously and
					// closes the child's stream.
					importedFileParser.setEmitWarnings(this.emitWarnings);
					importedFileParser.execute();
				    }
				  }
				}
				catch (Exception e) {
					// Any failure, including a missing component, an I/O error or an error inside
					// the imported file, becomes a SemanticException at the current token, keeping
					// only the original message.
					throw new SemanticException(e.getMessage(), 
							getFilename(),
							LT(1).getLine(), 
							LT(1).getColumn());
				}
			}
		}
	}
	
	/**
	 * A forward reference obtains the node through the same declaration rules as a definition but
	 * reads no body. setDefined is never called on this path, so the node stays undefined until a
	 * full definition appears.
	 */
	public final ScopedNode  forward_ref() throws RecognitionException, TokenStreamException {
		ScopedNode n = null;
		
		
		switch ( LA(1)) {
		case CLASS:
		{
			n=class_declaration();
			match(SEMI);
			break;
		}
		case INTERFACE:
		{
			n=interface_declaration();
			match(SEMI);
			break;
		}
		case LOCAL:
		{
			n=local_class_declaration();
			match(SEMI);
			break;
		}
		case MESSAGE:
		{
			n=message_declaration();
			match(SEMI);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return n;
	}
	
	/**
	 * This parses "const type NAME = value". The literal rule is chosen from both the next token
	 * and the declared type. For example, "const float64 PI = 3;" sees INT_LITERAL with a
	 * DoubleTypeNode, takes float_literal and stores Double 3.0. "const int32 N = 3;" falls
	 * through to integer_literal and stores Long 3. An identifier or "::" stores an unresolved
	 * ScopedName as the value.
	 */
	public final ConstNode  const_def() throws RecognitionException, TokenStreamException {
		ConstNode n = null;
		
		Token  id = null;
		
		Type t = null;
		Object val = null;
		
		
		match(CONST);
		t=simple_type_spec();
		id = LT(1);
		match(IDENTIFIER);
		match(EQUALS);
		{
		switch ( LA(1)) {
		case FALSE:
		case TRUE:
		case CHAR_LITERAL:
		case FLOAT_LITERAL:
		case INT_LITERAL:
		case STRING_LITERAL:
		{
			{
			// The type tests make one token sequence parse differently per declared type. An
			// INT_LITERAL becomes a Double for float types and a Long otherwise.
			if (((LA(1)==FALSE||LA(1)==TRUE)) && (t instanceof BooleanTypeNode)) {
				val=boolean_literal();
			}
			else if ((LA(1)==CHAR_LITERAL) && (t instanceof CharTypeNode)) {
				val=char_literal();
			}
			else if (((LA(1)==FLOAT_LITERAL||LA(1)==INT_LITERAL)) && ((LA(2)==SEMI))&&(_tokenSet_2.member(LA(3)))&&(_tokenSet_3.member(LA(4))) && (t instanceof DoubleTypeNode)) {
				val=float_literal();
			}
			else if (((LA(1)==FLOAT_LITERAL||LA(1)==INT_LITERAL)) && ((LA(2)==SEMI))&&(_tokenSet_2.member(LA(3)))&&(_tokenSet_3.member(LA(4))) && (t instanceof FloatTypeNode)) {
				val=float_literal();
			}
			else if ((LA(1)==STRING_LITERAL) && (t instanceof StringTypeNode)) {
				val=string_literal();
			}
			else if ((LA(1)==INT_LITERAL) && (LA(2)==SEMI) && (_tokenSet_2.member(LA(3))) && (_tokenSet_3.member(LA(4)))) {
				val=integer_literal();
			}
			else {
				throw new NoViableAltException(LT(1), getFilename());
			}
			
			}
			break;
		}
		case IDENTIFIER:
		case SCOPEOP:
		{
			val=scoped_name();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		// During guessing the type and value are null, so the declaration is made only on a real
		// parse.
		if ( inputState.guessing==0 ) {
			 
			assert(t != null); assert (val != null);                        		
			try {
				// The node is declared under its identifier in the current scope, and the declared
				// node is the one returned. A TDLCompileException from declare becomes a
				// SemanticException at the next token.
				n = (ConstNode)state.currentScope.declare(id.getText(), 
						new ConstNode(t, state.currentScope, id.getText(), val));
				n.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return n;
	}
	
	/**
	 * This parses "enum Name { A, B, ... }". Unlike the class-like rules, it first checks
	 * getElement and rejects any name that already exists in the current scope.
	 */
	public final EnumerationNode  enum_def() throws RecognitionException, TokenStreamException {
		EnumerationNode ets = null;
		
		Token  id = null;
		
		
		match(ENUM);
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			try {
				
				Object existing = state.currentScope.getElement(id.getText());
				if (existing != null) {
					throw new SemanticException("Symbol \"" + id.getText() +
						"\": already defined", getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
				
				// The node is marked defined before its enumerators are read, and it records both
				// the root and the file that declared it.
				ets = (EnumerationNode)state.currentScope.instance(id.getText(), EnumerationNode.class);
				ets.setDefined(true);
				ets.setImported(isImport);
				ets.setObjectModelNode(getTopLevelObjectModelNode());
				ets.setDeclaringObjectModelNode(getObjectModelNode());
				
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(),  LT(1).getLine(), LT(1).getColumn());
			}
		}
		match(LCURLY);
		// At least one enumerator is required; the loop then takes a COMMA-led enumerator until a
		// non-comma token appears.
		enum_token(ets);
		{
		_loop14:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				enum_token(ets);
			}
			else {
				break _loop14;
			}
			
		} while (true);
		}
		match(RCURLY);
		return ets;
	}
	
	/**
	 * The order matters here. The interface is declared first, its base interfaces are resolved in
	 * the enclosing scope, and only then does the scope switch to the interface for its body. It
	 * is marked defined only after the body, so an inheritance_spec that names it while it is
	 * still open fails the defined check.
	 */
	public final InterfaceNode  interface_def() throws RecognitionException, TokenStreamException {
		InterfaceNode node = null;
		
		
		node=interface_declaration();
		inheritance_spec(node);
		if ( inputState.guessing==0 ) {
			
				          
		    // The body's operations are looked up and declared relative to the interface.
		    state.currentScope = node;
				
		}
		interface_body(node);
		if ( inputState.guessing==0 ) {
			
				
			try {
				// getOwner can throw TDLCompileException, which becomes a SemanticException here.
				state.currentScope = state.currentScope.getOwner();
				node.setDefined(true);
				node.setImported(isImport);
				node.setObjectModelNode(getTopLevelObjectModelNode());
				node.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This follows the same pattern as interface_def. The optional ": extends ... implements ..."
	 * part is resolved before the scope switch, so base names are looked up from the enclosing
	 * scope.
	 */
	public final ClassNode  class_def() throws RecognitionException, TokenStreamException {
		ClassNode node = null;
		
		
		node=class_declaration();
		{
		switch ( LA(1)) {
		case COLON:
		{
			match(COLON);
			class_specialization(node);
			break;
		}
		case LCURLY:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			
				          
		    state.currentScope = node;
				
		}
		class_body(node);
		if ( inputState.guessing==0 ) {
			
				
			try {
				state.currentScope = state.currentScope.getOwner();
				node.setDefined(true);
				node.setImported(isImport);
				node.setObjectModelNode(getTopLevelObjectModelNode());
				node.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This is like class_def, but only ": extends Base" is allowed. The body grammar accepts
	 * constructors and private or readonly attributes.
	 */
	public final LocalClassNode  local_class_def() throws RecognitionException, TokenStreamException {
		LocalClassNode node = null;
		
		
		node=local_class_declaration();
		{
		switch ( LA(1)) {
		case COLON:
		{
			match(COLON);
			local_class_specialization(node);
			break;
		}
		case LCURLY:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			
				          
		    state.currentScope = node;
				
		}
		local_class_body(node);
		if ( inputState.guessing==0 ) {
			
				
			try {
				state.currentScope = state.currentScope.getOwner();
				node.setDefined(true);
				node.setImported(isImport);
				node.setObjectModelNode(getTopLevelObjectModelNode());
				node.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * A message reuses the local-class grammar and checks. MessageNode can be passed where a
	 * LocalClassNode is expected, so it is a subtype of it.
	 */
	public final MessageNode  message_def() throws RecognitionException, TokenStreamException {
		MessageNode node = null;
		
		
		node=message_declaration();
		{
		switch ( LA(1)) {
		case COLON:
		{
			match(COLON);
			// local_class_specialization compares exact runtime classes, so a message can extend
			// only another message.
			local_class_specialization(node);
			break;
		}
		case LCURLY:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		if ( inputState.guessing==0 ) {
			
				          
		    state.currentScope = node;
				
		}
		local_class_body(node);
		if ( inputState.guessing==0 ) {
			
				
			try {
				state.currentScope = state.currentScope.getOwner();
				node.setDefined(true);
				node.setImported(isImport);
				node.setObjectModelNode(getTopLevelObjectModelNode());
				node.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This parses "exception Name { attributes }". There is no inheritance, so the scope switches
	 * to the new node immediately after it is created.
	 */
	public final ExceptionNode  exception_def() throws RecognitionException, TokenStreamException {
		ExceptionNode node = null;
		
		Token  id = null;
		
		
		match(EXCEPTION);
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
				try {
				node = (ExceptionNode)state.currentScope.instance(id.getText(), 
						ExceptionNode.class);
			  state.currentScope = node;
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		exception_body(node);
		if ( inputState.guessing==0 ) {
			
				
			try {
				state.currentScope = state.currentScope.getOwner();
				node.setDefined(true);
				node.setImported(isImport);
				node.setObjectModelNode(getTopLevelObjectModelNode());
				node.setDeclaringObjectModelNode(getObjectModelNode());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This parses "package Name { definitions }". It validates the name only when the current
	 * scope is the root, so only outermost packages are checked. Imported files parse their top
	 * level with the same root scope, so their outermost packages are checked too.
	 */
	public final void package_def() throws RecognitionException, TokenStreamException {
		
		Token  id = null;
		
		
		match(PACKAGE);
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				String packageName = id.getText();
				if (state.currentScope == state.omNode) {
					validateTopPackage(packageName);
				}
				// The package node is obtained by name from the current scope and becomes the
				// scope for the enclosed definitions.
				ScopingElement s = state.currentScope.instance(packageName, PackageNode.class);
				state.currentScope = s;
			} catch (TDLCompileException te) {
				throw new SemanticException(te.getMessage(), getFilename(),
					LT(1).getLine(), LT(1).getColumn());
			}
		}
		match(LCURLY);
		// definition_list requires at least one definition, so an empty "package P { }" fails with
		// NoViableAltException.
		definition_list();
		match(RCURLY);
		if ( inputState.guessing==0 ) {
			
			// The scope is restored after the closing brace, so later definitions go back to the
			// enclosing scope.
			state.currentScope = state.currentScope.getOwner();
		}
	}
	
	/**
	 * This requires one or more definitions and stops at the first token outside the set of
	 * definition starters. Nested definitions are added to the top-level node just as top-level
	 * ones are.
	 */
	public final void definition_list() throws RecognitionException, TokenStreamException {
		
		INode n = null;
		
		
		{
			int _cnt8=0;
			_loop8:
			do {
				if ((_tokenSet_4.member(LA(1)))) {
					n=definition();
					if ( inputState.guessing==0 ) {
						getTopLevelObjectModelNode().addNode(n);
					}
				}
				else {
					if ( _cnt8>=1 ) { break _loop8; } else {throw new NoViableAltException(LT(1), getFilename());}
				}
				
				_cnt8++;
			} while (true);
			}
		}
		
	/**
	 * This consumes "class Name" and obtains the ClassNode for that name in the current scope. It
	 * returns null while guessing.
	 */
	public final ClassNode  class_declaration() throws RecognitionException, TokenStreamException {
		ClassNode node = null;
		
		Token  clsid = null;
		
		
		match(CLASS);
		clsid = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				node = (ClassNode)state.currentScope.instance(clsid.getText(), 
						ClassNode.class);
			} catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This consumes "interface Name" and obtains the InterfaceNode in the current scope; it is
	 * shared by forward references and definitions.
	 */
	public final InterfaceNode  interface_declaration() throws RecognitionException, TokenStreamException {
		InterfaceNode node = null;
		
		Token infid = null;
		
		
		match(INTERFACE);
		infid = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				node = (InterfaceNode)state.currentScope.instance(infid.getText(),
						InterfaceNode.class);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This consumes "local class Name"; the two keywords are matched separately.
	 */
	public final LocalClassNode  local_class_declaration() throws RecognitionException, TokenStreamException {
		LocalClassNode node = null;
		
		Token  id = null;
		
		
		match(LOCAL);
		match(CLASS);
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				node = (LocalClassNode)state.currentScope.instance(id.getText(), 
						LocalClassNode.class);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This consumes "message Name" and obtains a MessageNode in the current scope.
	 */
	public final MessageNode  message_declaration() throws RecognitionException, TokenStreamException {
		MessageNode node = null;
		
		Token  id = null;
		
		
		match(MESSAGE);
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				node = (MessageNode)state.currentScope.instance(id.getText(), 
						MessageNode.class);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return node;
	}
	
	/**
	 * This parses ": extends A, B" or nothing. Each name must resolve, have runtime class exactly
	 * InterfaceNode and already be defined. In listing mode a name that fails to resolve is
	 * skipped silently, so fewer interfaces may be added than were named.
	 */
	public final void inheritance_spec(InterfaceNode  node) throws RecognitionException, TokenStreamException {
		
		List<ScopedName> snl = null;
		
		
		{
		switch ( LA(1)) {
		case COLON:
		{
			match(COLON);
			match(EXTENDS);
			snl=scoped_name_list();
			if ( inputState.guessing==0 ) {
				
				List<InterfaceNode> infs = new ArrayList<InterfaceNode>();
				Iterator<ScopedName> j = snl.iterator();
				
				while (j.hasNext()) {
					ScopedName sn = j.next();
					try {
						InterfaceNode inf = (InterfaceNode)state.currentScope.getSymbol(sn, InterfaceNode.class);
						// An exact class test is used rather than instanceof, so any subclass of
						// InterfaceNode is rejected as "Not an interface".
						if (inf.getClass() != InterfaceNode.class) {
							throw new SemanticException("Not an interface: " + Utility.scope(sn.getList()));
						}
						// A forward-declared interface is not enough for inheritance; its full
						// definition must appear earlier in the parse.
						if (!inf.isDefined()) {
							throw new SemanticException("Interface must be defined before use except as pointer", getFilename(), LT(1).getLine(), LT(1).getColumn());
						}
						infs.add(inf);
					}
					catch (TDLCompileException te) {
						if (!isListingDependencies()) {
							throw new SemanticException(te.getMessage(), getFilename(), LT(1).getLine(), 
								LT(1).getColumn());
						}
					}
				}
				// All resolved interfaces are added at once, after the whole list has been
				// checked.
				node.addAllInterfaces(infs);
			}
			break;
		}
		case LCURLY:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
	}
	
	/**
	 * This reads zero or more remote operations until a token that cannot start one, then the
	 * closing brace. Each operation is added to the interface as soon as it is parsed.
	 */
	public final void interface_body(InterfaceNode  node) throws RecognitionException, TokenStreamException {
		
		RemoteOperationNode o = null;
		
		
		match(LCURLY);
		{
		_loop26:
		do {
			if ((_tokenSet_5.member(LA(1)))) {
				o=remote_op_dcl();
				if ( inputState.guessing==0 ) {
					
					try {
						if (o!= null) {
						 node.addOperation(o);
						}
				    }
				    catch (TDLCompileException e) {
					throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
				    }
				}
			}
			else {
				break _loop26;
			}
			
		} while (true);
		}
		match(RCURLY);
	}
	
	/**
	 * This handles "extends B", "extends B implements I, J" and "implements I". The superclass
	 * must be a class and already defined, while implemented interfaces come from
	 * implementation_spec.
	 */
	public final void class_specialization(ClassNode  node) throws RecognitionException, TokenStreamException {
		
		ClassNode es = null;
		List is = null;
		
		
		{
		switch ( LA(1)) {
		case EXTENDS:
		{
			es=extension_spec();
			if ( inputState.guessing==0 ) {
				
				// isClass rules out any other metatype. In listing mode a base class that could
				// not be resolved has already been replaced by a fresh defined class, so it passes
				// both checks.
				if (!es.isClass())
					throw new SemanticException("SDO cannot extend a " + es.getMetatype(), 
						    getFilename(), LT(1).getLine(), LT(1).getColumn());   
				if (!es.isDefined())
					throw new SemanticException("Class must be defined before use, except as pointer", 
						    getFilename(), LT(1).getLine(), LT(1).getColumn());   
				node.setSuperclass(es); 
			}
			{
			switch ( LA(1)) {
			case IMPLEMENTS:
			{
				is=implementation_spec();
				if ( inputState.guessing==0 ) {
					node.addAllInterfaces(is);
				}
				break;
			}
			case LCURLY:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		case IMPLEMENTS:
		{
			is=implementation_spec();
			if ( inputState.guessing==0 ) {
				node.addAllInterfaces(is);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
	}
	
	/**
	 * The body holds remote operations and attributes, which can begin with the same tokens. A
	 * trial parse of "[oneway] type name (" decides between them. For example, "int32 f(in int32
	 * x);" passes the trial and is parsed as an operation, while "int32 f;" fails at the missing
	 * "(" and is parsed as an attribute.
	 */
	public final void class_body(ClassNode  node) throws RecognitionException, TokenStreamException {
		
		
		    AttributeNode [] at = new AttributeNode[0];
		    RemoteOperationNode op = null;
		    boolean const_ = false;
		    boolean optional = false;
		
		
		match(LCURLY);
		{
		_loop29:
		do {
			boolean synPredMatched29 = false;
			// The trial runs only when four-token lookahead allows an operation. The parser marks
			// the position, raises guessing so that no nodes are built, and rewinds afterwards
			// whatever the outcome.
			if (((_tokenSet_5.member(LA(1))) && (_tokenSet_6.member(LA(2))) && (_tokenSet_7.member(LA(3))) && (_tokenSet_8.member(LA(4))))) {
				int _m29 = mark();
				synPredMatched29 = true;
				inputState.guessing++;
				try {
					{
						op_oneway();
						op_type_spec();
						match(IDENTIFIER);
						match(LPAREN);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched29 = false;
				}
				rewind(_m29);
				inputState.guessing--;
			}
			if ( synPredMatched29 ) {
				op=remote_op_dcl();
				if ( inputState.guessing==0 ) {
					
					try {
						node.addOperation(op);
				    }
				    catch (TDLCompileException e) {
					throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
				    }					
				}
			}
			else if ((_tokenSet_9.member(LA(1))) && (_tokenSet_10.member(LA(2))) && (_tokenSet_11.member(LA(3))) && (_tokenSet_12.member(LA(4)))) {
				// A new prototype is built for each attribute line, so its optional and const
				// flags apply to every name on that line. For example, "optional const int32 a,
				// b;" yields two nodes, both optional and const.
				optional=optional_qualifier();
				const_=const_qualifier();
				at=attr_spec(new ClassAttributeNode(optional, const_));
				if ( inputState.guessing==0 ) {
					
					try {
						node.addAllAttributes(at);
					}
					catch (TDLCompileException e) {
						throw new SemanticException(e.getMessage(), 
							getFilename(), LT(1).getLine(), LT(1).getColumn());
					}
				}
			}
			else {
				break _loop29;
			}
			
		} while (true);
		}
		match(RCURLY);
	}
	
	public final void local_class_specialization(LocalClassNode  node) throws RecognitionException, TokenStreamException {
		
		ClassNode es = null;
		
		
		// Only the extends form is parsed, so a local class or message cannot implement
		// interfaces.
		es=extension_spec();
		if ( inputState.guessing==0 ) {
			
			// The runtime classes must match exactly, so a local class can only extend a local
			// class and a message only a message. In listing mode the placeholder class that
			// stands for an unresolved base is let through.
			if (node.getClass() != es.getClass()
			    && !(isListingDependencies() && es.getClass() == ClassNode.class))
				throw new SemanticException(node.getMetatype() + " cannot extend "
						+ es.getMetatype(), 
				    getFilename(), LT(1).getLine(), LT(1).getColumn());   
			node.setSuperclass(es);
		}
	}
	
	/**
	 * The body mixes local operations, attributes and constructors. Operations are found by a
	 * trial parse of "type name (". Attributes may start with either private or readonly, then an
	 * optional qualifier. A constructor is an identifier followed by "(". A constructor such as
	 * "Shape(...)" fails the operation trial, because after the type "Shape" it finds "(" where a
	 * name should be, so it reaches the constructor branch.
	 */
	public final void local_class_body(LocalClassNode  node) throws RecognitionException, TokenStreamException {
		
		
		    boolean private_ = false;
		    boolean optional = false;
		    boolean readonly = false;
		    AttributeNode[] at;
		    LocalOperationNode op;
		    LocalClassConstructorNode ctor;
		
		at = new AttributeNode[0];
		op = null;
		ctor = null;
		
		
		match(LCURLY);
		{
		_loop36:
		do {
			boolean synPredMatched36 = false;
			if (((_tokenSet_13.member(LA(1))) && (_tokenSet_14.member(LA(2))) && (_tokenSet_15.member(LA(3))) && (_tokenSet_16.member(LA(4))))) {
				int _m36 = mark();
				synPredMatched36 = true;
				inputState.guessing++;
				try {
					{
						local_op_type_spec();
						match(IDENTIFIER);
						match(LPAREN);
					}
				}
				catch (RecognitionException pe) {
					synPredMatched36 = false;
				}
				rewind(_m36);
				inputState.guessing--;
			}
			if ( synPredMatched36 ) {
				op=local_op_dcl();
				if ( inputState.guessing==0 ) {
					
					try {
						node.addOperation(op);
				    }
				    catch (TDLCompileException e) {
					throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
				    }					
				}
			}
			else if ((_tokenSet_17.member(LA(1))) && (_tokenSet_18.member(LA(2))) && (_tokenSet_11.member(LA(3))) && (_tokenSet_19.member(LA(4)))) {
				{
				// At most one of private or readonly can precede the optional qualifier. "private
				// readonly int32 x;" fails, because optional_qualifier does not accept READONLY.
				switch ( LA(1)) {
				case PRIVATE:
				{
					private_=private_access();
					break;
				}
				case READONLY:
				{
					readonly=readonly();
					break;
				}
				case BOOLEAN:
				case CHAR:
				case CHAR8:
				case DOUBLE:
				case FLOAT:
				case FLOAT32:
				case FLOAT64:
				case INT16:
				case INT32:
				case INT64:
				case INT8:
				case LONG:
				case OCTET:
				case OPTIONAL:
				case SHORT:
				case STRING:
				case UINT16:
				case UINT32:
				case UINT64:
				case UINT8:
				case UNSIGNED:
				case VECTOR:
				case IDENTIFIER:
				case SCOPEOP:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				optional=optional_qualifier();
				at=attr_spec(new LocalClassAttributeNode(private_, optional, readonly));
				if ( inputState.guessing==0 ) {
					
					try {
						// The flags live across loop iterations and are set only when their
						// keyword appears. Resetting them stops a later attribute from inheriting
						// them: after "private int32 a;", the line "int32 b;" is not private.
						private_ = readonly = false;
						node.addAllAttributes(at);
					}
					catch (TDLCompileException e) {
						throw new SemanticException(e.getMessage(), 
							getFilename(), LT(1).getLine(), LT(1).getColumn());
					}
				}
			}
			else if ((LA(1)==IDENTIFIER) && (LA(2)==LPAREN)) {
				// The class's base name is passed in so the rule can reject an identifier followed
				// by "(" that is not the class name.
				ctor=local_ctor_dcl(node.getName().getBase());
				if ( inputState.guessing==0 ) {
					
					// addConstructor returns false when the signature conflicts with one already
					// declared. The message shows the class name followed by the constructor's own
					// text.
					if (!node.addConstructor(ctor))
						throw new SemanticException(
						    "declaration of constructor \"" + node.getName().getBase() +
						    ctor + "\" conflicts with " + "previous declaration",
					            getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
			}
			else {
				break _loop36;
			}
			
		} while (true);
		}
		match(RCURLY);
	}
	
	/**
	 * The exception body holds zero or more attribute lines, so "exception E { };" is accepted.
	 * Each line is built from a fresh ExceptionAttributeNode prototype.
	 */
	public final void exception_body(ExceptionNode  node) throws RecognitionException, TokenStreamException {
		
		AttributeNode [] at = new AttributeNode[0];
		
		match(LCURLY);
		{
		_loop41:
		do {
			if ((_tokenSet_20.member(LA(1)))) {
				at=attr_spec(new ExceptionAttributeNode());
				if ( inputState.guessing==0 ) {
					
					try {
						node.addAllAttributes(at);
					}
					catch (TDLCompileException e) {
						throw new SemanticException(e.getMessage(),
								getFilename(), LT(1).getLine(), LT(1).getColumn());
					}
				}
			}
			else {
				break _loop41;
			}
			
		} while (true);
		}
		match(RCURLY);
	}
	
	/**
	 * This parses "[oneway] type name ( [in|out|inout type id, ...] ) [raises(E, ...)] ;". The
	 * parameter and exception arrays default to empty when their parts are absent, and the node is
	 * built only on a real parse.
	 */
	public final RemoteOperationNode  remote_op_dcl() throws RecognitionException, TokenStreamException {
		RemoteOperationNode o = null;
		
		Token  id = null;
		
		boolean oneway = false;
		Type t = null;
		
		ParameterNode [] paramDecls = new ParameterNode[0];
		ExceptionNode [] exceptions = new ExceptionNode[0];
		
		
		oneway=op_oneway();
		t=op_type_spec();
		id = LT(1);
		match(IDENTIFIER);
		match(LPAREN);
		{
		switch ( LA(1)) {
		case IN:
		case INOUT:
		case OUT:
		{
			paramDecls=param_dcl_list();
			break;
		}
		case RPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RPAREN);
		{
		switch ( LA(1)) {
		case RAISES:
		{
			exceptions=raises_expr();
			break;
		}
		case SEMI:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(SEMI);
		if ( inputState.guessing==0 ) {
			
		  try {
		    // The RemoteOperationNode constructor can reject the combination with a
		    // TDLCompileException, which becomes a SemanticException at the next token.
		    o = new RemoteOperationNode(t, id.getText(), 
			      paramDecls, exceptions, oneway);
		  }
		  catch (TDLCompileException e) {
		    throw new SemanticException(e.getMessage(), 
			getFilename(), LT(1).getLine(), LT(1).getColumn());
		  }
			
		}
		return o;
	}
	
	/**
	 * This returns true only after consuming ONEWAY. Otherwise it accepts, without consuming, any
	 * token that can start a return type, and rejects anything else.
	 */
	public final boolean  op_oneway() throws RecognitionException, TokenStreamException {
		boolean oneway = false;
		
		
		switch ( LA(1)) {
		case ONEWAY:
		{
			match(ONEWAY);
			if ( inputState.guessing==0 ) {
				oneway = true;
			}
			break;
		}
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		case VECTOR:
		case VOID:
		case IDENTIFIER:
		case SCOPEOP:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return oneway;
	}
	
	/**
	 * This accepts any parameter type, or void, which is allowed only as an operation return type.
	 */
	public final Type  op_type_spec() throws RecognitionException, TokenStreamException {
		Type ts = null;
		
		
		switch ( LA(1)) {
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		case VECTOR:
		case IDENTIFIER:
		case SCOPEOP:
		{
			ts=param_type_spec();
			break;
		}
		case VOID:
		{
			ts=void_type_spec();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return ts;
	}
	
	/**
	 * CONST is accepted as the next token because a class attribute may be written "optional const
	 * type name;".
	 */
	public final boolean  optional_qualifier() throws RecognitionException, TokenStreamException {
		boolean optional = false;
		
		
		switch ( LA(1)) {
		case OPTIONAL:
		{
			match(OPTIONAL);
			if ( inputState.guessing==0 ) {
				optional = true;
			}
			break;
		}
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case CONST:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		case VECTOR:
		case IDENTIFIER:
		case SCOPEOP:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return optional;
	}
	
	/**
	 * SEMI is accepted as the next token because local_op_dcl calls this just before the final
	 * ";", so a non-const operation ends with no qualifier.
	 */
	public final boolean  const_qualifier() throws RecognitionException, TokenStreamException {
		boolean const_ = false;
		
		
		switch ( LA(1)) {
		case CONST:
		{
			match(CONST);
			if ( inputState.guessing==0 ) {
				const_ = true;
			}
			break;
		}
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		case VECTOR:
		case SEMI:
		case IDENTIFIER:
		case SCOPEOP:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return const_;
	}
	
	/**
	 * This parses "type a, b, c;" and builds one attribute per name by cloning the prototype,
	 * setting the type and then the identifier. An IllegalArgumentException from those setters
	 * becomes a SemanticException. While guessing it returns an empty array.
	 */
	public final AttributeNode []  attr_spec(AttributeNode  attrNodeProto) throws RecognitionException, TokenStreamException {
		AttributeNode [] attributes = new AttributeNode[0];
		
		Type t;
		String [] attrIds = new String[0];
		
		t=null;
		
		
		t=param_type_spec();
		attrIds=attr_declarator();
		match(SEMI);
		if ( inputState.guessing==0 ) {
			
			List<AttributeNode> list = new ArrayList<AttributeNode>();
			for (String attrId : attrIds) {
				try {
					// Cloning lets every name share the prototype's flags while still getting its
					// own node.
					AttributeNode newAttr = (AttributeNode)attrNodeProto.clone();
					newAttr.setType(t);
					newAttr.setIdentifier(attrId);
					list.add(newAttr);
				} catch (CloneNotSupportedException e) {
					assert(false);
				} catch (IllegalArgumentException e) {
					throw new SemanticException(e.getMessage(),
						getFilename(),LT(1).getLine(),LT(1).getColumn());
				}
			}
			// Passing the zero-length array lets toArray allocate a result of exactly the list's
			// size.
			attributes = list.toArray(attributes);
		}
		return attributes;
	}
	
	public final Type  local_op_type_spec() throws RecognitionException, TokenStreamException {
		Type t = null;
		
		
		t=op_type_spec();
		return t;
	}
	
	/**
	 * This is like remote_op_dcl without oneway, plus an optional trailing const. For example,
	 * "float64 area() const;" yields konst true.
	 */
	public final LocalOperationNode  local_op_dcl() throws RecognitionException, TokenStreamException {
		LocalOperationNode o = null;
		
		Token  id = null;
		
		boolean konst = false;
		Type t = null;
		
		ParameterNode [] paramDecls = new ParameterNode[0];
		ExceptionNode [] exceptions = new ExceptionNode[0];
		
		
		t=local_op_type_spec();
		id = LT(1);
		match(IDENTIFIER);
		match(LPAREN);
		{
		switch ( LA(1)) {
		case IN:
		case INOUT:
		case OUT:
		{
			paramDecls=local_param_dcl_list();
			break;
		}
		case RPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RPAREN);
		{
		switch ( LA(1)) {
		case RAISES:
		{
			exceptions=raises_expr();
			break;
		}
		case CONST:
		case SEMI:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		konst=const_qualifier();
		match(SEMI);
		if ( inputState.guessing==0 ) {
			
			try {
				o = new LocalOperationNode(t, id.getText(), 
				paramDecls, exceptions, konst);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return o;
	}
	
	public final boolean  private_access() throws RecognitionException, TokenStreamException {
		boolean private_ = false;
		
		
		match(PRIVATE);
		if ( inputState.guessing==0 ) {
			private_ = true;
		}
		return private_;
	}
	
	public final boolean  readonly() throws RecognitionException, TokenStreamException {
		boolean ro = false;
		
		
		match(READONLY);
		if ( inputState.guessing==0 ) {
			ro = true;
		}
		return ro;
	}
	
	/**
	 * A constructor's parameters have no direction keyword. Each one becomes an "in" parameter
	 * through local_ctor_param_dcl.
	 */
	public final LocalClassConstructorNode  local_ctor_dcl(String className) throws RecognitionException, TokenStreamException {
		LocalClassConstructorNode node = null;
		
		Token  id = null;
		
		ParameterNode[] paramDecls = new ParameterNode[0];
		
		
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			// An identifier followed by "(" that does not equal the class's base name is reported
			// as an unexpected member, because it can be neither an operation nor a constructor.
			if (!id.getText().equals(className)) 
				throw new SemanticException(
				    "expected an attribute, method, or constructor declaration",
					getFilename(), LT(1).getLine(), LT(1).getColumn());
		}
		match(LPAREN);
		{
		switch ( LA(1)) {
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		case VECTOR:
		case IDENTIFIER:
		case SCOPEOP:
		{
			paramDecls=local_ctor_param_dcl_list();
			break;
		}
		case RPAREN:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(RPAREN);
		match(SEMI);
		if ( inputState.guessing==0 ) {
			
			node = new LocalClassConstructorNode(paramDecls);
		}
		return node;
	}
	
	/**
	 * This reads one or more comma-separated constructor parameters. Unlike param_dcl_list, it
	 * does not check for duplicate names.
	 */
	public final ParameterNode []  local_ctor_param_dcl_list() throws RecognitionException, TokenStreamException {
		ParameterNode [] paramDecls = new ParameterNode[0];
		
		ParameterNode p = null;
		
		List<ParameterNode> list = new ArrayList<ParameterNode>();
		
		
		p=local_ctor_param_dcl();
		if ( inputState.guessing==0 ) {
			
			list.add(p);
		}
		{
		_loop45:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				p=local_ctor_param_dcl();
				if ( inputState.guessing==0 ) {
					
					list.add(p);
				}
			}
			else {
				break _loop45;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			
				paramDecls = list.toArray(paramDecls);
		}
		return paramDecls;
	}
	
	public final ParameterNode  local_ctor_param_dcl() throws RecognitionException, TokenStreamException {
		ParameterNode p = null;
		
		
		    String d;
		    Type t;
		
		d = null;
		t = null;
		
		
		t=param_type_spec();
		d=declarator();
		if ( inputState.guessing==0 ) {
			
			try { 
				// Constructor parameters are always given the direction "in".
				p = new ParameterNode ("in", t, d);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(),
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
		return p;
	}
	
	public final Type  param_type_spec() throws RecognitionException, TokenStreamException {
		Type ts = null;
		
		
		ts=type_spec();
		return ts;
	}
	
	public final String  declarator() throws RecognitionException, TokenStreamException {
		String s = null;
		
		Token  id = null;
		
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			s = id.getText();
		}
		return s;
	}
	
	/**
	 * This reads one or more comma-separated scoped names and returns them unresolved. While
	 * guessing the list stays empty.
	 */
	public final List<ScopedName>  scoped_name_list() throws RecognitionException, TokenStreamException {
		List<ScopedName> snl;
		
		snl = new ArrayList<ScopedName>();
		ScopedName is = null;
		ScopedName js = null;
		
		
		is=scoped_name();
		if ( inputState.guessing==0 ) {
			
			snl.add(is);
		}
		{
		_loop52:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				js=scoped_name();
				if ( inputState.guessing==0 ) {
					
					snl.add(js);
				}
			}
			else {
				break _loop52;
			}
			
		} while (true);
		}
		return snl;
	}
	
	/**
	 * This resolves "extends Name" as a ClassNode in the current scope. Outside listing mode, a
	 * failure is a SemanticException.
	 */
	public final ClassNode  extension_spec() throws RecognitionException, TokenStreamException {
		ClassNode cn = null;
		
		ScopedName sn = null;
		
		
		match(EXTENDS);
		sn=scoped_name();
		if ( inputState.guessing==0 ) {
			
			try {    
				cn = (ClassNode)state.currentScope.getSymbol(sn, 
						ClassNode.class);
			} catch (TDLCompileException e) {
				if (!isListingDependencies()) {
					throw new SemanticException(e.getMessage(), 
							getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
				else {
					try {
						// In listing mode an unresolved base class is replaced by a fresh, defined
						// placeholder class with a unique name. This lets the rest of the file
						// still be scanned for imports.
						cn = (ClassNode)state.currentScope.instance(getUniqueName(), ClassNode.class);
						// The new class is marked defined so that the isDefined check in
						// class_specialization accepts it.
						cn.setDefined(true);
					} catch (TDLCompileException tce) {
						assert(false);
					}
				}
			}
		}
		return cn;
	}
	
	/**
	 * This resolves "implements A, B". Each name must resolve to an object whose runtime class is
	 * exactly InterfaceNode. In listing mode unresolved names are dropped from the returned list.
	 */
	public final List<InterfaceNode>  implementation_spec() throws RecognitionException, TokenStreamException {
		List<InterfaceNode> impls = new ArrayList<InterfaceNode>();
		List<ScopedName> snl = null;
		
		
		match(IMPLEMENTS);
		snl=scoped_name_list();
		if ( inputState.guessing==0 ) {
			
			Iterator<ScopedName> j = snl.iterator();
			while (j.hasNext()) {
				ScopedName sn = j.next();
				try {
				    InterfaceNode inf = (InterfaceNode)state.currentScope.getSymbol(
				        sn, 
				        InterfaceNode.class);
					if (inf.getClass() != InterfaceNode.class) {
						throw new SemanticException("Not an interface: " + sn, 
					         getFilename(), LT(1).getLine(), LT(1).getColumn());
	      }
				    impls.add(inf);
		    }
				catch (TDLCompileException te) {
					if (!isListingDependencies()) {
				         throw new SemanticException(te.getMessage(), 
					 getFilename(), LT(1).getLine(), LT(1).getColumn());
				    }
				}
			}
		}
		return impls;
	}
	
	/**
	 * This reads "[::]Id(::Id)*" into a ScopedName. For example, "::A::B" is absolute with parts A
	 * and B, while "A::B" is relative. Lookup is left to the caller.
	 */
	public final ScopedName  scoped_name() throws RecognitionException, TokenStreamException {
		ScopedName sn = new ScopedName();
		
		Token  id1 = null;
		Token  idn = null;
		
		{
		switch ( LA(1)) {
		case SCOPEOP:
		{
			match(SCOPEOP);
			if ( inputState.guessing==0 ) {
				
					sn.setAbsolute(true);
			}
			break;
		}
		case IDENTIFIER:
		{
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		id1 = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			sn.add(id1.getText());
		}
		{
		_loop111:
		do {
			if ((LA(1)==SCOPEOP)) {
				match(SCOPEOP);
				idn = LT(1);
				match(IDENTIFIER);
				if ( inputState.guessing==0 ) {
					sn.add(idn.getText());
				}
			}
			else {
				break _loop111;
			}
			
		} while (true);
		}
		return sn;
	}
	
	/**
	 * This reads one or more parameters and rejects a name that repeats an earlier one in the same
	 * list. For example, "in int32 a, out int32 a" fails with "Duplicate identifier: a". The first
	 * parameter needs no check because the list is empty at that point.
	 */
	public final ParameterNode []  param_dcl_list() throws RecognitionException, TokenStreamException {
		ParameterNode [] paramDecls = new ParameterNode[0];
		
		 
		   ParameterNode paramDecl = null;
		   List<ParameterNode> list = new ArrayList<ParameterNode>();
		
		
		paramDecl=param_dcl();
		if ( inputState.guessing==0 ) {
			
			list.add(paramDecl);
		}
		{
		_loop55:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				paramDecl=param_dcl();
				if ( inputState.guessing==0 ) {
					
					   String paramId = paramDecl.getIdentifier();
					   Iterator i = list.iterator();
					   while (i.hasNext()) {
					     ParameterNode pd = (ParameterNode)i.next();
					     if (paramId.equals(pd.getIdentifier())) {
					        throw new SemanticException("Duplicate identifier: " + paramId,
					           getFilename(), LT(1).getLine(), LT(1).getColumn());
					     } 
					   }
					   
					   list.add(paramDecl);
				}
			}
			else {
				break _loop55;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			
			paramDecls = list.toArray(paramDecls);
		}
		return paramDecls;
	}
	
	/**
	 * This parses "direction type name" into a ParameterNode, whose constructor may reject the
	 * combination.
	 */
	public final ParameterNode  param_dcl() throws RecognitionException, TokenStreamException {
		ParameterNode pd = null;
		
		
		  String direction;
		  String d;
	    Type t;
		
		direction = null;
		d = null;
		t = null;
		
		
		direction=param_attribute();
		t=param_type_spec();
		d=declarator();
		if ( inputState.guessing==0 ) {
			
			try { 
			  	pd = new ParameterNode(direction, t, d);
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					     getFilename(),LT(1).getLine(), LT(1).getColumn());
			}
		}
		return pd;
	}
	
	/**
	 * This has the same duplicate-name check as param_dcl_list, applied to local operation
	 * parameters.
	 */
	public final ParameterNode []  local_param_dcl_list() throws RecognitionException, TokenStreamException {
		ParameterNode [] paramDecls = new ParameterNode[0];
		
		 
		       List<ParameterNode> list = new ArrayList<ParameterNode>();
		
		
		ParameterNode paramDecl = local_param_dcl();
		if ( inputState.guessing==0 ) {
			
			list.add(paramDecl); 
		}
		{
		_loop60:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				paramDecl=local_param_dcl();
				if ( inputState.guessing==0 ) {
					
					   String paramId = paramDecl.getIdentifier();
					   Iterator i = list.iterator();
					   while (i.hasNext()) {
					     ParameterNode pd = (ParameterNode)i.next();
					     if (paramId.equals(pd.getIdentifier())) {
					        throw new SemanticException("Duplicate identifier: " + paramId,
					           getFilename(), LT(1).getLine(), LT(1).getColumn());
					     } 
					   }
					   
					   list.add(paramDecl);  
				}
			}
			else {
				break _loop60;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			
			  paramDecls = list.toArray(paramDecls);
		}
		return paramDecls;
	}
	
	public final ParameterNode  local_param_dcl() throws RecognitionException, TokenStreamException {
		ParameterNode pd = null;
		
		
			String attr, d;
			Type t;
		
		attr = d = null;
		t = null;
		
		
		attr=param_attribute();
		t=param_type_spec();
		d=declarator();
		if ( inputState.guessing==0 ) {
			
			try {
			        pd = new ParameterNode(attr, t, d);
			}	
			catch (TDLCompileException e) {
			        throw new SemanticException(e.getMessage(),
			               getFilename(),LT(1).getLine(), LT(1).getColumn());
			}          
		}
		return pd;
	}
	
	/**
	 * This maps the keywords to the direction strings "in", "inout" and "out" that ParameterNode
	 * takes; while guessing it returns null.
	 */
	public final String  param_attribute() throws RecognitionException, TokenStreamException {
		String direction = null;
		
		
		switch ( LA(1)) {
		case IN:
		{
			match(IN);
			if ( inputState.guessing==0 ) {
				direction = "in";
			}
			break;
		}
		case INOUT:
		{
			match(INOUT);
			if ( inputState.guessing==0 ) {
				direction = "inout";
			}
			break;
		}
		case OUT:
		{
			match(OUT);
			if ( inputState.guessing==0 ) {
				direction = "out";
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return direction;
	}
	
	/**
	 * This returns a primitive type, a vector, or a named type that may be followed by "*" to make
	 * a pointer. In the named form the next token must be the declarator's identifier or "*".
	 * Outside listing mode, an unresolved name is an error.
	 */
	public final Type  type_spec() throws RecognitionException, TokenStreamException {
		Type ts = null;
		
		ScopedName sn = null;
		
		
		switch ( LA(1)) {
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		{
			ts=simple_type_spec();
			break;
		}
		case VECTOR:
		{
			ts=vector_type();
			break;
		}
		case IDENTIFIER:
		case SCOPEOP:
		{
			sn=scoped_name();
			if ( inputState.guessing==0 ) {
				
				    try {
				        // The name is looked up from the current scope as a Type. Inside a class
				        // body this is the class, so its own members and its enclosing scopes are
				        // both reachable.
				        ts = (Type)state.currentScope.getSymbol( sn, Type.class );
				    } catch (TDLCompileException e) {
					// an unresolved symbol is tolerated while listing dependencies
					if (!isListingDependencies()) {
				            throw new SemanticException(e.getMessage(), 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
				    	}
				    }
			}
			{
			switch ( LA(1)) {
			case IDENTIFIER:
			{
				break;
			}
			case PTR:
			{
				match(PTR);
				if ( inputState.guessing==0 ) {
					
						try {
				        // while listing dependencies, stand in a placeholder
				        // class for a symbol that could not be resolved
				        if (ts == null && isListingDependencies()) {
				            ts = (Type)state.currentScope.instance(getUniqueName(), ClassNode.class);
				        }

					// Pointers must point to classes. For example, "Iface*" where Iface is an
					// interface is rejected.
					if (!ts.isClass()) {
						throw new SemanticException("Pointer to " + ts.getID() + ": pointers may only " +
						    "point to classes", getFilename(), LT(1).getLine(), LT(1).getColumn());
					}
				        ts = PointerNode.instance(state.currentScope, ts);
                        		} catch (TDLCompileException e) {
                                		throw new SemanticException(e.getMessage(), 
                                     			getFilename(), LT(1).getLine(), LT(1).getColumn());
                        		}
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				
			    // In listing mode an unresolved non-pointer name becomes the char type, so callers
			    // never receive a null type and parsing continues.
			    if (ts == null && isListingDependencies()) {
			        ts = CharTypeNode.instance();
			    }
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return ts;
	}
	
	/**
	 * The enumerator is declared in the current scope, which is the scope enclosing the enum,
	 * because enum_def never switches scope. It is also recorded in the enum's own token list.
	 */
	public final void enum_token(EnumerationNode  en) throws RecognitionException, TokenStreamException {
		
		Token  id = null;
		
		
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			try {
				state.currentScope.declare(id.getText(), new EnumerationToken(en, id.getText()));
				en.addToken(id.getText());
			}
			catch (TDLCompileException e) {
				throw new SemanticException(e.getMessage(), 
					getFilename(), LT(1).getLine(), LT(1).getColumn());
			}
		}
	}
	
	/**
	 * This maps primitive keywords to type nodes. Deprecated spellings such as char, double and
	 * float warn inside their helper rules. Integer types go to int_type, which creates a new node
	 * on each use so that setUnsigned marks only that use.
	 */
	public final Type  simple_type_spec() throws RecognitionException, TokenStreamException {
		Type ts = null;
		
		
		switch ( LA(1)) {
		case BOOLEAN:
		{
			match(BOOLEAN);
			if ( inputState.guessing==0 ) {
				ts = BooleanTypeNode.instance();
			}
			break;
		}
		case CHAR:
		case CHAR8:
		{
			char8_type();
			if ( inputState.guessing==0 ) {
				ts = CharTypeNode.instance();
			}
			break;
		}
		case DOUBLE:
		case FLOAT64:
		{
			float64_type();
			if ( inputState.guessing==0 ) {
				ts = DoubleTypeNode.instance();
			}
			break;
		}
		case FLOAT:
		case FLOAT32:
		{
			float32_type();
			if ( inputState.guessing==0 ) {
				ts = FloatTypeNode.instance();
			}
			break;
		}
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case SHORT:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		{
			ts=int_type();
			break;
		}
		case OCTET:
		{
			match(OCTET);
			if ( inputState.guessing==0 ) {
				ts = OctetTypeNode.instance();
			}
			break;
		}
		case STRING:
		{
			match(STRING);
			if ( inputState.guessing==0 ) {
				ts = StringTypeNode.instance();
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return ts;
	}
	
	/**
	 * This returns Boolean false or true to match the literal; while guessing it returns null.
	 */
	public final Boolean  boolean_literal() throws RecognitionException, TokenStreamException {
		Boolean b = null;
		
		
		switch ( LA(1)) {
		case FALSE:
		{
			match(FALSE);
			if ( inputState.guessing==0 ) {
				b = new Boolean(false);
			}
			break;
		}
		case TRUE:
		{
			match(TRUE);
			if ( inputState.guessing==0 ) {
				b = new Boolean(true);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return b;
	}
	
	/**
	 * This takes the character just after the opening quote. For example, the token 'a' gives the
	 * Character 'a'.
	 */
	public final Character  char_literal() throws RecognitionException, TokenStreamException {
		Character c = null;
		
		Token  tok = null;
		
		
		tok = LT(1);
		match(CHAR_LITERAL);
		if ( inputState.guessing==0 ) {
			c = new Character(tok.getText().charAt(1));
		}
		return c;
	}
	
	/**
	 * This accepts a floating literal, or an integer literal widened to double. For example, "2.5"
	 * gives 2.5, and "0x10" gives 16.0 through integer_literal.
	 */
	public final Double  float_literal() throws RecognitionException, TokenStreamException {
		Double d = null;
		
		Token  tok = null;
		Long l = null;
		
		
		switch ( LA(1)) {
		case FLOAT_LITERAL:
		{
			tok = LT(1);
			match(FLOAT_LITERAL);
			if ( inputState.guessing==0 ) {
				d = new Double(tok.getText());
			}
			break;
		}
		case INT_LITERAL:
		{
			l=integer_literal();
			if ( inputState.guessing==0 ) {
				d = new Double(l.doubleValue());
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return d;
	}
	
	/**
	 * This removes the first and last characters, which are the quotes, so the token "abc" gives
	 * abc. Any escape sequences are kept as written.
	 */
	public final String  string_literal() throws RecognitionException, TokenStreamException {
		String s = null;
		
		Token  tok = null;
		
		tok = LT(1);
		match(STRING_LITERAL);
		if ( inputState.guessing==0 ) {
			
			String tokenText = tok.getText(); 
			s = tokenText.substring(1, tokenText.length() - 1);
		}
		return s;
	}
	
	/**
	 * This converts the token text to a Long, detecting sign, octal and hex prefixes; the radix
	 * examples are in the comment in the method body.
	 */
	public final Long  integer_literal() throws RecognitionException, TokenStreamException {
		Long l = null;
		
		Token  tok = null;
		
		tok = LT(1);
		match(INT_LITERAL);
		if ( inputState.guessing==0 ) {
			
						String tokenText = tok.getText();
						boolean neg = false;
						// The sign is stripped first and put back before parsing. Worked examples:
						// "017" is octal 15, "0x1F" is 31, "-0x10" is -16, and "0" is read in
						// radix 8 as 0. A value outside the long range is a semantic error at the
						// literal.
						if (tokenText.charAt(0) == '-') {
						   tokenText = tokenText.substring(1);
						   neg = true;
						}
						int radix = 10;
						if (tokenText.charAt(0) == '0') {
						   radix = 8;
						   // The hex prefix is removed only when more digits follow it. Any other
						   // text starting with '0' is parsed as octal.
						   if (tokenText.length() > 2 && tokenText.substring(0, 2).equals("0x")) {
						      radix = 16;
						      tokenText = tokenText.substring(2);
						   }
						}
						try {
						   // The sign is put back before parsing, so the most negative long,
						   // "-9223372036854775808", parses; its magnitude alone would overflow.
						   l = Long.parseLong((neg ? "-" : "") + tokenText, radix);
						} catch (NumberFormatException e) {
						   throw new SemanticException("Integer literal out of range: " + tok.getText(),
						       getFilename(), tok.getLine(), tok.getColumn());
						}
			
		}
		return l;
	}
	
	/**
	 * This parses "vector<T>" where T is a primitive, a nested vector or a named type with
	 * optional "*". Nested vectors of messages, local classes or pointers are rejected, as are
	 * vectors of classes or interfaces. Each vector node is obtained through VectorNode.instance
	 * for the current scope.
	 */
	public final VectorNode  vector_type() throws RecognitionException, TokenStreamException {
		VectorNode vn = null;
		
		Type ts = null;
		ScopedName sn = null;
		
		
		match(VECTOR);
		match(LT);
		{
		switch ( LA(1)) {
		case BOOLEAN:
		case CHAR:
		case CHAR8:
		case DOUBLE:
		case FLOAT:
		case FLOAT32:
		case FLOAT64:
		case INT16:
		case INT32:
		case INT64:
		case INT8:
		case LONG:
		case OCTET:
		case SHORT:
		case STRING:
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		case UNSIGNED:
		{
			ts=simple_type_spec();
			break;
		}
		case VECTOR:
		{
			ts=vector_type();
			if ( inputState.guessing==0 ) {
				
			    // nested vectors may not contain messages, local
			    // classes or SDO pointers
			    Type contained = ((VectorNode)ts).getContainedType();
			    String containedErrorType = null;
			    if (contained.isMessage()) {
			        containedErrorType = "Message";
			    } else if (contained.isLocalClass()) {
			        containedErrorType = "LocalClass";
			    } else if (contained.isPointer()) {
			        containedErrorType = "SDO Pointer";
			    }
			    if (null != containedErrorType) {
			        throw new SemanticException(
			            "Nested vectors (vector<vector< ... >>) of " +
			            containedErrorType + " are " +
			            "not currently supported",
			         getFilename(), LT(1).getLine(), LT(1).getColumn());
			    }
			}
			break;
		}
		case IDENTIFIER:
		case SCOPEOP:
		{
			sn=scoped_name();
			if ( inputState.guessing==0 ) {
				
					try {
					    ts = (Type)state.currentScope.getSymbol( sn, Type.class );
					} catch (TDLCompileException e) {
					    if (!isListingDependencies()) {
					        throw new SemanticException(e.getMessage(),
						    getFilename(), LT(1).getLine(), LT(1).getColumn());
					    }
					}
			}
			{
			switch ( LA(1)) {
			case GT:
			{
				break;
			}
			case PTR:
			{
				match(PTR);
				if ( inputState.guessing==0 ) {
					
						// A null element is left unwrapped here; it is handled after the closing
						// ">".
						if (ts != null) {
							try {
				        ts = PointerNode.instance(state.currentScope, ts);
							} catch (TDLCompileException te) {
					  			throw new SemanticException(te.getMessage(), 
						    		getFilename(), LT(1).getLine(), LT(1).getColumn());
							}
				  		}
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		match(GT);
		if ( inputState.guessing==0 ) {
			
			    if (null == ts) {
			        if (!isListingDependencies()) {
			            throw new SemanticException("Type specifier in Vector unexpectedly null", 
						getFilename(), LT(1).getLine(), LT(1).getColumn());
			        } else {
			            // placeholder element type while listing dependencies
			            try {
			                // In listing mode an unresolved element becomes a new local class with
			                // a unique name, so the isClass and isInterface tests below pass and a
			                // VectorNode is still built.
			                ts = (Type)state.currentScope.instance(getUniqueName(), LocalClassNode.class);
				    } catch (TDLCompileException tce) {
					assert(false);
				    }
			        }
			    }
				
				try {
				    // A class or interface element is rejected. A pointer element is checked with
				    // the same two tests.
				    if (ts.isClass() || ts.isInterface())
					throw new SemanticException(
						"Vector of SDO or Interface is not supported",
                                         	getFilename(), LT(1).getLine(), LT(1).getColumn());

					vn = VectorNode.instance(state.currentScope, ts);
				}
				catch (TDLCompileException e) {
					
				 throw new SemanticException(e.getMessage(), 
					     getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
		}
		return vn;
	}
	
	/**
	 * This accepts char or char8; only the deprecated char spelling warns, and only on a real
	 * parse.
	 */
	public final void char8_type() throws RecognitionException, TokenStreamException {
		
		
		switch ( LA(1)) {
		case CHAR:
		{
			match(CHAR);
			if ( inputState.guessing==0 ) {
				reportWarning("use of deprecated type \"char\".  Use the type \"char8\" instead.");
			}
			break;
		}
		case CHAR8:
		{
			match(CHAR8);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
	}
	
	/**
	 * This accepts double or float64; only double warns.
	 */
	public final void float64_type() throws RecognitionException, TokenStreamException {
		
		
		switch ( LA(1)) {
		case DOUBLE:
		{
			match(DOUBLE);
			if ( inputState.guessing==0 ) {
				reportWarning("use of deprecated type \"double\".  Use the type \"float64\" instead.");
			}
			break;
		}
		case FLOAT64:
		{
			match(FLOAT64);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
	}
	
	/**
	 * This accepts float or float32; only float warns.
	 */
	public final void float32_type() throws RecognitionException, TokenStreamException {
		
		
		switch ( LA(1)) {
		case FLOAT:
		{
			match(FLOAT);
			if ( inputState.guessing==0 ) {
				reportWarning("use of deprecated type \"float\".  Use the type \"float32\" instead.");
			}
			break;
		}
		case FLOAT32:
		{
			match(FLOAT32);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
	}
	
	/**
	 * This maps integer keywords to signable type nodes. The fixed-width names int8, int16, int32
	 * and int64 are signed, and their uint forms are unsigned. The older forms "short", "long",
	 * "long long", each optionally preceded by "unsigned", build the same nodes and then warn with
	 * the fixed-width replacement.
	 */
	public final SignableType  int_type() throws RecognitionException, TokenStreamException {
		SignableType ts=null;
		
		
		  boolean unsigned = false;
		  String type = "";
		
		
		switch ( LA(1)) {
		case INT16:
		{
			match(INT16);
			if ( inputState.guessing==0 ) {
				ts = new ShortTypeNode();
			}
			break;
		}
		case INT32:
		{
			match(INT32);
			if ( inputState.guessing==0 ) {
				ts = new LongTypeNode();
			}
			break;
		}
		case INT64:
		{
			match(INT64);
			if ( inputState.guessing==0 ) {
				ts = new LongLongTypeNode();
			}
			break;
		}
		case INT8:
		{
			match(INT8);
			if ( inputState.guessing==0 ) {
				ts = new Int8TypeNode();
			}
			break;
		}
		case LONG:
		case SHORT:
		case UNSIGNED:
		{
			{
			switch ( LA(1)) {
			case UNSIGNED:
			{
				match(UNSIGNED);
				if ( inputState.guessing==0 ) {
					unsigned = true;
					type = "unsigned ";
				}
				break;
			}
			case LONG:
			case SHORT:
			{
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			{
			switch ( LA(1)) {
			case LONG:
			{
				match(LONG);
				if ( inputState.guessing==0 ) {
					ts = new LongTypeNode();
					ts.setUnsigned(unsigned);
					type += "long";
				}
				{
				switch ( LA(1)) {
				case LONG:
				{
					match(LONG);
					if ( inputState.guessing==0 ) {
						ts = new LongLongTypeNode();
						ts.setUnsigned(unsigned);
						type += " long";
					}
					break;
				}
				// After one "long", the next token may be ">" inside a vector or the declarator's
				// identifier; any other token is an error.
				case GT:
				case IDENTIFIER:
				{
					break;
				}
				default:
				{
					throw new NoViableAltException(LT(1), getFilename());
				}
				}
				}
				break;
			}
			case SHORT:
			{
				match(SHORT);
				if ( inputState.guessing==0 ) {
					ts = new ShortTypeNode();
					ts.setUnsigned(unsigned);
					type += "short";
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			if ( inputState.guessing==0 ) {
				
			  // suggest the fixed-width name for the deprecated type
			  StringBuilder replacementType = new StringBuilder();
			  // The warning text is built from the words collected in type. For example, "unsigned
			  // long long" gives the tokens unsigned, long, long, which produce "u" plus "int64",
			  // so the suggestion is "uint64". "short" gives "int16", and "long" gives "int32".
			  StringTokenizer typeTokenizer = new StringTokenizer(type);
			  String token = typeTokenizer.nextToken();
			  if (token.equals("unsigned")) {
			     replacementType.append('u');
			     token = typeTokenizer.nextToken();
			  }
			  if (token.equals("short")) {
			     replacementType.append("int16");
			  } else if (token.equals("long")) {
			     if (typeTokenizer.hasMoreTokens()) {
			        assert(typeTokenizer.nextToken().equals("long"));
			        replacementType.append("int64");
			     }
			     else {
			        replacementType.append("int32");
			     }
			  }
			  reportWarning("use of deprecated type \"" + type + "\".  Use " +
			  	"the type \"" + replacementType + "\" " +
			  	"instead.");
			}
			break;
		}
		case UINT16:
		case UINT32:
		case UINT64:
		case UINT8:
		{
			{
			switch ( LA(1)) {
			case UINT16:
			{
				match(UINT16);
				if ( inputState.guessing==0 ) {
					ts = new ShortTypeNode();
				}
				break;
			}
			case UINT32:
			{
				match(UINT32);
				if ( inputState.guessing==0 ) {
					ts = new LongTypeNode();
				}
				break;
			}
			case UINT64:
			{
				match(UINT64);
				if ( inputState.guessing==0 ) {
					ts = new LongLongTypeNode();
				}
				break;
			}
			case UINT8:
			{
				match(UINT8);
				if ( inputState.guessing==0 ) {
					ts = new Int8TypeNode();
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
			}
			// Every uint spelling marks its node unsigned, and these spellings do not warn.
			if ( inputState.guessing==0 ) {
				ts.setUnsigned(true);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return ts;
	}
	
	/**
	 * This reads one or more comma-separated identifiers in source order; while guessing the list
	 * stays empty.
	 */
	public final List<String>  declarator_list() throws RecognitionException, TokenStreamException {
		List<String> dl = new ArrayList<String>();
		
		
		  String da = null;
		  String dn = null;
		
		
		da=declarator();
		if ( inputState.guessing==0 ) {
			
			dl.add(da);
		}
		{
		_loop78:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				dn=declarator();
				if ( inputState.guessing==0 ) {
					
					dl.add(dn);
				}
			}
			else {
				break _loop78;
			}
			
		} while (true);
		}
		return dl;
	}
	
	/**
	 * This reads one or more comma-separated attribute names for attr_spec. Duplicates are not
	 * rejected here; they are left to addAllAttributes on the owning node.
	 */
	public final String []  attr_declarator() throws RecognitionException, TokenStreamException {
		String [] attrs = new String[0];
		
		ArrayList<String> attrList = new ArrayList<String>();
		String attrId;
		
		attrId = null;
		
		
		attrId=attr();
		if ( inputState.guessing==0 ) {
			attrList.add(attrId);
		}
		{
		_loop81:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				attrId=attr();
				if ( inputState.guessing==0 ) {
					attrList.add(attrId);
				}
			}
			else {
				break _loop81;
			}
			
		} while (true);
		}
		if ( inputState.guessing==0 ) {
			attrs = attrList.toArray(attrs);
		}
		return attrs;
	}
	
	/**
	 * This returns the identifier's text, or null while guessing.
	 */
	public final String  attr() throws RecognitionException, TokenStreamException {
		String attrId = null;
		
		Token  id = null;
		
		id = LT(1);
		match(IDENTIFIER);
		if ( inputState.guessing==0 ) {
			
			attrId = id.getText();
			
		}
		return attrId;
	}
	
	/**
	 * This parses "raises(E1, E2, ...)" with at least one name, resolving each as an ExceptionNode
	 * in the current scope. In listing mode unresolved names are dropped, so the array may be
	 * shorter than the list written.
	 */
	public final ExceptionNode []  raises_expr() throws RecognitionException, TokenStreamException {
		ExceptionNode [] exceptions = new ExceptionNode[0];
		
		List<ExceptionNode> exceptionList = new ArrayList<ExceptionNode>();
		ScopedName name = null;
		
		
		match(RAISES);
		match(LPAREN);
		name=scoped_name();
		if ( inputState.guessing==0 ) {
			
		  try {
				ExceptionNode node = (ExceptionNode)state.currentScope.getSymbol
				  (name, ExceptionNode.class);
				exceptionList.add(node);
			}
			catch (TDLCompileException e) {
				if (!isListingDependencies()) { 
				    throw new SemanticException(e.getMessage(), 
					    getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
			}
		}
		{
		_loop20:
		do {
			if ((LA(1)==COMMA)) {
				match(COMMA);
				name=scoped_name();
				if ( inputState.guessing==0 ) {
					
		      try {
				ExceptionNode node = (ExceptionNode)state.currentScope.getSymbol
				  (name, ExceptionNode.class);
				exceptionList.add(node);
		      }
		      catch (TDLCompileException e) {
				if (!isListingDependencies()) { 
				    throw new SemanticException(e.getMessage(), 
					    getFilename(), LT(1).getLine(), LT(1).getColumn());
				}
		      }
					
				}
			}
			else {
				break _loop20;
			}
			
		} while (true);
		}
		match(RPAREN);
		if ( inputState.guessing==0 ) {
			exceptions = exceptionList.toArray(exceptions);
		}
		return exceptions;
	}
	
	/**
	 * This returns the void type node; the caller op_type_spec offers it only for operation return
	 * types.
	 */
	public final Type  void_type_spec() throws RecognitionException, TokenStreamException {
		Type ts = null;
		
		
		match(VOID);
		if ( inputState.guessing==0 ) {
			ts = VoidTypeNode.instance();
		}
		return ts;
	}
	
	
	/**
	 * The index into this array is the token type, and messages show the entry as the token's
	 * display text. Types without readable text show as "<n>".
	 */
	public static final String _tokenNames[] = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"boolean\"",
		"\"char\"",
		"\"char8\"",
		"\"class\"",
		"\"const\"",
		"\"double\"",
		"\"enum\"",
		"\"exception\"",
		"\"extends\"",
		"\"false\"",
		"\"float\"",
		"\"float32\"",
		"\"float64\"",
		"\"implements\"",
		"\"in\"",
		"\"inout\"",
		"\"interface\"",
		"\"int16\"",
		"\"int32\"",
		"\"int64\"",
		"\"int8\"",
		"\"local\"",
		"\"long\"",
		"\"message\"",
		"\"octet\"",
		"\"oneway\"",
		"\"optional\"",
		"\"out\"",
		"\"package\"",
		"\"private\"",
		"\"raises\"",
		"\"readonly\"",
		"\"short\"",
		"\"string\"",
		"\"true\"",
		"\"typedef\"",
		"\"uint16\"",
		"\"uint32\"",
		"\"uint64\"",
		"\"uint8\"",
		"\"unsigned\"",
		"\"vector\"",
		"\"void\"",
		"IMPORT",
		"<",
		"IMPORT_NAME",
		">",
		";",
		"an identifer",
		"{",
		"}",
		":",
		"(",
		")",
		",",
		"::",
		"=",
		"a character literal",
		"FLOAT_LITERAL",
		"INT_LITERAL",
		"a string literal",
		"*",
		"?",
		"[",
		"]",
		"|",
		"^",
		"&",
		".",
		"white space",
		"a comment",
		"a comment",
		"an escape sequence",
		"an escaped character value",
		"a digit",
		"an octal digit",
		"a hexadecimal digit",
		"EXPONENT"
	};
	
	/**
	 * Each token set packs token types into a BitSet, 64 types per long word, and rules test
	 * membership against LA(n) to choose alternatives.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 168820864L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 20406940275314050L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 18155140461628802L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 7071165803774706L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = { 4463791488L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	private static final long[] mk_tokenSet_5() {
		long[] data = { 581104196969939568L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_5 = new BitSet(mk_tokenSet_5());
	private static final long[] mk_tokenSet_6() {
		long[] data = { 581385671409779312L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_6 = new BitSet(mk_tokenSet_6());
	private static final long[] mk_tokenSet_7() {
		long[] data = { 653372896703529584L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_7 = new BitSet(mk_tokenSet_7());
	private static final long[] mk_tokenSet_8() {
		long[] data = { 798613986834498160L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_8 = new BitSet(mk_tokenSet_8());
	private static final long[] mk_tokenSet_9() {
		long[] data = { 581033828762633072L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_9 = new BitSet(mk_tokenSet_9());
	private static final long[] mk_tokenSet_10() {
		long[] data = { 581315302665601904L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_10 = new BitSet(mk_tokenSet_10());
	private static final long[] mk_tokenSet_11() {
		long[] data = { 871797478630998640L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_11 = new BitSet(mk_tokenSet_11());
	private static final long[] mk_tokenSet_12() {
		long[] data = { 891008147402113904L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_12 = new BitSet(mk_tokenSet_12());
	private static final long[] mk_tokenSet_13() {
		long[] data = { 581104196433068656L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_13 = new BitSet(mk_tokenSet_13());
	private static final long[] mk_tokenSet_14() {
		long[] data = { 581245895694090240L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_14 = new BitSet(mk_tokenSet_14());
	private static final long[] mk_tokenSet_15() {
		long[] data = { 653091421726818928L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_15 = new BitSet(mk_tokenSet_15());
	private static final long[] mk_tokenSet_16() {
		long[] data = { 798544579862986752L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_16 = new BitSet(mk_tokenSet_16());
	private static final long[] mk_tokenSet_17() {
		long[] data = { 581033871712305776L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_17 = new BitSet(mk_tokenSet_17());
	private static final long[] mk_tokenSet_18() {
		long[] data = { 581315303739343472L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_18 = new BitSet(mk_tokenSet_18());
	private static final long[] mk_tokenSet_19() {
		long[] data = { 891008189814915696L, 2L, 0L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_19 = new BitSet(mk_tokenSet_19());
	private static final long[] mk_tokenSet_20() {
		long[] data = { 581033827688890992L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_20 = new BitSet(mk_tokenSet_20());
	
	}
