/*
 * Lifecycle states of a communication engine, reported to listeners.
 */
package de.pridanex.api.comm.endpoint;

public enum CommEngineState {
	INIT, RUNNING, STOPPED
}
