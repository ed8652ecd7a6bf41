/*
 * End-to-end tests of the communication engines over loopback sockets. For each test, a server
 * engine named DummyServer offering the HelloWorld service and a client named DummyClient connect,
 * optionally over TLS. The tests then check calls, remote errors, statistics, shutdown and file
 * uploads. connect puts every accepted server session into a queue and waits for the client
 * session to reach ESTABLISHED, stop shuts both engines down afterwards, and captureConsole
 * collects what is printed to System.out.
 */
package de.pridanex.api.comm;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import de.pridanex.api.comm.endpoint.*;
import de.pridanex.api.comm.endpoint.client.ClientCommEngine;
import de.pridanex.api.comm.endpoint.client.ClientConnectionSession;
import de.pridanex.api.comm.endpoint.server.ServerCommEngine;
import de.pridanex.api.comm.endpoint.server.ServerCommEngineListener;
import de.pridanex.api.comm.endpoint.service.helloWorld.HelloWorldService;
import de.pridanex.api.comm.endpoint.service.helloWorld.message.HelloWorldMessages;
import de.pridanex.api.comm.endpoint.transfer.message.TransferMessages;
import de.pridanex.api.comm.endpoint.transfer.remotestation.DataStreamListener;
import de.pridanex.api.comm.endpoint.transfer.remotestation.SimpleFileSenderChannel;

import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Fails any test that blocks for more than 60 seconds, for example when no connection is ever
 * established.
 */
@Timeout(60)
class CommunicationManagerTest {

	@TempDir
	Path dir;
	ServerCommEngine server;
	ClientCommEngine client;
	/**
	 * Filled by the server listener and read with take(), which waits until a session has been
	 * accepted.
	 */
	final BlockingQueue<ConnectionSession> serverSessions = new LinkedBlockingQueue<>();
	final ByteArrayOutputStream console = new ByteArrayOutputStream();

	/** Server und Client wie DummyServer / DummyClient, liefert die Sitzung des Clients */
	ConnectionSession connect(ServerSocketFactory ssf, SocketFactory sf) throws Exception {
		// Binding port 0 and closing the socket again yields a free port number for the server.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = CommunicationManager.createServerCommEngine(port, "DummyServer");
		// Each factory is set only when given; null keeps the engine's default.
		if (ssf != null)
			server.setServerSocketFactory(ssf);
		server.addServerCommEngineListener(new ServerCommEngineListener() {
			public void clientConnectionInitiated(Socket s) {}
			public void clientConnectionRejected(Socket s) {}
			public void clientConnectionAccepted(Socket s, ConnectionSession session) {
				serverSessions.add(session);
			}
		});
		ProtocolServer protocolServer = server.getProtocolServer();
		protocolServer.addLocalService(new HelloWorldService(protocolServer));
		server.startEngine();
		client = CommunicationManager.createClientCommEngine("DummyClient");
		if (sf != null)
			client.setSocketFactory(sf);
		// The listener is registered before the engine starts and the target is set, so the
		// ESTABLISHED transition cannot be missed.
		CompletableFuture<ConnectionSession> established = new CompletableFuture<>();
		client.addConnectionStateListener((s, p, n) -> {
			if (n == ConnectionState.ESTABLISHED)
				established.complete(s);
		});
		client.startEngine();
		client.setTargetAddress("localhost", port);
		// Waits at most 10 seconds for the connection to be established, including the exchange of
		// engine names.
		return established.get(10, SECONDS);
	}

	@AfterEach
	void stop() {
		// Both engines are created by connect, which every test calls.
		client.stopEngine();
		server.stopEngine();
	}

