package de.pridanex.api.comm.endpoint;

/**
 * Ein Aufruf konnte nicht ausgeführt werden, weil die Sitzung nicht (mehr) besteht
 */
public class ServiceException extends Exception {

	/**
	 * Keeps the underlying failure as the cause so callers can inspect it.
	 */
	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
