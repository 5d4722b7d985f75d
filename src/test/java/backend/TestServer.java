package backend;

import java.io.IOException;

/**
 * One backend stand-in for the whole test run, on a free loopback port, with the app's api.url setting pointed at
 * it. AppTestRunner keeps this package out of Robolectric's sandbox, so every test class shares the one server.
 */
public final class TestServer {

    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer get() throws IOException {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.url", server.baseUrl());
        }
        return server;
    }
}
