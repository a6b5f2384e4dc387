/*
 * Builds a name either from a single identifier or from a nested list of parts, flattening the
 * list into nameList.
 */
package tena.omc.node;

import java.util.Iterator;
import java.util.List;

public class IdentifierName extends Name {
	public IdentifierName(String name) {
		super();
		nameList.add(name);
	}
	public IdentifierName(List<Object> objList) {
	        append(objList);
	}
	/**
	 * Flattens depth first: the parts [a, [b, c]] add a, b and c, and every part that is not a
	 * list is stored by its toString.
	 */
	private void append(List<Object> objList) {
        Iterator<Object>ito = objList.iterator();
        while (ito.hasNext()) {
        	Object part = ito.next();
        	if (part instanceof List)
                	append((List)part);
        	else
                	nameList.add(part.toString());
        }
    }
	public String toString(){
		return getIdentifier();
	}
}
