/*
 * Command-line entry point of the object model compiler: main turns each argument into a setter
 * call on one OMcompiler instance, then execute checks the mode combination and runs it. execute
 * builds a component repository from the import path, parses the named TDL file, and then either
 * stops after validation, prints the model's imports, lists the plugin, writes a component
 * descriptor, or generates code through the backend and plugin. Failures surface as exceptions
 * that main maps to exit code 2, while execute returns 0, 1 or 2, and any severe message logged
 * through Log during the run becomes a ConfigurationError.
 */
package tena.omc;

import antlr.ANTLRException;
import antlr.RecognitionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tena.omc.backend.CodeGeneratorBackend;
import tena.omc.backend.ConfigurationError;
import tena.omc.component.MutableComponent;
import tena.omc.component.OMCComponentRepository;
import tena.omc.component.UnsatisfiedFeatureError;
import tena.omc.node.ObjectModelNode;
import tena.omc.plugin.Plugin;
import tena.repository.ComponentBase;
import tena.repository.ComponentWriter;
import tena.repository.DuplicateFeatureError;
import tena.repository.IComponent;
import tena.repository.IRepository;
import tena.repository.InstalledRepository;
import tena.repository.NoSuchComponentException;
import tena.repository.RepositoryBase;

/**
 * The Object Model Compiler application class.  
 *
 */

public class OMcompiler {

    /**
     * Constants without a trailing '=' are whole flags matched with equals in main; those ending
     * in '=' are prefixes matched with startsWith, and the rest of the argument after the prefix
     * is the value.
     */
    public static final String HELP = "--help";
    public static final String VALIDATE = "--validate";
    public static final String DEPENDENCIES = "--dependencies";
    public static final String DESCRIPTOR_ONLY = "--descriptorOnly";
    public static final String EMPTY_OK = "--emptyOK";
    public static final String NOWARN = "--noWarn";
    public static final String VERBOSE = "--verbose";
    public static final String INCREMENTAL = "--incremental";
    public static final String OUTPUT_DIR = "--outputDir=";
    public static final String CG_PROPERTY = "--property=";
    public static final String USE_COMPONENT = "--useComponent="; 
    public static final String COMPONENT_NAME = "--componentName=";
    public static final String COMPONENT_VERSION = "--componentVersion=";
    public static final String COMPONENT_TYPE = "--componentType=";
    public static final String ENFORCE_PACKAGE_NAMING = "--enforcePackageNaming";
    public static final String WARN_PACKAGE_NAMING = "--warnPackageNaming";
    public static final String PLUGIN = "--plugin=";
    public static final String PRUNE_UNUSED = "--pruneUnused";
    public static final String LIST_PLUGIN = "--listPlugin";
    public static final String SELECTION = "--selection=";
    public static final String IGNORE_STATIC = "--ignoreStaticDependencies";
    public static final String ALLOW_UNSAT = "--allowUnsatisfiedFeatures";
    public static final String SELECT_UNSAT = "--selectUnsatisfiedFeatures";
    public static final String IMPORT_PATH = "--importPath=";
    public static final String REMOTE_REPOSITORY = "--remoteRepositoryURL=";
    public static final String GENERATE_UNSATISFIED= "--generateUnsatisfied=";


    /**
     * Name/value pairs from --property= arguments; a repeated name overwrites the earlier value
     * because put replaces it. Passed to MutableComponent and exposed read-only by
     * getPropertyNameValues.
     */
    private HashMap<String,String> properties = new HashMap<String,String>();
    

    /**
     * Each entry is a two-element array {node selector, capability} built by addSelection and
     * applied in order by execute.
     */
    private List<String[]> selectionArgs;
    private File outputDir;
    private File pluginJar;
    private String componentName;
    private String componentVersion;
    private String componentType;
    /**
     * Three-element {name, version, type} arrays built by addDependency; parts that are blank or
     * absent are null.
     */
    private List<String[]> dependencyNameVerType; 
    private List<File> importPathList;
    /**
     * TDL file name with any .tdl suffix removed; it stays null until set, and validstate uses
     * that to tell plugin listing from generation.
     */
    private String tdlName;

    private boolean noWarn = false;

