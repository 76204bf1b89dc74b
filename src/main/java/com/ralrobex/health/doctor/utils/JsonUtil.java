/*
 * Thin fastjson wrappers. Text goes straight to a bean, or first to a JSONObject/JSONArray tree
 * that the last two methods map to a bean or a typed list. parseObjectToJson turns an object back
 * into text.
 */
package com.ralrobex.health.doctor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson conversions between JSON text, JSONObject/JSONArray trees and beans.
 */
public class JsonUtil {

    public static String parseObjectToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T parseJsonToEntity(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static JSONObject parseJsonToJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static JSONArray parseJsonToJsonArray(String json) {
        return JSON.parseArray(json);
    }

    public static <T> T parseJsonObjectToEntity(JSONObject jsonObject, Class<T> clazz) {
        return jsonObject.toJavaObject(clazz);
    }

    /**
     * Each element is converted to clazz, so [{"a":1},{"a":2}] gives a two-item list.
     */
    public static <T> List<T> parseJsonToArray(JSONArray jsonArray, Class<T> clazz) {
        return jsonArray.toJavaList(clazz);
    }
}
