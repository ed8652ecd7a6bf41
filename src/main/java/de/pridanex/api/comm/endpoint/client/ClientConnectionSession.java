/*
 * Client session that adds uploads. requestUpload asks the peer to accept an upload, and once it
 * is accepted a background thread sends each data stream under the same id as BEGIN, DATA packets
 * and END. It then awaits the reply to FINISH. The DataSenderStream is both the source of the
 * streams and the listener that is told about progress and outcome.
 */
package de.pridanex.api.comm.endpoint.client;

import de.pridanex.api.comm.endpoint.ConnectionSession;
import de.pridanex.api.comm.endpoint.ProtocolServer;
import de.pridanex.api.comm.endpoint.RemoteException;
import de.pridanex.api.comm.endpoint.RequestRejectedException;
import de.pridanex.api.comm.endpoint.ServiceException;
import de.pridanex.api.comm.endpoint.transfer.remotestation.DataSenderStream;
import de.pridanex.api.comm.endpoint.transfer.remotestation.TransferInputStream;

import java.io.EOFException;
import java.io.IOException;

public class ClientConnectionSession extends ConnectionSession {

	public ClientConnectionSession(String engineTypeName) {
		super(engineTypeName, new ProtocolServer());
	}

	/**
	 * Bittet die Gegenstelle, einen Upload dieses Typs mit dieser Anfrage anzunehmen. Danach werden die
	 * Datenströme von stream im Hintergrund übertragen; stream erfährt den Verlauf als DataStreamListener.
	 */
	public void requestUpload(DataSenderStream stream, int uploadType, byte[] requestBytes) throws ServiceException, RemoteException, InterruptedException, RequestRejectedException {
		int id = newId();
		try {
			// A peer answer with UPLOAD_REJECTED becomes RequestRejectedException. Other remote
			// codes are rethrown unchanged, and in both cases no transfer thread is started.
			await(request(UPLOAD, id, null, uploadType, requestBytes));
		} catch (RemoteException e) {
			if (ProtocolServer.UPLOAD_REJECTED.equals(e.getCode()))
				throw new RequestRejectedException(e.getMessage());
			throw e;
		}
		stream.communicationEstablished();
		new Thread(() -> transfer(stream, id), "Upload " + id).start();
	}

	private void transfer(DataSenderStream stream, int id) {
		try {
			byte[] buffer = new byte[64 * 1024];
			while (stream.hasMoreTransfers()) {
				TransferInputStream in = stream.getNextTransferInputStream();
				try {
					stream.startNextTransfer();
					send(BEGIN, id, null, 0, null, 0);
					// Each read asks for at most the bytes still announced, so nothing beyond
					// getLength is sent. Example: length 150,000 with the 64 KiB buffer gives DATA
					// packets of 65,536, 65,536 and 18,928 bytes.
					for (long done = 0; done < in.getLength();) {
						int n = in.read(buffer, 0, (int) Math.min(buffer.length, in.getLength() - done));
						if (n < 0)
							throw new EOFException("Der Datenstrom ist kürzer als angekündigt");
						send(DATA, id, null, 0, buffer, n);
						done += n;
						stream.updateTransferProgress(done);
					}
					send(END, id, null, 0, null, 0);
					stream.transferCompleted();
				} finally {
					if (stream.closeStreamsAfterTransfer())
						in.close();
				}
			}
			await(request(FINISH, id, null, 0, null));
		} catch (Exception e) {
			try {
				send(ABORT, id, null, 0, null, 0);
			} catch (IOException ignored) {
				// Verbindung schon beendet
			}
			stream.communicationTerminated(e);
			return;
		}
		stream.communicationFinished();
	}
}
