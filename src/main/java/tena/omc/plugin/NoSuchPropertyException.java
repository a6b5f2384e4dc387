/*
 * Checked exception that PropertyMap throws when a property name has not been declared. Its four
 * constructors follow those of Exception.
 */
package tena.omc.plugin;

public class NoSuchPropertyException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchPropertyException() {
        super();
    }

    public NoSuchPropertyException(String message) {
        super(message);
    }

    public NoSuchPropertyException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchPropertyException(Throwable cause) {
        super(cause);
    }
}
