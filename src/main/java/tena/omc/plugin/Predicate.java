package tena.omc.plugin;

/**
 * The root predicate type. NodePredicate narrows it to INode arguments.
 */
public interface Predicate {
    /**
     * Test an object to see if it matches some
     * critetia.
     * 
     * @param o object to be tested
     * @return true if the test object matches the predicate.
     */
    boolean match( Object o );
}
