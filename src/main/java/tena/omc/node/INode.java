package tena.omc.node;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Semantic tree node.
 */
public interface INode {
	/**
	* @return All {@link Type}s this node is somehow related
	* with.  If <i>this</i> object is of a <code>Type</code>,
	* this method must also return the object itself.  Maybe
	* called only after semantic analysis is over.
	*/
	public List<Type> getRelatedTypes();
	/** Like getRelatedTypes, but includes all related types of the given node. */
	public List<Type> getAllRelatedTypes(LinkedHashSet<Type> lhs);
	/**
	* Get checksum.  This relates to CORBA's versioning system.
	* May be called only after semantic analysis is over on the
	* entire tree.
	*/
	public CheckSum getCheckSum();
	/**
	* @return The value stored under the given key.
	*/
	public Object get(String key)
	throws IllegalStateException;
	
	/**
	 * A string suitable for use as ID in a table or as system identifier.
	 */
	public String getID();
	/**
	 * Return the string for this nodes meta type.
	 */
	public String getMetatype();

	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>ConstNode</code>.
	*/
	public boolean isConst();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>EnumerationToken</code>.
	*/
	public boolean isEnumerationToken();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>enumeration</code>.
	*/
	public boolean isEnumeration();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>package</code>.
	*/
	public boolean isPackage();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>booleanType</code>.
	*/
	public boolean isBoolean();
	/**
	* @return <code>true</code> iff <i>this</i> is an
	* <code>octet</code>.
	*/
	public boolean isOctet();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>charType</code>.
	*/
	public boolean isChar();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>doubleType</code>.
	*/
	public boolean isDouble();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>floatType</code>.
	*/
	public boolean isFloat();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>longType</code>.
	*/
	public boolean isLong();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>longlongType</code>.
	*/
	public boolean isLongLong();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>short</code>.
	*/
	public boolean isShort();
	/**
	* @return <code>true</code> iff <i>this</i> is a
	* <code>StringTypeNode</code>.
	*/
	public boolean isString();
    /**
     * @return <code>true</code> iff <i>this</i> is an <code>Exception</code>.
     */
    public boolean isException();
    /**
     * @return <code>true</code> iff <i>this</i> is an <code>Message</code>.
     */
    public boolean isMessage();
    /**
     * @return <code>true</code> iff <i>this</i> is an <code>LocalClass</code>.
     */
    public boolean isLocalClass();
    /**
     * @return <code>true</code> iff <i>this</i> is an <code>ClassNode</code>.
     */
    public boolean isClass();
	/**
	* @return <code>true</code> iff <i>this</i> is an
	* <code>interface</code>.
	*/
	public boolean isInterface();
	/** Equivalent to an IDL sequence. */
	public boolean isVector();

	/** Equivalent to a reference in an object model. */
	public boolean isPointer();
	/** @return <code>true</code> iff <i>this</i> is void. */
	public boolean isVoid();
	/** @return <code>true</code> iff <i>this</i> is an object model. */
	public boolean isObjectModel();
	/** @return <code>true</code> iff <i>this</i> is primitive. */
	public boolean isPrimitive();
	/**
	 * @return
	 * <code>true</code> iff <i>this</i> is a
	 * <code>scopingElement</code>.
	 */
	public boolean isScope();
}
