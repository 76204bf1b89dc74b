/*
 * Wraps one shared Gson instance to read JSON text or trees into typed objects and lists, and to
 * write objects and lists back to JSON text or an org.json JSONArray. Malformed text, or a root of
 * the wrong kind, throws Gson's exceptions, while most missing-key lookups give an empty list or
 * null.
 */
package com.ralrobex.health.doctor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装了gson使用的常用方法
 */
public class GsonUtils {

    private static Gson mGSON;
    private static JsonParser mJsonParser;
    static {
        // Fields marked final, transient or static are skipped on both writing and reading. A
        // bean's final fields therefore never appear in output and are never filled from input.
        mGSON = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
                        Modifier.STATIC).create();
        mJsonParser = new JsonParser();
    }

    public static JsonObject getObject(String jsonStr) {
        return mJsonParser.parse(jsonStr).getAsJsonObject();
    }

    public static <T> List<T> parseList(JsonObject root, String name, Class<T> clazz) {

        // A missing key gives null, which leads to an empty list. A key holding a value that is
        // not an array throws a ClassCastException.
        JsonArray jsonArray = root.getAsJsonArray(name);

        List<T> mList = new ArrayList<T>();
        if (jsonArray != null) {
            for (JsonElement e : jsonArray) {
                T obj = mGSON.fromJson(e, clazz);
                mList.add(obj);
            }
        }
        return mList;
    }

    public static <T> List<T> parseList(String jsonStr, Class<T> clazz) {
        // This overload has no null guard, so the text's root must be an array.
        JsonArray jsonArray = new JsonParser().parse(jsonStr).getAsJsonArray();
        List<T> mList = new ArrayList<T>();
        for (JsonElement e : jsonArray) {
            T obj = mGSON.fromJson(e, clazz);
            mList.add(obj);
        }
        return mList;
    }

    public static <T> List<T> parseList(JsonArray array, Class<T> clazz) {
        JsonArray jsonArray = array.getAsJsonArray();
        List<T> mList = new ArrayList<T>();
        if (jsonArray != null) {
            for (JsonElement e : jsonArray) {
                T obj = mGSON.fromJson(e, clazz);
                mList.add(obj);
            }
        }
        return mList;
    }

    public static <T> T parseObject(JsonObject jsonObject, Class<T> clazz) {
        return mGSON.fromJson(jsonObject, clazz);
    }

    public static String parseString(String json,String key){
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        String result;
        // A JSON null prints as null without quotes, so {"k":null} and a missing key both return
        // null. {"k":"null"} prints with quotes and returns the string null.
        if (jsonObject.get(key) != null && !"null".equals(jsonObject.get(key).toString())) {
            result = jsonObject.get(key).getAsString();
        } else {
            result = null;
        }
        return result;
    }

    public static <T> T parseObject(JSONObject jsonObject, Class<T> clazz) {
        return mGSON.fromJson(jsonObject.toString(), clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return mGSON.fromJson(json, clazz);
    }

    public static <T> T parseObject(JsonObject root, String name, Class<T> clazz) {
        // If the key is missing, obj is null and Gson returns null rather than an empty object.
        JsonObject obj = root.getAsJsonObject(name);
        return mGSON.fromJson(obj, clazz);
    }

    public static <T> String formatList(List<T> list) {
        return mGSON.toJson(list);
    }

    public static <T> JSONArray formatListToJSONArray(List<T> list) {
        // Stays null if the Gson output is not an array. For example, a null list serializes to
        // null, which JSONArray rejects.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(mGSON.toJson(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static <T> String formatObject(T t) {
        return mGSON.toJson(t);
    }

    public static boolean has(String jsonStr, String name) {
        JsonObject obj = new JsonParser().parse(jsonStr).getAsJsonObject();
        return obj.has(name);
    }
}
