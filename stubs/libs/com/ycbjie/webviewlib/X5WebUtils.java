// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib): set-up, and the error types handed to
// InterWebListener.showErrorView. The real library has Tencent's QbSdk download the X5 core; that
// download is left out here, so the tbssdk WebView runs on the system WebView.
package com.ycbjie.webviewlib;

import android.content.Context;

public final class X5WebUtils {
    /** No network: the host could not be reached. */
    public static final int ERROR_NO_NET = 1001;
    /** The page answered 404 (or its title says it could not be opened). */
    public static final int ERROR_404 = 1002;
    /** Any other load error. */
    public static final int ERROR_OTHER = 1003;

    private X5WebUtils() {
    }

    public static void init(Context context) {
        X5LogUtils.i("X5WebUtils.init " + context.getPackageName() + ": using the system WebView core");
    }
}
