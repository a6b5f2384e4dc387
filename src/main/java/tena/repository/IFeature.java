/*
 * Contract for a capability that a component offers or needs, with its provider, an object named
 * by getObjectString that resolve fills in, and a private flag.
 */
package tena.repository;

public interface IFeature extends Cloneable {
    ICapability getCapability();
    Object clone () throws CloneNotSupportedException;
    IComponent getProvider();
    void resolve(IResolver r) throws IResolver.ResolutionException;
    void setProvider(IComponent provider);
    Object getObject();
    /** the objectString is the fully qualified name of object */
    String getObjectString();
    /**
     * Feature bases both methods on the object string and the capability only.
     */
    boolean equals(Object other);
    int hashCode();
    boolean isPrivate();
}
