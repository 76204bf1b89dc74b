/*
 * A chrome client for the X5 web engine, built on the library's X5WebChromeClient. It reports
 * progress and titles to an InterWebListener, serves file inputs with a single-image gallery
 * picker, shows JavaScript alerts as toasts, and asks the runtime for location permission on
 * behalf of pages. Its file chooser flow matches MeWebChromeClient: onShowFileChooser parks the
 * callback in a static field, the host must pass its activity result to the static
 * onActivityResult to deliver the picked file, and release answers a request left open. Activities
 * or Fragments can also use the static showPicExplore overloads without any WebView.
 */
package com.ralrobex.health.doctor.html5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.impl.PictureSelectionEngine;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.InterWebListener;
import com.ycbjie.webviewlib.X5LogUtils;
import com.ycbjie.webviewlib.X5WebChromeClient;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MyX5WebChromeClient extends X5WebChromeClient {
    /**
     * Static, so every instance shares it; a new file request overwrites one that was never
     * answered.
     */
    private static ValueCallback<Uri[]> mUploadMessageAboveL;
    private static ValueCallback<Uri> mUploadMessage;
    /**
     * The progress percentage at which the listener is told to hide its progress bar.
     */
    int max = 85;
    /**
     * Latches once the bar has been hidden, so hindProgressBar fires at most once until
     * setShowContent(false) re-arms it.
     */
    boolean isShowContent = false;
    private Activity mActivity;
    private InterWebListener webListener;
    /**
     * The Activity is kept for the runtime permission request and the settings page used in the
     * geolocation prompt.
     */
    public MyX5WebChromeClient(WebView webView,Activity activity) {
        super(webView,activity);
        mActivity = activity;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    @Override public void onProgressChanged(WebView webView, int newProgress) {
        // Example with max 85: progress 40 only forwards 40; progress 90 first hides the bar and
        // then forwards 90; a later 100 only forwards 100. Nothing happens while no listener is
        // set.
        super.onProgressChanged(webView, newProgress);
        if (webListener != null) {
            if (newProgress >= max && !isShowContent) {
                isShowContent = true;
                webListener.hindProgressBar();
            }
            webListener.startProgress(newProgress);
        }
    }

    @Override public void onReceivedTitle(WebView webView, String title) {
        // A title that contains "404" or the listed phrase is reported as error view 1002 instead
        // of as a title. The superclass is not called here.
        if (title.contains("404") || title.contains("网页无法打开")) {
            if (webListener != null) {
                webListener.showErrorView(1002);
            }
        } else {
            if (webListener != null) {
                webListener.showTitle(title);
            }
        }
        X5LogUtils.i("-------onReceivedTitle-------" + title);
    }

    /**
     * Overrides the superclass setter so the listener is kept in this class, where the progress
     * and title callbacks above read it.
     */
    @Override public void setWebListener(InterWebListener interWebListener) {
        this.webListener = interWebListener;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageAboveL = filePathCallback;
        // The cast requires the WebView's context to be an Activity.
        showPicExplore((Activity) mWebView.getContext());
        return true;
    }

    /** 从图库中选择图片 */
    public static void showPicExplore(Object object) {
        // Any object that is neither an Activity nor a Fragment returns without opening the
        // picker.
        PictureSelector selector = null;
        if (object instanceof Activity) {
            selector = PictureSelector.create((Activity) object);
        } else if (object instanceof Fragment) {
            selector = PictureSelector.create((Fragment) object);
        } else {
            return;
        }
        selector.openGallery(PictureMimeType.ofImage())// 只选择图片
                .theme(R.style.picture_default_style)//主题样式
                .imageEngine(PictureSelectionEngine.getInstance())//外部传入图片加载引擎
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isEnableCrop(false)// 是否裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪框 true or false
                .isCompress(true)// 是否压缩 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 在设置了裁剪功能 true有效
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .cropImageWideHigh(360, 360)// 裁剪宽高
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** 从图库中选择图片 */
    public static void showPicExplore(Object object, OnResultCallbackListener listener) {
        // Uses the same picker setup, but the result goes to the given listener instead of the
        // CHOOSE_REQUEST activity result, so neither onActivityResult nor the static callback is
        // involved.
        PictureSelector selector = null;
        if (object instanceof Activity) {
            selector = PictureSelector.create((Activity) object);
        } else if (object instanceof Fragment) {
            selector = PictureSelector.create((Fragment) object);
        } else {
            return;
        }
        selector.openGallery(PictureMimeType.ofImage())// 只选择图片
                .theme(R.style.picture_default_style)//主题样式
                .imageEngine(PictureSelectionEngine.getInstance())//外部传入图片加载引擎
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isEnableCrop(false)// 是否裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪框 true or false
                .isCompress(true)// 是否压缩 true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 在设置了裁剪功能 true有效
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .cropImageWideHigh(360, 360)// 裁剪宽高
                .forResult(listener);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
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
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // A cancelled pick or an empty selection is answered with null and the callback is
            // cleared, so the page's input is not left waiting.
            if (resultCode != Activity.RESULT_OK || selectList.isEmpty()) {
                mUploadMessageAboveL.onReceiveValue(null);
                mUploadMessageAboveL = null;
                return;
            }
            String cutPath = null;
            // Above Android P the path comes from getAndroidQToPath, otherwise from the plain
            // path; in both cases an empty result is answered with null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                cutPath = selectList.get(0).getAndroidQToPath();
            } else {
                cutPath = selectList.get(0).getPath();
            }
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
            // Answering with null closes the pending file input so the page can ask again.
            mUploadMessageAboveL.onReceiveValue(null);
            mUploadMessageAboveL = null;
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        ToastUtils.showToast(message);
        // Confirming at once lets the page's alert call return; the message is only shown as a
        // toast, with no dialog.
        jsResult.confirm();
        return true;
    }

    @Override public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback geolocationPermissionsCallback) {
        List<String > permissionList = Arrays.asList(Permission.ACCESS_FINE_LOCATION);
        // Requests fine location at runtime and answers the page with retain false, so the
        // decision is not remembered for that origin.
        XXPermissions.with(mActivity).permission(permissionList).request(new OnPermissionCallback() {
            @Override public void onGranted(List<String> permissions, boolean all) {
                geolocationPermissionsCallback.invoke(origin, true, false);
            }

            @Override public void onDenied(List<String> permissions, boolean never) {
                geolocationPermissionsCallback.invoke(origin, false, false);
                // On a permanent denial the user is sent to the app's permission settings page;
                // otherwise only a toast reports the failure.
                if (never) {
                    ToastUtils.showToast("被永久拒绝授权，请手动授予读写文件权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(mActivity, permissions);
                }else {
                    ToastUtils.showToast("获取定位权限失败");
                }
            }
        });
    }

    @Override public void onPermissionRequest(PermissionRequest permissionRequest) {
        super.onPermissionRequest(permissionRequest);
    }

    @Override public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }
}
