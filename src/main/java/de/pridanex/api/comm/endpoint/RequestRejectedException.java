package de.pridanex.api.comm.endpoint;

/**
 * Die Gegenstelle hat eine Anfrage (z.B. einen Upload) abgelehnt
 */
public class RequestRejectedException extends Exception {

	public RequestRejectedException(String message) {
		super(message);
	}
}
