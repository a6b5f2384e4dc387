/*
 * Builds the handler table for the definition code generator. The constructor registers one
 * handler object per node class in the dispatching map it extends. The nested TypeMappingTargets
 * interface lists the per-target strings those handlers supply. Each handler turns a node into a
 * C++, CORBA, IDL or Doxygen text fragment. Primitive handlers return fixed strings, while
 * handlers for named types build theirs from the node's name.
 */
package tena.omc.plugin.apiv6_definition;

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

public class APIv6_DefinitionNodeMap extends DispatchingNodeMap implements
        INodeMap {

    /**
     * Each put pairs a node class with the single handler instance used for it. The handler
     * constructors are package-private (LocalClassNodeMap's is protected), so handlers are created
     * here rather than by outside callers.
     */
    public APIv6_DefinitionNodeMap() {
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

    /**
     * T is the node type a handler accepts: the concrete node class for primitives, or
     * ReferenceType for named types. The handlers in this package override only some of these
     * getters. Because those classes are concrete, any getter they do not show must be inherited
     * from their apiv6 superclass.
     */
    protected interface TypeMappingTargets<T extends Node> {

        String getCORBA(T node);

        String getCORBA_IN(T node);

        String getCORBA_IN_OUT(T node);

        String getCORBA_INITIALIZER(T node);

        String getCORBA_OUT(T node);

        String getCORBA_RETURN(T node);
        
        /**
         * The three converter getters return an empty string for primitive types, which pass
         * unchanged. For enumerations and local classes they return a C++ converter expression.
         */
        String getConverter(T node);
        
        String getToCORBAconverter(T node);
        
        String getFromCORBAconverter(T node);

        String getCPP(T node);

        String getCPP_IN(T node);

        String getCPP_IN_OUT(T node);

        String getCPP_OUT(T node);
        
        String getCPP_CONST_REF(T node);

        String getCPP_INITIALIZER(T node);
        
        String getCPP_RETURN(T node);

        String getDOXYGEN_REF(T node);

        String getPrefixName(T n);

        String getIDL(T node);

    }
}
