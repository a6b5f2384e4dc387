/*
 * Process-wide logging facade: the single static instance forwards each message to a
 * java.util.logging Logger and also remembers whether any severe message was logged since
 * construction or the last clearErrors call, so callers can test hasSevereErrors.
 */
package tena.omc;

import java.util.logging.Logger;

public class Log {

  static public final Log logger = new Log();

  private Logger delegate = null;

  private boolean hasSevereErrors = false;


  private Log () {    
    hasSevereErrors = false;
    delegate = Logger.getLogger("tena.omc.Log");
  }

  public void clearErrors () { 
    hasSevereErrors = false;
  }

  public boolean hasSevereErrors () {
    return hasSevereErrors;
  }


  public void severe (String msg) {
    delegate.severe(msg);
    hasSevereErrors = true; 
  }

  public void warning (String msg) {
    delegate.warning(msg);
  }

  public void finer (String msg) {
  	delegate.finer(msg);
  }
  
  public void info (String msg) {
    delegate.info(msg);
  }

  public void fine (String msg) {
    delegate.fine(msg);
  }

}
