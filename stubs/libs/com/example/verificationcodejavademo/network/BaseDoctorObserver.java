// Part of the stand-in for the block-puzzle captcha + SMS-code module (com.example.verificationcodejavademo):
// a subscriber that shows a loading dialog while the request runs (when asked to) and turns the result into
// onSuccess(data) or onFailure(error, message to show).
package com.example.verificationcodejavademo.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import rx.Subscriber;

public abstract class BaseDoctorObserver<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showLoading;
    private ProgressDialog loading;

    public BaseDoctorObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onStart() {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = ProgressDialog.show(context, null, "请稍候…", true, false);
        }
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String msg;
        if (e instanceof ApiException) {
            msg = e.getMessage();
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络后重试";
        } else {
            msg = "请求失败，请稍后重试";
        }
        onFailure(e, msg);
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window has gone with its activity
            }
        }
        loading = null;
    }
}
