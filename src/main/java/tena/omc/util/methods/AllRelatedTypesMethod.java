/*
 * Template method that unwraps its arguments, collects every type directly or indirectly related
 * to them through Utility.getAllRelatedTypes, and returns them as a CollectionModel.
 */
package tena.omc.util.methods;

import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import tena.omc.util.Utility;

public class AllRelatedTypesMethod implements TemplateMethodModelEx {


    public Object exec(List args) throws TemplateModelException {
	CollectionModel allRelatedTypes = null;

	try {
	    allRelatedTypes = new CollectionModel(Utility.getAllRelatedTypes(Unwrapper.unwrapList(args)),
		    Unwrapper.wrapper);
	} catch (Exception e) {
	    // Any failure is printed and rethrown as a TemplateModelException naming allRelatedTypes.
	    e.printStackTrace();
	    throw new TemplateModelException("allRelatedTypes: " + e.toString());
	}
	return allRelatedTypes;

    }

}
