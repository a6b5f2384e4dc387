package tena.omc.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tena.repository.IFeature;

/**
 * Feature could not be activated because dependencies or conflicts 
 * could not be satisfied. See getUnsatisfied().
 *
 */
public class UnsatisfiedFeatureError extends Exception
{
    private static final long serialVersionUID = 1L;
    private List<IFeature> unsatisfied;
    
    public UnsatisfiedFeatureError(List<IFeature> unsatisfied, String msg) {
        super(msg);
        // Copied, so later changes to the caller's list do not alter this exception.
        this.unsatisfied = new ArrayList<IFeature>(unsatisfied);
    }
    
    /**
     * Construct an exception with a sensible message from the unsatisfied
     * features and throw it.
     * @param unsatisfied
     * @throws UnsatisfiedFeatureError
     */
    public static void throwUnsatisfiedFeature(List<IFeature> unsatisfied) 
    throws UnsatisfiedFeatureError {
        
        // One line per feature, each starting with a newline. An empty list gives an empty
        // message.
        StringBuilder sb = new StringBuilder();
        for (IFeature f : unsatisfied) {
            sb.append("\nUnsatisfied feature: ").append(f.toString());
        }
        throw new UnsatisfiedFeatureError(unsatisfied, sb.toString());
    }
    
    public List<IFeature> getUnsatisfied() {
        // Read-only view; the list cannot be changed through this.
        return Collections.unmodifiableList(unsatisfied);
    }
}

// vim: set sw=4 ts=4 et tw=78:
