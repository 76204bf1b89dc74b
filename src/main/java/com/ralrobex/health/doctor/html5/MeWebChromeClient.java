/*
 * Handles page progress, titles, file chooser requests, device permission requests and console
 * output for the WebView. Progress drives an optional ProgressBar, and titles drive an optional
 * TextView. A file chooser request stores its callback in a static field and opens a single-image
 * gallery picker. The picked file reaches the page only when the host passes its activity result
 * to the static onActivityResult, and release answers a request that is still pending. Because the
 * callbacks are static, every instance shares them and only the latest request is kept.
 */
package com.ralrobex.health.doctor.html5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.impl.PictureSelectionEngine;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.File;
import java.util.List;

/** 重写WebChromeClient以处理图片选择与进度等属性 */
public class MeWebChromeClient extends WebChromeClient {
    /**
     * Holds the pending chooser callback from onShowFileChooser. It is static, so a later request
     * overwrites an earlier one that was never answered.
     */
    private static ValueCallback<Uri[]> mUploadMessageAboveL;
    private static ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 8083;

    private TextView mTitleTextView;
    private ProgressBar progressBar;

    /**
     * The last progress value the engine reported, kept for getProgress.
     */
    int mNewProgress;

    public void setTitleTextView(TextView titleTextView) {
        mTitleTextView = titleTextView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // For example, 30 sets the bar to 30 and shows it if it was hidden; 100 hides it; a
        // following load that reports 10 shows it again.
        this.mNewProgress = newProgress;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onProgressChanged(webView, newProgress);
    }

    public int getProgress() {
        return mNewProgress;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        // Empty titles are ignored, so the previous title text stays in place.
        if (null != mTitleTextView && !Utils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only logs: no custom view is shown and the callback is not invoked.
        LogUtil.d("MeWebChromeClient", "onShowCustomView\n" + view.getClass().getName());
    }

    @Override
    public void onHideCustomView() {
        LogUtil.d("MeWebChromeClient", "onHideCustomView\n" );
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView,
        ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true commits to calling filePathCallback later, from either onActivityResult
        // or release. The cast below requires the WebView's context to be an Activity.
        mUploadMessageAboveL = filePathCallback;
        showPicExplore((Activity) mWebView.getContext());
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    OnSelectPictureFromNative mOnSelectPictureFromNative;

    public void setOnSelectPictureFromNative(OnSelectPictureFromNative onSelectPictureFromNative) {
        this.mOnSelectPictureFromNative = onSelectPictureFromNative;
    }

    public interface OnSelectPictureFromNative {
        /** 选择图片的回调 */
        void onSelect(ValueCallback<Uri[]> filePathCallback);
    }

    /** 从图库中选择图片 */
    public static void showPicExplore(Activity activity) {
        // Starts the gallery with request code CHOOSE_REQUEST, which is the code onActivityResult
        // filters on.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())// 只选择图片
            .theme(R.style.picture_default_style)//主题样式
            .loadImageEngine(PictureSelectionEngine.getInstance())//外部传入图片加载引擎
            .selectionMode(PictureConfig.SINGLE)// 单选
            .enableCrop(false)// 是否裁剪 true or false
            .showCropFrame(true)// 是否显示裁剪框 true or false
            .compress(true)// 是否压缩 true or false
            .showCropGrid(false)// 是否显示裁剪矩形网格 在设置了裁剪功能 true有效
            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
            .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
            .isDragFrame(true)// 是否可拖动裁剪框(固定)
            .cropWH(360, 360)// 裁剪宽高
            .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code belong to other screens and are ignored.
        if (requestCode != PictureConfig.CHOOSE_REQUEST) return;
        if (mUploadMessage != null) {
            Uri result = data == null || resultCode != PictureConfig.CHOOSE_REQUEST ? null : data.getData();
            if (result != null) {
                mUploadMessage.onReceiveValue(result);
            } else {
                mUploadMessage.onReceiveValue(Uri.EMPTY);
            }
            mUploadMessage = null;
        } else if (mUploadMessageAboveL != null) {
            // Takes the path of the first selected item. A null or empty list gives an empty path,
            // which is answered with null, so the page sees a cancelled choice.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String cutPath = selectList == null || selectList.isEmpty() ? "" : selectList.get(0).getPath();
            LogUtil.d("mUploadMessageAboveL", cutPath);
            if (!TextUtils.isEmpty(cutPath)) {
                // 将选中的图片回传给WebView
                mUploadMessageAboveL.onReceiveValue(new Uri[] { Uri.fromFile(new File(cutPath)) });
            } else {
                mUploadMessageAboveL.onReceiveValue(null);
            }
            // 用过一次后置空
            mUploadMessageAboveL = null;
        }
    }

    public static void release() {
        // 释放未完成的文件选择回调
        if (mUploadMessageAboveL != null) {
            // Answering with null closes the page's pending file input, so a later chooser request
            // can still be served.
            mUploadMessageAboveL.onReceiveValue(null);
            mUploadMessageAboveL = null;
        }
    }

    @Override public void onPermissionRequest(final PermissionRequest request) {
        // Only the app's own pages get the device resources they ask for.
        if (BaseActivity.isAppPageUrl(request.getOrigin().toString())) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.d("consoleMessage", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
