/*
 * Template method that keeps the elements whose value equals a given value, reaching that value by
 * calling one no-argument accessor or a chain of them. exec takes the accessor name or list, then
 * the comparison value, and passes the remaining arguments to addMatching. addMatching flattens
 * nested lists and returns the original elements, not the values, in first-seen order without
 * duplicates.
 */
package tena.omc.util.methods;

import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Method to filter objects that have a certain attribute/value combination. 
 *
 */
public class FilterOnAttributeMethod implements TemplateMethodModelEx {

    @SuppressWarnings("unchecked")
    private void addMatching(LinkedHashSet set, List<Object> elements, List<String> accessorList, Object compareTo)
	    throws TemplateModelException {

	for (Object obj : elements) {

	    if (obj instanceof List) {
		addMatching(set, (List) obj, accessorList, compareTo);
	    } else {

		// run accessor methods
		String currentmethod = null;
		Object val = obj;
		try {
		    // Each accessor runs on the previous result; for example, ["getType", "getName"] on an
		    // attribute compares attribute.getType().getName().
		    for (String accessor : accessorList) {
			currentmethod = accessor;

			// A null along the chain stops it and leaves null to compare, so under the usual
			// equals contract the element is dropped.
			if (val == null) {
			    break;
			}
			Method m = val.getClass().getMethod(accessor);
			val = m.invoke(val);
		    }

		    // compare
		    if (compareTo.equals(val)) {
			set.add(obj);
		    }

		} catch (NoSuchMethodException nsme) {
		    throw new TemplateModelException("FilterOnAttribute: Method " + currentmethod
			    + " not available on " + obj.getClass() + " object " + obj + ": " + nsme);
		} catch (InvocationTargetException ite) {
		    // The exception thrown by the accessor itself is reported through getCause.
		    throw new TemplateModelException("FilterOnAttribute: Error invoking method " + currentmethod
			    + " on " + val.getClass() + " object " + val + ": " + ite.getCause());
		} catch (Exception e) {
		    throw new TemplateModelException("FilterOnAttribute: Error invoking method " + accessorList
			    + " on " + obj.getClass() + " object " + obj + ": " + e);
		}
	    }
	}
    }

    private static void usage() throws TemplateModelException {
	throw new TemplateModelException("usage: filterOnAttribute(accessorMethodName or list, compareTo, elements...)\n"
		+ "Returns elements whose attribute equals compareTo");
    }

    @SuppressWarnings("unchecked")
    public Object exec(List args) throws TemplateModelException {
	try {
	    // usage always throws, so the code after it runs only with valid arguments.
	    if (args.size() < 3) {
		usage();
	    }

	    List<String> accessorList = new LinkedList<String>();
	    Object first = Unwrapper.unwrap(args.get(0));
	    if (first instanceof String) {
		accessorList.add((String) first);
		args.remove(0);
	    } else if (first instanceof List) {
		accessorList.addAll((List) first);
		args.remove(0);
	    } else {
		usage();
	    }

	    // The comparison value is the argument after the accessor. At least one element argument
	    // remains, since three were required.
	    Object compareTo = Unwrapper.unwrap(args.get(0));
	    args.remove(0);

	    LinkedHashSet set = new LinkedHashSet();
	    List allObjs = Unwrapper.unwrapList(args);
	    addMatching(set, allObjs, accessorList, compareTo);

	    return new SimpleSequence(set, Unwrapper.wrapper);

	} catch (TemplateModelException tme) {
	    throw tme;
	} catch (ClassCastException cce) {
	    cce.printStackTrace();
	    throw new TemplateModelException("Error: first element was not a Predicate:" + cce.toString() + "\n"
		    + "usage: filter(predicateOrPredicateList, elements...)");
	} catch (ArrayStoreException ase) {
	    throw new TemplateModelException("Error: predicatelist contained non-Predicate\n"
		    + "usage: filter(predicateOrPredicateList, elements...)");
	} catch (Exception e) {
	    throw new TemplateModelException("in filter: " + e.toString());
	}
    }
}
