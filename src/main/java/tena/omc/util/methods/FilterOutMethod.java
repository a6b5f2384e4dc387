package tena.omc.util.methods;

import freemarker.template.SimpleSequence;
import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.node.INode;
import tena.omc.node.Node;
import tena.omc.plugin.NodePredicate;

/**
 * Template method filterOut(predicateOrPredicateList, elements...). Returns the elements that no
 * predicate matches, flattened, without duplicates, in first-seen order.
 */
public class FilterOutMethod implements TemplateMethodModelEx {
	/**
	 * Adds to the given set every element not matched by any of the given
	 * predicates; matched elements are 'filtered out'.  Elements may 
	 * themselves be collections, in which case the list is recursively examined.
	 * 
	 * @param set
	 * @param elements
	 * @param predList
	 */
	private void addMatching(LinkedHashSet set, List elements, List<NodePredicate> predList) throws TemplateModelException {
		
		// for each object in the master list
		for (Object obj : elements){
			
			// if it is a collection, recursively call
			if (obj instanceof List)
				addMatching(set, (List) obj, predList);
			
			// otherwise, check against predicate list
			else {
				// Only Node elements are tested. Any other element, and every element when the
				// predicate list is empty, is kept.
				boolean matched = false;
				for (NodePredicate pred : predList) {
					// if this object is a node matched by the filter 
					if (obj instanceof Node && pred.match((INode) obj)) {
						// flag it as matched, and break from this inner loop
						matched = true;
						break;
					}
				}				
				// if not matched, add to our return set.
				if (!matched)
					set.add(obj);				
			}			
		}
	}

	public Object exec(List args) throws TemplateModelException {
		try{
			if (args.size() < 2)
				throw new TemplateModelException("usage: filterOut(predicateOrPredicateList, elements...)");

			// Get the predicate list
			//  this is (in its wrapped form) either a single predicate, or a list of them.
			List<NodePredicate> predList;
			Object o = Unwrapper.unwrap(args.get(0));
			
			// This removes the predicate from the caller's argument list, so only the elements
			// reach unwrapList below.
			args.remove(0);
			
			
			// if it is a list of predicates
			if (o instanceof List) {
				// The cast is unchecked. A list entry that is not a NodePredicate fails only when
				// the loop in addMatching reaches it, and is then reported as a
				// ClassCastException.
				predList = (List<NodePredicate>) o;
			} else {
				predList = Collections.singletonList((NodePredicate) o);
			}

			
			// Use a LinkedHashSet to ensure uniqueness of elements, and to 
			// retain the input list order
			LinkedHashSet set = new LinkedHashSet();

			
			// now gather up all of the objects and put them in allObjs 
			List allObjs = Unwrapper.unwrapList(args);
			
			// And match them, returning all elements that did not match
			addMatching(set, allObjs, predList);
			
			// Duplicates are dropped by equals, keeping the first occurrence's position.
			return new SimpleSequence(set, Unwrapper.wrapper);
		}
		catch (TemplateModelException tme){
			// Dont wrap a TemplateModelException with another TemplateModelException
			throw tme;
		}
		catch (ClassCastException cce) {
			cce.printStackTrace();
			
			throw new TemplateModelException("Error: first element was not a NodePredicate:" + cce.toString()+ "\n"
			+ "usage: filter(predicateOrPredicateList, elements...)");
			
		} catch (ArrayStoreException ase) {
			throw new TemplateModelException("Error: predicatelist contained non-NodePredicate" + "\n"
				+ "usage: filter(predicateOrPredicateList, elements...)");
			
		}
		catch (Exception e) {
			throw new TemplateModelException("in filter: " + e.toString());
		}
	}
}
