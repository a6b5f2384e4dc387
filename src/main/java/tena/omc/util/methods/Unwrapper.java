/*
 * Turns FreeMarker template values back into plain Java objects. unwrap and unwrapList call each
 * other: lists and sequences go to unwrapList, other template models go to the shared default
 * BeansWrapper, and anything else is returned unchanged.
 */
package tena.omc.util.methods;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateSequenceModel;

import java.util.ArrayList;
import java.util.List;

public class Unwrapper {
	public final static BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
	
	
	@SuppressWarnings("unchecked")
	public static List unwrapList(Object templateModels) throws TemplateModelException {
		List unwrappedList = new ArrayList();
		
		// Only a sequence model or a java List is accepted; anything else, null included, is
		// rejected with a TemplateModelException.
		if(templateModels instanceof TemplateSequenceModel) {
			TemplateSequenceModel tsm = (TemplateSequenceModel) templateModels;
			for(int i = 0; i < tsm.size(); i++) {
				// Put into a List because the unwrap() method may be returning a List
				Object unwrapped = unwrap(tsm.get(i));
				// An element that unwraps to a list is spliced in, so nested sequences come out
				// flat: [a, [b, [c]]] yields [a, b, c].
				if (unwrapped instanceof List) {
					unwrappedList.addAll((List) unwrapped);
				} else {
					unwrappedList.add(unwrapped);
				}
			}
		} else if(templateModels instanceof List) {			
			for(Object o : (List) templateModels)
				// Put into a List because the unwrap() method may be returning a List
				{
				Object unwrapped = unwrap(o);
				if (unwrapped instanceof List) {
					unwrappedList.addAll((List) unwrapped);
				} else {
					unwrappedList.add(unwrapped);
				}
			}
		} else
			throw new TemplateModelException("Not a List or TemplateSequenceModel: " + templateModels);
		
		return unwrappedList;
	}
	
	public static Object unwrap(Object o) throws TemplateModelException {
		if(o instanceof List || o instanceof TemplateSequenceModel)
			return unwrapList(o);
		// Only reached for template models that are not sequences.
		if(o instanceof TemplateModel)
			return wrapper.unwrap((TemplateModel) o);
		return o;
	}
}
