package com.ralrobex.health.doctor.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a url or scheme into the part before the first '?' and its query parameters.
 * For example "app://articalDetail?dataId=12&a=b" gives baseUrl "app://articalDetail" and
 * params {dataId=12, a=b}. A value keeps any further '=' it contains.
 */
public class UrlUtil {

    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params = new HashMap<>();
    }

    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        url = url.trim();
        int q = url.indexOf('?');
        entity.baseUrl = q < 0 ? url : url.substring(0, q);
        if (q < 0 || q == url.length() - 1) {
            return entity;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                entity.params.put(pair, "");
            } else {
                entity.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return entity;
    }
}
