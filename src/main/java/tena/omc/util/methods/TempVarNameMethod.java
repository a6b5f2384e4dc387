package tena.omc.util.methods;

import freemarker.template.SimpleScalar;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.HashMap;
import java.util.List;

import tena.omc.node.IdentifierName;

/** The TempVarNameMethod class generates temporary variable names that do not 
  * have duplicates from one call to the next. */
public class TempVarNameMethod implements TemplateMethodModelEx {
	/**Maps each base name, built from the List argument given to the exec 
	  * method, to the counter used to make it unique.*/
	private HashMap<String,VariableName> variables;
	
	public TempVarNameMethod() {
		variables = new HashMap<String,VariableName>();
	}
	
	public Object exec(List args) throws TemplateModelException {
		try {
			// The base name is built from all arguments, so the same arguments always map to the
			// same counter.
			String name = new IdentifierName(Unwrapper.unwrapList(args)).toString();
			VariableName varname = variables.get(name);
			
			//Make sure there's not already an entry and if not create a new one
			if(varname == null) {
				varname = new VariableName(name);
				variables.put(name,varname);
			} else
				varname.increment();
		
			return new SimpleScalar(varname.toString());
		}
		catch (Exception e) {
			throw new TemplateModelException("tempVarName: " + e.toString());
		}
	}
}
