/*
 * Shows short toasts through the application context. Below API 28 it reuses one static Toast, and
 * from API 28 on it makes a new one per message. cancelToast works only on the static instance. It
 * also turns a stored preference into a yes/no check for commenting.
 */
package com.ralrobex.health.doctor.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.health.doctor.application.MeApplication;

public class ToastUtils {

    private static Toast toast;
    private static View view;

    private ToastUtils() {
    }

    /**
     * Creates the shared toast and its default view once, from the first context passed, then
     * attaches that view.
     */
    private static void getToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
        }
        if (view == null) {
            view = Toast.makeText(context, "", Toast.LENGTH_SHORT).getView();
        }
        toast.setView(view);
    }

    /**
     * 显示toast
     */
    public static void showToast(CharSequence msg) {

        showToasts(MeApplication.getApplication(), msg, Toast.LENGTH_SHORT);

    }

    public static void showDebugToast(CharSequence msg) {
    }

    private static void showToasts(Context context, CharSequence msg, int duration) {
        // Any exception from making or showing a toast is swallowed, so a failed toast never
        // reaches the caller.
        try {
            // This branch never sets the static toast, so on these versions cancelToast has
            // nothing to cancel.
            if (Build.VERSION.SDK_INT >= 28) {
                Toast newToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                newToast.show();
                return;
            }
            // Reusing the toast swaps its text, so a second message changes the one already on
            // screen.
            if (null != toast) {
                toast.setText(msg);

            } else {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

            }

            toast.show();
        }catch (Exception e){

        }
    }

    /**
     * 取消toast
     */
    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }

    /**
     * 是否可以评论
     * @param context
     * @return
     */
    public static boolean isCanComment(Context context){
        // A missing key counts as false, so commenting stays off until the flag is saved as true.
        boolean commentable = SharePreferenceHelp.getInstance(context).getBooleanValue("commentable", false);
        if (!commentable){
            showToast("功能优化中，暂时不可评论");
        }

        return commentable;
    }

}
