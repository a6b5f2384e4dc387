/*
 * Builds the APIv6 plugin's dispatch table: the constructor registers one map object per node
 * class with the inherited put, and the three nested interfaces fix which type spellings a map
 * must supply. Each map turns a node into a C++ or CORBA type string, a parameter form, an
 * initializer or a name prefix. The per-class maps in this package that implement these interfaces
 * answer the same target names (CPP_IN, CPP_OUT and so on).
 */
package tena.omc.plugin.apiv6;

import tena.omc.node.BooleanTypeNode;
import tena.omc.node.CallableNode;
import tena.omc.node.CharTypeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.DoubleTypeNode;
import tena.omc.node.EnumerationNode;
import tena.omc.node.ExceptionNode;
import tena.omc.node.FloatTypeNode;
import tena.omc.node.Int8TypeNode;
import tena.omc.node.InterfaceNode;
import tena.omc.node.LocalClassNode;
import tena.omc.node.LongLongTypeNode;
import tena.omc.node.LongTypeNode;
import tena.omc.node.MessageNode;
import tena.omc.node.Node;
import tena.omc.node.OctetTypeNode;
import tena.omc.node.PointerNode;
import tena.omc.node.ShortTypeNode;
import tena.omc.node.StringTypeNode;
import tena.omc.node.VectorNode;
import tena.omc.node.VoidTypeNode;
import tena.omc.plugin.DispatchingNodeMap;
import tena.omc.plugin.INodeMap;

/**
 * Maps each node type to its APIv6 node map.
 */
public class APIv6_NodeMap extends DispatchingNodeMap implements
		INodeMap {

	/**
	 * Targets a full type map supplies: plain, parameter-direction, const-reference and return
	 * spellings, a default initializer, a Doxygen reference and two prefix names; implementors
	 * without a distinct base prefix return getPrefixName from getBasePrefixName.
	 */
	protected interface TypeMappingTargets<T extends Node> {
		String getCPP(T src);

		String getCPP_IN(T src);

		String getCPP_IN_OUT(T src);

		String getCPP_OUT(T src);

		String getCPP_CONST_REF(T src);

		String getCPP_INITIALIZER(T src);

		String getCPP_RETURN(T src);

		String getDOXYGEN_REF(T src);

		String getPrefixName(T src);

		String getBasePrefixName(T src);
	}

	/**
	 * Kept separate from TypeMappingTargets, so EnumerationNodeMap can implement both without
	 * being a primitive map.
	 */
	protected interface PrimitiveTypeCORBATargets<T extends Node> {
		String getCORBA_IN(T src);

		String getCORBA_IN_OUT(T src);

		String getCORBA_OUT(T src);
	}

	protected interface PrimitiveTypeTargets<T extends Node> extends
			TypeMappingTargets<T>, PrimitiveTypeCORBATargets<T> {

	}

	/**
	 * Each map is built once here; map constructors are protected, so only code in this package
	 * can create them. Twenty node classes are registered, including CallableNode, whose map
	 * produces argument lists rather than type spellings.
	 */
	public APIv6_NodeMap() {
		super();

		super.put(BooleanTypeNode.class, new BooleanTypeNodeMap());
		super.put(CharTypeNode.class, new CharTypeNodeMap());
		super.put(ClassNode.class, new ClassNodeMap());
		super.put(DoubleTypeNode.class, new DoubleTypeNodeMap());
		super.put(EnumerationNode.class, new EnumerationNodeMap());
		super.put(ExceptionNode.class, new ExceptionNodeMap());
		super.put(FloatTypeNode.class, new FloatTypeNodeMap());
		super.put(Int8TypeNode.class, new Int8TypeNodeMap());
		super.put(InterfaceNode.class, new InterfaceNodeMap());
		super.put(LocalClassNode.class, new LocalClassNodeMap());
		super.put(LongLongTypeNode.class, new LongLongTypeNodeMap());
		super.put(LongTypeNode.class, new LongTypeNodeMap());
		super.put(MessageNode.class, new MessageNodeMap());
		super.put(OctetTypeNode.class, new OctetTypeNodeMap());
		super.put(ShortTypeNode.class, new ShortTypeNodeMap());
		super.put(StringTypeNode.class, new StringTypeNodeMap());
		super.put(VectorNode.class, new VectorNodeMap());
		super.put(VoidTypeNode.class, new VoidTypeNodeMap());
		super.put(PointerNode.class, new PointerNodeMap());
		super.put(CallableNode.class, new CallableNodeMap());
	}
}
