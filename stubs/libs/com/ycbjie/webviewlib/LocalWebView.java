// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): the X5WebView used for local pages and HTML
// strings (file access on, LocalWebChromeClient by default).
package com.ycbjie.webviewlib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

public class LocalWebView extends X5WebView {
    public LocalWebView(Context context) {
        this(context, null);
    }

    public LocalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setAllowFileAccess(true);
    }

    @Override
    protected X5WebChromeClient createChromeClient(Activity activity) {
        return new LocalWebChromeClient(this, activity);
    }
}
