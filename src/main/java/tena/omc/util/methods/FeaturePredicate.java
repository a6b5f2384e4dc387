/*
 * Predicate that matches IFeature objects whose capability name equals the name given to the
 * constructor.
 */
package tena.omc.util.methods;

import tena.omc.plugin.Predicate;
import tena.repository.IFeature;

public class FeaturePredicate implements Predicate {

    private String capabilityName;

    public FeaturePredicate(String c) {
	capabilityName = c;
    }

    public boolean match(Object o) {
	return (o instanceof IFeature) && (capabilityName.equals(((IFeature) o).getCapability().getName()));

    }

}
