/*
 * Bridges page JavaScript to native code. The page calls the @JavascriptInterface methods, which
 * either pass the raw string to whichever listeners are set, or parse it and launch a native
 * screen. Both listener fields are plain mutable references that can be replaced at any time. A
 * call made while a listener is null is dropped for that listener. Screens are started from the
 * application context, not from an Activity.
 */
package com.ralrobex.health.doctor.html5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.activities.doctor.GenarateStudyRecordActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;

public class AndroidJsInterface {
    public static final String interfaceName = "app_js";
    private OnAndroidJsReceiverListener onAndroidJsReceiverListener;
    OnAndroidJsEventListener mOnAndroidJsEventListener;
    /**
     * Prefix for loadUrl strings that call a function on the page's window object, for example
     * jsStart + "foo()".
     */
    public static final String jsStart = "javascript:window.";

    /**
     * 设置回调接口
     */
    public AndroidJsInterface setOnAndroidJsReceiverListener(OnAndroidJsReceiverListener onAndroidJsReceiverListener) {
        this.onAndroidJsReceiverListener = onAndroidJsReceiverListener;
        // Returns this so the setter can be chained straight after construction.
        return this;
    }

    /**
     * 供JS调用
     */
    @JavascriptInterface
    public void receiverFromJs(final String params){
        // Methods marked @JavascriptInterface are invoked on the WebView's background bridge
        // thread, not the main thread, so both listeners run on that thread too.
        if(null != onAndroidJsReceiverListener){
            onAndroidJsReceiverListener.onReceive(params);
        }
        if ( null != mOnAndroidJsEventListener) {
            // The event listener receives this same string through webShareToNative, not through
            // its own onReceive.
            mOnAndroidJsEventListener.webShareToNative(params);
        }
    }

    @JavascriptInterface
    public void webShareToNative(final String params){
        if ( null != mOnAndroidJsEventListener) {
            mOnAndroidJsEventListener.webShareToNative(params);
        }
    }

    @JavascriptInterface
    public void generatePosterOfLearned(String info) {
        try {
            // Expects a JSON object with the string fields province, city and county. If a field
            // is missing, get returns null and the chained getAsString throws; the catch only logs
            // it, so no screen opens. For {"province":"A","city":"B","county":"C"} the bundle
            // holds PROVINCE=A, CITY=B and COUNTY=C.
            JsonObject object = GsonUtils.getObject(info);
            String province = object.get("province").getAsString();
            String city = object.get("city").getAsString();
            String county = object.get("county").getAsString();
            Bundle bundle = new Bundle();
            bundle.putString("PROVINCE", province);
            bundle.putString("CITY", city);
            bundle.putString("COUNTY", county);
            openActivity(GenarateStudyRecordActivity.class, bundle);

        } catch (Exception e) {
            LogUtil.e("generatePosterOfLearned", e.toString());
        }
    }

    /**
     * 回调接口
     */
    public interface OnAndroidJsReceiverListener{
        void onReceive(String params);
    }

    /**
     * 回调接口
     */
    public static class OnAndroidJsEventListener {

        /**
         * The empty default bodies let a subclass override only the callback it uses.
         * receiverFromJs routes to webShareToNative, so the bridge methods above never reach this
         * onReceive.
         */
        public void onReceive(String params) {
        }

        public void webShareToNative(final String params) {
        }
    }

    public void setOnAndroidJsEventListener(OnAndroidJsEventListener listener) {
        this.mOnAndroidJsEventListener = listener;
    }

    public void openActivity(Class<? extends Activity> cls){
        openActivity(cls, null);
    }

    public void openActivity(Class<? extends Activity> cls, Bundle extras) {
        Intent intent = new Intent(MeApplication.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Required because the context is the Application, not an Activity; starting an activity
        // from a non-Activity context without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MeApplication.getApplication().startActivity(intent);
    }
}
