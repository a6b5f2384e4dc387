/*
 * Declares nodes that report a name and can have their owning scope and declaring object model set
 * and read.
 */
package tena.omc.node;

public interface OwnedElement extends INode {
    public void setDeclaringObjectModelNode(ObjectModelNode omNode);

    public ObjectModelNode getDeclaringObjectModelNode();
    
    public ScopedName getName();

    public ScopingElement getOwner();

    public void setOwner(ScopingElement owner);

}