    // Disposition the OM Compiler will take:
    private boolean validateOnly = false;
    private boolean enforcePackageNaming = false;
    private boolean warnPackageNaming = false;
    private boolean incremental = false;
    private boolean listDependencies = false;
    private boolean allowUnsatisfiedFeatures = false;
    private boolean ignoreStaticDependencies = false;
    private boolean selectUnsatisfiedFeatures = false;
    private boolean listingPlugin = false;
    private boolean verbose = false;
    private boolean emptyOK = false;
    private boolean descriptorOnly = false;
    private boolean pruneUnused = false;

    // -- Brief usage instructions
    static void briefUsage() {
	// Printed to standard error by main after an IllegalArgumentException, before exiting with 2.
	System.err.println("java --jar <omcompiler.jar> \n\t "+HELP+" | "+
			   "\n\t "+VALIDATE+" <tdl file> | "+
			   "\n\t "+DEPENDENCIES+" <tdl file> | "+
			   "\n\t "+PLUGIN+"<jar> "+LIST_PLUGIN+" | "+
			   "\n\t "+PLUGIN+"<jar> <generation options> <tdl file>\n");
    }
    // -- Detailed usage instructions 
    static void usage () {
	// Full help text for --help; main returns right after printing it, so arguments after --help
	// are never processed and execute does not run.
	System.err.println(
		   "java --jar <omcompiler.jar> "+VALIDATE+" \n\t " +
		   "["+ENFORCE_PACKAGE_NAMING+" | "+WARN_PACKAGE_NAMING+"] \n\t "+
		   "[import option] <tdl file> |\n\n"+

		   "java --jar <omcompiler.jar> "+DEPENDENCIES+" \n\t "+
		   "[import option] <tdl file> | \n\n"+

		   "java --jar <omcompiler.jar> "+
		   PLUGIN+"<jar> "+LIST_PLUGIN+"\n"+

		   "java --jar <omcompiler.jar> "+PLUGIN+"<jar> \n\t "+
		   "<generation options> <tdl file>\n\n"+

		   "\t"+PLUGIN+"<jarfile>\n" + 
		   "\t   Use the plugin templates in the jar.\n\n"+

		   "Import option: \n\t "+IMPORT_PATH+"<comma-delimited path list>\n\n"+

		   "Validation options: \n\t "+
		   ENFORCE_PACKAGE_NAMING+" -- Error if top package naming\n"+
		   "\t      standard is violated \n\t "+
		   WARN_PACKAGE_NAMING+" -- Warn if top package naming\n"+
		   "\t      standard is violated \n\n"+

		   "Generation Options: \n"+
		   "\t "+COMPONENT_NAME+"<name>   REQUIRED\n"+
		   "\t "+COMPONENT_VERSION+"<version string>   REQUIRED\n"+
		   "\t "+COMPONENT_TYPE+"<type string>   REQUIRED (except backwards compatibility)\n"+
		   "\t "+SELECTION + "<type reference>.<role>\n"+
		   "\t   One or more selection arguments are required\n"+
		   "\t   Identifies the objects and capabilities to generate, \n"+
		   "\t     e.g. \"subscribe\" to Platform, or \"implement\" MyLocalClass\n"+
		   "\t   type reference may be a specific type such as TENA::TSPI, \n"+
		   "\t   or a meta type enclosed in <>, e.g. <Class> or <Message> or an \n"+
                   "\t   object model node, by using the OM name, or all nodes, by using '<*>'.\n"+
		   "\t   When using metatypes or '<*>' only nodes in the top level OM are matched.\n"+
		   "\t "+DESCRIPTOR_ONLY+" -- Do not generate code, just generate a descriptor\n"+
		   "\t     in <outputDir>/<component-fullname>.xml\n"+
		   "\t "+USE_COMPONENT+"<name>\n"+
		   "\t   E.g. --useComponent=TENA-TSPI-v4-positionConversion \n" +
		   "\t   Use the component to resolve unsatisfied features for the current\n"+
		   "\t   generation selection.  The component descriptor must\n"+
		   "\t     be resolvable in the InstalledRepository \n" + 
		   "\t     The component is specified as name[,version[,type]]\n"+
		   "\t "+PRUNE_UNUSED+" prune any components that turn out to"+
		   "\t   not provide any required capabilities\n\n"+
		   
		   "\t "+IMPORT_PATH+"<comma delimited pathlist>\n" +
		   "\t ***If a path element ends in '/' the path is searched recursively ***\n\n"+

		   "\t "+OUTPUT_DIR+"<outdir> Default is '.'. Code is generated to \n\n"+
		   "\t  subdirectory <componentName>-v<version>/ in <outdir>.\n"+

		   "\t "+VERBOSE+" Display more information as code generation progresses \n"+
		   "\t "+NOWARN+" Suppress warnings.  Pass first since warnings may occur from argument parsing \n"+
		   "\t "+EMPTY_OK+" -- Suppress error when nothing is generated \n"+
		   "\t "+INCREMENTAL+"-- Do not change timestamp of unchanged files \n"+

		   "\t  Creates a component definition xml file describing the" + 
		   "\t  generated application(s) and/or libraries\n"+

		   "\t "+CG_PROPERTY+"<propertyName>:<value>\n" +
		   "\t   Allows passing arbitrary properties to templates, accessible \n"+
		   "\t   with ${CG.properties.isSet(\"name\")} or ${CG.properties.name}\n"+
		   "\t "+IGNORE_STATIC+"\n"+
		   "\t   For use in plugin development, ignores any plugin directives to add \n"+
		   "\t   static dependencies.  Allows code generation without installation of \n"+
		   "\t   all dependent components like the TENA middleware and OM definitions. \n"+

		   "\t "+ALLOW_UNSAT+" | "+SELECT_UNSAT+"\n"+
		   "\t  Allows code generation to proceed even if the set of \n"+
		   "\t  selections has unsatisifed features.  The first flag \n"+
		   "\t  simply allows generation, potentially generating code that\n"+
		   "\t  will not build. The second explicitly selects any \n"+
		   "\t  unsatisfied features, generating it as part of the current \n"+	  
		   "\t  component\n"
		   );
	
    }
  
