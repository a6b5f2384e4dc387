package tena.repository;

/**
 * Signals two components providing the same feature. The first provider is read from the feature,
 * so the feature needs a provider before toString or getOriginal is called.
 */
public class DuplicateFeatureError extends Exception
{
    private static final long serialVersionUID = 1L;

    private IFeature f;
    private IComponent other;

    public DuplicateFeatureError (IFeature f, IComponent other) {
	this.f = f;
	this.other = other;
    }

    /**
     * The message and toString return the same text.
     */
    public String getMessage () {
	return toString();
    }

    public String toString() {
	return "DuplicateFeatureError: feature ("+f.toString()+") provided by "+f.getProvider().getName()+" and "+other.getName();
    }

    /**
     * Get the feature which occurs in the IComponent.
     */
    public IFeature getFeature() { return f; }

    /**
     * Get the original IComponent previously added.
     */
    public IComponent getOriginal() { return f.getProvider(); }

    /**
     * Get the second IComponent providing the same feature.
     */
    public IComponent getOther() { return other; }
}
