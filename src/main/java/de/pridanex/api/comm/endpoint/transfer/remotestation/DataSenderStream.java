package de.pridanex.api.comm.endpoint.transfer.remotestation;

import java.io.IOException;

/**
 * Liefert die zu sendenden Datenströme nacheinander; die Sitzung meldet ihm den Verlauf.
 */
public interface DataSenderStream extends DataStreamListener {

    boolean hasMoreTransfers();

    TransferInputStream getNextTransferInputStream() throws IOException;

    /** ob der Datenstrom nach seiner Übertragung geschlossen wird */
    boolean closeStreamsAfterTransfer();
}
