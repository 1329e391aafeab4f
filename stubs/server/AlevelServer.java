/*
 * Stand-in for the app maker's servers (the Retrofit services in api/, the OkGo URLs in the
 * screens, the upload URL in Configs), which can't be had here. A small HTTP server on 127.0.0.1
 * built on the JDK's com.sun.net.httpserver, with an in-memory Store seeded from
 * stubs/server/seed.json. The app rewrites every request's scheme/host/port to baseUrl() when the
 * system property alevel.server is set, so routes are picked by method + path (+ query) only.
 *
 * Answers use the envelope that model/base/BaseTypeResponse reads: {err_code, err_msg, data},
 * err_code 0 meaning success. The answers the app reads through api/callback/JsonConvert (the
 * OkGo calls to /api/vendor/..., /api/studyhub/... and the OkGo upload /api/app/v1/upload) are sent
 * as Base64 of the UTF-8 JSON, the transport encoding that SimpleDecode reverses.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: {@code AlevelServer s = new AlevelServer().start(); s.baseUrl(); s.store(); s.stop();}
 */
public class AlevelServer implements AutoCloseable {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int requestedPort;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public AlevelServer() {
        this(0, DEFAULT_SEED);
    }

    public AlevelServer(int port) {
        this(port, DEFAULT_SEED);
    }

    /** seedPath is read relative to the working directory, else from the class path. */
    public AlevelServer(int port, String seedPath) {
        this.requestedPort = port;
        this.store = Store.load(seedPath);
        AccountRoutes.register(this, store);
        StudyRoutes.register(this, store);
        SocialRoutes.register(this, store);
    }

    public synchronized AlevelServer start() {
        if (http != null) return this;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in could not bind", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "alevel-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    @Override
    public void close() {
        stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, the value for the alevel.server system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder re = new StringBuilder("^");
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(path.substring(last))).append("$");
            this.pattern = Pattern.compile(re.toString());
        }
    }

    /** Routes are tried in the order they were added; the first match answers. */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    void get(String path, Handler h) { route("GET", path, h); }

    void post(String path, Handler h) { route("POST", path, h); }

    void put(String path, Handler h) { route("PUT", path, h); }

    void delete(String path, Handler h) { route("DELETE", path, h); }

    /** An answer that is not a JSON envelope (a served file). */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** An answer in the envelope with err_code != 0. */
    static final class ApiError extends RuntimeException {
        final int code;
        final JsonElement data;
        final int http;

        ApiError(int code, String msg) {
            this(code, msg, null, 200);
        }

        ApiError(int code, String msg, JsonElement data) {
            this(code, msg, data, 200);
        }

        ApiError(int code, String msg, JsonElement data, int http) {
            super(msg);
            this.code = code;
            this.data = data;
            this.http = http;
        }
    }

    /**
     * The service prefix (/api/app, /api/vendor, /api/studyhub, /api/eduportal, /api/prisavan)
     * is dropped; /api/search keeps "search" as its first segment.
     */
    static String[] split(String path) {
        String p = path.trim();
        while (p.endsWith("/") && p.length() > 1) p = p.substring(0, p.length() - 1);
        if (p.startsWith("/api/search")) return new String[]{"search", p.substring(5)};
        Matcher m = Pattern.compile("^/api/([^/]+)/(.*)$").matcher(p);
        if (m.find()) return new String[]{m.group(1), m.group(2)};
        return new String[]{"", p.startsWith("/") ? p.substring(1) : p};
    }

    private void serve(HttpExchange ex) throws IOException {
        String[] sr = split(ex.getRequestURI().getPath());
        String service = sr[0];
        String rest = sr[1];
        boolean encoded = service.equals("vendor") || service.equals("studyhub")
                || (service.equals("app") && rest.equals("v1/upload"));
        int status = 200;
        Object out;
        try {
            Req req = new Req(store, ex, rest);
            Object data = null;
            boolean found = false;
            synchronized (store) {
                for (Route route : routes) {
                    if (!route.method.equals(req.method)) continue;
                    Matcher m = route.pattern.matcher(rest);
                    if (!m.matches()) continue;
                    for (int i = 0; i < route.names.size(); i++) {
                        req.vars.put(route.names.get(i), m.group(i + 1));
                    }
                    found = true;
                    data = route.handler.handle(req);
                    break;
                }
            }
            if (!found) throw new ApiError(404, "not found: " + req.method + " " + ex.getRequestURI().getPath(), null, 404);
            out = data instanceof Raw ? data : envelope(0, "ok", data);
        } catch (ApiError e) {
            status = e.http;
            out = envelope(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            status = 500;
            out = envelope(500, "server stand-in error: " + e, null);
        }
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).bytes;
            type = ((Raw) out).type;
        } else {
            String json = GSON.toJson((JsonElement) out);
            if (encoded) {
                bytes = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
                type = "text/plain; charset=utf-8";
            } else {
                bytes = json.getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    // ---------------------------------------------------------------- requests

    /** One request: method, path variables, query, headers, body, and the caller's login. */
    static final class Req {
        final Store store;
        final String method;
        final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] raw;
        final String contentType;
        final String token;
        private JsonObject json;

        Req(Store store, HttpExchange ex, String path) throws IOException {
            this.store = store;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = path;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = i < 0 ? kv : kv.substring(0, i);
                    String v = i < 0 ? "" : kv.substring(i + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            this.raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct;
            this.token = findToken(ex);
        }

        /** The token: X-Coursemo-Token, Authorization "JWT t" / "Bearer t" / "t", or ?token=. */
        private String findToken(HttpExchange ex) {
            String t = ex.getRequestHeaders().getFirst("X-Coursemo-Token");
            if (blank(t)) {
                String a = ex.getRequestHeaders().getFirst("Authorization");
                if (!blank(a)) t = a.replaceFirst("^(?i)(JWT|Bearer|Token)\\s+", "").trim();
            }
            if (blank(t)) t = query.get("token");
            if (blank(t) || t.equals("null")) return null;
            return t;
        }

        String var(String name) {
            return vars.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** The JSON body ({} when empty or not JSON). */
        JsonObject body() {
            if (json == null) {
                json = new JsonObject();
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) {
                    try {
                        json = JsonParser.parseString(s).getAsJsonObject();
                    } catch (Exception ignored) {
                    }
                }
            }
            return json;
        }

        /** The caller's user, or null when no valid token came. */
        JsonObject userOrNull() {
            return token == null ? null : store.userByToken(token);
        }

        /** The caller's user; 40001 without a token, 104 with a token the store doesn't know. */
        JsonObject user() {
            if (token == null) throw new ApiError(40001, "请先登录");
            JsonObject u = store.userByToken(token);
            if (u == null) throw new ApiError(104, "用户授权信息无效");
            return u;
        }

        String uid() {
            return Store.str(user(), "id");
        }

        String uidOrNull() {
            JsonObject u = userOrNull();
            return u == null ? null : Store.str(u, "id");
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
