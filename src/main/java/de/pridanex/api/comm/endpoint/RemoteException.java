package de.pridanex.api.comm.endpoint;

/**
 * Die Gegenstelle hat einen Aufruf mit einem Fehlercode beantwortet (Codes siehe {@link ProtocolServer})
 */
public class RemoteException extends Exception {

	private final String code;

	public RemoteException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
