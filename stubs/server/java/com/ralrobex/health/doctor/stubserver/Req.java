// Stand-in for the app's server: one request as the app sends it. RequestData goes out as a JSON
// object (fastjson of its parameter map: osType, model, v, clientType, uid, timestamp, deCode, sign,
// session when logged in, and the call's own keys); uploads and the captcha module's SMS request are
// multipart forms; requestByGet puts the same keys in the query string. All three end up in p.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one request from an HttpExchange. parse reads query-string pairs into p first, then reads
 * the body by Content-Type: multipart text parts go into p and file parts into files, url-encoded
 * pairs go into p, and any other body is read as JSON whose top-level object entries are copied
 * in. A key seen twice keeps its later value. The accessors read p loosely: has treats an empty
 * value or the text "null" as absent, and l parses through double, so "12.7" gives 12. user and
 * login look up the session key in the store's users table, and login throws Fail when no row
 * matches.
 */
public class Req {
    /** A file part of a multipart request. */
    public static class Upload {
        public final String name;
        public final byte[] body;

        Upload(String name, byte[] body) {
            this.name = name;
            this.body = body;
        }
    }

    public final String method;
    public final String path;
    public final JsonObject p;
    public final Map<String, List<Upload>> files = new LinkedHashMap<>();
    final Store store;

    Req(String method, String path, JsonObject p, Store store) {
        this.method = method;
        this.path = path;
        this.p = p;
        this.store = store;
    }

    static Req parse(HttpExchange ex, String path, Store store) {
        try {
            Req r = new Req(ex.getRequestMethod(), path, new JsonObject(), store);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                r.form(query);
            }
            byte[] body = StubServer.readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (body.length > 0) {
                if (type.startsWith("multipart/")) {
                    r.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                } else if (type.startsWith("application/x-www-form-urlencoded")) {
                    r.form(new String(body, StandardCharsets.UTF_8));
                } else {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                            r.p.add(en.getKey(), en.getValue());
                        }
                    }
                }
            }
            return r;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void form(String text) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v.replace("+", "%2B"), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next boundary
            byte[] content = new byte[Math.max(0, contentEnd - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    List<Upload> list = files.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        files.put(name, list);
                    }
                    list.add(new Upload(filename, content));
                } else {
                    p.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public boolean has(String k) {
        String v = s(k);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    /** The value as text (JSON text for arrays and objects), or null. */
    public String s(String k) {
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String s(String k, String def) {
        return has(k) ? s(k) : def;
    }

    public long l(String k, long def) {
        try {
            return has(k) ? (long) Double.parseDouble(s(k).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int i(String k, int def) {
        return (int) l(k, def);
    }

    /** A list parameter: a JSON array, its toString form "[1, 2]" (multipart) or "1,2". */
    public List<String> list(String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = p.get(k);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
            return out;
        }
        String text = e.getAsString().trim();
        if (text.startsWith("[")) {
            try {
                JsonArray a = JsonParser.parseString(text).getAsJsonArray();
                for (JsonElement x : a) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
                return out;
            } catch (RuntimeException ex) {
                text = text.substring(1, text.length() - 1);
            }
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** The account whose session the request carries, or null. */
    public JsonObject user() {
        String session = s("session");
        if (session == null || session.isEmpty()) {
            return null;
        }
        return store.find("users", "session", session);
    }

    /**
     * The logged-in account. Without a valid session: code 2 ("not logged in", the app opens the
     * login screen), or HTTP status 4001 when the session was replaced by a login elsewhere.
     */
    public JsonObject login() {
        JsonObject u = user();
        if (u == null) {
            String session = s("session");
            if (session != null && store.find("retiredSessions", "session", session) != null) {
                throw new Fail(4001, "您的账号已在其他终端登录", 401);
            }
            throw new Fail(2, "用户未登录");
        }
        return u;
    }

    /** The caller's uid, or -1 when not logged in. */
    public long uid() {
        JsonObject u = user();
        return u == null ? -1 : Rows.l(u, "uid");
    }

    public int pageSize() {
        int n = i("pageSize", 15);
        return n > 0 ? n : 15;
    }
}