  /**
   * Arguments are handled strictly left to right, so --verbose and --noWarn only affect arguments
   * that follow them, and the first unrecognized argument throws. The process exits with execute's
   * return value, or with 2 when any exception escapes.
   */
  public static void main(String[] argv) throws Exception {

      // First check for supported jvm version
      String jv = System.getProperty("java.version");
      
      // Plain string comparison: for "1.4.2" the first difference is '5' against '4', so compareTo
      // is positive and the program exits with 2; for "1.6.0" it is negative and startup
      // continues.
      int comp = "1.5".compareTo(jv);
      if(comp > 0) {
	  String jvm = System.getProperty("java.vm.name");
	  String jvh = System.getProperty("java.home");
	  
	  System.err.println("Bad java version: "+jv+", "+ jvm +" in "+jvh+ 
			     ": OMcompiler requires at least 1.5"); 
	  System.exit(2);
      }

      // in case we catch something!
      try {
	  // Log is a single static instance, so its severe-error flag is reset before any work;
	  // execute reads it at the end to decide whether to throw.
	  Log.logger.clearErrors();

	  OMcompiler g = new OMcompiler();
	  for(String arg: argv) {

	      // debug
	      if(g.verbose) {System.out.println(arg);}

	      if ((arg.equals(OMcompiler.HELP))) {
		  usage();
		  return;
	      }
	      else if ((arg.equals(OMcompiler.VERBOSE))) {
		  g.setVerbose(true);
	      }
	      else if ((arg.equals(OMcompiler.NOWARN))) {
		  g.setNoWarn(true);
	      }
	      else if ((arg.equals(OMcompiler.EMPTY_OK))) {
		  g.setEmptyOK(true);
	      }
	      else if ((arg.equals(OMcompiler.LIST_PLUGIN))) {
		  g.setListPlugin(true);
	      }
	      else if (arg.equals(OMcompiler.VALIDATE)) {
		  g.setValidateOnly(true);
	      }
	      else if (arg.equals(OMcompiler.ENFORCE_PACKAGE_NAMING)) {
		  g.setEnforcePackageNaming(true);
	      }	  
	      else if (arg.equals(OMcompiler.WARN_PACKAGE_NAMING)) {
		  g.setWarnPackageNaming(true);
	      }	  
	      else if (arg.equals(OMcompiler.DEPENDENCIES)) {
		  g.setListDependencies(true);
	      } 
	      else if (arg.equals(OMcompiler.DESCRIPTOR_ONLY)) {
		  g.setDescriptorOnly(true);
	      }
	      else if (arg.equals(OMcompiler.SELECT_UNSAT)) {
		  g.setSelectUnsatisfiedFeatures(true);
	      }
	      else if (arg.equals(OMcompiler.ALLOW_UNSAT)) {
		  g.setAllowUnsatisfiedFeatures(true);
	      }
	      else if (arg.equals(OMcompiler.IGNORE_STATIC)) {
		  g.setIgnoreStaticDependencies(true);
	      }
	      // Generation arguments:
	      else if (arg.startsWith(OMcompiler.OUTPUT_DIR)) {
		  g.setOutputDir(arg.substring(OMcompiler.OUTPUT_DIR.length()));
	      }
	      else if (arg.equals(OMcompiler.INCREMENTAL)) {
		  g.setIncremental(true);
	      }
	      else if (arg.equals(OMcompiler.PRUNE_UNUSED)) {
		  g.setPruneUnused(true);
	      }
	      else if (arg.startsWith(OMcompiler.CG_PROPERTY)) {
		  // Limit 2 keeps any further colons in the value: "a:b:c" gives name "a" and value "b:c";
		  // "abc" gives one element and is rejected.
		  String[] nameValue= arg.substring(OMcompiler.CG_PROPERTY.length()
		       ).split(":",2);
		  if ( nameValue.length != 2 ) {
		      throw new IllegalArgumentException("Error: "+arg+": "+
				"Specify properties as "+OMcompiler.CG_PROPERTY+
						 "NAME:VALUE");
		  }
		  g.addPropertyNameValue(nameValue[0], nameValue[1]);
	      }
	      else if (arg.startsWith(OMcompiler.USE_COMPONENT)) {
		  // The text after the prefix is name[,version[,type]]; addDependency splits it and keeps
		  // missing parts as null.
		  String nameVerType =  arg.substring(OMcompiler.USE_COMPONENT.length());
		  g.addDependency(nameVerType);
	      }
	      else if (arg.startsWith(OMcompiler.COMPONENT_NAME)) {
		  String componentName = arg.substring(OMcompiler.COMPONENT_NAME.length());
		  g.setComponentName(componentName);
	      }
	      else if (arg.startsWith(OMcompiler.COMPONENT_VERSION)) {
		  String componentVersion = arg.substring(OMcompiler.COMPONENT_VERSION.length());
		  g.setComponentVersion(componentVersion);
	      }
	      else if (arg.startsWith(OMcompiler.COMPONENT_TYPE)) {
		  String componentType = arg.substring(OMcompiler.COMPONENT_TYPE.length());
		  g.setComponentType(componentType);
	      }
	      else if (arg.startsWith(OMcompiler.PLUGIN)) {
		  String pluginJar = arg.substring(OMcompiler.PLUGIN.length());
		  g.setPlugin(pluginJar);
	      } else if (arg.startsWith(OMcompiler.IMPORT_PATH)) {
		  String imports = arg.substring(OMcompiler.IMPORT_PATH.length());
		  g.addImports(imports);
	      }
	      else if (arg.startsWith(OMcompiler.SELECTION)) {
		  String selectionArg = arg.substring(OMcompiler.SELECTION.length());
		  g.addSelection(selectionArg);
	      }
	      else if (!arg.startsWith("--") && 
		       arg.endsWith(".tdl")) {
		  // Any argument not starting with "--" and ending in lower-case ".tdl" is taken as the
		  // model file; a second one is rejected rather than replacing the first.
		  if (null != g.getTDLname()) {
		      throw new IllegalArgumentException("Only one tdl name may be specified");
		  }
		  g.setTDLname(arg);
	      }
	      else {
		  throw new IllegalArgumentException("Unrecognized argument "+arg);
	      }
	  }
	  // Combinations of arguments are checked only now, inside execute, after every argument has
	  // been stored.
	  int rc = g.execute();
	  System.exit(rc);
      } catch (ConfigurationError ce) {
	  // Configuration and missing-component failures print only the message; argument errors also
	  // print brief usage; anything else, such as a missing plugin jar, prints a stack trace. Each
	  // path exits with 2.
	  System.err.println("OMCompiler: Error: "+ce.toString());
	  System.exit(2);
      } catch (NoSuchComponentException nsce) {
	  System.err.println("OMCompiler: Error: "+nsce.toString());
	  System.exit(2); 
      } catch (IllegalArgumentException iae) {
	  System.err.println("OMCompiler: Error: "+iae.toString());
	  briefUsage();
	  System.exit(2); 
      } catch (Throwable t) { 
	  t.printStackTrace();
	  System.exit(2); 
      }
  }

