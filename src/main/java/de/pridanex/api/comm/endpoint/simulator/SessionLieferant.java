package de.pridanex.api.comm.endpoint.simulator;

import de.pridanex.api.comm.endpoint.ConnectionSession;

/**
 * Übergibt die aufgebaute Sitzung an den wartenden Thread
 */
class SessionLieferant {

	volatile ConnectionSession session;
}
