// Part of the stand-in for the app's server: starts the HTTPS server, a local HTTP proxy in front of it and the TLS material.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's REST server and the order module's server, reached through a local proxy.
 * Start it, call {@link #configureJvm} before the app builds its first OkHttpClient, then the app's own URLs
 * (https://app.prod.example, https://order.vendor-prod.example, ...) land here and nothing leaves the machine.
 */
public final class StubServer {
	/** Hosts the proxy lets through; every other host gets 502. */
	public static final List<String> HOSTS = List.of(Router.APP, Router.ORDER, Router.STORAGE, Router.WEBSTAT);
	public static final String TRUST_PASSWORD = "stubserver";
	private static Tls tls;

	private final Store store;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	});
	private HttpsServer https;
	private HttpServer http;
	private ServerSocket proxy;
	private volatile boolean running = true;

	private StubServer(Store store) {
		this.store = store;
	}

	/** Starts on free ports with the state from seed.json. */
	public static StubServer start() throws IOException {
		return start(0);
	}

	public static StubServer start(int proxyPort) throws IOException {
		return start(new Store(Store.readSeed()), proxyPort);
	}

	public static StubServer start(Store store, int proxyPort) throws IOException {
		StubServer s = new StubServer(store);
		Router router = new Router(store);
		for (Area a : List.of(new AuthRoutes(store), new LocationRoutes(store), new VisitRoutes(store), new WallRoutes(store),
				new TaskRoutes(store), new EventRoutes(store), new KpiStatRoutes(store), new OrderRoutes(store), new MiscRoutes(store))) {
			a.register(router);
			a.seed(store.seed);
		}
		InetAddress lo = InetAddress.getLoopbackAddress();
		s.https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
		s.https.setHttpsConfigurator(new HttpsConfigurator(tls().context));
		s.http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		for (HttpServer server : List.of(s.https, s.http)) {
			server.createContext("/", router::handle);
			server.setExecutor(s.pool);
			server.start();
		}
		s.proxy = new ServerSocket(proxyPort, 50, lo);
		s.pool.execute(s::acceptLoop);
		return s;
	}

	public int proxyPort() {
		return proxy.getLocalPort();
	}

	/** The state the server holds; tests read what the app stored here. */
	public Store state() {
		return store;
	}

	/** PEM copy of the server certificate (for curl --cacert). */
	public Path certificatePem() {
		return tls.pem;
	}

	/** PKCS12 trust store holding the server certificate, password {@link #TRUST_PASSWORD}. */
	public Path trustStore() {
		return tls.trustStore;
	}

	public void stop() {
		running = false;
		try {
			proxy.close();
		} catch (IOException ignored) { }
		https.stop(0);
		http.stop(0);
		pool.shutdownNow();
	}

	/** Points this JVM's proxy settings and default trust store at the server. */
	public static void configureJvm(StubServer s) {
		String port = String.valueOf(s.proxyPort());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "localhost|127.*");
		System.setProperty("javax.net.ssl.trustStore", s.trustStore().toString());
		System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	/** Starts the server (optional arg: proxy port), prints the proxy port and blocks. */
	public static void main(String[] args) throws Exception {
		Router.verbose = true;
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stub server proxy port: " + s.proxyPort());
		System.out.println("certificate: " + s.certificatePem() + "  trust store: " + s.trustStore());
		System.out.flush();
		Thread.currentThread().join();
	}

	// ---- the proxy: CONNECT host:443 is tunnelled to the HTTPS server, absolute-URI http requests to the HTTP one ----

	private void acceptLoop() {
		while (running) {
			try {
				Socket c = proxy.accept();
				pool.execute(() -> serveProxy(c));
			} catch (IOException e) {
				if (!running) return;
			}
		}
	}

	private void serveProxy(Socket client) {
		try (client) {
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			byte[] head = readHead(in);
			String[] line = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0].split(" ");
			if (line.length < 3) return;
			boolean connect = line[0].equals("CONNECT");
			String host = connect ? line[1].replaceFirst(":\\d+$", "") : URI.create(line[1]).getHost();
			if (host == null || !HOSTS.contains(host.toLowerCase())) {
				out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			int port = (connect ? https : http).getAddress().getPort();
			try (Socket up = new Socket(InetAddress.getLoopbackAddress(), port)) {
				if (connect) out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				else up.getOutputStream().write(head);
				pool.execute(() -> pipe(in, up));
				up.getInputStream().transferTo(out);
			}
		} catch (IOException ignored) {
			// the client or the server closed the connection
		}
	}

	private static void pipe(InputStream from, Socket to) {
		try {
			from.transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException ignored) { }
	}

	private static byte[] readHead(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		int c, matched = 0;
		while (matched < 4 && (c = in.read()) >= 0 && b.size() < 65536) {
			b.write(c);
			matched = (c == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (c == '\r' ? 1 : 0);
		}
		return b.toByteArray();
	}

	// ---- TLS: one self-signed key pair per JVM, made by the JDK's keytool, with every served host in its SAN ----

	private static final class Tls {
		Path pem, trustStore;
		SSLContext context;
	}

	private static synchronized Tls tls() throws IOException {
		if (tls != null) return tls;
		try {
			Tls t = new Tls();
			// One key pair per JVM even across class loaders (Robolectric loads this class once per sandbox):
			// the JVM's default SSL context keeps the first trust store it reads.
			String made = System.getProperty("stubserver.tls.dir");
			Path dir = made != null ? Path.of(made) : Files.createTempDirectory("stubserver-tls");
			System.setProperty("stubserver.tls.dir", dir.toString());
			Path ks = dir.resolve("server.p12");
			StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
			for (String h : HOSTS) san.append(",dns:").append(h);
			if (made == null) {
			Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
					"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + Router.APP + ", O=Stand-in server", "-ext", san.toString(),
					"-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", TRUST_PASSWORD, "-keypass", TRUST_PASSWORD)
					.redirectErrorStream(true).redirectOutput(dir.resolve("keytool.log").toFile()).start();
			if (p.waitFor() != 0) throw new IOException("keytool failed, see " + dir.resolve("keytool.log"));
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(ks)) {
				keys.load(in, TRUST_PASSWORD.toCharArray());
			}
			Certificate cert = keys.getCertificate("stub");
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(null, null);
			trust.setCertificateEntry("stub", cert);
			t.trustStore = dir.resolve("truststore.p12");
			try (OutputStream out = Files.newOutputStream(t.trustStore)) {
				trust.store(out, TRUST_PASSWORD.toCharArray());
			}
			t.pem = dir.resolve("stub-cert.pem");
			Files.writeString(t.pem, "-----BEGIN CERTIFICATE-----\n"
					+ Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(cert.getEncoded())
					+ "\n-----END CERTIFICATE-----\n");
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, TRUST_PASSWORD.toCharArray());
			t.context = SSLContext.getInstance("TLS");
			t.context.init(kmf.getKeyManagers(), null, null);
			return tls = t;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("could not make the TLS material", e);
		}
	}
}
