package de.pridanex.api.comm.endpoint.transfer.remotestation;

/**
 * Verlauf einer Übertragung: communicationEstablished, je Datenstrom startNextTransfer,
 * updateTransferProgress (je Paket), transferCompleted; am Ende communicationFinished
 * oder communicationTerminated.
 */
public interface DataStreamListener {

    /** die Gegenstelle hat die Übertragung angenommen */
    void communicationEstablished();

    void startNextTransfer();

    /** @param bytesTransferred bisher übertragene Bytes des aktuellen Datenstroms */
    void updateTransferProgress(long bytesTransferred);

    void transferCompleted();

    /** alle Datenströme wurden von der Gegenstelle empfangen */
    void communicationFinished();

    void communicationTerminated(Throwable t);
}
