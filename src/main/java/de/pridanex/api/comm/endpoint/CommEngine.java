/*
 * Contract for a communication engine: starting, stopping, current state, type name, and
 * registering state-change listeners.
 */
package de.pridanex.api.comm.endpoint;

import java.io.IOException;

public interface CommEngine {

	void addCommEngineStateListener(CommEngineStateListener listener);

	void removeCommEngineStateListener(CommEngineStateListener listener);

	String getEngineTypeName();

	CommEngineState getEngineState();

	void startEngine() throws IOException;

	void stopEngine();
}
