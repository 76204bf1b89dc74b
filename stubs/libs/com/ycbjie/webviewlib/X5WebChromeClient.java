// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): the chrome client that reports progress and
// title to an InterWebListener, serves the page's file inputs through the system picker, and shows
// a page's full-screen video over the Activity.
package com.ycbjie.webviewlib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {
    /** Request code of the picker opened for openFileChooser (one Uri). */
    public static final int FILE_CHOOSER_RESULT_CODE = 5173;
    /** Request code of the picker opened for onShowFileChooser (Uri array). */
    public static final int FILE_CHOOSER_RESULT_CODE_5 = 5174;

    protected final WebView webView;
    protected final Activity activity;
    private InterWebListener webListener;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private FrameLayout videoContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public X5WebChromeClient(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setWebListener(InterWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
            if (newProgress >= 100) {
                webListener.hindProgressBar();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null && title != null) {
            webListener.showTitle(title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        openPicker(acceptType, false, FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        boolean multiple = params != null && params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        openPicker(types != null && types.length > 0 ? types[0] : null, multiple, FILE_CHOOSER_RESULT_CODE_5);
        return true;
    }

    private void openPicker(String acceptType, boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /** Hands the picked file (none when cancelled) to the page's openFileChooser callback. */
    public void uploadMessage(Intent intent, int resultCode) {
        if (uploadMessage == null) {
            return;
        }
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        uploadMessage.onReceiveValue(result);
        uploadMessage = null;
    }

    /** Hands the picked files (null when cancelled) to the page's onShowFileChooser callback. */
    public void uploadMessageForAndroid5(Intent intent, int resultCode) {
        if (uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                results = new Uri[clip.getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clip.getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                results = new Uri[]{intent.getData()};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (videoContainer != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoContainer = new FrameLayout(activity);
        videoContainer.setBackgroundColor(Color.BLACK);
        videoContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(videoContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        removeVideoView();
    }

    /** A full-screen video is showing. */
    public boolean inCustomView() {
        return videoContainer != null;
    }

    /** Leaves full-screen video (e.g. on Back). */
    public void hideCustomView() {
        onHideCustomView();
    }

    /** Takes the full-screen video off the Activity and tells the page it ended. */
    public void removeVideoView() {
        if (videoContainer == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(videoContainer);
        videoContainer = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }
}
