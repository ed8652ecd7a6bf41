package de.pridanex.api.comm.endpoint.server;

import de.pridanex.api.comm.endpoint.ConnectionSession;

import java.net.Socket;

public interface ServerCommEngineListener {

	void clientConnectionInitiated(Socket s);

	/** der Verbindungsaufbau (SSL, Austausch der Engine-Namen) ist gescheitert */
	void clientConnectionRejected(Socket s);

	/** die Sitzung steht; danach wechselt sie nach ESTABLISHED */
	void clientConnectionAccepted(Socket s, ConnectionSession connectionSession);
}
