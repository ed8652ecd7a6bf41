package de.pridanex.api.comm.endpoint;

/**
 * States of a connection session; listeners receive every change together with the state before
 * it.
 */
public enum ConnectionState {
	/** Verbindungsaufbau und Austausch der Engine-Namen */
	CONNECTING, ESTABLISHED, STOPPED
}
