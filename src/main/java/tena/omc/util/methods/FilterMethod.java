/*
 * Template method that keeps the elements matching any of one or more Predicates, optionally maps
 * each match through a named no-argument method, and returns the results in first-seen order
 * without duplicates. exec parses the arguments and sets the accessor field, then addMatching
 * walks nested lists and reads that field.
 */
package tena.omc.util.methods;

import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.plugin.Predicate;

/**
 * Method to filter objects based on an arbitrary predicate 
 *
 */
public class FilterMethod implements TemplateMethodModelEx {
    /**
     * Set by each exec call before addMatching runs, and read there; null means matches are kept
     * as they are.
     */
    private String accessor = null;

    @SuppressWarnings("unchecked")
    private void addMatching(LinkedHashSet set, List<Object> elements, List<Predicate> predList)
	    throws TemplateModelException {

	for (Object obj : elements) {

	    if (obj instanceof List) {
		addMatching(set, (List) obj, predList);
	    } else {
		for (Predicate pred : predList) {
		    if (pred.match(obj)) {
			if (accessor != null) {
			    Object ret = null;
			    try {
				// getMethod finds only public methods, including inherited ones. A missing method,
				// an exception from the call, or a null result each ends the whole filter with a
				// TemplateModelException.
				Method m = obj.getClass().getMethod(accessor);
				ret = m.invoke(obj);
			    } catch (NoSuchMethodException nsme) {
				throw new TemplateModelException("Method " + accessor + " not available on "
					+ obj.getClass() + " object " + obj);
			    } catch (Exception e) {
				throw new TemplateModelException("Error invoking method " + accessor + " on "
					+ obj.getClass() + " object " + obj);
			    }
			    if (ret == null) {
				throw new TemplateModelException("Method " + accessor + " returned null on "
					+ obj.getClass() + " object " + obj);
			    }
			    obj = ret;
			}

			// Equal results collapse in the set: two matching nodes whose accessor returns the
			// same name give one entry.
			set.add(obj);
			// One matching predicate is enough; the accessor is applied once.
			break;
		    }
		}
	    }
	}
    }

    @SuppressWarnings("unchecked")
    public Object exec(List args) throws TemplateModelException {
	try {
	    if (args.size() < 2) {
		throw new TemplateModelException(
			"usage: filter(predicateOrPredicateList, [,\"accessorMethod\"], elements...)");
	    }

	    // A single Predicate is wrapped as a one-element list. A list is taken unchecked, so a
	    // non-Predicate in it fails with a ClassCastException only when elements are matched.
	    Object first = Unwrapper.unwrap(args.get(0));
	    args.remove(0);
	    List<Predicate> predList;

	    if (first instanceof List) {
		predList = (List) first;
	    } else {
		predList = Collections.singletonList((Predicate) first);
	    }

	    // special case: if second elem is a string, interpret it
	    // as the name of a method that is applied to each matching object;
	    // its return value is used instead of the object.
	    accessor = null;
	    // At least one argument remains here, since two were required. A String in this place is
	    // taken as the accessor name; for example, filter(p, "getName", nodes) returns the names
	    // of the matching nodes.
	    Object arg1 = Unwrapper.unwrap(args.get(0));

	    if (arg1 instanceof String) {
		accessor = (String) arg1;
		args.remove(0);
	    }

	    // Also rejects a call whose only arguments were a predicate and an accessor name.
	    if (args.size() == 0) {
		throw new TemplateModelException(
			"usage: filter(predicateOrPredicateList, [,\"accessorMethod\"], elements...)");
	    }
	    LinkedHashSet set = new LinkedHashSet();
	    List allObjs = Unwrapper.unwrapList(args);
	    addMatching(set, allObjs, predList);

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
