/*
 * Template method that returns its arguments flattened and deduplicated in first-seen order, with
 * one given object left out.
 */
package tena.omc.util.methods;

import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class ExcludeMethod implements TemplateMethodModelEx {


    private void addUnexcluded(LinkedHashSet set, List elts, Object excluded) throws TemplateModelException {
	for (Iterator iter = elts.iterator(); iter.hasNext();) {
	    Object obj = iter.next();
	    if (obj instanceof List) {
		addUnexcluded(set, (List) obj, excluded);
	    } else if (obj != excluded) {
		// Exclusion is by identity, so an equal but distinct object stays; for example, exclude(a,
		// [a, b, [c, a]]) yields [b, c].
		set.add(obj);
	    }
	}
    }

    @SuppressWarnings("unchecked")
    public Object exec(List args) throws TemplateModelException {
	try {
	    if (args.size() < 2) {
		throw new TemplateModelException("usage: exclude(elementToExclude, elements...)");
	    }

	    TemplateModel tm = (TemplateModel) args.get(0);
	    Object excludedObj = Unwrapper.wrapper.unwrap(tm);
	    // Removing the first argument from the caller's list leaves only the elements to unwrap.
	    args.remove(0);

	    LinkedHashSet set = new LinkedHashSet();
	    List allObjs = Unwrapper.unwrapList(args);
	    addUnexcluded(set, allObjs, excludedObj);

	    return new SimpleSequence(set, Unwrapper.wrapper);

	} catch (TemplateModelException tme) {
	    throw tme;
	} catch (Exception e) {
	    throw new TemplateModelException("in filter: " + e.toString());
	}
    }
}