	<T> T captureConsole(Callable<T> action) throws Exception {
		// The original stream is restored in finally even when the action throws. The buffer is
		// never cleared, so later checks search all output captured during the test.
		PrintStream out = System.out;
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			return action.call();
		} finally {
			System.setOut(out);
		}
	}

	static long getTime(ConnectionSession session) throws Exception {
		// HelloWorld method 1 is called without parameters and answers with a GetTimeResponse.
		return HelloWorldMessages.GetTimeResponse.parseFrom(session.callRemoteMethod("HelloWorld", (short) 1, null)).getTime();
	}

	@Test
	void getTimeRoundTripAndEngineNames() throws Exception {
		ConnectionSession session = connect(null, null);
		long before = System.currentTimeMillis();
		long time = getTime(session);
		// Both ends run on this machine, so the server time must lie between the moments before
		// and after the call.
		assertTrue(time >= before && time <= System.currentTimeMillis());
		assertEquals("DummyServer", session.getRemoteEngineTypeName());
		assertEquals("DummyClient", serverSessions.take().getRemoteEngineTypeName());
	}

	@Test
	void getTimeOverSsl() throws Exception {
		File store = dir.resolve("keystore").toFile();
		// Uses the JDK keytool to generate an RSA key pair for CN=localhost into a temporary
		// keystore, and exit code 0 means it succeeded.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server", "-keyalg", "RSA",
				"-dname", "CN=localhost", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").start();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "secret".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(ks);
		// The server context presents the key, and the client trusts the same keystore, so the
		// self-signed certificate is accepted.
		SSLContext serverContext = SSLContext.getInstance("TLS"), clientContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);
		clientContext.init(null, tmf.getTrustManagers(), null);
		ConnectionSession session = connect(serverContext.getServerSocketFactory(), clientContext.getSocketFactory());
		assertTrue(getTime(session) > 0);
	}

	@Test
	void asyncCallReachesServiceAndStatisticsCount() throws Exception {
		ConnectionSession session = connect(null, null);
		getTime(session);
		CompletableFuture<Object> done = new CompletableFuture<>();
		byte[] request = HelloWorldMessages.PrintRemoteMessageRequest.newBuilder().setMessage("Hallo Server").build().toByteArray();
		assertEquals("user", captureConsole(() -> {
			// Method 2 prints the message on the server. The callback completes the future with
			// the user object on success or with the error, so getting "user" back proves success.
			session.callRemoteMethodAsync("HelloWorld", (short) 2, request, (response, error, user) -> done.complete(error == null ? user : error), "user");
			return done.get(10, SECONDS);
		}));
		assertTrue(console.toString("UTF-8").contains("Hallo Server"));
		ConnectionSessionStatistics stats = session.getConnectionSessionStatistics();
		ConnectionSessionStatistics serverStats = serverSessions.take().getConnectionSessionStatistics();
		// Handshake + 2 Aufrufe in jede Richtung
		assertEquals(3, stats.getSendMessages());
		assertEquals(3, stats.getReceivedMessages());
		assertEquals(3, serverStats.getReceivedMessages());
		// Every byte the client sends must be counted as received by the server.
		assertEquals(stats.getSendBytes(), serverStats.getReceivedBytes());
		assertTrue(stats.getReceivedBytes() > 0 && stats.getAverageResponseTime() > 0 && stats.getConnectedSince() != null);
	}

	@Test
	void remoteErrorsReachTheCaller() throws Exception {
		ConnectionSession session = connect(null, null);
		// The codes are those defined in ProtocolServer: 1 for an unknown service, 2 for an
		// unknown method index and 3 for a failed method.
		assertEquals("1", assertThrows(RemoteException.class, () -> session.callRemoteMethod("Unbekannt", (short) 1, null)).getCode());
		assertEquals("2", assertThrows(RemoteException.class, () -> session.callRemoteMethod("HelloWorld", (short) 9, null)).getCode());
		// Methode 2 ohne Nachricht scheitert auf dem Server
		assertEquals("3", assertThrows(RemoteException.class, () -> session.callRemoteMethod("HelloWorld", (short) 2, null)).getCode());
		// The session stays usable after failed calls.
		assertTrue(getTime(session) > 0);
	}

	@Test
	void stoppingTheClientStopsTheServerSession() throws Exception {
		ConnectionSession session = connect(null, null);
		CompletableFuture<ConnectionState> previous = new CompletableFuture<>();
		// The server session must move to STOPPED directly from ESTABLISHED once the client engine
		// stops.
		serverSessions.take().addConnectionStateListener((s, p, n) -> {
			if (n == ConnectionState.STOPPED)
				previous.complete(p);
		});
		client.stopEngine();
		assertEquals(ConnectionState.ESTABLISHED, previous.get(10, SECONDS));
		assertEquals(CommEngineState.STOPPED, client.getEngineState());
		// A call on a session of a stopped engine throws ServiceException.
		assertThrows(ServiceException.class, () -> getTime(session));
	}

	/** zeichnet die Ereignisse eines Uploads auf (Fortschritt zusammengefasst) */
	static class Events extends CompletableFuture<List<String>> implements DataStreamListener {
		/**
		 * Event names in order of arrival. Consecutive progress events are merged, so the list
		 * does not depend on how many packets were sent.
		 */
		final List<String> events = new ArrayList<>();
		Throwable terminated;

		void add(String event) {
			// For example, start, progress, progress, completed is recorded as start, progress,
			// completed.
			if (!event.equals("progress") || !events.get(events.size() - 1).equals("progress"))
				events.add(event);
		}
		public void communicationEstablished() { add("established"); }
		public void startNextTransfer() { add("start"); }
		public void updateTransferProgress(long bytes) { add("progress"); }
		public void transferCompleted() { add("completed"); }
		/**
		 * Completing the future with the list lets tests wait on it with get and a timeout.
		 */
		public void communicationFinished() { add("finished"); complete(events); }
		public void communicationTerminated(Throwable t) { terminated = t; add("terminated"); complete(events); }
	}

	Events upload(int uploadType, File... files) throws Exception {
		ConnectionSession session = connect(null, null);
		// The file descriptions sent in the request are taken from the channel built over these
		// files.
		SimpleFileSenderChannel channel = new SimpleFileSenderChannel(Arrays.asList(files));
		Events events = new Events();
		channel.addDataStreamListener(events);
		byte[] request = TransferMessages.SimpleFileUploadRequest.newBuilder().addAllFiles(channel.getFileDescriptions()).build().toByteArray();
		((ClientConnectionSession) session).requestUpload(channel, uploadType, request);
		// Returns as soon as the upload is requested, and callers wait on the events.
		return events;
	}

	File file(String name, int size, long lastModified) throws IOException {
		byte[] bytes = new byte[size];
		// Seeding the generator with the size makes the content reproducible.
		new Random(size).nextBytes(bytes);
		File f = Files.write(dir.resolve(name), bytes).toFile();
		// Sets the modification time so the test can check that it survives the upload.
		f.setLastModified(lastModified);
		return f;
	}

	@Test
	void uploadedFilesArriveByteEqual() throws Exception {
		File a = file("a.bin", 200_000, 1_600_000_000_000L), b = file("b.txt", 10, 1_500_000_000_000L);
		Path work = Files.createDirectory(dir.resolve("server"));
		String userDir = System.getProperty("user.dir");
		// The server stores uploads under user.dir/upload, so user.dir points at a temporary
		// folder during the upload and is restored afterwards.
		System.setProperty("user.dir", work.toString());
		try {
			List<String> events = captureConsole(() -> upload(1, a, b).get(30, SECONDS));
			// Each file produces start, progress and completed. The 200000-byte file may take many
			// packets, but its progress events are merged into one.
			assertEquals(List.of("established", "start", "progress", "completed", "start", "progress", "completed", "finished"), events);
		} finally {
			System.setProperty("user.dir", userDir);
		}
		for (File f : List.of(a, b)) {
			File stored = work.resolve("upload").resolve(f.getName()).toFile();
			assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(stored.toPath()));
			// The modification time is carried over, and the stored path appears in the console
			// output.
			assertEquals(f.lastModified(), stored.lastModified());
			assertTrue(console.toString("UTF-8").contains(stored.getAbsolutePath()));
		}
	}

	@Test
	void uploadOfUnknownTypeIsRejected() throws Exception {
		File a = file("a.bin", 10, 0);
		// Only upload type 1 has a handler, so requesting type 2 throws RequestRejectedException.
		assertThrows(RequestRejectedException.class, () -> upload(2, a));
	}

	@Test
	void missingFileTerminatesTheUpload() throws Exception {
		Events events = upload(1, dir.resolve("fehlt").toFile());
		assertEquals(List.of("established", "terminated"), events.get(10, SECONDS));
		// A missing local file ends the upload right after it was accepted, and the
		// FileNotFoundException is passed to communicationTerminated.
		assertInstanceOf(FileNotFoundException.class, events.terminated);
	}
}
