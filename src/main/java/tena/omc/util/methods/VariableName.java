package tena.omc.util.methods;

/** The VariableName class is a helper class for the TempVarNameMethod. 
  * It stores a name (e.g. i) and an index (e.g. 2) to generate names like i2, 
  * i3, and so forth.  Names (i.e. i, i3) may be given to the constructor but 
  * the index defaults to zero. */
class VariableName {
	/**The base name of the variable. */
	private String name;
	/**The suffix appended to the name; zero means no suffix. */
	private int index;
	
	public VariableName(String s) {
		this.name = s;
		this.index = 0;
	}
	
	public void increment() {
		this.index++;
	}
	
	public String toString() {
		// An index of zero gives the bare name. After two increments, name "i" prints as "i2". The
		// index is never reset.
		return (index == 0 ? name : name + Integer.toString(index));
	}
}
