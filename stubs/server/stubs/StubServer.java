package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the event server: one in-memory HTTP server (the JDK's com.sun.net.httpserver) on
 * a free loopback port. Tests and the start command run it in-process and point the app's base URL
 * at {@link #url()}. Each part adds the endpoints its jobs call with {@link #handle}: a handler
 * reads the request and answers from the in-memory {@link #store}, doing the real work (store,
 * look up, check, page), never a canned answer.
 */
public final class StubServer implements AutoCloseable {

    /** What a handler answers: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Further response headers (e.g. Location). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Endpoint {
        Response serve(Request request) throws IOException;
    }

    /** The server's data, shared by all endpoints: collection name -> key -> JSON text. */
    public final Map<String, Map<String, String>> store = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final SignalEndpoints signals;

    public StubServer() throws IOException {
        this(0);
    }

    /** On the given loopback port (0: a free one). */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Dispatcher());
        ActivationEndpoints.register(this);
        AccountEndpoints.register(this);
        BrandingEndpoints.register(this);
        signals = SignalEndpoints.register(this);
    }

    /** The node's signal socket (/primus). */
    public SignalEndpoints signals() {
        return signals;
    }

    public StubServer start() {
        server.start();
        return this;
    }

    /** Base URL, e.g. http://127.0.0.1:41234 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an endpoint for "METHOD /path" (exact path) or "METHOD /prefix/*". */
    public StubServer handle(String methodAndPath, Endpoint endpoint) {
        endpoints.put(methodAndPath, endpoint);
        return this;
    }

    public Map<String, String> collection(String name) {
        return store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    @Override
    public void close() {
        server.stop(0);
        signals.close();
    }

    private Endpoint find(String method, String path) {
        Endpoint exact = endpoints.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        Endpoint best = null;
        int bestLength = -1;
        for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("/*") && key.startsWith(method + " ")) {
                String prefix = key.substring(method.length() + 1, key.length() - 1);
                if (path.startsWith(prefix) && prefix.length() > bestLength) {
                    best = entry.getValue();
                    bestLength = prefix.length();
                }
            }
        }
        return best;
    }

    private final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                Endpoint endpoint = find(method, path);
                Response response;
                if (endpoint == null) {
                    response = Response.json(404, "{\"error\":\"not_found\"}");
                } else {
                    Map<String, String> headers = new LinkedHashMap<>();
                    exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
                    response = endpoint.serve(new Request(method, path, query(exchange.getRequestURI().getRawQuery()),
                            headers, readAll(exchange.getRequestBody())));
                }
                exchange.getResponseHeaders().set("Content-Type", response.contentType);
                response.headers.forEach(exchange.getResponseHeaders()::set);
                exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
                if (response.body.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(response.body);
                    }
                }
            } catch (RuntimeException | IOException e) {
                byte[] body = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