  public void setDescriptorOnly(boolean b) {
    this.descriptorOnly = b;
  }

  public void setEmptyOK(boolean b) {
    this.emptyOK = b;
  }

  public void setListPlugin (boolean b) {
    this.listingPlugin = b;
  }
  
  public void setVerbose (boolean b) {
    this.verbose = b;
  }
  
  public void setIncremental(boolean b) {
    this.incremental = b;
  }
  
  public void setAllowUnsatisfiedFeatures (boolean b) {
    this.allowUnsatisfiedFeatures = b;
  }

  public void setIgnoreStaticDependencies (boolean b) {
    this.ignoreStaticDependencies = b;
  }

  public void setSelectUnsatisfiedFeatures (boolean b) {
    this.selectUnsatisfiedFeatures = b;
  }

  public void addPropertyNameValue (String name, String value) {
    this.properties.put(name, value);
  }

  public String getTDLname() {
    return this.tdlName;
  }

  /**
   * Defaults: output to the current directory, no plugin, empty selection and dependency lists,
   * and "." as the first import path entry, so it comes before any --importPath directories.
   */
  public OMcompiler() {
    outputDir = new File(".");
    pluginJar = null;
    dependencyNameVerType =  new ArrayList<String[]>();
    selectionArgs = new ArrayList<String[]>();
    tdlName = null;

    validateOnly = false;
    listDependencies = false;
    importPathList = new ArrayList<File>();
    importPathList.add(new File("."));
  }
  
