package tena.omc.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import tena.omc.node.AttributeNode;
import tena.omc.node.ClassAttributeNode;
import tena.omc.node.INode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.Node;
import tena.omc.node.ObjectModelNode;
import tena.omc.node.PackageNode;
import tena.omc.node.PointerNode;
import tena.omc.node.ScopingElement;
import tena.omc.node.Type;
import tena.omc.node.VectorNode;

/**
 * Holds only static helpers and no state.
 */
public class Utility {
	// Static class contains static methods for different purposes

	// -----------------------------------
	// scope: concatenates a list of names and separates them by ::
	// -----------------------------------
	public static String scope(List<String> nameList) {
		// ["A", "B"] gives "A::B"; an empty list gives "".
		StringBuffer s = new StringBuffer("");

		for (Iterator<String> it = nameList.iterator(); it.hasNext();) {
			s.append(it.next());
			if (it.hasNext())
				s.append("::");
		}
		return s.toString();
	}

	// -----------------------------------
	// reverseComponentName: fixes component name for code generation
	// -----------------------------------
	public static String reverseComponentName(String componentFullName) {
		// e.g. "OM-v2.0.0-Comp" gives "Comp-OM-v2.0.0". Only the first "-v" counts, so a model
		// name that itself contains "-v" is split there.
		String reversedName = componentFullName;
		// Name given as OMName-v2.0.0-ComponentName ---> converted to
		// ComponentName-OMName-v2.0.0
		int versionIndex = componentFullName.indexOf("-v");
		// "> 0" also rejects a name that starts with "-v"; such a name is returned unchanged.
		if (versionIndex > 0) {
			String objectModelName = componentFullName.substring(0,
					versionIndex);
			componentFullName = componentFullName
					.substring(versionIndex + 2);
			int dashIndex = componentFullName.indexOf("-");
			// Without a dash after the version, the original full name is returned, not a partial
			// rewrite.
			if (dashIndex > 0) {
				String objectModelVersion = componentFullName.substring(0,
						dashIndex);
				componentFullName = componentFullName.substring(dashIndex + 1);
				reversedName = componentFullName + "-" + objectModelName + "-v"
						+ objectModelVersion;
			}

		}
		return reversedName;
	}

	// -----------------------------------
	// macro: concatenates a list of names and separates them by _
	// Every character that is not a letter, digit or underscore
	// is replaced by _
	// -----------------------------------
	public static String macro(List<String> nameList) {
		return macro(nameList, "_");

	}

	// -----------------------------------
	// macro: concatenates a list of names and separates them by the separator
	// replaces all invalid chars with the separator
	// -----------------------------------

