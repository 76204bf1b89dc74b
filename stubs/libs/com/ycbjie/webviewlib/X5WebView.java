// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): a tbssdk WebView with JavaScript and DOM
// storage on and the library's page and chrome clients installed by default.
package com.ycbjie.webviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {
    private X5WebChromeClient x5WebChromeClient;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new X5WebViewClient(this, context));
        Activity activity = findActivity(context);
        if (activity != null) {
            setWebChromeClient(createChromeClient(activity));
        }
    }

    protected X5WebChromeClient createChromeClient(Activity activity) {
        return new X5WebChromeClient(this, activity);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (client instanceof X5WebChromeClient) {
            x5WebChromeClient = (X5WebChromeClient) client;
        }
    }

    /** The X5WebChromeClient last set (the default one unless the screen set its own). */
    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
