// Stand-in for the app's server: its in-memory store. Every table is a list of JSON rows whose keys
// are the field names of the app's beans; the content tables come from stubserver/seed.json, the
// rest (accounts, sessions, SMS codes, likes, collects, follows, bookings, comments, ...) are filled
// by the requests. Handlers run one at a time under the store's lock.
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> objects = new LinkedHashMap<>();
    private long ids = 100000;
    private long lastClock;

    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubserver/seed.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Store(JsonObject seed) {
        load(seed);
    }

    /** Back to the seed data, as a fresh server would start (tests share one server per run). */
    public synchronized void reload() {
        tables.clear();
        objects.clear();
        Store fresh = fromSeed();
        objects.putAll(fresh.objects);
        tables.putAll(fresh.tables);
    }

    private void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = t(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(times(row.getAsJsonObject()));
                }
            } else if (e.getValue().isJsonObject()) {
                objects.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
    }

    /**
     * Seed times may be written relative to the moment the store loads, e.g. "-3d", "+2h", "-30m",
     * so that coming lives stay coming and contests stay open; they become epoch milliseconds.
     */
    private static JsonObject times(JsonObject row) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> f : row.entrySet()) {
            JsonElement v = f.getValue();
            if (v.isJsonObject()) {
                times(v.getAsJsonObject());
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                java.util.regex.Matcher m = RELATIVE.matcher(v.getAsString());
                if (m.matches()) {
                    long n = Long.parseLong(m.group(1));
                    long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
                    f.setValue(new com.google.gson.JsonPrimitive(now + n * unit));
                }
            }
        }
        return row;
    }

    private static final java.util.regex.Pattern RELATIVE = java.util.regex.Pattern.compile("([+-]\\d+)([dhm])");

    /** A table (created empty on first use). */
    public synchronized List<JsonObject> t(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A settings object of the seed (e.g. "config"), created empty on first use. */
    public synchronized JsonObject obj(String name) {
        JsonObject o = objects.get(name);
        if (o == null) {
            o = new JsonObject();
            objects.put(name, o);
        }
        return o;
    }

    /** The first row whose key has the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, Object value) {
        String v = String.valueOf(value);
        for (JsonObject row : t(table)) {
            if (v.equals(Rows.s(row, key))) {
                return row;
            }
        }
        return null;
    }

    /** The rows matching every key/value pair given (compared as text). */
    public synchronized List<JsonObject> where(String table, Object... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (Rows.matches(row, kv)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String table, Object... kv) {
        List<JsonObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a new id under idKey when it has none. */
    public synchronized JsonObject add(String table, String idKey, JsonObject row) {
        if (idKey != null && !row.has(idKey)) {
            row.addProperty(idKey, newId());
        }
        t(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return t(table).remove(row);
    }

    public synchronized int removeWhere(String table, Object... kv) {
        List<JsonObject> gone = where(table, kv);
        t(table).removeAll(gone);
        return gone.size();
    }

    public synchronized long newId() {
        return ++ids;
    }

    /** Milliseconds, strictly increasing, so that rows written one after another sort apart. */
    public synchronized long clock() {
        lastClock = Math.max(System.currentTimeMillis(), lastClock + 1);
        return lastClock;
    }

    public synchronized int count(String table, Object... kv) {
        return where(table, kv).size();
    }

    public synchronized JsonArray dump(String table) {
        JsonArray a = new JsonArray();
        for (JsonObject row : t(table)) {
            a.add(row);
        }
        return a;
    }
}
