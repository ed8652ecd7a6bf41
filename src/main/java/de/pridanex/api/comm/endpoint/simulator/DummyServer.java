/*
 * Starts a TLS server engine on port 12345 that offers the HelloWorld service and shows its live
 * sessions in a Swing window. The server key store feeds a KeyManagerFactory whose managers build
 * the SSL server socket factory. Two engine listeners are registered: one logs each new session
 * and attaches a state logger to it, and the other is an ActiveConnectionsModel backing the
 * window's table. All listeners, the model and the service are set up before startEngine is
 * called, after which main returns.
 */
package de.pridanex.api.comm.endpoint.simulator;

import de.pridanex.api.comm.CommunicationManager;
import de.pridanex.api.comm.endpoint.ConnectionSession;
import de.pridanex.api.comm.endpoint.ConnectionState;
import de.pridanex.api.comm.endpoint.ConnectionStateListener;
import de.pridanex.api.comm.endpoint.ProtocolServer;
import de.pridanex.api.comm.endpoint.server.ServerCommEngine;
import de.pridanex.api.comm.endpoint.server.ServerCommEngineListener;
import de.pridanex.api.comm.endpoint.service.helloWorld.HelloWorldService;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class DummyServer {

	public static void main(String[] args) throws IOException, InterruptedException {

		// Den ConnectionStateListener erstellen
		ConnectionStateListener sessionListener = new ConnectionStateListener() {
			@Override
			public void connectionStateChanged(ConnectionSession session, ConnectionState previousState, ConnectionState newState) {
				System.out.println("Der Verbindungszustand hat sich ge\u00e4ndert: " + newState);
				if(newState == ConnectionState.ESTABLISHED) {
					System.out.println("RemoteEngineType: " + session.getRemoteEngineTypeName());
				}
				
			}
		};
		
		ServerCommEngineListener serverListener = new ServerCommEngineListener() {
			@Override
			public void clientConnectionInitiated(Socket s) {}
			@Override
			public void clientConnectionRejected(Socket s) {}
			@Override
			public void clientConnectionAccepted(Socket s, ConnectionSession connectionSession) {
				System.out.println("Eine Neue Sitzung wurde gestartet");
				// Every accepted session gets the same shared logging listener, so messages from
				// all sessions are interleaved on standard output.
				connectionSession.addConnectionStateListener(sessionListener);
			}
		};
		
		ServerCommEngine serverEngine = CommunicationManager.createServerCommEngine(12345, "DummyServer");
		
		// Stelle einen ServerSocketFactory zur Verfügung
		try {
			FileInputStream keyFile = new FileInputStream("/mnt/daten/wechsel/workspaces/pridanex/server/bin/keystore");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(keyFile, "KEYSTORE_PASSWORD".toCharArray());
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The same password unlocks both the key store and the private keys inside it.
			keyManagerFactory.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());
			KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Only key managers are supplied; passing null for trust managers and the random
			// source lets the JSSE defaults apply.
			sslContext.init(keyManagers, null, null);
			SSLServerSocketFactory socketFactory = sslContext.getServerSocketFactory();
			serverEngine.setServerSocketFactory(socketFactory);
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		
		serverEngine.addServerCommEngineListener(serverListener);
		ActiveConnectionsModel model = new ActiveConnectionsModel();
		// The model is registered like any other engine listener, so it receives accepted sessions
		// and subscribes itself to their state changes.
		serverEngine.addServerCommEngineListener(model);
		JFrame frame = new JFrame("DummyServer");
		frame.add(new JScrollPane(new JTable(model)));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 300);
		frame.setVisible(true);
		ProtocolServer protocolServer = serverEngine.getProtocolServer();
		// The service is given the same protocol server it is being registered on.
		protocolServer.addLocalService(new HelloWorldService(protocolServer));
		serverEngine.startEngine();
				
	}
}
