package tena.omc.node;

/**
 *  A ScopedNode is a Node that is also an ODS symbol Table (a place to
 *  store and retrieve stuff by name).  It is a place a nested object may
 *  be stored. It also records its owner.
 */
public interface ScopedNode extends INode, ScopingElement, OwnedElement {}
