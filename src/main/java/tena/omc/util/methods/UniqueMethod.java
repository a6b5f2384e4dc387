package tena.omc.util.methods;

import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.ArrayList;
import java.util.List;

/**The UniqueMethod class returns a CollectionModel built from unwrapping an 
  * argument (or arguments) of type List or TemplateSequenceModel.  Nested lists 
  * are flattened one level, duplicates are removed and the order in which the 
  * elements are first seen is preserved.
  */
public class UniqueMethod implements TemplateMethodModelEx {
	@SuppressWarnings("unchecked")
	public Object exec(List args) throws TemplateModelException {
		ArrayList allObjs = new ArrayList();
		List unwrappedList = Unwrapper.unwrapList(args);
		// Only one level of nesting is flattened, and deeper lists stay as single elements.
		// Duplicate checks use equals with a linear scan.
		for(Object obj : unwrappedList) {
			if(obj instanceof List) {
				for(Object sublistObject : (List) obj) {
					if(!allObjs.contains(sublistObject))
						allObjs.add(sublistObject);
				}
			} else if(!allObjs.contains(obj))
				allObjs.add(obj);
		}
		return new CollectionModel(allObjs,Unwrapper.wrapper);
	}
}
