package ru.solnotor.android.testing;

import stubserver.StubServer;

/**
 * The stand-in server for tests, set as the JVM's proxy: started afresh from its seed for each test class, so
 * that what one class's tests change on the server is not seen by another's.
 */
public final class TestServer {
    private static StubServer server;
    private static String owner;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        String testClass = testClass();
        if (server == null || (testClass != null && !testClass.equals(owner))) {
            if (server != null) server.stop();
            try {
                server = StubServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            owner = testClass;
        }
        StubServer.configureJvm(server);
        return server;
    }

    /** The outermost caller that is no part of the JDK or the test runners: the running test's class. */
    private static String testClass() {
        String found = null;
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            String c = e.getClassName();
            if (!c.matches("(java|javax|jdk|sun|org\\.junit|org\\.robolectric|org\\.apache\\.maven)\\..*")) found = c;
        }
        return found;
    }
}
