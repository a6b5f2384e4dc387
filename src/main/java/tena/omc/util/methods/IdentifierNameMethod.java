/*
 * Unwraps every template argument into one flat list, builds an IdentifierName from it, and hands
 * that back to the template as a bean model.
 */
package tena.omc.util.methods;

import freemarker.ext.beans.BeanModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.List;

import tena.omc.node.IdentifierName;

public class IdentifierNameMethod implements TemplateMethodModelEx {
	@SuppressWarnings("unchecked")
	public Object exec(List args) throws TemplateModelException {
		TemplateModel ret = null;
		try {
			ret = new BeanModel(new IdentifierName(Unwrapper.unwrapList(args)), Unwrapper.wrapper);
		}
		catch (Exception e) {
			throw new TemplateModelException("identifierName: " + e.toString());
		}
		return ret;
		
	}
}
