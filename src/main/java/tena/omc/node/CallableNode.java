/*
 * Stores a callable's parameter and exception declarations, using empty arrays in place of null
 * arguments so the getters never see null. equals compares parameter signatures, and the
 * related-type methods feed parameter types and exceptions to the shared type-gathering helper.
 */
package tena.omc.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import tena.omc.util.Utility;

/**
 * Abstract superclass of the type nodes that can be called, holding their
 * parameters and exceptions.
 */
public abstract class CallableNode extends Node {

    private ParameterNode[] _parameters = new ParameterNode[0];

    private ExceptionNode[] _exceptions = new ExceptionNode[0];

    /**
     * The arrays are kept as passed, without copying.
     */
    public CallableNode(ParameterNode[] paramDecls, ExceptionNode[] exceptions) {
        if (paramDecls != null) {
            _parameters = paramDecls;
        }

        if (exceptions != null) {
            _exceptions = exceptions;
        }
    }

    /**
     * Returns a read-only view backed by the parameter array.
     */
    public List<ParameterNode> getParameters() {
        return Collections.unmodifiableList(Arrays.asList(_parameters));
    }

    public List<ExceptionNode> getExceptions() {
        return Collections.unmodifiableList(Arrays.asList(_exceptions));
    }

    /**
     * Return true if obj is a callable node and has same parameter
     * types/directions (in same order).
     * 
     * @param obj
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj instanceof CallableNode) {
            CallableNode rhs = (CallableNode) obj;

            if (_parameters.length != rhs._parameters.length) {
                return false;
            }

            // Types and directions are compared by identity, and parameter names and exceptions
            // are ignored. Two callables taking (in T a) and (in T b) are equal when both use the
            // same T object.
            for (int i = 0; i < _parameters.length; i++) {
                if (_parameters[i].getType() != rhs._parameters[i].getType()) {
                    return false;
                }
                if (_parameters[i].getDirection() != rhs._parameters[i]
                        .getDirection()) {
                    return false;
                }
            }

            return true;

        } else {
            return false;
        }
    }

    public List<Type> getRelatedTypes() {
        // The LinkedHashSet drops duplicates but keeps first-seen order. For example, parameters
        // (T x, T y) throwing E give [T, E].
        LinkedHashSet<Type> relatedTypes = new LinkedHashSet<Type>();
        for (ParameterNode pd : getParameters()) {
            relatedTypes.add(pd.getType());
        }
        relatedTypes.addAll(getExceptions());
        return Collections.unmodifiableList(new ArrayList<Type>(relatedTypes));
    }

    /**
     * Merges into the caller's set and returns an unmodifiable snapshot of the whole set.
     */
    public List<Type> getAllRelatedTypes(LinkedHashSet<Type> relatedTypes) {
        Utility.addAllRelatedTypes(getRelatedTypes(), relatedTypes);
        return Collections.unmodifiableList(new ArrayList<Type>(relatedTypes));
    }
}

// vim: set sw=4 ts=4 et tw=78:
