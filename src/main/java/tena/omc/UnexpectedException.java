package tena.omc;

/**
 * This is an internal error.
 */
public class UnexpectedException extends Exception {

	/**
	 * @param message - human-readable message
	 * @param cause - wrapped exception 'caught' at the spot where it was not expected
	 */
	public UnexpectedException(String message, Throwable cause) {
		// Passing the cause keeps the original stack trace reachable through getCause.
		super (message, cause);
	}
}
