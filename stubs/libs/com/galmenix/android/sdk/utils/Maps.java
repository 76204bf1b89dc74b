// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.utils.Maps): builds a string map from
// key, value pairs, in order.
package com.galmenix.android.sdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class Maps {
    public static Map<String, String> of(String... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Maps.of needs key, value pairs");
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