	public static String macro(List<String> nameList, String separator) {
		StringBuilder sb = new StringBuilder("");

		for (Iterator<String> it = nameList.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext())
				sb.append(separator);
		}
		// Invalid characters are replaced after joining; e.g. ["a.b", "c"] gives "a_b_c".
		return sb.toString().replaceAll("[^a-zA-Z_0-9]", separator);
	}

	// -----------------------------------
	// path: concatenates a list of names and separates them by /
	// -----------------------------------
	public static String path(List<String> nameList) {
		StringBuilder sb = new StringBuilder("");

		for (Iterator<String> it = nameList.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext())
				sb.append("/");
		}
		// An empty list gives "." so that callers still receive a usable relative path.
		if (sb.length() == 0) {
			return ".";
		}
		return sb.toString();
	}

	// -----------------------------------
	// addAllRelatedTypes: adds the list of objects passed to the
	// set of accumulated types.
	//
	// objList: the list of objects
	// accumulatedTypes: the set of types already seen.
	// -----------------------------------
	public static void addAllRelatedTypes(List objList,
			LinkedHashSet<Type> accumulatedTypes) {

		// Nested lists are flattened recursively; any other non-Node element throws.
		for (Iterator it = objList.iterator(); it.hasNext();) {
			Object obj = it.next();

			if (obj instanceof List)
				addAllRelatedTypes((List) obj, accumulatedTypes);
			else if (obj instanceof Node)
				addAllRelatedTypes((INode) obj, accumulatedTypes);
			else
				throw new RuntimeException("Utility.addAllRelatedTypes: "
						+ obj.getClass() + " is not a tena.omc.node.Node");

		}
	}

	// -----------------------------------
	// addAllRelatedTypes: adds the given node (if it is a type) and
	// passes it to INode.getAllRelatedTypes, then recurses into each
	// related type not seen yet.
	// -----------------------------------
	public static void addAllRelatedTypes(INode n,
			LinkedHashSet<Type> accumulatedTypes) {
		// Non-type nodes are never recorded, so they are expanded every time they are reached.
		if (accumulatedTypes.contains(n)) {
			return;
		}

		if (n instanceof Type) {
			// Added before expanding, so a type that leads back to itself stops at the check
			// above.
			accumulatedTypes.add((Type) n);
		}

		// The set passed in is the live accumulator, not a copy.
		List<Type> relatedTypes = n.getAllRelatedTypes(accumulatedTypes);
		for (Type elt : relatedTypes) {
			if (!accumulatedTypes.contains(elt))
				addAllRelatedTypes((INode) elt, accumulatedTypes);
		}
	}

	// -----------------------------------
	// getAllRelatedTypes: returns an arraylist of all types
	// directly and indirectly related to the objects passed, which
	// can be single objects or lists.
	// -----------------------------------

	public static ArrayList<Type> getAllRelatedTypes(List objs) {
		// First-seen order is kept and duplicates are dropped.
		LinkedHashSet<Type> allRelatedTypes = new LinkedHashSet<Type>();
		addAllRelatedTypes(objs, allRelatedTypes);
		return new ArrayList<Type>(allRelatedTypes);
	}

	// -----------------------------------
	// getRelatedTypes: returns an arraylist of all types used directly by the
	// passed object
	// The returned list excludes vectors, but includes their related types
	// -----------------------------------

	public static ArrayList<Type> getRelatedTypes(List<Object> objs) {
		HashSet<Type> relatedTypes = new LinkedHashSet<Type>();

		for (Iterator it = objs.iterator(); it.hasNext();) {
			Object obj = it.next();
			// Besides List there shall always be the type INode
			assert obj instanceof List || obj instanceof INode;

			if (obj instanceof List) {
				relatedTypes.addAll(getRelatedTypes((List<Object>) obj));
			} else {
				if (obj instanceof INode) {
					List<Type> nodeRelatedTypes = ((INode) obj).getRelatedTypes();
					for (Type related : nodeRelatedTypes) {
						// Only one level is unwrapped; whatever a vector lists as related is added
						// as is.
						if (related instanceof VectorNode) {
							relatedTypes.addAll(((VectorNode) related).getRelatedTypes());
						} else {
							relatedTypes.add(related);
						}
					}
				} else {
					throw new RuntimeException("getRelatedTypes: "
							+ obj.getClass() + " is not a tena.omc.node.Node");
				}
			}
		}
		// LinkedHashSet keeps the insertion order, so the returned list
		// follows the order of the original list passed in
		return new ArrayList<Type>(relatedTypes);
	}

	// -----------------------------------
	// getAllSDOpointers: return a list of all smart datapointers
	// in the scoping element.
	// -----------------------------------

	public static ArrayList<PointerNode> getAllSDOpointers(ScopingElement node) {
		// LinkedList because pointers matched as const are inserted at the front.
		LinkedList<PointerNode> allSDOpointers = new LinkedList<PointerNode>();

		if (node instanceof InterfaceNode) {

			// search through all the related types for possible sd pointers;
			// a pointer matching one already listed whose interface has a
			// const attribute is put at the front of the list.
			Set<Type> allRelatedTypes = new LinkedHashSet<Type>();
			// Attributes are gathered before operations, which fixes the order of the pointers
			// found; the set drops pointers seen in both.
			allRelatedTypes.addAll(getAllRelatedTypes(((InterfaceNode) node)
					.getAllOrderedAttributes()));
			allRelatedTypes.addAll(getAllRelatedTypes(((InterfaceNode) node)
					.getAllOperations()));

			for (Type t : allRelatedTypes) {
				if (t instanceof PointerNode) {
					boolean isContainedConst = false;
					for (PointerNode p : allSDOpointers) {
						InterfaceNode pointedTo = p.getPointedTo();
						for (AttributeNode attr : pointedTo
								.getAllOrderedAttributes()) {
							assert attr instanceof ClassAttributeNode;
							if (p.equals(t)
									&& ((ClassAttributeNode) attr)
											.isConstAttribute()) {
								isContainedConst = true;
								break;
							}
						}
						if (isContainedConst) {
							break;
						}
					}
					assert (!allSDOpointers.contains(t));
					if (isContainedConst) {
						allSDOpointers.add(0, (PointerNode) t);
					} else {
						allSDOpointers.add((PointerNode) t);
					}

				}
			}

		}

		else if (node instanceof PackageNode || node instanceof ObjectModelNode) {

			// search all elements of this node to find sd pointers
			for (INode element : node.getElements()) {
				// Nested packages and models are searched recursively. Duplicates found in
				// different elements are kept here, and the list overload removes them.
				if (element instanceof ScopingElement) {
					allSDOpointers
							.addAll(getAllSDOpointers((ScopingElement) element));
				}
			}
		}

		// Any other kind of scoping element yields an empty list.
		return new ArrayList<PointerNode>(allSDOpointers);
	}

	// -----------------------------------
	// getAllSDOpointers: return a list of all smart datapointers
	// in the list of scoping elements given as argument
	// -----------------------------------

	public static ArrayList<PointerNode> getAllSDOpointers(List<Object> args) {

		// Drops pointers found in more than one argument and keeps first-seen order.
		LinkedHashSet<PointerNode> allSDOpointers = new LinkedHashSet<PointerNode>();

		for (Iterator it = args.iterator(); it.hasNext();) {
			Object arg = it.next();
			assert arg instanceof ScopingElement;
			allSDOpointers.addAll(getAllSDOpointers((ScopingElement) arg));
		}

		return new ArrayList<PointerNode>(allSDOpointers);
	}

}
