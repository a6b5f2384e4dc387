package tena.omc.node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class Name {

    protected List<String> nameList = new ArrayList<String>();
    /**
     * Caches getIdentifier. Every mutator below resets it to null.
     */
    protected String nameString = null;
 
    /**
     * Hashes the joined identifier, so different component lists that map to the same identifier
     * hash alike.
     */
    public int hashCode() {
	return getIdentifier().hashCode();
    }

    public boolean equals(Object o) {
	return ((o instanceof IdentifierName) &&
		((IdentifierName)o).getIdentifier().equals(getIdentifier()));
    }

    /**
       Returns a read-only unmodifiable list of Strings representing
       the name components.
     */
    public List<String> getList() {
	return Collections.unmodifiableList(nameList);
    }

    /**
       Constructs the identifier from the name components.
       An underline is placed between name components, and every
       character that is not a letter or digit is replaced by an underline.
     */
    public String getIdentifier() {
	if (nameString == null) {
	    StringBuilder sb = new StringBuilder();
	    Iterator<String> its = nameList.iterator();
	    while (its.hasNext()) {
		sb.append(its.next());
		if (its.hasNext()) {
		    sb.append('_');
		}
	    }
	    for (int i = 0; i < sb.length(); i++) {
		if (!Character.isLetterOrDigit(sb.charAt(i))) {
		    sb.setCharAt(i,'_');
		}
	    }
	    nameString = sb.toString();
	}
	return nameString;
    }

    /**
       @return the name within this object for assigning an attribute's value.
     */
    public String getMutator() {
	// e.g. components ["pos", "x"] give "set_pos_x".
	return "set_" + getIdentifier();
    }

    /**
       @return the name within this object for retrieving an attribute's value.
     */
    public String getAccessor() {
	return "get_" + getIdentifier();
    }

    public boolean add(String o) {
	nameString = null;
	return nameList.add(o);
    }

    public boolean addAll(List<? extends String> c) {
	nameString = null;
	return nameList.addAll(c);
    }


    public void clear() {
	nameString = null;
	nameList.clear();
    }
}
