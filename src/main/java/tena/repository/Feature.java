/*
 * Pairs a capability with an optional object, held both as a name string and as a resolved value,
 * along with the providing component and a private flag. Equality and hashing use only the object
 * string and the capability, so features from different providers, or with different resolved
 * objects, compare equal. resolve replaces the object with what a resolver returns for the string.
 */
package tena.repository;

public class Feature implements IFeature {
    private ICapability capability;
    private Object object;
    protected String objectString;
    private IComponent provider;
    private boolean isPrivate;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the capability, the object and the provider with the
        // original.
        return super.clone();
    }

    public Feature(ICapability cap, Object obj, String objString) {
        capability = cap;
	object = obj;
        // Without a string it falls back to obj.toString(): new Feature(cap, x, null) stores
        // x.toString(), and with both null the string stays null.
        objectString = (objString==null) && (obj!=null) ? obj.toString() : objString;
    }

    protected void setCapability(ICapability cap) {
        assert(cap != null);
        capability =cap;
    }

    public void setProvider(IComponent comp) {
	provider = comp;
    }

    public ICapability getCapability() {
        return capability;
    }

    public IComponent getProvider() { return provider; }
    protected void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public boolean isPrivate() { return this.isPrivate; }

    public Object getObject() { return object; }

    protected void setObject(Object o) {
	this.object = o;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof IFeature)) return false;
	Feature ofeat = (Feature)o;
        // The strings match when both are null or when they are equal; the capabilities are then
        // compared with the capability's own equals.
        return ((objectString==ofeat.objectString) ||
            ((objectString!=null) && objectString.equals(ofeat.objectString)))
            && ofeat.getCapability().equals(capability);
    }

    @Override
    public int hashCode() {
        // Built from what equals compares: the object string's hash, 0 when null, plus the
        // capability's hash.
        return (objectString==null ? 0 : objectString.hashCode()) + capability.hashCode();
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
        // A null provider prints as null inside the from: part.
        sb.append(getCapability().toString())
	  .append(" ")
	  .append(getObjectString()==null?"":getObjectString())
	  .append("(from:")
	  .append(getProvider())
	  .append(")");
	return sb.toString();
    }

    public String getObjectString () { return objectString; }

    /**
     * Resolve the features object.
     */
    public void resolve(IResolver r) throws IResolver.ResolutionException {
        // With no string there is nothing to look up and the object is kept; otherwise the
        // resolver's result, even null, replaces it.
        if (objectString==null)
            return;

        setObject(r.resolve(this.objectString));
    }
}
