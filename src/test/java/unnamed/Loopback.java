/*
 * Starts an HttpServer on a free loopback port with one handler for every path, forms addresses
 * for it, sends complete replies, and waits for asynchronous callbacks by draining Robolectric's
 * main looper between short sleeps.
 */
package unnamed;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static org.robolectric.Shadows.shadowOf;

/**
 * A server on the loopback for the tests, and a wait on the main looper for the callbacks.
 */
final class Loopback {
    static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    static String url(HttpServer server, String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A body of length 0 is sent chunked with no data, which is how the empty 404 goes out.
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /**
     * Runs the main looper until a callback has put something in results.
     */
    static void await(List<?> results) {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no callback, only " + results);
            }
            // idle runs what has been posted to the main looper, callbacks included; the 10 ms
            // park gives the other threads time, and after ten seconds without a result the wait
            // fails.
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10000000);
        }
    }
}
