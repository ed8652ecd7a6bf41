/*
 * Runs a request and reply protocol in both directions over one socket. handshake exchanges engine
 * names through HELLO, and run() then loops on its thread, reading framed messages and dispatching
 * them. Outgoing calls register a CompletableFuture under a fresh id; a REPLY or ERROR with that
 * id completes it, and close() fails any still pending. Incoming CALLs and uploads go to the
 * ProtocolServer, and upload frames are tracked by their UPLOAD id until FINISH or ABORT.
 * handshake must finish before run() or any send, because it sets the streams.
 */
package de.pridanex.api.comm.endpoint;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Eine Sitzung über einen Socket. Jede Nachricht besteht aus Typ (byte), Id (int), Zahl (int),
 * Text (short-Länge + UTF-8) und Daten (int-Länge, -1 = null, + Bytes).
 * Antworten (REPLY/ERROR) tragen die Id der Anfrage; Uploads die Id ihrer UPLOAD-Anfrage.
 */
public class ConnectionSession {

	public interface ResponseCallback {

		/** response oder error (RemoteException / ServiceException) ist gesetzt; läuft im Lese-Thread der Sitzung */
		void responseReceived(byte[] response, Throwable error, Object userObject);
	}

	/**
	 * Type codes travel as the first byte of each frame. A code not handled below ends the
	 * session.
	 */
	protected static final int HELLO = 0, CALL = 1, REPLY = 2, ERROR = 3, UPLOAD = 4, BEGIN = 5, DATA = 6, END = 7, FINISH = 8, ABORT = 9;

	/**
	 * One decoded frame. After read, text is never null (empty when its length is 0), and data is
	 * null only for length -1.
	 */
	private record Message(int type, int id, int num, String text, byte[] data) {}

	/**
	 * start is a System.nanoTime value, used for the response-time statistics.
	 */
	private record Call(long start, CompletableFuture<byte[]> future) {}

	/**
	 * error holds the first failure of a stream step. Later BEGIN, DATA and END frames for that id
	 * are then ignored, and FINISH answers with ERROR.
	 */
	private static class Upload {
		ProtocolServer.UploadReceiver receiver;
		OutputStream out;
		Exception error;
	}

	private final String engineTypeName;
	private final ProtocolServer protocolServer;
	private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();
	private final ConnectionSessionStatistics statistics = new ConnectionSessionStatistics();
	/**
	 * The first id handed out is 1, and ids are unique among this session's outgoing requests.
	 */
	private final AtomicInteger lastId = new AtomicInteger();
	/**
	 * Concurrent because calling threads add entries while the read thread and close() remove
	 * them.
	 */
	private final Map<Integer, Call> calls = new ConcurrentHashMap<>();
	/** empfangene Uploads, nur vom Lese-Thread benutzt */
	private final Map<Integer, Upload> uploads = new HashMap<>();
	private Socket socket;
	private DataInputStream in;
	/**
	 * Set by handshake and read by sending threads. While it is null, send fails with
	 * SocketException.
	 */
	private volatile DataOutputStream out;
	private volatile String remoteEngineTypeName;
	/**
	 * Guarded by this, together with closed and socket.
	 */
	private ConnectionState state = ConnectionState.CONNECTING;
	private boolean closed;

	public ConnectionSession(String engineTypeName, ProtocolServer protocolServer) {
		this.engineTypeName = engineTypeName;
		this.protocolServer = protocolServer;
	}

	public void addConnectionStateListener(ConnectionStateListener listener) {
		listeners.add(listener);
	}

	public synchronized ConnectionState getConnectionState() {
		return state;
	}

	public String getRemoteEngineTypeName() {
		return remoteEngineTypeName;
	}

	public ConnectionSessionStatistics getConnectionSessionStatistics() {
		return statistics;
	}

	/** ruft eine Methode der Gegenstelle auf und wartet auf die Antwort */
	public byte[] callRemoteMethod(String service, short methodIndex, byte[] params) throws ServiceException, RemoteException, InterruptedException {
		// Blocks until the reply arrives, the peer answers with ERROR, or the session closes.
		// methodIndex travels in the num field.
		return await(request(CALL, newId(), service, methodIndex, params));
	}

	/** ruft eine Methode der Gegenstelle auf; die Antwort erhält callback (falls nicht null) */
	public void callRemoteMethodAsync(String service, short methodIndex, byte[] params, ResponseCallback callback, Object userObject) {
		// If sending already failed, the future is complete and the callback runs at once on the
		// calling thread; failures caused by close() run on the closing thread.
		request(CALL, newId(), service, methodIndex, params).whenComplete((response, error) -> {
			if (callback != null)
				callback.responseReceived(response, error, userObject);
		});
	}

