package ru.solnotor.android;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The start command (README): starts the stand-in server, points the JVM at it, then runs the app under
 * Robolectric through its manifest (LaunchScreen), printing the screen's texts and saving a PNG.
 */
public final class StartApp {
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start();
        StubServer.configureJvm(server);
        // the JDK's TLS classes, which the server uses, start up now, before Robolectric puts its own provider first
        javax.net.ssl.SSLContext.getDefault().createSSLEngine();
        System.out.println("StartApp: stand-in server on proxy port " + server.proxyPort());
        Result result = new JUnitCore().run(LaunchScreen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        server.stop();
        System.out.println("StartApp: " + (result.wasSuccessful() ? "OK" : "FAILED"));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
