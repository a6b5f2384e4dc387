package tena.omc.plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tena.omc.node.ScopedName;

/**
 * Object class that represents the meaning of an implementation name that may or may not have a wildcard ('*').
 * 
 * i.e. if the specification was:
 *     "l1::*"
 *   Then the scoped name A::Node1 maps to l1::A_Node1.
 *   If the specification was "l1::*::l2", then A::Node1 maps to l1::A::Node1::l2.
 *   Without a wildcard, "l1::l2" maps A::Node1 to l1::l2::Node1.
 */
public class ImplementationNameSpecification {
    /**
     * The beginningParts is the specification in a list form, containing the parts up to but not including
     * the wildcard if it exists in the specification. Otherwise, it contains all the parts of the specification.
     */
    private ArrayList<String>               beginningParts               = null;
    /**
     * The endParts is the specification in a list form, containing the parts after the wildcard.
     * It is <b>null</b> when the specification has no wildcard.
     * If the specification ends with '::*', then the scopes of the name are joined with underscores.
     */
    private ArrayList<String>               endParts                     = null;
    
    /**
     * The original implementationName specification. This is often interesting.
     */
    private String                          implementationNameSpecification = null;

    /**
     * This becomes false only when some part is exactly "*". A part such as "a*" stays literal.
     */
    boolean absoluteSpecification = true;
    
    /**
     * Constructor
     * @param specification is the string representing the implementationName options value
     */
    public ImplementationNameSpecification( String specification ) {
        implementationNameSpecification = specification;

        // test for too many *'s
        int firstStar = specification.indexOf('*');
        // The second search starts just past the first '*', so any second '*' is rejected.
        if ( -1 != firstStar && -1 != specification.indexOf( '*', 1+firstStar )) {
            throw new IllegalArgumentException("ImplementationNameSpecification: Too many *'s: " + specification);
        }
        beginningParts = new ArrayList<String>();
        endParts = null;
        // "l1::*::l2" gives beginningParts [l1] and endParts [l2]. "l1::*" gives an empty
        // endParts.
        String parts[] = specification.split("::");
        for ( String part : parts ) {
            if ( "*".equals( part )) {
                endParts = new ArrayList<String>();
                absoluteSpecification = false;
            }
            else if ( null != endParts) {
                endParts.add( part ); 
            }
            else {
                beginningParts.add( part );
            }
        }
    }
    
    /**
     * Answer the original specification from the options attribute
     * @return the original specification
     */
    public String getSpecification() {
        return implementationNameSpecification;
    }
    
    /**
     * Applies this specification to the given name.
     * Without a wildcard, the base of the name is appended to the specification parts.
     * With a trailing wildcard, the parts of the name are joined with underscores and appended.
     * Otherwise, all parts of the name replace the wildcard.
     * @param name is the scoped name to map
     * @return the resulting scoped name
     */
    public ScopedName getScopedNameFor( ScopedName name ) {
        // create a new parts list that represents the new scoped name
        List<String> allParts = new ArrayList<String>();
        // now, construct the parts:
        allParts.addAll( beginningParts );
        // With spec "l1::l2", the name A::Node1 gives l1::l2::Node1.
        if ( absoluteSpecification ) { // then just the base name is appended to the beginning parts
            allParts.add( name.getBase() );
        }
        else if ( null != endParts && endParts.isEmpty() ) { // then, the name parts a::b collapse to a_b
            StringBuilder flattenedName = new StringBuilder();
            Iterator<String> namePart = name.getList().iterator();
            while ( namePart.hasNext() ) {
                flattenedName.append( namePart.next()  );
                if ( namePart.hasNext() ) {
                    flattenedName.append( '_'  );
                }
            }
            allParts.add( flattenedName.toString() );
        }
        else { // the wildcard is followed by more parts, so just append the name parts.
            // With spec "l1::*::l2", the name A::Node1 gives l1::A::Node1::l2.
            allParts.addAll( name.getList() );    
        }
        
        // append the endParts, whether they are empty or not
        if ( null != endParts ) {
            allParts.addAll( endParts );    
        }
        
        return new ScopedName( allParts );
    }

    /**
     * For logging...
     */
    @Override
    public String toString() {
        return implementationNameSpecification;
    }
}
