/*
 * Serves fixed replies from the JDK's built-in HTTP server to the network tests, and stores what
 * the latest request carried in volatile fields. Those fields are volatile because the handler
 * writes them on the server's thread while tests read them on their own. Tests open it in
 * try-with-resources so close stops it; port 0 picks a free port, which url reads back. Two static
 * helpers make Robolectric report a connected Wi-Fi network and pump the main looper until a
 * condition holds.
 */
package com.lenovo.nova.util.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test helper: an HTTP server on 127.0.0.1 giving the replies in turn, the last one to every later
 * request (an empty one as 204 No Content); keeps the last request.
 */
public class LocalServer implements AutoCloseable {
    final HttpServer server;
    public volatile String method, uri, header, body;
    /**
     * Index of the next reply, advanced only in the handler.
     */
    private int served;

    public LocalServer(int port, String type, byte[]... replies) throws IOException {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", ex -> {
            // Math.min pins the index at the last reply: with replies a and b, the third request
            // also gets b.
            byte[] reply = replies[Math.min(served++, replies.length - 1)];
            method = ex.getRequestMethod();
            uri = ex.getRequestURI().toString();
            header = ex.getRequestHeaders().getFirst("X-Nova");
            // Decoded as UTF-8, so tests compare form-encoded bodies as plain text.
            body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
            ex.getResponseHeaders().add("Content-Type", type);
            // Two Set-Cookie headers let tests count repeated response headers.
            ex.getResponseHeaders().add("Set-Cookie", "a=1");
            ex.getResponseHeaders().add("Set-Cookie", "b=2");
            // An empty reply goes out as 204 with length -1, which tells HttpServer to send no
            // body, so writing the empty array adds nothing.
            ex.sendResponseHeaders(reply.length == 0 ? 204 : 200, reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            // Closing the exchange ends the response, so the client's read returns.
            ex.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    static void wifiConnected() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports a connected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until done holds (at most 5 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling lets posted callbacks run between checks; 500 rounds of 10 ms give the 5 s
            // bound.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
