/*
 * Wraps one private preferences file in a lazily built singleton. The first getInstance call
 * decides the file for the process. After that, each setter writes one key through its own editor,
 * and each getter falls back to the caller's default when the key is absent.
 */
package com.ralrobex.health.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One app-wide SharedPreferences file with typed get/set. Values are written with apply().
 */
public class SharePreferenceHelp {

    private static final String FILE_NAME = "share_preference_help";
    /**
     * Declared volatile so that a thread seeing a non-null instance outside the lock also sees its
     * fully built preferences field.
     */
    private static volatile SharePreferenceHelp instance;
    private final SharedPreferences preferences;

    private SharePreferenceHelp(Context context) {
        // The application context is kept instead of the caller's, so holding the singleton never
        // holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later calls ignore their argument.
     */
    public static SharePreferenceHelp getInstance(Context context) {
        if (instance == null) {
            synchronized (SharePreferenceHelp.class) {
                if (instance == null) {
                    instance = new SharePreferenceHelp(context);
                }
            }
        }
        return instance;
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @return the stored text, or "" when the key is missing
     */
    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
