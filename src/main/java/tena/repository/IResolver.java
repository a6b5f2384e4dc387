package tena.repository;

import java.util.Map;

public interface IResolver
{
    /**
     * Attempt to resolve the name in this Scope.  Returning null
     * means that the name is not defined in this scope.
     *
     * If you wish to signal that this name <i>is</i> expected to resolve,
     * throw new ResolutionException(name, this, optionalcause) 
     */
    Object resolve(String name)
	throws ResolutionException;

    /**
     * Get the properties which are bound in this scope.
     */
    public Map<String, String> getProperties();

    /**
     * Unchecked, so callers of resolve need not catch it. The message starts with the resolver's
     * toString, followed by the symbol name in quotes.
     */
    public class ResolutionException extends RuntimeException {
	public ResolutionException(String name, IResolver self, Exception cause) {
	    super(self.toString()+" Could not resolve symbol \""+name+"\"", cause);
	}

	public ResolutionException(String name, IResolver self) {
	    super(self.toString()+" Could not resolve symbol \""+name+"\"");
	}
    }
}
