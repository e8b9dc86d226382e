// Stand-in for the app's backend: a small local HTTP server that answers the app's API calls from
// stubs/backend/data.json. It is not part of the app; the app reaches it only through the base URLs
// of its app-launch config (src/main/assets/applaunch.json).
package stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: StubBackend [port] [data.json]. Binds the loopback address only.
 *
 * Each API sits under its own first path segment, which the app-launch config names in its base
 * URL keys: /applaunch, /jwt, /geo, /time, /bundle, /tcf, /layout, /users, /middleware, /castmw,
 * /premium, /coupon, /briri, /drm, /heartbeat, /devices, /cw, /esi, /graphite, /gelf; and files it
 * makes itself under /media, /images, /ads, /pages. Two APIs use absolute paths and are served at
 * the root: the cloud time (GET /) and the search index queries (POST /1/indexes/...).
 */
public final class StubBackend {
    interface Handler {
        void handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** The upfront token of each licence request the licence server refused, in order (read by tests). */
    public static final List<String> licenceRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The colour of the image that /images/{id} serves (read by tests): its hue from the id's hash
     * spread over the circle, so that ids one character apart (program-201, program-202) differ plainly.
     */
    public static java.awt.Color colour(String id) {
        return java.awt.Color.getHSBColor(((id.hashCode() * 0x9E3779B9) >>> 16) / 65535f, 0.5f, 0.8f);
    }

    /**
     * Answers that a test holds back: the system property "stub.heldBack " + a regex, set to a
     * number of milliseconds, has the answer to the first request whose method and path ("GET
     * /users/...") match the regex made at once and sent that much later, and the property goes
     * with it (two that match alike hold two answers). A property, not a field: each test's
     * sandbox has a copy of this class of its own.
     */
    static final String HELD_BACK = "stub.heldBack ";

    /**
     * As HELD_BACK ("stub.heldHalf " + a regex), but the answer's head is sent at once, the first
     * half of its body that much later and the rest as long again later: a download that runs a
     * while, part way for part of it.
     */
    static final String HELD_HALF = "stub.heldHalf ";

    /** Registers a route; "{name}" in the path matches one path segment, read with call.param(name). */
    void on(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{([A-Za-z]+)\\}", "(?<$1>[^/]+)");
        routes.add(new Route(method, "^" + regex + "/?$", handler));
    }

    void dispatch(com.sun.net.httpserver.HttpExchange exchange) {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        try {
            Call call = new Call(exchange, path);
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                boolean methodOk = route.method.equals(call.method) || ("HEAD".equals(call.method) && "GET".equals(route.method));
                if (methodOk) {
                    call.params = m;
                    log(call.method + " " + exchange.getRequestURI());
                    for (String held : System.getProperties().stringPropertyNames()) {
                        String prefix = held.startsWith(HELD_HALF) ? HELD_HALF : HELD_BACK;
                        String millis = held.startsWith(prefix) && (call.method + " " + path).matches(held.substring(prefix.length()))
                                ? System.clearProperty(held) : null;
                        if (millis != null) {
                            call.heldMillis = Long.parseLong(millis);
                            call.heldHalf = prefix == HELD_HALF;
                            break;
                        }
                    }
                    route.handler.handle(call);
                    return;
                }
            }
            log(call.method + " " + exchange.getRequestURI() + (pathKnown ? " -> 405" : " -> 404"));
            call.error(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "No such endpoint: " + path);
        } catch (Throwable t) {
            log("error on " + path + ": " + t);
            try {
                byte[] body = Json.write(Json.obj("code", 500, "message", String.valueOf(t))).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
                exchange.getResponseBody().write(body);
            } catch (IOException ignored) {
                // The client went away.
            } finally {
                exchange.close();
            }
        }
    }

    static void log(String line) {
        System.out.println("[stub-backend] " + line);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dataPath = args.length > 1 ? args[1] : "stubs/backend/data.json";
        Map<String, Object> data = Json.map(Json.parse(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)));

        StubBackend backend = new StubBackend();
        new Api(data).register(backend);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", backend::dispatch);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("listening on " + server.getAddress() + " with " + dataPath);
    }
}
