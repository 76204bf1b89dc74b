// Stand-in for YCWebView 1.x (com.ycbjie.webviewlib), which no registry here serves: the page-state
// callbacks that X5WebViewClient and X5WebChromeClient pass on to the screen.
package com.ycbjie.webviewlib;

public interface InterWebListener {
    /** The page has loaded far enough for the progress bar to go. */
    void hindProgressBar();

    /** Load progress, 0 to 100. */
    void startProgress(int newProgress);

    /** The page failed; type is one of the X5WebUtils error types. */
    void showErrorView(int type);

    void showTitle(String title);

    default void onPageStart() {
    }

    default void onFinish() {
    }

    /** The WebView's current URL changed (a page load or an in-page route change). */
    default void onLoadingUrl(String url) {
    }
}
