/*
 * Callback that receives the engine and its new state on a lifecycle change.
 */
package de.pridanex.api.comm.endpoint;

public interface CommEngineStateListener {

	void commEngineStateChanged(CommEngine engine, CommEngineState newState);
}
