package com.galmenix.android.sdk.medicine.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * Builds the medicine pages' urls: the given parameters are appended to the url's query (values
 * URL-encoded, existing query kept).
 */
public class UrlUtils {

    public static String addCommonParams(String url) {
        return addCommonParams(url, Collections.<String, String>emptyMap());
    }

    public static String addCommonParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}
