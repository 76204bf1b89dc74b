// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): the library's switchable log.
package com.ycbjie.webviewlib;

import android.util.Log;

public final class X5LogUtils {
    private static final String TAG = "X5WebView";
    private static boolean isLog;

    private X5LogUtils() {
    }

    public static void setIsLog(boolean log) {
        isLog = log;
    }

    public static void i(String message) {
        if (isLog) {
            Log.i(TAG, message);
        }
    }
}
