package tena.omc.plugin;

import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

import tena.omc.node.INode;

/**
 * A predicate is an object that answers a boolean question.
 * This predicate is used to determine if it (a capability) is applicable to a given node.
 * A node match predicate such as this one is required by a plugin
 * if it specifies any plugin capabilities (or formally features).
 */
public interface CapabilityPredicate {
    /**
     * Answer true if the given Capability (cap) is applicable to the given node, when
     * the Predicate uses the 'appliesTo' attributes of the given Capability (c) and
     * the given node. 
     * @param cap is the Capability to check
     * @param node is the INode to check it against
     * @return true if the Capability (cap) is applicable for the given node, otherwise
     * answer false.
     */
    boolean appliesTo( Plugin.Capability cap, INode node );
    /**
     * the validSpecification method checks that the given list of 'appliesTo' attribute values are
     * possible for the given predicate.
     * @param appliesTo is the List of values
     * @throws SAXException when the given appliesTo specification is not valid.
     */
    void validSpecification(List<String> appliesTo) throws SAXException;
    
    /**
     * The getNodePredicates method answers a list of the recognized 'appliesTo' attribute values
     * and their mappings to their respective implementation object (a NodePredicate). Typically,
     * a NodePredicate object will test to see if:
     * - a given node is a certain class or type, or
     * - certain conditions are met within the given node
     * @return a map of strings naming an appliesTo-attribute and NodePredicate objects that
     * implement each of them.
     */
    Map<String, NodePredicate> getNodePredicates();
}