  public void setOutputDir(String outputDir) {
    this.outputDir =  new File(outputDir);
  }

  /**
   * A second --plugin is rejected before the existence check, so the first jar stays set. A
   * missing file throws FileNotFoundException, which main reaches only through its Throwable
   * branch.
   */
  public void setPlugin(String pluginName) throws FileNotFoundException {
    if (null != pluginJar) {
      throw new IllegalArgumentException("Only one of "+
					 OMcompiler.PLUGIN+
					 " may be specified");
    }
    this.pluginJar = new File(pluginName);
    if (!pluginJar.exists()) {
      throw new FileNotFoundException(pluginName);
    }
  }
  
  /**
   * Backslashes become '/' before the trailing-slash test, so "models\" is also recursive. Entries
   * that are not existing directories are skipped without a message; e.g. "models/,lib" adds
   * models and all its subdirectories, then lib alone.
   */
  public void addImports(String imports) {
    String[] importArray =  imports.split(",");
    for (String imp: importArray ) {
	imp = imp.replace('\\', '/');
	boolean recursive = imp.endsWith("/");
	File f = new File(imp);
	if (f.isDirectory()) {
	    addImport(f, recursive);
	}
    } 
  }
  
  /**
   * Depth-first: each directory is appended before its children, and subdirectories whose names
   * start with '.' are neither added nor entered.
   */
  private void addImport (File f, boolean recursive) {
    importPathList.add(f);
    if (recursive) {
      for (File subdir : f.listFiles()) {
	if (subdir.isDirectory() && !subdir.getName().startsWith(".")) {
	  addImport(subdir, recursive);
	}
      }
    }
    
  }

  public List<File> getImports() {
    return importPathList;
  }

