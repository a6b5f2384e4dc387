package tena.omc.util.methods;

import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import tena.omc.util.Utility;

// template method returning all smart datapointers of the given scoping elements
public class AllSDOpointersMethod implements TemplateMethodModelEx {

    public Object exec(List args) throws TemplateModelException {

	CollectionModel allSDOpointers = null;
	try {
	    // an empty args list is ignored and yields null
	    if (!args.isEmpty()) {
		// Each argument must be a ScopingElement. A ClassCastException becomes a
		// TemplateModelException below, but an AssertionError under -ea is not caught.
		allSDOpointers = new CollectionModel(Utility.getAllSDOpointers(Unwrapper.unwrapList(args)),
			Unwrapper.wrapper);
	    }
	} catch (Exception e) {
	    // Unlike AllRelatedTypesMethod, this keeps the cause and prints nothing.
	    throw new TemplateModelException("allSDOpointers: " + e.toString(), e);
	}
	return allSDOpointers;

    }
}
