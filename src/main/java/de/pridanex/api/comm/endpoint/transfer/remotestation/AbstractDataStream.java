/*
 * Passes every progress callback on to all registered listeners in the order they were added. The
 * copy-on-write list lets listeners be added from another thread while a transfer thread is
 * iterating. A listener added during a callback misses that callback. If one listener throws, the
 * listeners after it are skipped and the exception reaches the caller.
 */
package de.pridanex.api.comm.endpoint.transfer.remotestation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Basis eines Datenstroms: die Sitzung meldet ihm den Verlauf, er gibt ihn an seine Listener weiter.
 */
public abstract class AbstractDataStream implements DataStreamListener {

    private final List<DataStreamListener> listeners = new CopyOnWriteArrayList<>();

    public void addDataStreamListener(DataStreamListener listener) {
        listeners.add(listener);
    }

    @Override
    public void communicationEstablished() {
        listeners.forEach(DataStreamListener::communicationEstablished);
    }

    @Override
    public void startNextTransfer() {
        listeners.forEach(DataStreamListener::startNextTransfer);
    }

    @Override
    public void updateTransferProgress(long bytesTransferred) {
        // The value counts only the current stream and starts again from zero with each new
        // stream.
        listeners.forEach(l -> l.updateTransferProgress(bytesTransferred));
    }

    @Override
    public void transferCompleted() {
        listeners.forEach(DataStreamListener::transferCompleted);
    }

    @Override
    public void communicationFinished() {
        listeners.forEach(DataStreamListener::communicationFinished);
    }

    @Override
    public void communicationTerminated(Throwable t) {
        listeners.forEach(l -> l.communicationTerminated(t));
    }
}
