/*
 * Integer codes recording why the application closed; the values are not contiguous, jumping from
 * 2 to 7.
 */
package de.bravania.shared;

public interface ApplicationCloseReasons {
	public final static int NORMAL = 0;
	public final static int LATE_NIGHT_SHUTDOWN = 1;
	public final static int KILLED_BY_USER = 2;
	public final static int DISCONNECTED = 7;
	public final static int KILLED_BY_SHUTDOWNHOOK = 8;
	public final static int CRASHED = 9;	
}
