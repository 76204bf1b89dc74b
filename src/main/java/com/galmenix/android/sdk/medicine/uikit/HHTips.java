/*
 * Shows short centered toasts for error and success messages, plus one progress dialog per
 * instance. The dialog is built on the first showProgress and reused by later calls.
 * dismissProgress drops it, so the next show builds a fresh one. Both progress methods first check
 * whether the owning activity is finishing or destroyed, and they catch and log any failure.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.orhanobut.logger.Logger;

/**
 * 提示；
 * 错误，成功，菊花
 */
public class HHTips {
    private Context mContext;
    private HHTipDialog mHud;

    private HHTips(Context context) {
        this.mContext = context;
    }

    public static HHTips create(Context context) {
        return new HHTips(context);
    }

    public void errorTips(String error) {
        // Null or empty text shows nothing; the @StringRes overload and successTips have no such
        // check.
        if (TextUtils.isEmpty(error)) return;
        Toast toast = Toast.makeText(mContext, error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void errorTips(@StringRes final int id) {
        Toast toast = Toast.makeText(mContext, id, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void successTips(String msg) {
        Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgress() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Showing a dialog on a finishing or destroyed activity fails, so the call returns
            // early; a non-activity context skips this check.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            if (mHud == null) {
                createHud();
            }
            mHud.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private void createHud() {
        mHud = new HHTipDialog.Builder(mContext)
                .setIconType(1)
                .create();
    }

    public void dismissProgress() {
        try {
            if (mHud != null && mHud.isShowing()) {
                // The dialog's context is cast to a wrapper, and its base context decides whether
                // the owning activity is still alive enough to dismiss.
                ContextWrapper wrapper = (ContextWrapper) mHud.getContext();
                Context baseContext = wrapper.getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        mHud.dismiss();
                    }
                } else {
                    mHud.dismiss();
                }
            }
            // Cleared even when the dialog was not showing, or was left undismissed because its
            // activity is gone.
            mHud = null;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