  /**
   * One argument may hold several comma-separated selections, each needing exactly one dot:
   * "TENA::Platform.SDOPublisher,<*>.SDOSubscriber" adds two pairs, while "A.B.C" splits into
   * three parts and throws.
   */
  public void addSelection(String selectionString) {
    String[] selectionElements = selectionString.split(",");
    for (String s : selectionElements) {
      String[] elt = s.split("[.]");
      if (elt.length != 2) {
        throw new IllegalArgumentException("--selection: not in form "+
            "<node selector>.<capability>"+
            " (ex: TENA::Platform.SDOPublisher or "+
            "<*>.SDOSubscriber)");
      }
      selectionArgs.add(elt);
    }
  }

  /**
   * Limit 3 keeps commas after the second one inside the type: "foo" gives {foo, null, null},
   * "foo,,bar" gives {foo, null, bar}. Whitespace-only parts become null but other parts are
   * stored untrimmed.
   */
  public void addDependency(String nameVerType) {
      String[] nvtTuple = {null, null, null};

      String[] nvt = nameVerType.split(",", 3);

      for (int i = 0; i < nvt.length; i++) {
	  if (nvt[i].trim().length() == 0) nvt[i] = null;
	  nvtTuple[i] = nvt[i];
      }
      
      dependencyNameVerType.add(nvtTuple);
  }

  /**
   * Rejects a name containing any listed character; setComponentVersion repeats the same check.
   * The name is later used in the descriptor directory and in the output file and directory names.
   */
  public void setComponentName (String componentName) {
    char[] invalidChars = { '@', '\\', '/', '\''
                          ,'"', '<', '>', '^', '$', '&'};
    for (char testc: invalidChars) {
        if (-1 != componentName.indexOf(testc)) {
            throw new IllegalArgumentException("Component name may not contain '"+
                                               testc+
                                               "': "+componentName);
        }
    }
    this.componentName = componentName;
  }

  public String getComponentName() { return this.componentName; }
  public String getComponentVersion() { return this.componentVersion; }

  public void setComponentVersion (String componentVer) {
    char[] invalidChars = { '@', '\\', '/', '\''
                          ,'"', '<', '>', '^', '$', '&'};
    for (char testc: invalidChars) {
        if (-1 != componentVer.indexOf(testc)) {
            throw new IllegalArgumentException("Component version may not contain '"+
                                               testc+
                                               "': "+componentVer);
        }
    }
    this.componentVersion = componentVer;
  }

  public void setComponentType (String ctype) {
    this.componentType = ctype;
  }

  public void setTDLname(String name) {
    // Strip the suffix
    if (name.toLowerCase().endsWith(".tdl")) {
      name = name.substring(0, name.length() - 4);
    }
    tdlName = name;
  }

  public void setListDependencies(boolean b) {
    listDependencies =  b;
  }
  
  public void setValidateOnly(boolean b) {
    validateOnly = b;
  }

  public void setPruneUnused(boolean b) {
    pruneUnused = b;
  }

  public void setEnforcePackageNaming(boolean b) {
    enforcePackageNaming = b;
  }

  public void setWarnPackageNaming(boolean b) {
    warnPackageNaming = b;
  }

  public void setNoWarn(boolean b) {
    noWarn = b;
  }

  // Check the combination of arguments for validity.

  public void validstate() {

    // Counts the chosen modes: exactly one of validation, dependency listing or a plugin must be
    // set; e.g. --validate together with --plugin counts 2 and fails.
    int i = 0;

    if (this.validateOnly) { i++; }
    if (this.listDependencies) {  i++;   }
    if (this.pluginJar != null) { i++; }

    if (i != 1) {
      throw new IllegalArgumentException("Exactly one of "+
          VALIDATE+
          ", "+
          OMcompiler.DEPENDENCIES+
          ", or "+
          OMcompiler.PLUGIN+
		     " must be specified");
    }
    // Plugin listing needs a plugin jar, and with a plugin exactly one of listing or a TDL file
    // must be given.
    if (this.listingPlugin && pluginJar == null) {
      throw new IllegalArgumentException(LIST_PLUGIN+" must be specified with "+PLUGIN);
    }
    if (pluginJar != null) {

      // listing plugin plugin files XOR generate files
      if (this.listingPlugin && this.tdlName != null) {
	throw new IllegalArgumentException("Either "+LIST_PLUGIN+
		   " OR a tdl file may be specified for plugin");
      }
      if (this.tdlName == null && !this.listingPlugin) {
	throw new IllegalArgumentException("One of "+LIST_PLUGIN+
		   " OR a tdl file must be specified with a plugin");
      }
      // Generation requires a component name and version; the component type is not checked here.
      if (this.tdlName != null ) {
	if (null == componentName) {
	  throw new IllegalArgumentException(COMPONENT_NAME
					     +" must be specified");
	}
        if (null == componentVersion) {
          throw new IllegalArgumentException(COMPONENT_VERSION
                                             +" must be specified");
        }
        
      }
    }
  }


