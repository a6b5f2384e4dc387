package tena.omc.util.methods;

import freemarker.ext.beans.BeansWrapper;
import freemarker.ext.beans.CollectionModel;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tena.omc.node.AttributeNode;
import tena.omc.node.OperationNode;
import tena.omc.node.ParameterNode;
import tena.omc.node.PointerNode;
import tena.omc.node.ReferenceType;
import tena.omc.node.Type;
import tena.omc.node.VectorNode;
import tena.omc.util.TDLCompileException;

/**
  * The OMsourceMethod class returns a CollectionModel of the names of all OMs referenced 
  * by the argument or arguments.  The arguments to the exec method may be types, 
  * attributes or operations (for which the return type and the parameter types are examined).
  * The source OMs are returned in order of reference (e.g. order first referenced in a parameter 
  * list) and without duplication.
  * 
  * If an object given to exec is not a type, operation or attribute an exception is thrown.
  */
public class OMsourceMethod implements TemplateMethodModelEx {
	
	private static BeansWrapper _wrapper = new BeansWrapper();
	
	/**This method handles unraveling to find the base type of any one type.  If the 
	  * type is not a type that can be recursed (i.e., vector or pointer), then the base 
	  * type (the one passed in or final in the recursion) is an original type defined in 
	  * the OM doing the call. */
	private static void addUniqueOMname(List uniqueOMnames, Type t ) throws TDLCompileException {
		// Vectors and pointers are unwrapped recursively down to their element type, so a vector
		// of pointers to T reports T's object model. Types that are neither containers nor
		// ReferenceType add nothing.
		if (t.isVector())
			addUniqueOMname(uniqueOMnames, ((VectorNode) t).getContainedType());
		else if (t.isPointer())
			addUniqueOMname(uniqueOMnames, ((PointerNode) t).getPointedTo());
		else if (ReferenceType.class.isAssignableFrom(t.getClass())) {
			String srcObjectModel = ((ReferenceType) t).getDeclaringObjectModelNode().getObjectModelFullName();
			// The contains check keeps each name once, at the position where it was first
			// referenced.
			if (!uniqueOMnames.contains(srcObjectModel))
				uniqueOMnames.add(srcObjectModel);
		}		
	}
	
	/**Determine if the object is a type, attribute, or operation.  
	  * If so, add the object's declaring OM name if not already in the list.*/
	private static void addUnique(List uniqueOMnames, Object obj) throws TemplateModelException {
		try {
			if (obj instanceof Type)
				addUniqueOMname(uniqueOMnames, (Type) obj);
			else if (obj instanceof AttributeNode)
				addUniqueOMname(uniqueOMnames, ((AttributeNode) obj).getType());
			else if (obj instanceof OperationNode) {
				OperationNode on = (OperationNode) obj;
				// The return type is examined before the parameters, so its object model is listed
				// first.
				addUniqueOMname(uniqueOMnames, on.getType());
				Iterator parmIter = on.getParameters().iterator();
				while(parmIter.hasNext()) {
					addUniqueOMname(uniqueOMnames, ((ParameterNode) parmIter.next()).getType());
				}
			}
			else {
				// Null gets its own message because calling getClass on it would throw.
				if (obj == null)
					throw new TemplateModelException("OMsourceMethod: Null entry in list");
				else
					throw new TemplateModelException("OMsourceMethod: Object type is not Type, Operation, or Attribute: " + obj.getClass().getName());
			}
		} catch(TDLCompileException tce) {
			// The compile error is converted so that the template engine sees a
			// TemplateModelException.
			throw new TemplateModelException("OMsourceMethod: " + tce.toString());
		}
		return;
	}
	
	@SuppressWarnings("unchecked")
	public Object exec(List args) throws TemplateModelException {
		List unwrappedList = Unwrapper.unwrapList(args);
		List allObjs = new ArrayList();
		
		// Flatten one level of nested lists, dropping duplicates and keeping order
		for(Object obj : unwrappedList) {
			// Only one level of nesting is flattened here. A list found deeper is passed to
			// addUnique and rejected.
			if(obj instanceof List) {
				for(Object sublistObject : (List) obj) {
					if(!allObjs.contains(sublistObject))
						allObjs.add(sublistObject);
				}
			} else if(!allObjs.contains(obj))
				allObjs.add(obj);
		}
		
		List uniqueOMnames = new ArrayList();
		//loop through the list extracting names and checking for duplicates preserving order
		for(Object obj : allObjs) {
			addUnique(uniqueOMnames, obj);
		}
 
		// Returns name strings in order of first reference. The result is empty when no argument
		// leads to a ReferenceType.
		return new CollectionModel(uniqueOMnames,_wrapper);		
	}
}
