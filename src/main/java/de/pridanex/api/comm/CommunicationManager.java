/*
 * Static factories that construct a server engine listening on a given port, or a client engine,
 * each tagged with an engine type name.
 */
package de.pridanex.api.comm;

import de.pridanex.api.comm.endpoint.client.ClientCommEngine;
import de.pridanex.api.comm.endpoint.server.ServerCommEngine;

/**
 * Erzeugt die Kommunikations-Engines
 */
public class CommunicationManager {

	public static ServerCommEngine createServerCommEngine(int port, String engineTypeName) {
		return new ServerCommEngine(port, engineTypeName);
	}

	public static ClientCommEngine createClientCommEngine(String engineTypeName) {
		return new ClientCommEngine(engineTypeName);
	}
}