  /**
   * ENFORCE wins when both naming flags are set; with neither flag the parser keeps its own
   * default. Warnings are emitted unless --noWarn was given.
   */
  public TDLParser createParser (IRepository omcRepository) throws IOException, NoSuchComponentException, UnexpectedException {
    TDLParser p = new TDLParser(omcRepository, tdlName);
    p.setListingDependencies(listDependencies);
    if (enforcePackageNaming) {
      p.setPackageValidation(TDLParser.PackageValidation.ENFORCE);
    }
    else if (warnPackageNaming) {
      p.setPackageValidation(TDLParser.PackageValidation.WARN);
    }

    p.setEmitWarnings(!noWarn);
    return p;
  }

  public int execute ()
    throws NoSuchComponentException, UnexpectedException, IOException, DuplicateFeatureError, UnsatisfiedFeatureError, ConfigurationError {

    // Everything below relies on these checks: for example, when listingPlugin is set validstate
    // has ensured pluginJar, and so plugin, is non-null.
    validstate();

    Plugin plugin = null;

    if (pluginJar != null) { plugin = new Plugin(pluginJar, verbose); }

    if (this.listingPlugin) {
      plugin.display();
      return 0;
    }

    if (ignoreStaticDependencies && plugin != null) {
      plugin.setIgnoreStaticDependencies(ignoreStaticDependencies);
    }

    // Components are looked up through the import directories, wrapped in an InstalledRepository
    // only when tenaHome returns a directory.
    IRepository omRepository = new OMCComponentRepository(getImports());
    File thome = RepositoryBase.tenaHome();
    if (null != thome) {
        //Prepend InstalledRepository to OMRepository
        omRepository = new InstalledRepository(thome, omRepository);
    }
      
    // Name and version come from the TDL name; the model is fetched as an "object_model" component
    // and handed to the code generator backend much later.
    String[] nameVer = OMCComponentRepository.tdlToNameVersion(getTDLname());
    IComponent omComponent =  omRepository.get(nameVer[0], nameVer[1],
	      "object_model", null,null);

    TDLParser parser = createParser(omRepository);
    // Parse failures are reported through the parser and turn into return code 2 instead of an
    // exception.
    try {
	parser.execute();
    } catch (RecognitionException e){
	parser.reportError(e,true);
	return 2;
    } catch (ANTLRException e){
	parser.reportError(e.getMessage(),true);
	return 2;
    }

    // Validation mode returns 1 when the parser reported warnings, otherwise 0.
    if (validateOnly) {
	return parser.hasWarnings() ? 1 : 0;
    }

    ObjectModelNode omNode = parser.getObjectModelNode();

    // Prints each import of the parsed model on its own line and returns 0.
    if (listDependencies) {
	// List dependencies.
	for (String impName:omNode.getImports()) {
	    System.out.println(impName);
	}
	return 0;
    }

    IRepository instrepo = new InstalledRepository(null, omRepository);
    // plugin is non-null here: validstate allows exactly one mode, and the validation and
    // dependency modes have already returned.
    plugin.setRepository(instrepo);

    MutableComponent component = 
	new MutableComponent(componentName, componentVersion,
			     componentType,
			     properties,
			     omNode, plugin);
    
    // Each selection is applied in command-line order as a node selector and capability name.
    for (String[] node_capability : selectionArgs) {
      String nodeName = node_capability[0];
      String capabilityName = node_capability[1];
      component.addSelectedFeatures(nodeName, capabilityName);
    }
    
    try {
      // Each --useComponent entry is fetched with its null parts passed through as given and added
      // as a used component; a DuplicateFeatureError propagates to main.
      for (String[] dep : dependencyNameVerType) {
        String depName = dep[0];
        String depVer = dep[1];
        String depType = dep[2];
        IComponent depComponent = omRepository.get(depName,
            depVer,
            depType,
            null, null);
        component.addUsed(depComponent);
      }
    } catch (DuplicateFeatureError fc) {
      throw fc;
    }


    // Runs before the unsatisfied-feature check below, which reads getUnsatisfiedFeatures only
    // afterwards.
    if (selectUnsatisfiedFeatures) {
      component.provideUnsatisfiedFeatures(true);
    }

    // Unless --allowUnsatisfiedFeatures is set, any remaining unsatisfied feature stops the run
    // through UnsatisfiedFeatureError.
    if ( !allowUnsatisfiedFeatures && 
	 0 != component.getUnsatisfiedFeatures().size()) {
	UnsatisfiedFeatureError.throwUnsatisfiedFeature(component.getUnsatisfiedFeatures());
    }

    // Returns 1 only when --emptyOK is set and the component provides no features; without the
    // flag an empty component continues to descriptor writing or generation.
    if (component.getProvidedFeatures(true).size() == 0
	&& emptyOK) {
      return 1;
    }

    if (descriptorOnly) {
      ComponentWriter cw = new ComponentWriter(component);
      // The directory outputDir/componentName is created if absent, while the descriptor file
      // itself is written into outputDir as <full name>.xml.
      File descriptorDir = new File(outputDir, componentName);
      if (!descriptorDir.exists()) {
        if (!descriptorDir.mkdirs()) {
          throw new IOException("Unable to create descriptorDir:" +
                                descriptorDir.getAbsolutePath());
        }
      }
      cw.write(outputDir, ComponentBase.getFullName(componentName,
                                                    componentVersion)+".xml");
      return 0;
    }

    // Generate code into the outputDir
    CodeGeneratorBackend generatorBackend = new CodeGeneratorBackend();
    generatorBackend.setVerbose(this.verbose);
    generatorBackend.setOMcomponent(omComponent);
    
    File omcJar = null;
    // Takes the first class path entry as the compiler jar: "omc.jar:lib/x.jar" with separator ':'
    // gives "omc.jar". If that entry does not end in "jar", omcJar stays null.
    String omcJarPath = System.getProperty("java.class.path");
    int sep = omcJarPath.indexOf(System.getProperty("path.separator"));
    if (sep > 0) {
      omcJarPath = omcJarPath.substring(0, sep);
    }
    if (omcJarPath.endsWith("jar")) {
      omcJar = new File(omcJarPath);
    }
    
    // Pruning happens after the descriptor-only branch has returned, so a descriptor written there
    // reflects the unpruned component.
    if (pruneUnused) {
      component.pruneUnused();
    }

    // Code goes to outputDir/<component full name>; the jar array holds the compiler jar, possibly
    // null, and the plugin jar.
    boolean anythingGenerated = generatorBackend.generate(component,
							  plugin,
							  incremental, 
							  new File(outputDir, 
								   component.getFullName()),
							  new File[] { omcJar, pluginJar});
    int returnCode = 0;
    // Generating no files is reported and yields return code 1 rather than an error.
    if (! anythingGenerated) {
      System.out.println("No files generated");
      Log.logger.info("No files generated: The object model does not require implementation"+
		      " or the selection(s) did not match any object model nodes");
      returnCode = 1;
    }
    // A severe message logged anywhere during the run, even when files were generated, turns into
    // a ConfigurationError, which main reports with exit code 2.
    if (Log.logger.hasSevereErrors()) {
	throw new ConfigurationError("Severe errors during code generation");
    }
    return returnCode;
  }

    /**
     * Callers get a read-only view of the --property pairs; changes made afterwards through
     * addPropertyNameValue are visible through it.
     */
    public Map<String,String> getPropertyNameValues() {
	return Collections.unmodifiableMap(this.properties);
    }

}
