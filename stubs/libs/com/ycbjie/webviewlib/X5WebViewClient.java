// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): the page client that reports page start,
// finish, URL changes and errors to an InterWebListener.
package com.ycbjie.webviewlib;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    protected final WebView webView;
    protected final Context context;
    private InterWebListener webListener;

    public X5WebViewClient(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void setWebListener(InterWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        X5LogUtils.i("onPageStarted " + url);
        if (webListener != null) {
            webListener.onPageStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        X5LogUtils.i("onPageFinished " + url);
        if (webListener != null) {
            webListener.onFinish();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (webListener != null) {
            webListener.onLoadingUrl(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        X5LogUtils.i("onReceivedError " + errorCode + " " + description + " " + failingUrl);
        if (webListener != null) {
            boolean noNet = errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT;
            webListener.showErrorView(noNet ? X5WebUtils.ERROR_NO_NET : X5WebUtils.ERROR_OTHER);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        if (webListener != null && request != null && request.isForMainFrame()
                && response != null && response.getStatusCode() == 404) {
            webListener.showErrorView(X5WebUtils.ERROR_404);
        }
    }
}