	/** Verbindungsaufbau (von der Engine aufgerufen): tauscht die Engine-Namen aus */
	public void handshake(Socket s) throws IOException {
		// The check and the assignment share the lock, so a concurrent close() either sees and
		// closes this socket or makes the handshake fail here.
		synchronized (this) {
			if (closed) {
				s.close();
				throw new SocketException("Sitzung wurde beendet");
			}
			socket = s;
		}
		s.setTcpNoDelay(true);
		in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		// HELLO carries the engine type name as text, with no data (length -1). It is sent before
		// the peer's HELLO is read, so two sessions running this handshake do not wait on each
		// other.
		send(HELLO, 0, engineTypeName, 0, null, 0);
		Message m = read();
		if (m.type != HELLO)
			throw new IOException("Unbekanntes Protokoll");
		remoteEngineTypeName = m.text;
	}

	/** (von der Engine nach dem handshake aufgerufen) liest und bearbeitet Nachrichten, bis die Verbindung endet */
	public void run() {
		// A session closed before this point never reaches ESTABLISHED, and no listener hears
		// about it.
		synchronized (this) {
			if (closed)
				return;
			state = ConnectionState.ESTABLISHED;
		}
		statistics.connectedSince = new Date();
		fireStateChanged(ConnectionState.CONNECTING, ConnectionState.ESTABLISHED);
		try {
			// The loop ends only through an exception: end of stream, a socket closed by close(),
			// or an unknown type. Other exceptions from the ProtocolServer also leave through
			// finally.
			while (true)
				handle(read());
		} catch (IOException e) {
			// Verbindung beendet
		} finally {
			// Pending calls are failed first. Upload streams still open are then closed here,
			// because only this thread uses uploads.
			close();
			for (Upload u : uploads.values())
				closeQuietly(u.out);
		}
	}

	/** beendet die Verbindung; offene Aufrufe enden mit einer ServiceException */
	public void close() {
		ConnectionState previous;
		synchronized (this) {
			closed = true;
			// Closing the socket unblocks a read in run(), which then calls close() again; that
			// second call returns at the STOPPED check, so listeners hear STOPPED once.
			closeQuietly(socket);
			previous = state;
			if (previous == ConnectionState.STOPPED)
				return;
			state = ConnectionState.STOPPED;
		}
		// Futures are failed and listeners notified outside the lock.
		ServiceException e = new ServiceException("Die Verbindung wurde beendet", null);
		for (Call call : calls.values())
			call.future.completeExceptionally(e);
		calls.clear();
		fireStateChanged(previous, ConnectionState.STOPPED);
	}

	@Override
	public String toString() {
		// Shows "null" before the handshake has set the remote name.
		return remoteEngineTypeName + (socket == null ? "" : "@" + socket.getRemoteSocketAddress());
	}

	protected int newId() {
		return lastId.incrementAndGet();
	}

	/** sendet eine Anfrage; die Antwort mit derselben Id vervollständigt das Ergebnis */
	protected CompletableFuture<byte[]> request(int type, int id, String text, int num, byte[] data) {
		// The future is registered before sending, so a reply arriving immediately finds it.
		CompletableFuture<byte[]> future = new CompletableFuture<>();
		calls.put(id, new Call(System.nanoTime(), future));
		try {
			send(type, id, text, num, data, data == null ? 0 : data.length);
		} catch (IOException e) {
			// On a send failure the entry is removed and the future fails with ServiceException.
			calls.remove(id);
			future.completeExceptionally(new ServiceException("Die Anfrage konnte nicht gesendet werden", e));
		}
		return future;
	}

	protected static byte[] await(CompletableFuture<byte[]> future) throws ServiceException, RemoteException, InterruptedException {
		try {
			return future.get();
		} catch (ExecutionException e) {
			if (e.getCause() instanceof RemoteException r)
				throw r;
			// In this class, futures fail only with RemoteException (peer ERROR) or
			// ServiceException (send failure or close), so the cast covers both.
			throw (ServiceException) e.getCause();
		}
	}

