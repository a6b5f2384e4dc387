/*
 * Template method that gathers the types related to its arguments with its own traversal instead
 * of Utility.getAllRelatedTypes. Nested lists are flattened, and elements that are neither lists
 * nor Nodes are skipped rather than rejected. Interfaces, exceptions and other nodes each
 * contribute types in a different way. Results keep first-seen order in a LinkedHashSet and are
 * returned as a CollectionModel.
 */
package tena.omc.util.methods;

import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.node.ExceptionNode;
import tena.omc.node.INode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.Node;
import tena.omc.node.Type;

public class AllRelatedTypesMethodBackwardCompatible implements TemplateMethodModelEx {

	@Override
	public Object exec(List args) throws TemplateModelException {
		CollectionModel allRelatedTypes = null;

		try {
			allRelatedTypes = new CollectionModel(getAllRelatedTypes(Unwrapper.unwrapList(args)), Unwrapper.wrapper);
		} catch (Exception e) {
			e.printStackTrace();
			throw new TemplateModelException("allRelatedTypes: " + e.toString());
		}
		return allRelatedTypes;

	}

	private List<Type> getAllRelatedTypes(List objs) {
		LinkedHashSet<Type> allRelatedTypes = new LinkedHashSet<Type>();
		addAllRelatedTypes(objs, allRelatedTypes, true);
		return new ArrayList<Type>(allRelatedTypes);
	}

	private void addAllRelatedTypes(List objList, LinkedHashSet<Type> accumulatedTypes, boolean recurse) {

		for (Iterator it = objList.iterator(); it.hasNext();) {
			Object obj = it.next();

			if (obj instanceof List) {
				addAllRelatedTypes((List) obj, accumulatedTypes, recurse);
			} else {
				if (obj instanceof Node) {
					addAllRelatedTypes((INode) obj, accumulatedTypes, recurse);
				}
			}

		}
	}

	private void addAllRelatedTypes(INode n, LinkedHashSet<Type> accumulatedTypes, boolean recurse) {
		// Only Type nodes are ever recorded, so this check stops cycles among types, while a
		// non-Type node that is reached twice is walked again.
		if (accumulatedTypes.contains(n)) {
			return;
		}
		if (n instanceof Type) {
			accumulatedTypes.add((Type) n);
		}

		if (n instanceof InterfaceNode) {
			// interfaces only contribute the types of their interfaces
			// and operations; the other checks are skipped.
			InterfaceNode anInterface = (InterfaceNode) n;
			addAllRelatedTypes(anInterface.getAllInterfaces(), accumulatedTypes, recurse);
			addAllRelatedTypes(anInterface.getAllOperations(), accumulatedTypes, recurse);
		}
		// exception nodes contribute the types of their attributes
		else if (n instanceof ExceptionNode) {
			ExceptionNode anException = (ExceptionNode) n;
			addAllRelatedTypes(anException.getAttributes(), accumulatedTypes, recurse);

		} else {
			List<Type> relatedTypes = n.getRelatedTypes();
			// With recurse false, the related types are added flat and are not expanded. An
			// interface reached as a related type is walked with recurse false, so the types of
			// its operations are recorded but not followed further.
			if (recurse) {
				for (Type elt : relatedTypes) {
					if (!accumulatedTypes.contains(elt))
						addAllRelatedTypes((INode) elt, accumulatedTypes, !(elt instanceof InterfaceNode));
				}
			} else {
				accumulatedTypes.addAll(relatedTypes);
			}
		}
	}

}
