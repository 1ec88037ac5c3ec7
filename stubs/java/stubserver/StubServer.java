// Stand-in for the app's backend server, which can't be had here: the HTTP server and its route registry.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves POST /api/Controller/action (form fields in, {status, message, ...} out, always HTTP 200)
 * and GET /uploads/name, on 127.0.0.1 only. Each endpoint group is a class with a
 * register(StubServer) method that adds its routes; add a new group to {@link #registerGroups}.
 */
public final class StubServer {

    /** One endpoint: the request's form in, the JSON answer out. */
    @FunctionalInterface
    public interface Handler {
        JsonObject handle(Form form);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        registerGroups();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    /** The endpoint groups; each adds its routes with {@link #route}. */
    private void registerGroups() {
        new UserApi(store).register(this);
        new OrderApi(store).register(this);
        new MasterApi(store).register(this);
        new StockApi(store).register(this);
        new TicketApi(store).register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port), seeded from stubs/data/seed.json. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, Store.load());
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        StubServer s = start(port);
        System.out.println(s.root());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL root: http://127.0.0.1:port/ (the API is under root + "api/"). */
    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The server's state (for tests that want to look at or prepare it). */
    public Store store() {
        return store;
    }

    /** Adds a route; path is "Controller/action", served at /api/Controller/action. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Map<String, Handler> routes() {
        return Collections.unmodifiableMap(routes);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                serveApi(ex, path.substring("/api/".length()).replaceAll("/+$", ""));
            } else if (path.startsWith("/uploads/")) {
                serveFile(ex, path.substring("/uploads/".length()));
            } else if (path.equals("/")) {
                JsonObject o = Json.ok("Stand-in server for the app's backend");
                JsonArray list = new JsonArray();
                routes.keySet().forEach(list::add);
                o.add("routes", list);
                sendJson(ex, 200, o);
            } else {
                sendJson(ex, 404, Json.fail("Not found: " + path));
            }
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String route) throws IOException {
        Handler h = routes.get(route);
        if (h == null) {
            sendJson(ex, 404, Json.fail("Unknown route: api/" + route));
            return;
        }
        String method = ex.getRequestMethod();
        if (!method.equals("POST") && !method.equals("GET")) {
            sendJson(ex, 405, Json.fail("Method not allowed: " + method));
            return;
        }
        Form form = new Form();
        form.addUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (!m.find()) {
                sendJson(ex, 400, Json.fail("multipart body without boundary"));
                return;
            }
            form.addMultipart(body, m.group(1));
        } else if (body.length > 0) {
            form.addUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        JsonObject answer;
        try {
            synchronized (store) {
                answer = h.handle(form);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Json.fail("Server error in api/" + route + ": " + e));
            return;
        }
        if (answer == null) answer = Json.fail("No answer");
        if (!answer.has("status")) answer.addProperty("status", true);
        if (!answer.has("message")) answer.addProperty("message", "");
        sendJson(ex, 200, answer);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.file(java.net.URLDecoder.decode(name, StandardCharsets.UTF_8));
        }
        if (f == null) {
            sendJson(ex, 404, Json.fail("No such file: " + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType() != null ? f.contentType() : "application/octet-stream");
        ex.sendResponseHeaders(200, f.data().length == 0 ? -1 : f.data().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(f.data());
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
