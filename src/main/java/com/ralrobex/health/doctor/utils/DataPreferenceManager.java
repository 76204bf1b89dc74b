/*
 * Public static entry point for the per-user preference store, passing every call unchanged to
 * DataPreferenceManagerAPI, most of whose methods are package-private. setContext has to run
 * before any put or get. Until then the stored context is null, so puts return false and gets
 * return the default (false for booleans, null for objects and lists). setUserId selects which
 * user's keys later calls read and write.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class DataPreferenceManager {

    /**
     * The private constructor blocks instances, leaving only the static methods.
     */
    private DataPreferenceManager() {
    }

    public synchronized static void setContext(Application application) {
        DataPreferenceManagerAPI.setContext(application);
    }

    public synchronized static void setUserId(String uID) {
        // An empty id is ignored, so the previously set user id (initially "default") stays in
        // effect.
        DataPreferenceManagerAPI.setUserId(uID);
    }

    public static void removeUid(String uID) {
        DataPreferenceManagerAPI.removeUid(uID);
    }

    //存储浮点型变量
    public static boolean putFloat(String key, float data) {
        return DataPreferenceManagerAPI.putFloat(key, data);
    }

    //获取浮点型变量
    public static float getFloat(String key, float defaultValue) {
        return DataPreferenceManagerAPI.getFloat(key, defaultValue);
    }

    //存储STRING型变量
    public static boolean putString(String key, String data) {
        return DataPreferenceManagerAPI.putString(key, data);
    }

    //获取STRING型变量
    public static String getString(String key, String defaultValue) {
        return DataPreferenceManagerAPI.getString(key, defaultValue);
    }

    //存储BOOLEAN型变量
    public static boolean putBoolean(String key, boolean data) {
        return DataPreferenceManagerAPI.putBoolean(key, data);
    }

    //获取Boolean型变量
    public static boolean getBoolean(String key, boolean defaultValue) {
        return DataPreferenceManagerAPI.getBoolean(key, defaultValue);
    }

    //存储双精度型变量
    public static boolean putDouble(String key, double data) {
        return DataPreferenceManagerAPI.putDouble(key, data);
    }

    //获取双精度型变量
    public static double getDouble(String key, double defaultValue) {
        return DataPreferenceManagerAPI.getDouble(key, defaultValue);
    }

    //json方式存储对应的对象
    public static <T> boolean putData(String key, T obj, Class<T> clz) {
        return DataPreferenceManagerAPI.putData(key, obj, clz);
    }

    //json方式获取对应的对象
    public static <T> T getData(String key, Class<T> clz) {
        // Returns null when the key is absent, holds empty text or cannot be parsed into clz.
        return DataPreferenceManagerAPI.getData(key, clz);
    }

    public static <T> List<T> getListData(String key, Class<T> clz) {
        // Works the same way as getData, but parses the stored JSON as a list of clz.
        return DataPreferenceManagerAPI.getListData(key, clz);
    }

    // 存储整型变量数据
    public static boolean putInt(String key, int data) {
        return DataPreferenceManagerAPI.putInt(key, data);
    }

    // 获取整形变量数据
    public static int getInt(String key, int defaultValue) {
        return DataPreferenceManagerAPI.getInt(key, defaultValue);
    }

    //存储长整型变量数据
    public static boolean putLong(String key, long data) {
        return DataPreferenceManagerAPI.putLong(key, data);
    }

    // 获取长整形变量数据
    public static long getLong(String key, long defaultValue) {
        return DataPreferenceManagerAPI.getLong(key, defaultValue);
    }

    /**
     * 清空context对应的缓存数据
     */
    public static void clearAll(Context context) {
        // Clears the whole file through the context passed in, so keys of every user are removed,
        // not just the current user's.
        DataPreferenceManagerAPI.clearAll(context);
    }

    public static boolean removeKey(String key) {
        // Removes only the current user's prefixed entry for this key.
        return DataPreferenceManagerAPI.removeKey(key);
    }

}
