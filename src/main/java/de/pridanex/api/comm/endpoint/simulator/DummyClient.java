/*
 * Connects a client engine over TLS to a server on localhost port 12345, waits until the session
 * is established, then times a random number of synchronous HelloWorld calls. It then sends a
 * thank-you message with the count, duration and average response time asynchronously, and
 * requests the upload of one file through a SimpleFileSenderChannel. The state listener hands the
 * established session to the main thread through a shared holder object that main waits on. The
 * transfer listener stops the engine when the transfer finishes or fails. Service, remote,
 * interrupt and rejection errors terminate the connection, except remote code "10", which only
 * stops the engine.
 */
package de.pridanex.api.comm.endpoint.simulator;

import de.pridanex.api.comm.CommunicationManager;
import de.pridanex.api.comm.endpoint.ConnectionSession;
import de.pridanex.api.comm.endpoint.ConnectionSessionStatistics;
import de.pridanex.api.comm.endpoint.ConnectionState;
import de.pridanex.api.comm.endpoint.ConnectionStateListener;
import de.pridanex.api.comm.endpoint.RemoteException;
import de.pridanex.api.comm.endpoint.RequestRejectedException;
import de.pridanex.api.comm.endpoint.ServiceException;
import de.pridanex.api.comm.endpoint.client.ClientCommEngine;
import de.pridanex.api.comm.endpoint.client.ClientConnectionSession;
import de.pridanex.api.comm.endpoint.service.helloWorld.message.HelloWorldMessages;
import de.pridanex.api.comm.endpoint.transfer.message.TransferMessages;
import de.pridanex.api.comm.endpoint.transfer.remotestation.DataStreamListener;
import de.pridanex.api.comm.endpoint.transfer.remotestation.SimpleFileSenderChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class DummyClient {

	public static void main(String[] args) throws UnknownHostException, IOException, InterruptedException {
		
		final ClientCommEngine clientEngine = CommunicationManager.createClientCommEngine("DummyClient");
		final SessionLieferant sessionLieferant = new SessionLieferant();
		
		// Den ConnectionStateListener erstellen
		ConnectionStateListener sessionListener = new ConnectionStateListener() {
			@Override
			public void connectionStateChanged(ConnectionSession session, ConnectionState previousState, ConnectionState newState) {
				System.out.println("Der Verbindungszustand hat sich ge\u00e4ndert: " + newState);
				if(newState == ConnectionState.ESTABLISHED) {
					System.out.println("RemoteEngineType: " + session.getRemoteEngineTypeName());
					// The session is stored before notify, so main, woken inside its wait loop,
					// finds it non-null.
					sessionLieferant.session = session;
					synchronized (sessionLieferant) {
						sessionLieferant.notify();
					}
				}
				
			}
		};
		clientEngine.addConnectionStateListener(sessionListener);
		// The socket factory is installed before startEngine so the connection uses it; if the
		// trust store setup throws a security exception, setSocketFactory is skipped.
		installSSLSocketFactory(clientEngine);
		clientEngine.startEngine();
		clientEngine.setTargetAddress("localhost", 12345);

		// Warten, bis die Sitzung aufgebaut ist (auch wenn dies schon vorher geschehen ist)
		synchronized (sessionLieferant) {
			// A loop rather than a single wait, so that a session delivered before this point, or
			// a spurious wakeup, is handled.
			while (sessionLieferant.session == null) {
				sessionLieferant.wait();
			}
		}
		
		try {
			
			long start = System.currentTimeMillis();
			int count = 0;
			// Math.random() returns a value in [0,1), so endCount ranges from 0 to 99999; with 0
			// no calls are made.
			int endCount = (int) (Math.random() * 100000);
			for (; count < endCount; count++) {
				// Each call blocks until method 1 of HelloWorld replies; it is sent with no
				// payload. Parsing only checks that the reply is a GetTimeResponse, and the result
				// is discarded.
				HelloWorldMessages.GetTimeResponse.parseFrom(sessionLieferant.session.callRemoteMethod("HelloWorld", (short) 1, null));
			}
			double secs = (System.currentTimeMillis() - start) / 1000d;
			// The pattern rounds secs to at most two decimals, e.g. 12.3456 prints as "12.35";
			// count is concatenated into the pattern text itself.
			System.out.println(MessageFormat.format("In {0,number,#.##} Sekunden wurden " + count + " Abfragen durchgef\u00fchrt", secs));
			
			// Formats the average response time with two decimals and a literal unit, e.g. 1.234
			// becomes "1.23 ms".
			DecimalFormat f = new DecimalFormat("0.00 'ms'");
			
			// Die Antwort auf den Server senden
			ConnectionSessionStatistics stats = sessionLieferant.session.getConnectionSessionStatistics();
			HelloWorldMessages.PrintRemoteMessageRequest request = HelloWorldMessages.PrintRemoteMessageRequest.newBuilder().setMessage("Vielen Dank f\u00fcr diese Sitzung. Ich habe " + count+ " Nachrichten innerhalb von " + secs + " Sekunden mit Dir ausgetauscht!. Der avg. Response war " + f.format(stats.getAverageResponseTime())).build();
			// Method 2 is called asynchronously with null for both trailing arguments, so main
			// does not wait for it.
			sessionLieferant.session.callRemoteMethodAsync("HelloWorld", (short) 2, request.toByteArray(), null, null);
			
			List<File> files = new ArrayList<>();
			files.add(new File("/home/jane.doe/Downloads/teamviewer_linux.deb"));

			final SimpleFileSenderChannel channel = new SimpleFileSenderChannel(files);
			channel.addDataStreamListener(new DataStreamListener() {
				int pakets = 0;
				// Set in startNextTransfer; transferCompleted divides the elapsed milliseconds by
				// 1000 as a long, e.g. 2500 ms prints "2s".
				long start = 0;
				@Override
				public void updateTransferProgress(long bytesTransferred) {
					// Counts progress callbacks, which are reported as sent packets; the byte
					// count passed in is ignored.
					pakets++;
				}
				
				@Override
				public void transferCompleted() {
					System.out.println("Transfer abgeschlossen. Anzahl gesendeter Pakete: " + pakets);
					System.out.println("Ben\u00f6tigte Zeit: " + ((System.currentTimeMillis() - start) / 1000) + "s");
				}
				
				@Override
				public void startNextTransfer() {
					System.out.println("N\u00e4chster Transfer wird gestartet");
					start = System.currentTimeMillis();
				}
				
				@Override
				public void communicationTerminated(Throwable t) {
					System.err.println("Verbindung wurde unterbrochen");
					t.printStackTrace();
					clientEngine.stopEngine();
				}
				
				@Override
				public void communicationFinished() {
					System.out.println("Verbindung wurde geschlossen");
					clientEngine.stopEngine();
				}
				
				@Override
				public void communicationEstablished() {
					System.out.println("Verbindung wurde aufgebaut");					
				}
			});
			// The upload request carries the channel's file descriptions and is passed as bytes
			// together with the channel itself.
			TransferMessages.SimpleFileUploadRequest req = TransferMessages.SimpleFileUploadRequest.newBuilder().addAllFiles(channel.getFileDescriptions()).build();
			((ClientConnectionSession) sessionLieferant.session).requestUpload(channel, 1, req.toByteArray());

		} catch (ServiceException e1) {
			e1.printStackTrace();
			clientEngine.terminateConnection();
		} catch (RemoteException e) {
			// A remote error with code "10" only stops the engine; any other code prints the trace
			// and terminates the connection.
			if(! "10".equals(e.getCode())) {
				e.printStackTrace();
				clientEngine.terminateConnection();
			} else {
				clientEngine.stopEngine();
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			clientEngine.terminateConnection();
		} catch (RequestRejectedException e) {
			e.printStackTrace();
			clientEngine.terminateConnection();
		}

		System.out.println("Hier bin ich zuende");
	}

	/**
	 * Loads a trust store from disk, builds a TLS context whose trust managers come from it, and
	 * sets that context's socket factory on the engine. I/O errors from opening or loading the
	 * file propagate to main. The four security exceptions are printed, and the factory is then
	 * not set.
	 */
	private static void installSSLSocketFactory(ClientCommEngine clientEngine) throws FileNotFoundException, IOException {
		try {
			FileInputStream keyFile = new FileInputStream("/mnt/daten/wechsel/workspaces/pridanex/server/bin/truststore");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(keyFile, "TRUSTSTORE_PASSWORD".toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			tmf.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, tmf.getTrustManagers(), null);
			SSLSocketFactory socketFactory = sslContext.getSocketFactory();
			clientEngine.setSocketFactory(socketFactory);			
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
	}
}
