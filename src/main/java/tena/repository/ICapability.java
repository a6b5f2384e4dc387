package tena.repository;

/**
 * A contract for repository-managed capabilities.
 */
public interface ICapability extends Comparable<ICapability> {
    /**
     * Return the "simple name" of this Capability.
     */
    String getName();

    /**
     * Returns the namespace of this Capability.
     */
    String getNamespace();

    /**
     * Return the full name of the capability.  The fullname contains
     * the getNamespace plus the getName of the capability in a format
     * understood by that domain.
     **/
    String getFullName();

    /**
     * Return a very short name for this capability.
     */
    String getDisplay();

    /**
     * Return a description of this Capability.
     */
    String getDescription();

    /**
     * Returns whether or not this Capability is private.
     */
    boolean isPrivate();

    /**
     * Returns the Owner of this Capability.
     */
    Object getOwner();
}
