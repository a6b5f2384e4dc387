/*
 * Reports a failed component lookup, repeating every search filter and the repository chain that
 * was searched.
 */
package tena.repository;

public class NoSuchComponentException extends Exception {

	private static String message(String name, String version,
			String componentType, String platform, String middlewareVersion,
			String repository) {
		// Each null filter prints as *any*. For example, name "X" with every filter null and
		// repository "R" gives " Component Not Found: 'X' version=*any* type=*any* platform=*any*
		// middlewareVersion=*any* in R", including the leading space.
		return " Component Not Found: '" + name + "' version=" + (version==null?"*any*":version)+" type="+ (componentType==null?"*any*":componentType)+" platform="+(platform==null?"*any*":platform)+" middlewareVersion="+
        (middlewareVersion==null?"*any*":middlewareVersion)+" in " + repository;
	}

	public NoSuchComponentException(String name, String version,
			String componentType, String platform, String middlewareVersion,
			String repository) {
		super(message(name, version, componentType, platform, middlewareVersion, repository));
	}
	
	public NoSuchComponentException(Throwable cause, String name, String version,
			String componentType, String platform, String middlewareVersion,
			String repository) {
		super(message(name, version, componentType, platform, middlewareVersion, repository), cause);
	}

}
