// Stand-in for the game's own servers (dispatch, API, payment, game hall, log and activation), a
// plain replacement for tests and runs on this machine: one HTTP server on 127.0.0.1 that keeps
// its state in memory and answers each request from that state.
package gameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class GameServer {

    /** Answers one request; a returned String or byte[] is sent as it is, anything else as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;
        final Headers headers;

        Request(String path, Map<String, String> query, byte[] body, String contentType, Headers headers) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.headers = headers;
        }

        public String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        public String get(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }
    }

    public final State state = new State();
    public final Im im;
    /** The game's XMPP-like IM link: claw rooms and blind-box queue notices. */
    public final GameIm gameIm;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Routes that answer without a valid session: dispatch, activation, SMS, login, downloads. */
    private final Set<String> open = ConcurrentHashMap.newKeySet();
    private final HttpServer http;
    private final Gson gson = new Gson();

    private GameServer(int port) throws IOException, InterruptedException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        im = new Im(state);
        gameIm = new GameIm(state);
        new Accounts(this);
        new Home(this);
        new ClawRooms(this);
        new Boxes(this);
        new Capsules(this);
        new Payments(this);
        new Invites(this);
        new Files(this);
        new Rewards(this);
        new Rankings(this);
        new Prizes(this);
        new Profile(this);
    }

    /** Starts on the given port, or on a free one when port is 0. */
    public static GameServer start(int port) throws IOException, InterruptedException {
        GameServer server = new GameServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        im.stop();
        gameIm.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for a path several modules serve; it answers null for requests it does not serve. */
    public interface Shared {
        Object handle(Request request, Route before) throws Exception;
    }

    /**
     * Shares a path between modules: a request this route answers with null goes on to the route
     * the path had before (roomController/reserve serves claw rooms and blind boxes alike).
     */
    public void share(String path, Shared route) {
        Route before = routes.get(path);
        routes.put(path, r -> {
            Object answer = route.handle(r, before);
            if (answer != null) {
                return answer;
            }
            return before != null ? before.handle(r) : reply(201, "不存在", null);
        });
    }

    void openRoute(String path, Route route) {
        open.add(path);
        routes.put(path, route);
    }

    /** The envelope every API answer uses. */
    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            query.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        Route route = routes.get(path);
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            Request request = new Request(path, query, body, type, exchange.getRequestHeaders());
            String session = request.get("sessionId").isEmpty() ? request.header("sessionId") : request.get("sessionId");
            Object result;
            if (route != null && !open.contains(path) && !session.isEmpty() && state.bySession(session) == null) {
                // A session the server no longer knows: the app signs in again with its token.
                result = reply(302, "会话超时", null);
            } else {
                result = route == null ? null : route.handle(request);
            }
            if (route == null) {
                status = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                out = (byte[]) result;
                contentType = path.endsWith(".png") ? "image/png" : "application/octet-stream";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                contentType = path.endsWith(".html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            } else {
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parse(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // Helpers the modules share in building their answers.

    /** A JSON object of the given name, value pairs, in their order. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The answer to a request from a player the server has no session for. */
    static Map<String, Object> signedOut() {
        return reply(304, "登录失效,请重新登录", null);
    }

    /** The whole number s reads, or the fallback. */
    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The given page (from 1) of a list, size items a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size))));
    }

    /** The time now, in seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
