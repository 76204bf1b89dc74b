/*
 * Adapts the share SDK's four callbacks to an optional OnShareListener, set through the chainable
 * setter. Each callback forwards only when a listener is set. onResult also converts the
 * SHARE_MEDIA into a number through platformCode.
 */
package com.ralrobex.health.doctor.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share SDK callback that hands the result on to an OnShareListener. onResultShare gets the
 * platform code the share report uses (as in ShareDialog): 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ,
 * 4 QZONE, 5 SINA, 0 anything else.
 */
public class ShareListener implements UMShareListener {

    /**
     * Stays null until setOnShareListener is called; passing null silences the forwarding.
     */
    private OnShareListener mOnShareListener;

    public ShareListener setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
        return this;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (mOnShareListener != null) {
            mOnShareListener.onStartShare();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The toast is shown on every successful share, with or without a listener.
        ToastUtils.showToast("已分享");
        if (mOnShareListener != null) {
            mOnShareListener.onResultShare(platformCode(share_media));
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The throwable is only logged; the listener hears of the failure without its cause.
        if (throwable != null) {
            LogUtil.e("ShareListener", throwable.toString());
        }
        if (mOnShareListener != null) {
            mOnShareListener.onErrorShare();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        if (mOnShareListener != null) {
            mOnShareListener.onCancelShare();
        }
    }

    private static int platformCode(SHARE_MEDIA media) {
        // A switch on a null enum throws NullPointerException, so null is mapped to 0 here first.
        if (media == null) {
            return 0;
        }
        switch (media) {
            case WEIXIN:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case QQ:
                return 3;
            case QZONE:
                return 4;
            case SINA:
                return 5;
            default:
                return 0;
        }
    }

    public interface OnShareListener {
        void onStartShare();

        void onResultShare(int platform);

        void onErrorShare();

        void onCancelShare();
    }
}
