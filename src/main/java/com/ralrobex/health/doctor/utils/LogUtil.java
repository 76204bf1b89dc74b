package com.ralrobex.health.doctor.utils;

import android.util.Log;

/**
 * 日志输出. d/e take either a tag and a message, or a format with two %s arguments that is logged
 * under the default tag.
 */
public final class LogUtil {

    private static final String TAG = "doctor";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String format, Object arg1, Object arg2) {
        Log.d(TAG, String.format(format, arg1, arg2));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String format, Object arg1, Object arg2) {
        Log.e(TAG, String.format(format, arg1, arg2));
    }
}
