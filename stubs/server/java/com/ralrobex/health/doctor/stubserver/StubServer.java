// Stand-in for the app's server (HostManager.HostList.BASE_HOST) and its SMS-code (CodeUrl), upload
// (uploadUrl) and image (ImageBaseUrl) hosts: one small HTTP server on 127.0.0.1. It answers the Api
// paths with the envelope the net layer reads, {"code":0,"msg":...,"data":...}, computed from the
// request and an in-memory Store seeded from stubserver/seed.json. Handlers live in area files
// (AccountApi, ContentApi, InteractApi, CircleApi, ServiceApi, DoctorSideApi, FileApi) and register
// themselves by path; a path nobody handles answers HTTP 404 (a failure for the app) and is logged.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** What a path does: returns the reply's data (JsonElement, String, Number, Boolean, Bytes or null). */
    public interface Handler {
        Object handle(Req r);
    }

    /** A non-envelope reply (file downloads). */
    public static class Bytes {
        final String type;
        final byte[] body;

        public Bytes(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request as the stand-in saw it and what it answered. */
    public static class Exchange {
        public final String method;
        public final String path;
        public final JsonObject params;
        public final int status;
        public final int code;
        public final String reply;

        Exchange(String method, String path, JsonObject params, int status, int code, String reply) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.status = status;
            this.code = code;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return method + " /" + path + " " + params + " -> " + status + " " + reply;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Store store;
    private final List<Exchange> log = Collections.synchronizedList(new ArrayList<Exchange>());
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    public StubServer() {
        this(Store.fromSeed());
    }

    public StubServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        ContentApi.register(this);
        InteractApi.register(this);
        CircleApi.register(this);
        ServiceApi.register(this);
        DoctorSideApi.register(this);
        FileApi.register(this);
    }

    /** Registers a handler; the path is the Api value with or without its leading '/'. */
    public void on(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    public boolean handles(String path) {
        return routes.containsKey(trim(path));
    }

    /** Starts on 127.0.0.1 on a free port and returns the base URL, e.g. "http://127.0.0.1:41234/". */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (http != null) {
            return baseUrl;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /**
     * Starts a stand-in and points the app at it: doctor.host.base (BASE_HOST), doctor.host.code
     * (CodeUrl), doctor.host.image (ImageBaseUrl) and doctor.area.url (the area list the doctor application
     * form loads). HostManager.HostList reads them when it
     * initialises, so call this before the app's net layer loads.
     */
    public static StubServer startForApp() throws IOException {
        StubServer server = new StubServer();
        String base = server.start();
        System.setProperty("doctor.host.base", base);
        System.setProperty("doctor.host.code", server.codeUrl());
        System.setProperty("doctor.host.image", server.imageUrl());
        System.setProperty("doctor.area.url", base + "data/area.json");
        return server;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The SMS-code host (CodeUrl); the captcha module posts to CodeUrl + "sendVerifyCodeWithCaptcha". */
    public String codeUrl() {
        return baseUrl + AccountApi.CODE_PREFIX;
    }

    /** The image host (ImageBaseUrl); the app appends the file id. */
    public String imageUrl() {
        return baseUrl + FileApi.DOWNLOAD + "?file_id=";
    }

    /** Forgets every write and request: the store goes back to the seed data. */
    public void reset() {
        store.reload();
        log.clear();
    }

    public Store store() {
        return store;
    }

    /** Every request received, in order. */
    public List<Exchange> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The requests received on one path (with or without its leading '/'). */
    public List<Exchange> requests(String path) {
        List<Exchange> out = new ArrayList<>();
        for (Exchange e : requests()) {
            if (e.path.equals(trim(path))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The SMS codes issued, as the SMS would bring them: {mobile, code, codeType, insTime}. */
    public List<JsonObject> sms() {
        synchronized (store) {
            return new ArrayList<>(store.t("sms"));
        }
    }

    /** The last code sent to a mobile number, or null. */
    public String lastCode(String mobile) {
        List<JsonObject> all = sms();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (mobile.equals(Rows.s(all.get(i), "mobile"))) {
                return Rows.s(all.get(i), "code");
            }
        }
        return null;
    }

    static String trim(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        // the app's GETs join the host and a path with its own leading '/' ("//service/x"): read as a path, not a host
        java.net.URI uri = ex.getRequestURI();
        String path = trim(uri.getRawAuthority() != null && uri.getScheme() == null ? uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath());
        Req req;
        try {
            req = Req.parse(ex, path, store);
        } catch (RuntimeException e) {
            send(ex, path, new JsonObject(), 400, errorBody(400, "Bad Request", e.toString(), path), "application/json");
            return;
        }
        Handler handler = routes.get(path);
        if (handler == null) {
            send(ex, path, req.p, 404, errorBody(404, "Not Found", "no handler for this path", path), "application/json");
            return;
        }
        Object data;
        JsonObject env = new JsonObject();
        try {
            synchronized (store) {
                data = handler.handle(req);
            }
            env.addProperty("code", 0);
            env.addProperty("msg", "success");
        } catch (Fail f) {
            if (f.status != 200) {
                send(ex, path, req.p, f.status, errorBody(f.code, f.getMessage(), f.getMessage(), path), "application/json");
                return;
            }
            data = null;
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        } catch (RuntimeException e) {
            send(ex, path, req.p, 500, errorBody(500, "Internal Server Error", e.toString(), path), "application/json");
            return;
        }
        if (data instanceof Bytes) {
            Bytes b = (Bytes) data;
            log.add(new Exchange(req.method, path, req.p, 200, 0, "<" + b.body.length + " bytes " + b.type + ">"));
            ex.getResponseHeaders().set("Content-Type", b.type);
            ex.sendResponseHeaders(200, b.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b.body);
            }
            return;
        }
        if (data instanceof JsonElement) {
            env.add("data", (JsonElement) data);
        } else if (data instanceof Number) {
            env.addProperty("data", (Number) data);
        } else if (data instanceof Boolean) {
            env.addProperty("data", (Boolean) data);
        } else if (data != null) {
            env.addProperty("data", data.toString());
        }
        send(ex, path, req.p, 200, GSON.toJson(env), "application/json;charset=utf-8");
    }

    private static String errorBody(int status, String error, String message, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("status", status);
        o.addProperty("error", error);
        o.addProperty("message", message);
        o.addProperty("path", "/" + path);
        return GSON.toJson(o);
    }

    private void send(HttpExchange ex, String path, JsonObject params, int status, String body, String type) throws IOException {
        int code = status;
        try {
            JsonObject o = GSON.fromJson(body, JsonObject.class);
            if (o.has("code")) {
                code = o.get("code").getAsInt();
            }
        } catch (RuntimeException ignored) {
            // an error body keeps its HTTP status as its code
        }
        log.add(new Exchange(ex.getRequestMethod(), path, params, status, code, body));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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

    /** Runs a stand-in on the given port (default: a free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + base + "  (code host " + server.codeUrl() + ", images " + server.imageUrl() + ")");
    }
}
