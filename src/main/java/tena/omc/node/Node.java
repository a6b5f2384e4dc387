package tena.omc.node;

import tena.omc.plugin.INodeMap;
import tena.omc.plugin.Plugin;

/**
   A Node is the abstract base of the object model nodes.

    <p>Contains a set of introspective methods that decide its subtype.
 */
public abstract class Node implements INode
{
   /**
    * Exact class match only: a subclass instance gives false. A MessageNode is not reported as a
    * local class.
    */
   private boolean is(Class c) {
       return getClass() == c;
       
   }
      
   /**
    * Unlike is(), this also accepts subclasses and implementations of c.
    */
   private boolean isSubtype(Class c) {
       return c.isAssignableFrom(getClass());
   }

   public boolean isBoolean() {
       return is(BooleanTypeNode.class);
   }
   
   public boolean isChar() {
       return is(CharTypeNode.class);
   }

   public boolean isClass() {
       return is(ClassNode.class);
   }
   
   public boolean isConst() {
       return is(ConstNode.class);
   }

   public boolean isDouble() {
       return is(DoubleTypeNode.class);
   }
   
   public boolean isEnumeration() {
       return is(EnumerationNode.class);
   }

   public boolean isEnumerationToken() {
       return is(EnumerationToken.class);
   }
   
   public boolean isException() {
       return is(ExceptionNode.class);
   }
   
   public boolean isFloat() {
       return is(FloatTypeNode.class);
   }
   
   public boolean isInterface() {
       return is(InterfaceNode.class);
   }
   
   public boolean isLocalClass() { return is(LocalClassNode.class); }
   
   public boolean isLong() {
       return is(LongTypeNode.class);
   }
   
   public boolean isLongLong() {
       return is(LongLongTypeNode.class);
   }
   
   public boolean isMessage() {
       return is(MessageNode.class);
   }

   public boolean isObjectModel() {
       return is(ObjectModelNode.class);
   }

   public boolean isOctet() {
       return is(OctetTypeNode.class);
   }
   
   public boolean isPackage() {
       return is(PackageNode.class);
   }

   public boolean isPointer() {
       return is(PointerNode.class);
   }
   
   public boolean isPrimitive() {
     return isSubtype(IPrimitiveType.class);
   }
   
   public boolean isScope() {
       return isSubtype(ScopingElement.class);
   }
   
   public boolean isShort() {
       return is(ShortTypeNode.class);
   }
   
   public boolean isString() {
       return is(StringTypeNode.class);
   }

   public boolean isVector() {
       return is(VectorNode.class);
   }
   
   public boolean isVoid() {
       return is(VoidTypeNode.class);
   }

    /**
     * Get any target-specific representation registered for this node.
     *
     * The call is forwarded to the INodeMap returned by
     * Plugin.getNodeMapContext().
     * 
     * @param targetType is a symbolic name of the target
     * @exception IllegalStateException if the plugin NodeMap is not initialized
     */

    public Object get(String targetType) throws IllegalStateException {
	// A NullPointerException while fetching or querying the plugin node map is reported as
	// IllegalStateException.
	try {
	    INodeMap typemapImpl = Plugin.getNodeMapContext();
	    return (typemapImpl.get(this,targetType));
	} catch(NullPointerException npe) {
	    throw new IllegalStateException("Plugin NodeMap not initialized");
	}
    }

}
