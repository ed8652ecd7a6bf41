/*
 * Keeps one current client session. setTargetAddress closes the previous session and creates a new
 * one that carries every registered state listener, then connects and runs it on its own thread.
 * terminateConnection and stopEngine close whatever session is current. startEngine only changes
 * the state, so no connection exists until a target address is set.
 */
package de.pridanex.api.comm.endpoint.client;

import de.pridanex.api.comm.endpoint.AbstractCommEngine;
import de.pridanex.api.comm.endpoint.CommEngineState;
import de.pridanex.api.comm.endpoint.ConnectionStateListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.SocketFactory;

public class ClientCommEngine extends AbstractCommEngine {

	private final List<ConnectionStateListener> connectionStateListeners = new CopyOnWriteArrayList<>();
	/**
	 * The connection thread reads this field when it runs, not when setTargetAddress is called.
	 */
	private volatile SocketFactory socketFactory = SocketFactory.getDefault();
	private volatile ClientConnectionSession session;

	public ClientCommEngine(String engineTypeName) {
		super(engineTypeName);
	}

	public void setSocketFactory(SocketFactory socketFactory) {
		this.socketFactory = socketFactory;
	}

	/** wird jeder Sitzung dieser Engine übergeben */
	public void addConnectionStateListener(ConnectionStateListener listener) {
		connectionStateListeners.add(listener);
	}

	@Override
	public void startEngine() {
		setEngineState(CommEngineState.RUNNING);
	}

	/** baut im Hintergrund eine Sitzung zu host:port auf (eine bestehende wird beendet) */
	public void setTargetAddress(String host, int port) {
		terminateConnection();
		ClientConnectionSession s = new ClientConnectionSession(engineTypeName);
		// Listeners are copied into the session when it is created, so a listener added later
		// reaches only sessions created after that.
		connectionStateListeners.forEach(s::addConnectionStateListener);
		session = s;
		new Thread(() -> {
			try {
				// The handshake must succeed before run starts the session. If creating the socket
				// or the handshake throws IOException, the session is closed and run is never
				// called.
				s.handshake(socketFactory.createSocket(host, port));
			} catch (IOException e) {
				e.printStackTrace();
				s.close();
				return;
			}
			s.run();
		}, "Client " + host + ":" + port).start();
	}

	/** bricht die Verbindung ab */
	public void terminateConnection() {
		if (session != null)
			session.close();
	}

	@Override
	public void stopEngine() {
		terminateConnection();
		setEngineState(CommEngineState.STOPPED);
	}
}
