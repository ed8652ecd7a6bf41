package de.pridanex.api.comm.endpoint.server;

import de.pridanex.api.comm.endpoint.AbstractCommEngine;
import de.pridanex.api.comm.endpoint.CommEngineState;
import de.pridanex.api.comm.endpoint.ConnectionSession;
import de.pridanex.api.comm.endpoint.ProtocolServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ServerSocketFactory;

/**
 * Accepts TCP clients on a fixed port and runs each connection session on its own thread.
 */
public class ServerCommEngine extends AbstractCommEngine {

	private final int port;
	private final ProtocolServer protocolServer = new ProtocolServer();
	/**
	 * Copy-on-write lists, because session threads add and remove entries while stopEngine
	 * iterates over them.
	 */
	private final List<ServerCommEngineListener> serverListeners = new CopyOnWriteArrayList<>();
	private final List<ConnectionSession> sessions = new CopyOnWriteArrayList<>();
	private ServerSocketFactory serverSocketFactory = ServerSocketFactory.getDefault();
	private ServerSocket serverSocket;

	public ServerCommEngine(int port, String engineTypeName) {
		super(engineTypeName);
		this.port = port;
	}

	/** z.B. eine SSLServerSocketFactory; ohne Aufruf werden einfache Sockets verwendet */
	public void setServerSocketFactory(ServerSocketFactory serverSocketFactory) {
		this.serverSocketFactory = serverSocketFactory;
	}

	public void addServerCommEngineListener(ServerCommEngineListener listener) {
		serverListeners.add(listener);
	}

	public ProtocolServer getProtocolServer() {
		return protocolServer;
	}

	@Override
	public void startEngine() throws IOException {
		// Binding happens before the state changes, so a port that is already in use throws and
		// the engine never becomes RUNNING.
		serverSocket = serverSocketFactory.createServerSocket(port);
		setEngineState(CommEngineState.RUNNING);
		new Thread(this::acceptClients, "Server " + port).start();
	}

	private void acceptClients() {
		// The loop ends only once stopEngine closes the socket. accept then throws, and the loop
		// condition is checked again.
		while (!serverSocket.isClosed()) {
			try {
				Socket s = serverSocket.accept();
				new Thread(() -> serve(s), "Session " + s.getRemoteSocketAddress()).start();
			} catch (IOException e) {
				// der ServerSocket wurde geschlossen oder accept ist vorübergehend gescheitert
			}
		}
	}

	private void serve(Socket s) {
		serverListeners.forEach(l -> l.clientConnectionInitiated(s));
		// The session is registered before the handshake so that stopEngine also closes sessions
		// that are still connecting.
		ConnectionSession session = new ConnectionSession(engineTypeName, protocolServer);
		sessions.add(session);
		try {
			session.handshake(s);
			serverListeners.forEach(l -> l.clientConnectionAccepted(s, session));
			session.run();
		} catch (IOException e) {
			// A failure in either the handshake or the run closes the session and reports the
			// client to listeners as rejected.
			session.close();
			serverListeners.forEach(l -> l.clientConnectionRejected(s));
		} finally {
			// The session is removed on every exit path, so the list holds only live sessions.
			sessions.remove(session);
		}
	}

	@Override
	public void stopEngine() {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
			// schon geschlossen
		}
		// The server socket is closed first so no further clients are accepted, and then the open
		// sessions are closed.
		sessions.forEach(ConnectionSession::close);
		setEngineState(CommEngineState.STOPPED);
	}
}
