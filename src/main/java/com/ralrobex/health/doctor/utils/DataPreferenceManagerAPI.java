/*
 * Keeps process-wide state, namely the Application given to setContext and the current user id,
 * and rewrites each caller key into a per-user key before passing it to DataPreference. Each typed
 * method rejects an empty key, builds the prefixed key with getUserKey, and returns false, the
 * default or null if that yields nothing. Switching the user id changes which entries later calls
 * see, while entries written under other ids stay in the file. clearAll is the one storage call
 * that takes its own Context rather than the stored Application.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Scopes every key to a user. For example, key "abc" under user "42" is stored as
 * "com.ralrobex.health.doctor.42.abc".
 */
public class DataPreferenceManagerAPI {

    /**
     * The same string is used both as the SharedPreferences file name and as the first part of
     * every stored key.
     */
    public static final String PREFERENCE_ENTRY = "com.ralrobex.health.doctor";
    private static Application application;
    /**
     * The default id applies to every call made before setUserId is given a non-empty id.
     */
    private static String userID = "default";

    private DataPreferenceManagerAPI() {
    }

    //根据uid获取对应的key值
    private static String getUserKey(String key) {
        // Returns null when either part is empty. setUserId never stores an empty id, so in
        // practice this fails only for an empty key.
        return TextUtils.isEmpty(key) || TextUtils.isEmpty(userID) ? null
                : PREFERENCE_ENTRY + "." + userID + "." + key;
    }

    static synchronized void setUserId(String uID) {
        // Empty ids are ignored, so userID can never become empty through this method.
        if (!TextUtils.isEmpty(uID)) userID = uID;
    }

    static void removeUid(String uID) {
    }




    //存储浮点型变量
    static boolean putFloat(String key, float data) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        // getContext() is null until setContext has run, and DataPreference then returns false.
        return !TextUtils.isEmpty(key) && DataPreference.putFloat(key, data, getContext());
    }

    //获取浮点型变量
    static float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? defaultValue :
                DataPreference.getFloat(key, defaultValue, getContext());
    }

    //存储STRING型变量
    static boolean putString(String key, String data) {
        if (!TextUtils.isEmpty(key)) {
            key = getUserKey(key);
            // The null check for data is left to DataPreference.putString, which returns false for
            // a null value.
            return !TextUtils.isEmpty(key) && DataPreference.putString(key, data, getContext());
        }
        return false;
    }

    //获取STRING型变量
    static String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? defaultValue :
                DataPreference.getString(key, defaultValue, getContext());
    }

    //存储BOOLEAN型变量
    static boolean putBoolean(String key, boolean data) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        return !TextUtils.isEmpty(key) && DataPreference.putBoolean(key, data, getContext());
    }

    //获取Boolean型变量
    static boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        // The && makes this return false rather than defaultValue if the prefixed key were empty.
        // With a non-empty key, the caller's default does reach DataPreference.
        return !TextUtils.isEmpty(key) && DataPreference.getBoolean(key, defaultValue, getContext());
    }


    //存储双精度型变量
    static boolean putDouble(String key, double data) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        return !TextUtils.isEmpty(key) && DataPreference.putDouble(key, data, getContext());
    }

    //获取双精度型变量
    static double getDouble(String key, double defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? defaultValue :
                DataPreference.getDouble(key, defaultValue, getContext());
    }

    //json方式存储对应的对象
    static <T> boolean putData(String key, T obj, Class<T> clz) {
        // obj and clz are checked before prefixing, so an invalid call never builds a key.
        if (TextUtils.isEmpty(key) || obj == null || clz == null) return false;
        key = getUserKey(key);

        return !TextUtils.isEmpty(key) && DataPreference.putData(key, obj, clz, getContext());
    }

    //json方式获取对应的对象
    static <T> T getData(String key, Class<T> clz) {
        if (TextUtils.isEmpty(key) || clz == null) return null;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? null : DataPreference.getData(key, clz, getContext());
    }

    static <T> List<T> getListData(String key, Class<T> clz) {
        if (TextUtils.isEmpty(key) || clz == null) return null;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? null : DataPreference.getListData(key, clz, getContext());
    }

    // 存储整型变量数据
    static boolean putInt(String key, int data) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        return !TextUtils.isEmpty(key) && DataPreference.putInt(key, data, getContext());
    }

    // 获取整形变量数据
    static int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? defaultValue :
                DataPreference.getInt(key, defaultValue, getContext());
    }

    //存储长整型变量数据
    static boolean putLong(String key, long data) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        return !TextUtils.isEmpty(key) && DataPreference.putLong(key, data, getContext());
    }

    // 获取长整形变量数据
    static long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) return defaultValue;
        key = getUserKey(key);
        return TextUtils.isEmpty(key) ? defaultValue :
                DataPreference.getLong(key, defaultValue, getContext());
    }

    public synchronized static void setContext(Application a) {
        // A null Application is ignored, so the last non-null one set stays in use.
        if (a != null) application = a;
    }

    /**
     * 清空context对应的缓存数据
     */
    public static void clearAll(Context context) {
        // Passes through with no user prefix, so the entire store is cleared.
        DataPreference.clearAll(context);
    }

    private synchronized static Context getContext() {
        // Returns the application-level context. When no Application has been set, null reaches
        // DataPreference, which then fails or falls back to defaults.
        return application != null ? application.getApplicationContext() : null;
    }

    static boolean removeKey(String key) {
        if (TextUtils.isEmpty(key)) return false;
        key = getUserKey(key);
        return !TextUtils.isEmpty(key) && DataPreference.removeKey(key, getContext());
    }
}
