/*
 * Wraps Android SharedPreferences for a single preferences file whose name is
 * DataPreferenceManagerAPI.PREFERENCE_ENTRY. Each put method checks the key and context, takes a
 * fresh Editor, writes one value and commits it synchronously, returning commit's result. Each get
 * method returns the caller's default on bad input or when the read throws. Doubles are kept as
 * text, and objects and lists are kept as Gson JSON through putString and getString. In the shown
 * code its callers in DataPreferenceManagerAPI pass keys that already carry the per-user prefix.
 */
package com.ralrobex.health.doctor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DataPreference {

    //存储浮点型变量
    static boolean putFloat(String key, float data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putFloat(key, data);
        return editor.commit();
    }

    //获取浮点型变量
    static float getFloat(String key, float defaultValue, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return defaultValue;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return defaultValue;
        try {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException; the catch swallows it and defaultValue is returned unchanged.
            defaultValue = preference.getFloat(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    //存储双精度型变量
    static boolean putDouble(String key, double data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        // SharedPreferences has no double type, so the value is stored as its String.valueOf text
        // (2.5 becomes "2.5") and getDouble parses it back.
        editor.putString(key, String.valueOf(data));
        return editor.commit();
    }

    //获取双精度型变量
    static double getDouble(String key, double defaultValue, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return defaultValue;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return defaultValue;
        try {
            // A missing key yields defaultValue's own text, which parses back to defaultValue.
            // Stored text that is not a number makes Double.valueOf throw before the assignment,
            // so defaultValue survives the catch.
            String temp = preference.getString(key, String.valueOf(defaultValue));
            if (TextUtils.isEmpty(temp)) return defaultValue;
            defaultValue = Double.valueOf(temp);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    //删除key对应的值
    static boolean removeKey(String key, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.remove(key);
        return editor.commit();
    }

    //存储BOOLEAN型变量
    static boolean putBoolean(String key, boolean data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putBoolean(key, data);
        return editor.commit();
    }

    //获取Boolean型变量
    static boolean getBoolean(String key, boolean defaultValue, Context context) {
        // Unlike the other getters, a missing key or context returns false rather than
        // defaultValue, and so does a read that throws.
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return false;
        try {
            return preference.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //存储STRING型变量
    static boolean putString(String key, String data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        // A null value is refused before it reaches the editor, where putting a null string would
        // act as removing the key.
        if (data == null) return false;//内容不能为空
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putString(key, data);
        return editor.commit();
    }

    //获取STRING型变量
    static String getString(String key, String defaultValue, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return defaultValue;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return defaultValue;
        try {
            defaultValue = preference.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
    // 存储整型变量数据
    static boolean putInt(String key, int data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putInt(key, data);
        return editor.commit();
    }

    //存储长整型变量数据
    static boolean putLong(String key, long data, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return false;
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) return false;
        editor.putLong(key, data);
        return editor.commit();
    }

    // 获取整形变量数据
    static int getInt(String key, int defaultValue, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return defaultValue;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return defaultValue;
        try {
            defaultValue = preference.getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    // 获取长整形变量数据
    static long getLong(String key, long defaultValue, Context context) {
        if (TextUtils.isEmpty(key) || context == null) return defaultValue;
        SharedPreferences preference = getPreference(context);
        if (preference == null) return defaultValue;
        try {
            defaultValue = preference.getLong(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }


    //获取app的SharedPreferences
    @SuppressLint("WrongConstant")
    private static SharedPreferences getPreference(Context context) {
        // Every call opens the same named file, so all methods here read and write one shared
        // store.
        return context == null ? null : context.getSharedPreferences(
                DataPreferenceManagerAPI.PREFERENCE_ENTRY, Activity.MODE_MULTI_PROCESS);
    }

    //获取编辑器
    private static SharedPreferences.Editor getEditor(Context context) {
        if (context == null) return null;
        SharedPreferences preference = getPreference(context);
        // Each call makes a new Editor, so every put or remove is its own separate commit.
        return preference != null ? preference.edit() : null;
    }


    //json方式存储对应的对象
    static <T> boolean putData(String key, T obj, Class<T> clz, Context context) {
        if (TextUtils.isEmpty(key) || obj == null || clz == null || context == null) return false;
        String temp = null;
        try {
            // If serialization throws, temp stays null and the empty check below makes the call
            // return false without writing anything.
            temp = new Gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON goes through putString, so it is stored, committed and later read back like any
        // other string value.
        if (!TextUtils.isEmpty(temp) && putString(key, temp, context)) return true;
        return false;
    }

    //json方式获取对应的对象
    static <T> T getData(String key, Class<T> clz, Context context) {
        if (TextUtils.isEmpty(key) || clz == null || context == null) return null;
        try {
            Gson gson = new Gson();
            String temp = getString(key, null, context);
            if (TextUtils.isEmpty(temp)) return null;
            // Malformed JSON makes Gson throw; the catch turns that into a null result, the same
            // as an absent key.
            return gson.fromJson(temp, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static <T> List<T> getListData(String key, Class<T> clz, Context context) {
        if (TextUtils.isEmpty(key) || clz == null || context == null) return null;
        try {
            Gson gson = new Gson();
            String temp = getString(key, null, context);
            if (TextUtils.isEmpty(temp)) return null;
            // TypeToken.getParameterized builds the runtime type List<clz>, so Gson creates
            // elements of clz instead of generic maps.
            return gson.fromJson(temp, TypeToken.getParameterized(List.class, clz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 清除所有的值
     */
    public static void clearAll(Context context) {
        // Wipes every key in the file, whatever the user prefix, and uses apply, which writes
        // asynchronously, unlike the commit used by each put.
        getEditor(context).clear().apply();
    }
}
