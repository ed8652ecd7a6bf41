package de.pridanex.api.comm.endpoint;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hält die lokalen Services und die Empfänger der Uploads, die eine Gegenstelle aufrufen kann
 */
public class ProtocolServer {

	/** Code: der aufgerufene Service ist nicht registriert */
	public static final String UNKNOWN_SERVICE = "1";
	/** Code: der Service kennt den Methodenindex nicht */
	public static final String UNKNOWN_METHOD = "2";
	/** Code: die Methode oder das Speichern eines Uploads ist fehlgeschlagen */
	public static final String METHOD_FAILED = "3";
	/** Code: niemand nimmt einen Upload dieses Typs mit dieser Anfrage an */
	public static final String UPLOAD_REJECTED = "4";

	public interface LocalService {

		String getServiceName();

		/** unbekannte Methode: RemoteException mit UNKNOWN_METHOD */
		byte[] callMethod(short methodIndex, byte[] params) throws Exception;
	}

	public interface UploadHandler {

		/** nimmt einen Upload an oder lehnt ihn mit einer Exception ab */
		UploadReceiver acceptUpload(byte[] request) throws Exception;
	}

	public interface UploadReceiver {

		/** der nächste Datenstrom beginnt; die Sitzung schreibt hinein und schließt ihn */
		OutputStream nextStream() throws IOException;

		/** der Datenstrom wurde vollständig empfangen und geschlossen */
		void streamCompleted() throws IOException;
	}

	private final Map<String, LocalService> services = new ConcurrentHashMap<>();
	private final Map<Integer, UploadHandler> uploadHandlers = new ConcurrentHashMap<>();

	public void addLocalService(LocalService service) {
		services.put(service.getServiceName(), service);
	}

	public void addUploadHandler(int uploadType, UploadHandler handler) {
		uploadHandlers.put(uploadType, handler);
	}

	byte[] call(String serviceName, short methodIndex, byte[] params) throws RemoteException {
		LocalService service = services.get(serviceName);
		if (service == null)
			throw new RemoteException(UNKNOWN_SERVICE, "Unbekannter Service: " + serviceName);
		try {
			return service.callMethod(methodIndex, params);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(METHOD_FAILED, e.toString());
		}
	}

	UploadReceiver acceptUpload(int uploadType, byte[] request) throws RemoteException {
		UploadHandler handler = uploadHandlers.get(uploadType);
		if (handler == null)
			throw new RemoteException(UPLOAD_REJECTED, "Kein Empfänger für Uploads vom Typ " + uploadType);
		try {
			return handler.acceptUpload(request);
		} catch (Exception e) {
			throw new RemoteException(UPLOAD_REJECTED, e.toString());
		}
	}
}