	protected void send(int type, int id, String text, int num, byte[] data, int length) throws IOException {
		DataOutputStream o = out;
		if (o == null)
			throw new SocketException("Nicht verbunden");
		byte[] t = text == null ? new byte[0] : text.getBytes(UTF_8);
		// Locking on the stream keeps frames from concurrent senders from interleaving.
		synchronized (o) {
			o.writeByte(type);
			o.writeInt(id);
			o.writeInt(num);
			// Text is limited to 65535 UTF-8 bytes, since read takes the length back as unsigned.
			o.writeShort(t.length);
			o.write(t);
			o.writeInt(data == null ? -1 : length);
			if (data != null)
				o.write(data, 0, length);
			o.flush();
		}
		// 15 header bytes are 1 type, 4 id, 4 num, 2 text length and 4 data length. Example: text
		// "svc" with 10 data bytes counts 28.
		statistics.count(false, 15 + t.length + (data == null ? 0 : length));
	}

	private Message read() throws IOException {
		int type = in.readByte(), id = in.readInt(), num = in.readInt();
		byte[] t = new byte[in.readUnsignedShort()];
		in.readFully(t);
		int length = in.readInt();
		byte[] data = length < 0 ? null : new byte[length];
		if (data != null)
			in.readFully(data);
		// A null-data frame (length -1) counts only its header and text.
		statistics.count(true, 15 + t.length + Math.max(length, 0));
		return new Message(type, id, num, new String(t, UTF_8), data);
	}

	private void handle(Message m) throws IOException {
		switch (m.type) {
		case CALL:
			try {
				// The service runs on the read thread, so no further frame is read until it
				// returns. A RemoteException becomes an ERROR with the same id.
				reply(m.id, protocolServer.call(m.text, (short) m.num, m.data));
			} catch (RemoteException e) {
				error(m.id, e);
			}
			break;
		case REPLY:
		case ERROR:
			// A reply whose call is already gone, for example after close(), is ignored.
			Call call = calls.remove(m.id);
			if (call == null)
				break;
			statistics.responseReceived(System.nanoTime() - call.start);
			if (m.type == REPLY)
				call.future.complete(m.data);
			else
				call.future.completeExceptionally(new RemoteException(m.text, new String(m.data, UTF_8)));
			break;
		case UPLOAD:
			try {
				Upload u = new Upload();
				// num and data describe the upload. The id is registered so that later frames find
				// it, and an empty REPLY acknowledges it.
				u.receiver = protocolServer.acceptUpload(m.num, m.data);
				uploads.put(m.id, u);
				reply(m.id, null);
			} catch (RemoteException e) {
				error(m.id, e);
			}
			break;
		case BEGIN:
		case DATA:
		case END:
			Upload u = uploads.get(m.id);
			// Frames for unknown or failed uploads are dropped silently, and the failure is
			// reported at FINISH.
			if (u == null || u.error != null)
				break;
			try {
				// Each stream runs BEGIN, then DATA frames, then END; an upload may carry several
				// streams before FINISH.
				if (m.type == BEGIN) {
					u.out = u.receiver.nextStream();
				} else if (m.type == DATA) {
					u.out.write(m.data);
				} else {
					u.out.close();
					u.out = null;
					u.receiver.streamCompleted();
				}
			} catch (Exception e) {
				// The stream is closed and the error kept for the FINISH answer.
				u.error = e;
				closeQuietly(u.out);
			}
			break;
		case FINISH:
			u = uploads.remove(m.id);
			if (u != null && u.error == null)
				reply(m.id, null);
			else
				error(m.id, new RemoteException(ProtocolServer.METHOD_FAILED, u == null ? "Unbekannter Upload" : u.error.toString()));
			break;
		case ABORT:
			// ABORT discards the upload without sending any reply.
			u = uploads.remove(m.id);
			if (u != null)
				closeQuietly(u.out);
			break;
		default:
			throw new IOException("Unbekannter Nachrichtentyp " + m.type);
		}
	}

	private void reply(int id, byte[] data) throws IOException {
		send(REPLY, id, null, 0, data, data == null ? 0 : data.length);
	}

	private void error(int id, RemoteException e) throws IOException {
		// String.valueOf turns a null message into "null".
		byte[] message = String.valueOf(e.getMessage()).getBytes(UTF_8);
		send(ERROR, id, e.getCode(), 0, message, message.length);
	}

	private void fireStateChanged(ConnectionState previous, ConnectionState newState) {
		// Listeners run on the thread that caused the change. The copy-on-write list lets
		// listeners register during notification.
		for (ConnectionStateListener listener : listeners)
			listener.connectionStateChanged(this, previous, newState);
	}

	private static void closeQuietly(AutoCloseable c) {
		try {
			if (c != null)
				c.close();
		} catch (Exception e) {
			// schon geschlossen
		}
	}
}
