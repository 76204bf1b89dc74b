package com.ralrobex.health.doctor.html5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.health.doctor.utils.LogUtil;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.X5WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Page client of the app's H5 screens (page start, finish and URL changes reach the screen's
 * listener through X5WebViewClient). Web and local pages load in place; WeChat Pay pages get the
 * Referer they require; other schemes (the app's own health:// and rmhys:// routes, weixin://, alipays://,
 * tel:) go to the system as a VIEW intent, as in DoctorWebView.
 */
public class DoctorWebViewClient extends X5WebViewClient {

    private final Activity mActivity;

    public DoctorWebViewClient(WebView webView, Activity activity) {
        super(webView, activity);
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.contains("wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://yx.people-health.cn");
            view.loadUrl(url, extraHeaders);
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        // Web and local pages (the editor runs from file:///android_asset) stay in the WebView.
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("DoctorWebViewClient", "no app for " + url);
        }
        return true;
    }
}
