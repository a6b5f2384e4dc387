/*
 * Checked exception for generation failures, built from a message alone or from a message with an
 * underlying cause.
 */
package tena.omc.util;

public class TDLgenerationException extends Exception {
	private static final long serialVersionUID = 3257281418349524021L;

	public TDLgenerationException (String msg) {
		super(msg);
	}
	
	public TDLgenerationException (String msg, Throwable cause) {
		super(msg, cause);
	}
}
