/*
 * Base for communication engines that keeps a lifecycle state starting at INIT; subclasses change
 * it through setEngineState, which notifies each registered listener with the engine and new
 * state.
 */
package de.pridanex.api.comm.endpoint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractCommEngine implements
		CommEngine {

	/**
	 * A copy-on-write list lets notification loops iterate a snapshot, so listeners may register
	 * or unregister during a callback.
	 */
	protected List<CommEngineStateListener> listeners = new CopyOnWriteArrayList<>();
	protected CommEngineState engineState = CommEngineState.INIT;
	protected String engineTypeName;

	public AbstractCommEngine(String engineTypeName) {
		this.engineTypeName = engineTypeName;
	}

	private Object lock = new Object(); 
	private Object eventsLock = new Object(); 

	public CommEngineState getEngineState() {
		synchronized (lock) {
			return engineState;
		}
	}


	protected void setEngineState(CommEngineState engineState) {
		CommEngineState oldState = this.engineState;
		synchronized (lock) {
			this.engineState = engineState;
		}
		// Listeners run outside the state lock, so a callback can call getEngineState without
		// blocking; eventsLock keeps deliveries from concurrent setters from interleaving.
		fireStateChangedEvent(oldState, engineState);
	}

	private void fireStateChangedEvent(CommEngineState oldState, CommEngineState newState) {
		synchronized (eventsLock) {
			for (CommEngineStateListener listener: listeners) {
				listener.commEngineStateChanged(this, newState);
			}			
		}		
	}

	@Override
	public void addCommEngineStateListener(CommEngineStateListener listener) {
		boolean isAlreadyRegistered = false;
		// Duplicates are detected by identity, not equals.
		for (CommEngineStateListener l: listeners) {
			if (l == listener) {
				isAlreadyRegistered = true;
				break;
			}
		}
		if (!isAlreadyRegistered)
			listeners.add(listener);		
	}

	@Override
	public void removeCommEngineStateListener(CommEngineStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public String getEngineTypeName() {
		return engineTypeName;
	}


}
