/*
 * Keeps child department lists in a static map keyed by a flag the caller chooses, for the life of
 * the process; this class never removes entries.
 */
package com.ralrobex.health.doctor.utils;

import com.ralrobex.health.doctor.bean.doctor.Dept;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCacheUtil {

    /**
     * 缓存子科室列表
     */
    private static final Map<String, List<Dept>> CHILDRENDEPTSARR = new HashMap<>();


    /**
     * Returns null for a flag that was never stored.
     */
    public static List<Dept> getKept(String cacheFlag) {
        return CHILDRENDEPTSARR.get(cacheFlag);
    }

    /**
     * The first list stored for a flag wins; later calls with the same flag are ignored, even with
     * newer data.
     */
    public static void setKept(String cacheFlag, List<Dept> depts) {
        if (!CHILDRENDEPTSARR.containsKey(cacheFlag)) {
            CHILDRENDEPTSARR.put(cacheFlag, depts);
        }
    }

}
