// Stand-in for the app's server: small helpers over the store's JSON rows (reading fields, building
// rows, keyword search, and the paging the app asks for: a time cursor such as sortTime/insTime/
// updTime — "-1" or 0 for the first page, then the last row's value — or a page number: page and
// currentPage count from 0, pageNum from 1; pageSize defaults to 15, the app's list page size).
package com.ralrobex.health.doctor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Rows {
    private Rows() {
    }

    static String s(JsonObject o, String k) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        if (v == null || v.isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    /** A row from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static JsonObject put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.add(k, null);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else if (v instanceof Collection) {
            o.add(k, arr((Collection<?>) v));
        } else {
            o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            if (x instanceof JsonElement) {
                a.add((JsonElement) x);
            } else if (x instanceof Number) {
                a.add((Number) x);
            } else {
                a.add(String.valueOf(x));
            }
        }
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** Copies with the given keys dropped. */
    static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = copy(o);
        for (String k : keys) {
            c.remove(k);
        }
        return c;
    }

    static boolean matches(JsonObject row, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!String.valueOf(kv[i + 1]).equals(s(row, (String) kv[i]))) {
                return false;
            }
        }
        return true;
    }

    /** True when any of the fields contains the keyword (ignoring case); a blank keyword matches all. */
    static boolean like(JsonObject row, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String kw = keyword.trim().toLowerCase(Locale.ROOT);
        for (String f : fields) {
            String v = s(row, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(kw)) {
                return true;
            }
        }
        return false;
    }

    /** True when the row's list field (a JSON array or "1,2") holds the value. */
    static boolean holds(JsonObject row, String field, Object value) {
        return ids(row, field).contains(String.valueOf(value));
    }

    static List<String> ids(JsonObject row, String field) {
        List<String> out = new ArrayList<>();
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else {
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    /** Sorted newest first by a numeric key. */
    static List<JsonObject> desc(Collection<JsonObject> rows, final String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(l(b, key), l(a, key));
            }
        });
        return out;
    }

    /**
     * One page of rows as the request asks: sorted newest first by cursorKey (when given) and cut
     * after the cursor value the request carries under that key; without a cursor, by page /
     * currentPage (from 0) or pageNum (from 1). At most pageSize rows.
     */
    static List<JsonObject> page(List<JsonObject> rows, Req r, String cursorKey) {
        List<JsonObject> sorted = cursorKey == null ? new ArrayList<>(rows) : desc(rows, cursorKey);
        int size = r.pageSize();
        long cursor = cursorKey == null ? -1 : r.l(cursorKey, -1);
        List<JsonObject> out = new ArrayList<>();
        if (cursor > 0) {
            for (JsonObject row : sorted) {
                if (l(row, cursorKey) < cursor && out.size() < size) {
                    out.add(row);
                }
            }
            return out;
        }
        int offset = 0;
        if (r.has("pageNum")) {
            offset = (r.i("pageNum", 1) - 1) * size;
        } else if (r.has("currentPage")) {
            offset = r.i("currentPage", 0) * size;
        } else if (r.has("page")) {
            offset = r.i("page", 0) * size;
        }
        for (int i = Math.max(0, offset); i < sorted.size() && out.size() < size; i++) {
            out.add(sorted.get(i));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }
}
