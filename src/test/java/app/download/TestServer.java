/*
 * Runs a JDK HttpServer on a free loopback port that answers GET with the body registered for the
 * request path, HEAD with its Content-Length alone, and 404 for unknown paths. serve registers a
 * body and returns its URL. Each answer first waits delayMillis, and close stops the server at
 * once.
 */
package app.download;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Serves the bodies it is given, by path, on a free port of this machine; HEAD gets the length alone. */
public final class TestServer implements AutoCloseable {
    public final Map<String, byte[]> bodies = new HashMap<>();
    /** How long each answer waits. */
    public volatile long delayMillis;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // An interrupted wait still answers, and the thread's interrupt flag is set again.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only the path is matched, so any query string is ignored.
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            if (body == null) {
                // A length of -1 sends headers with no body.
                exchange.sendResponseHeaders(404, -1);
            } else if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public String serve(String path, String body) {
        bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
