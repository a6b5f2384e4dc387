package tena.omc.node;

/**
 * <code>Childless</code> nodes whose type, if it exists and if
 * truly unambiguous, may not be evaluated.
 */

public interface IPrimitiveType {
}
