/*
 * Builds the lookup table that ties each kind of IDL model node to an object that spells its C++
 * and CORBA type names for this plugin version. The constructor fills the table through the
 * inherited put, one fresh map per node class. The nested interfaces state which spellings those
 * maps must provide.
 */
package tena.omc.plugin.apiv5;

import tena.omc.node.BooleanTypeNode;
import tena.omc.node.CallableNode;
import tena.omc.node.CharTypeNode;
import tena.omc.node.ClassNode;
import tena.omc.node.DoubleTypeNode;
import tena.omc.node.EnumerationNode;
import tena.omc.node.ExceptionNode;
import tena.omc.node.FloatTypeNode;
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
 * Every entry is made in the constructor, so a node class that is not registered there has no map
 * in this table.
 */
public class APIv5_NodeMap extends DispatchingNodeMap implements INodeMap {


    /**
     * Combines the C++ spellings with the CORBA parameter spellings; the boolean, char, double,
     * float, long and octet maps implement it, while the long long map does not.
     */
    protected interface PrimitiveTypeTargets<T extends Node> extends TypeMappingTargets<T>, PrimitiveTypeCORBATargets<T> {

    }
    
    /**
     * Spellings for CORBA operation parameters; in the maps here, IN takes the type by value,
     * while OUT and IN_OUT take a non-const reference.
     */
    protected interface PrimitiveTypeCORBATargets<T extends Node> {
        public String getCORBA_IN(T src);
        public String getCORBA_OUT(T src);
        public String getCORBA_IN_OUT(T src);
    }
      
    /**
     * Spellings that a type map must give; getCPP_CONST and getCPP_REF, which several maps define,
     * are not part of this interface.
     */
    protected interface TypeMappingTargets<T extends Node> {
        public String getCPP(T src);
        public String getCPP_IN(T src);
        public String getCPP_OUT(T src);
        public String getCPP_IN_OUT(T src);
        public String getCPP_CONST_REF(T src);
        public String getCPP_INITIALIZER(T src);
        public String getCPP_RETURN(T src);
        public String getPrefixName(T src);
    }

    
    
    public APIv5_NodeMap() {
        this.put(BooleanTypeNode.class,  new BooleanTypeNodeMap());
        this.put(CharTypeNode.class,     new CharTypeNodeMap());
        this.put(ClassNode.class,        new ClassNodeMap());
        this.put(DoubleTypeNode.class,   new DoubleTypeNodeMap());
        this.put(EnumerationNode.class,  new EnumerationNodeMap());
        this.put(ExceptionNode.class,    new ExceptionNodeMap());
        this.put(FloatTypeNode.class,    new FloatTypeNodeMap());
        this.put(InterfaceNode.class,    new InterfaceNodeMap());
        this.put(LocalClassNode.class,   new LocalClassNodeMap());
        this.put(LongLongTypeNode.class, new LongLongTypeNodeMap());
        this.put(LongTypeNode.class,     new LongTypeNodeMap());
        this.put(MessageNode.class,      new MessageNodeMap());
        this.put(OctetTypeNode.class,    new OctetTypeNodeMap());
        this.put(ShortTypeNode.class,    new ShortTypeNodeMap());
        this.put(StringTypeNode.class,   new StringTypeNodeMap());
        this.put(VectorNode.class,       new VectorNodeMap());
        this.put(VoidTypeNode.class,     new VoidTypeNodeMap());
        this.put(PointerNode.class,      new PointerNodeMap());
        this.put(CallableNode.class,     new OperationNodeMap());
    } 

}
