/*
 * Arguments are unwrapped into one flat list and passed to getRelatedTypes, and the returned list
 * goes back to the template as a collection model.
 */
package tena.omc.util.methods;

import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import tena.omc.util.Utility;

/**The RelatedTypesMethod wraps Utility.getRelatedTypes for use by FreeMarker. */
public class RelatedTypesMethod implements TemplateMethodModelEx {
	public Object exec(List args) throws TemplateModelException {
		CollectionModel relatedTypes = null;
		
		try {
			List l = Unwrapper.unwrapList(args);
		
			l = Utility.getRelatedTypes(l);
			relatedTypes = new CollectionModel(l, Unwrapper.wrapper);
		}
		catch (Exception e) {
			// Any exception is printed and then rethrown as a TemplateModelException, so one
			// raised while unwrapping ends up wrapped a second time.
			e.printStackTrace();
			throw new TemplateModelException("relatedTypes: " + e.toString());
		}
		
		return relatedTypes;
	}
}
