package de.pridanex.api.comm.endpoint.transfer.remotestation;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Ein Datenstrom mit der Anzahl der Bytes, die von ihm übertragen werden.
 */
public class TransferInputStream extends FilterInputStream {

    private final long length;

    public TransferInputStream(InputStream in, long length) {
        super(in);
        this.length = length;
    }

    public long getLength() {
        return length;
    }
}
