// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.HHDoctor), a paid service. Its server
// can't be reached here, so a login with a user token fails, no HH session ever opens (isLogined is
// false), calls fail through the listener and the medical-record pages have no URL: the SDK answers as for
// a user without the paid product.
package com.galmenix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;

public class HHDoctor {
    /** onFail code: the HH service could not be reached. */
    public static final int FAIL_NO_CONNECTION = -1;
    private static final String TAG = "HHDoctor";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static HHSDKOptions options;

    public static void init(Context context, HHSDKOptions sdkOptions) {
        options = sdkOptions;
        HHCommonConfig.setInTest(sdkOptions != null && sdkOptions.dev);
    }

    public static boolean isLogined(Context context) {
        return false;
    }

    public static void login(Context context, String userToken, HHLoginListener listener) {
        final String error = options == null ? "HHDoctor.init has not been called" : "无法连接视频医生服务";
        Log.e(TAG, "login: " + error);
        if (listener != null) {
            MAIN.post(() -> listener.onError(error));
        }
    }

    public static void callForAdult(Context context, HHCallListener listener) {
        callFail(listener);
    }

    public static void callForChild(Context context, HHCallListener listener) {
        callFail(listener);
    }

    private static void callFail(HHCallListener listener) {
        Log.e(TAG, "call: not logged in to the HH service");
        if (listener != null) {
            MAIN.post(() -> listener.onFail(FAIL_NO_CONNECTION));
        }
    }

    public static String getAllMedics(Context context, String userToken) {
        return "";
    }

    public static String getMedicListUrl(Context context, String userToken) {
        return "";
    }

    public static String getMedicDetailUrl(Context context, String userToken, String orderId) {
        return "";
    }
}
