/*
 * Reads the cached response for an Api from CacheDbManger, keyed by api.get(), and parses the
 * stored JSON string into one object or a list with GsonUtils.
 */
package com.ralrobex.health.doctor.utils;

import com.ralrobex.health.doctor.db.CacheDbManger;
import com.ralrobex.health.doctor.net.Api;

import java.util.List;

public class CacheUtil {

    /**
     * 根据API来获取对应的本地缓存数据
     *
     * @param api 请求的地址，注意要一一对应
     * @return 缓存数据，无缓存时返回null
     */
    public static <T> T getDataCachBeanByApi(Api api, Class<T> clazz) {
        String str = CacheDbManger.getInstance().get(api.get());
        return Utils.isEmpty(str) ? null : GsonUtils.parseObject(str, clazz);
    }


    /**
     * Like getDataCachBeanByApi, but parses a JSON array; a missing or empty cache gives null, not
     * an empty list.
     */
    public static <T> List<T> getDataCachListBeanByApi(Api api, Class<T> clazz) {
        String str = CacheDbManger.getInstance().get(api.get());
        return Utils.isEmpty(str) ? null : GsonUtils.parseList(str, clazz);
    }


}
