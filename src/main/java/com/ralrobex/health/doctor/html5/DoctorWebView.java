/*
 * A WebView subclass that configures itself when it is built. Every constructor runs initWebView,
 * which creates the MeWebChromeClient, adds a thin horizontal progress bar as a child view and
 * hands that bar to the client. It also installs a navigation client and sets the JavaScript,
 * cache, zoom and layout options. Clicked http or https links never navigate inside this view:
 * they are reloaded with a header, handed to another app, or opened in a separate content screen.
 * Callers may attach a title TextView, which is forwarded to the chrome client, and a listener
 * that is told when each page finishes loading.
 */
package com.ralrobex.health.doctor.html5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.application.MeApplication;

import java.util.HashMap;
import java.util.Map;

public class DoctorWebView extends WebView {

    private ProgressBar progressbar;
    MeWebChromeClient webChromeClient;
    private TextView mTitleTextView;

    public void setTitleTextView(TextView titleTextView) {
        // webChromeClient is created in initWebView during construction, so it is non-null for any
        // constructed instance.
        this.mTitleTextView = titleTextView;
        webChromeClient.setTitleTextView(titleTextView);
    }

    OnWebViewLoadFinishedListener mOnWebViewLoadFinishedListener;
    public void setOnWebViewLoadFinishedListener(
        OnWebViewLoadFinishedListener onWebViewLoadFinishedListener) {
        // Writes the same field as setOnWebViewLoadFinished; whichever setter runs last wins.
        mOnWebViewLoadFinishedListener = onWebViewLoadFinishedListener;
    }

    @SuppressLint("SetJavaScriptEnabled") public DoctorWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public DoctorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public DoctorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    private void initWebView(Context context) {
        // The chrome client must exist before the progress bar is handed to it and before
        // setTitleTextView can be called.
        webChromeClient = new MeWebChromeClient();
        initProgressBar(context);
        webChromeClient.setProgressBar(progressbar);
        setWebViewClient(new WebViewClient() {
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This check runs first because payment URLs also start with https and would
                // otherwise fall into the content-screen branch below.
                if (url.contains("wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    // 设置正确的 referer
                    extraHeaders.put("Referer", "https://yx.people-health.cn");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MeApplication.getApplication().startActivity(intent);
                    return true;
                } else if (url.startsWith("https://") || url.startsWith("http://")) {
                    Intent actionIntent = new Intent(view.getContext(), HealthScienceContentActivity.class);
                    actionIntent.putExtra("url", url);
                    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(actionIntent);
                    return true;
                }
                // Any other scheme loads in place. After 500 ms a layout pass is requested on the
                // parent, giving the new content time to change size; the pass is skipped if the
                // view has been detached by then.
                view.loadUrl(url);
                view.postDelayed(() -> {
                    ViewParent parent = view.getParent();
                    if (null != parent) {
                        parent.requestLayout();
                    }
                }, 500L);
                // Because every branch returns true, the WebView never performs the navigation
                // itself.
                return true;
            }

            @Override public void onPageFinished(WebView view, String url) {
                // Fires for every finished page, including pages loaded in place by the fallback
                // branch above.
                if (null != mOnWebViewLoadFinishedListener) {
                    mOnWebViewLoadFinishedListener.onFinished();
                }
                super.onPageFinished(view, url);
            }
        });
        String userAgent = getSettings().getUserAgentString();
        // Appends a marker to the default user agent so page scripts and servers can tell that a
        // request comes from this app view.
        getSettings().setUserAgentString(userAgent + " platform/android_doctor");
        getSettings().setJavaScriptEnabled(true);

        getSettings().setDatabaseEnabled(false);// 关闭数据存储机制
        getSettings().setPluginState(WebSettings.PluginState.ON); // 支持插件
        getSettings().setBuiltInZoomControls(false);// 不使用内置的缩放控件
        getSettings().setSupportZoom(false);// 不支持对网页进行缩放
        getSettings().setDisplayZoomControls(false);// 隐藏内置的缩放控件
        getSettings().setAppCachePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());//设置缓存路径
        // No-cache mode sends every load to the network, even though an app cache path is set and
        // app cache is enabled.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setAppCacheEnabled(true);// 开启应用缓存机制
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setBlockNetworkImage(false);//设置加载图片
        getSettings().setMediaPlaybackRequiresUserGesture(false);//视频自动播放
        getSettings().setUseWideViewPort(true);//其值默认为false，默认是缩小展示所有内容，设置为true表示优先使用自适应（可以居中显示）
        getSettings().setLoadsImagesAutomatically(true); // 支持自动加载图片
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setTextZoom(100);
        getSettings().setSupportZoom(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //解决横向滚动问题

        // Remote debugging is explicitly switched off, but only on versions above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // DOM storage is enabled, so pages can use local storage even though the database API is
        // turned off.
        getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面可显示http图片,不加载http脚本
        }

        setWebChromeClient(webChromeClient);
    }

    private void initProgressBar(Context context) {
        // Horizontal style, full width and 4 pixels high. It is added as a child of the WebView
        // itself, so it draws over the page content.
        progressbar = new ProgressBar(context, null,
            android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        progressbar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView lays out its children as an AbsoluteLayout, so the bar's position comes from its
        // x and y params. Setting them to the scroll offsets keeps the bar at the top of the
        // visible area; for example, after scrolling to t=300 the bar is placed at y=300.
        AbsoluteLayout.LayoutParams layoutParams =
            (AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressbar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnWebViewLoadFinished(OnWebViewLoadFinishedListener onWebViewLoadFinished) {
        this.mOnWebViewLoadFinishedListener = onWebViewLoadFinished;
    }

    @Override public void destroy() {
        super.destroy();
        // The listener is cleared after the engine is torn down, so the view no longer holds a
        // reference to it.
        mOnWebViewLoadFinishedListener = null;
    }

}
