// Stand-in for the app's backend: one HTTP request of the stub server and its answer.
package stub.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/** The parsed request (path parameters, query, form or JSON body, headers) and the reply. */
final class Call {
    final HttpExchange exchange;
    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final byte[] body;
    Matcher params;
    /** How long the answer waits, made, before it is sent (StubBackend.HELD_BACK). */
    long heldMillis;
    /** Whether the answer's body waits by halves (StubBackend.HELD_HALF). */
    boolean heldHalf;

    Call(HttpExchange exchange, String path) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        this.body = readAll(exchange.getRequestBody());
    }

    String param(String name) {
        return decode(params.group(name));
    }

    String query(String name, String fallback) {
        String value = query.get(name);
        return value == null ? fallback : value;
    }

    int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** A JSON object body, or the fields of a form-encoded one. */
    Map<String, Object> bodyObject() throws IOException {
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(bodyText(), form);
            return new LinkedHashMap<String, Object>(form);
        }
        return Json.map(Json.parse(bodyText()));
    }

    /** scheme://host:port of this server as the client reached it, for URLs inside answers. */
    String origin() {
        String host = header("Host");
        if (host == null) {
            host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    void json(int status, Object value) throws IOException {
        send(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    void ok(Object value) throws IOException {
        json(200, value);
    }

    void empty(int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /**
     * The layout API's ApiError reads {"error", "message"} (both required); "code" is kept for the
     * other APIs' error readers.
     */
    void error(int status, String message) throws IOException {
        json(status, Json.obj("error", status, "code", status, "message", message));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        hold(heldHalf ? 0 : heldMillis);
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", contentType);
        if ("HEAD".equals(method)) {
            headers.set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    int first = heldHalf ? bytes.length / 2 : bytes.length;
                    hold(heldHalf ? heldMillis : 0);
                    out.write(bytes, 0, first);
                    out.flush();
                    hold(heldHalf ? heldMillis : 0);
                    out.write(bytes, first, bytes.length - first);
                }
            }
        }
        exchange.close();
    }

    private static void hold(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void setHeader(String name, String value) {
        exchange.getResponseHeaders().set(name, value);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static List<String> split(String csv) {
        return java.util.Arrays.asList(csv == null || csv.isEmpty() ? new String[0] : csv.split(","));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
