package ru.solnotor.android.testing;

import stubserver.StubServer;

/** The stand-in server for tests: started once (per Robolectric sandbox) and set as the JVM's proxy. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        StubServer.configureJvm(server);
        return server;
    }
}
