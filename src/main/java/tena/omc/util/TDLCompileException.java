/*
 * Checked exception that carries only a message, for compile failures.
 */
package tena.omc.util;

public class TDLCompileException extends Exception {
	 private static final long serialVersionUID = 3834592101714179893L;

	public TDLCompileException(String msg) {
		super(msg);
	}
}
