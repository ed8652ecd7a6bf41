/*
 * Serves two remote methods and, as the handler for upload type 1, writes each announced file into
 * the upload folder. The constructor registers it only as an upload handler, so its methods can be
 * called only if it is also added as a local service. Incoming streams are matched to the file
 * list by position: nextStream opens the file at the current index, and streamCompleted sets its
 * timestamp and moves to the next one.
 */
package de.pridanex.api.comm.endpoint.service.helloWorld;

import de.pridanex.api.comm.endpoint.ProtocolServer;
import de.pridanex.api.comm.endpoint.RemoteException;
import de.pridanex.api.comm.endpoint.service.helloWorld.message.HelloWorldMessages;
import de.pridanex.api.comm.endpoint.transfer.message.TransferMessages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Methode 1: Zeit des Servers, Methode 2: Nachricht auf der Konsole ausgeben.
 * Nimmt Uploads vom Typ 1 (SimpleFileUploadRequest) an und speichert sie im Ordner "upload" des Arbeitsverzeichnisses.
 */
public class HelloWorldService implements ProtocolServer.LocalService, ProtocolServer.UploadHandler {

	public HelloWorldService(ProtocolServer protocolServer) {
		protocolServer.addUploadHandler(1, this);
	}

	@Override
	public String getServiceName() {
		return "HelloWorld";
	}

	@Override
	public byte[] callMethod(short methodIndex, byte[] params) throws Exception {
		switch (methodIndex) {
		case 1:
			return HelloWorldMessages.GetTimeResponse.newBuilder().setTime(System.currentTimeMillis()).build().toByteArray();
		case 2:
			System.out.println(HelloWorldMessages.PrintRemoteMessageRequest.parseFrom(params).getMessage());
			return null;
		default:
			// ProtocolServer.call passes a RemoteException through unchanged, so the caller sees
			// UNKNOWN_METHOD rather than METHOD_FAILED.
			throw new RemoteException(ProtocolServer.UNKNOWN_METHOD, "Unbekannte Methode " + methodIndex);
		}
	}

	@Override
	public ProtocolServer.UploadReceiver acceptUpload(byte[] request) throws IOException {
		// If the request cannot be parsed, this throws, and ProtocolServer turns that into
		// UPLOAD_REJECTED.
		List<TransferMessages.FileDescription> files = TransferMessages.SimpleFileUploadRequest.parseFrom(request).getFilesList();
		File folder = new File(System.getProperty("user.dir"), "upload");
		return new ProtocolServer.UploadReceiver() {
			int index;
			File file;

			@Override
			public OutputStream nextStream() throws IOException {
				folder.mkdirs();
				// nur der Dateiname, damit nichts außerhalb des Ordners landet
				file = new File(folder, new File(files.get(index).getName()).getName());
				return new FileOutputStream(file);
			}

			@Override
			public void streamCompleted() {
				// The index advances only here, so the second stream belongs to the second
				// description, and so on.
				file.setLastModified(files.get(index++).getLastModified());
				System.out.println("Datei gespeichert: " + file.getAbsolutePath());
			}
		};
	}
}
