/*
 * Checked exception for configuration and code-generation failures; its text adds the cause when
 * one is set.
 */
package tena.omc.backend;

/**
 * Exception thrown by configuration and code generation.
 *
 */
public class ConfigurationError extends Exception {
  private static final long serialVersionUID = 1L;

  public ConfigurationError(String msg) {
    super(msg);
  }
  
  public ConfigurationError(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * With a cause, the class name that the inherited form prints is dropped; the text is the
   * message, then the cause's text.
   */
  public String toString() {
    if (null != super.getCause()) {
      return this.getMessage() + " -- Cause: " + super.getCause().toString();
    }
    else {
      return super.toString();
    }
  }
}
