// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): the chrome client LocalWebView installs by
// default; the file-chooser request codes (FILE_CHOOSER_RESULT_CODE, _5) come from X5WebChromeClient.
package com.ycbjie.webviewlib;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

public class LocalWebChromeClient extends X5WebChromeClient {
    public LocalWebChromeClient(WebView webView, Activity activity) {
        super(webView, activity);
    }
}
