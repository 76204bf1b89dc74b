/*
 * Hosts one web page in an X5WebView and connects it to the native app. onCreate binds the views.
 * initView then wires the chrome and page clients to one shared listener and registers a
 * JavaScript bridge under the name "app_js". initData builds default share content from intent
 * extras and loads either a Base64-encoded URL from a view intent or the "url" extra. Through the
 * bridge the page can start login, share, open a poster screen, open CallSelectorActNew after an
 * HHDoctor login, open a browser or jump to an app route. The share button asks the page for fresh
 * share data on each tap, separate from the shareContent field that the bridge listener updates.
 */
package com.ralrobex.health.doctor.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.PosterScanActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.RecordBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.WebShareBean;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.html5.DoctorWebViewClient;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.html5.OnWebViewLoadFinishedListener;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.Base64;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UrlUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.umeng.socialize.UMShareAPI;
import com.ycbjie.webviewlib.InterWebListener;
import com.ycbjie.webviewlib.WebProgress;
import com.ycbjie.webviewlib.X5WebView;
import com.ycbjie.webviewlib.X5WebViewClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import bravebex.activity.CallSelectorActNew;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class OutLinkActivity extends BaseActivity implements OnWebViewLoadFinishedListener, ShareListener.OnShareListener {

    /**
     * These five views are assigned by OutLinkActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, stay null before that, and are set back to null by its unbind.
     */
    @BindView(R.id.health_science_content_title)
    TextView tvTitle;
    @BindView(R.id.health_science_content_collect)
    ImageView collect;
    @BindView(R.id.health_science_content_share)
    ImageView share;
    @BindView(R.id.blank_view)
    RelativeLayout blankView;
    @BindView(R.id.web_view)
    X5WebView webView;

    /**
     * Default share data: created in initData, overwritten field by field when the page sends
     * share JSON through the bridge listener, and set to null in onDestroy. It stays null if
     * initData returned early with no network, which is why onNewIntent checks it.
     */
    private UMShareUtil.ShareContent shareContent;

    /**
     * Value of the "url" extra, loaded when no view-intent URL applies and used as the share link
     * fallback in MeOnAndroidJsReceiverListener; it becomes null when the extra is absent.
     */
    private String outLink = "";

    private String mShareUrl;

    private String mShareTitle;

    private String mShareContent;

    private String mShareImgUrl;
    private String mTitle;

    /**
     * Top progress bar, found in initView, updated by startProgress and hidden by hindProgressBar,
     * both through runOnUiThread.
     */
    private WebProgress progress;
    private X5WebViewClient x5WebViewClient;

    public static class HealthContentWebInf extends AndroidJsInterface {

        private Activity mContext;

        public HealthContentWebInf(Activity context) {
            mContext = context;
        }

        /**
         * Points the same bridge object at another Activity; every later call uses the new one.
         */
        public void setContext(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // Request code 546 reports back to mContext.onActivityResult; in OutLinkActivity that
            // code is not matched, so the result only reaches super and the share SDK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivityForResult(intent, 546);
        }

        @Override
        @JavascriptInterface
        public void webShareToNative(String json) {
            LogUtil.d("webShareToNative", json);
            // The page's JSON becomes a WebShareBean, and the activity and a listener with empty
            // callbacks are filled in here before the dialog reads them.
            WebShareBean bean = JsonUtil.parseJsonToEntity(json, WebShareBean.class);
            bean.activity = mContext;
            bean.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
                @Override
                public void onStartShare() {

                }

                @Override
                public void onErrorShare() {

                }

                @Override
                public void onCancelShare() {

                }

                @Override
                public void onResultShare(int what) {

                }
            });
            // The dialog is created through runOnUiThread because bridge calls are not delivered
            // on the UI thread.
            mContext.runOnUiThread(() -> new ShareDialog(mContext, bean).show());
        }


        @JavascriptInterface
        public void genarateRecordPost(String recordStr) {
            LogUtil.d("genarateRecordPost", recordStr);
            // The record JSON is parsed with GsonUtils and handed to PosterScanActivity as a
            // Parcelable under the key "record".
            RecordBean recordBean = GsonUtils.parseObject(recordStr, RecordBean.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("record", recordBean);
            Intent intent = new Intent(mContext, PosterScanActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void toChatSelect(final String userToken) {
            LogUtil.d("userToken", userToken);
            // The progress indicator is shown only when mContext is a BaseActivity, and both login
            // callbacks close it again, so success and error each end with it hidden.
            if (mContext instanceof BaseActivity) ((BaseActivity) mContext).showProgress();
            // HHDoctor.login must succeed before CallSelectorActNew opens; the same token is
            // passed on under the "userToken" extra.
            HHDoctor.login(mContext, userToken, new HHLoginListener() {
                @Override
                public void onSuccess() {
                    if (mContext instanceof BaseActivity) ((BaseActivity) mContext).closeProgress();
                    Intent intent = new Intent(mContext, CallSelectorActNew.class);
                    intent.putExtra("userToken",userToken);
                    mContext.startActivity(intent);
                }

                @Override
                public void onError(String s) {
                    // On failure the error text s is not shown; a fixed short toast appears
                    // instead.
                    if (mContext instanceof BaseActivity) ((BaseActivity) mContext).closeProgress();
                    Toast.makeText(mContext, "请确保参数使用环境，不要使用非正式环境参数访问正式环境", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @JavascriptInterface
        public void wsrczpOpenBrowser(String url) {
            LogUtil.d("chromium", "wsrczpOpenBrowser  " + url);
            // Empty URLs are ignored; otherwise an ACTION_VIEW intent lets the system pick an app,
            // so a URI no app handles makes startActivity throw ActivityNotFoundException.
            if (!Utils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        }

        /**
         * 根据schema跳转到对应页面
         */
        @JavascriptInterface
        public void pushPageWithUrlScheme(String scheme) {
            try {
                ToastUtils.showDebugToast("传到APP的schema\n" + scheme);
                UrlUtil.UrlEntity entity = UrlUtil.parse(scheme);
                String id = entity.params.get("dataId");
                String path = entity.baseUrl.split("://")[1];
                MainConfigBean item = new MainConfigBean();
                item.pageType = entity.baseUrl.contains("webView?") ? 2 : 1;
                item.linkUrl = entity.baseUrl.contains("webView?") ? id.replace("dataId=", "") : path;

                item.dataId = entity.baseUrl.contains("webView?") ? -1 : Utils.isEmpty(id) ? -1 : Long.parseLong(id);
                ArouterControler.arouter((FragmentActivity) mContext, item);
                LogUtil.d("pushPageWithUrlScheme", entity.baseUrl + id);
            } catch (Exception e) {
                LogUtil.e("pushPageWithUrlScheme", e.toString());
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns the current User serialized to a JSON string, which the page receives as the
            // call's return value.
            return GsonUtils.formatObject(User.getUser());
        }

    }

    private MyX5WebChromeClient x5WebChromeClient;
    private AndroidJsInterface androidJsInterface;
    /**
     * One listener shared by the chrome client and the page client (see initView), so both report
     * progress, title and page events here.
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void hindProgressBar() {
            onFinished();
            // Each of these callbacks posts its view change with runOnUiThread, so it works from
            // whichever thread the clients call on.
            runOnUiThread(() -> {
                progress.hide();
            });
            // When the X5 kernel extension is available, video playback settings are passed to it
            // through invokeMiscMethod with "setVideoParams"; with no extension this step is
            // skipped.
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }

        @Override
        public void startProgress(int newProgress) {
            runOnUiThread(() -> {
                progress.setWebProgress(newProgress);
            });
        }

        @Override
        public void showErrorView(int type) {

        }

        @Override
        public void showTitle(String title) {
            runOnUiThread(() -> {
                // A non-empty "TITLE" extra always wins over the title the page reports.
                String barTitle = getIntent().getStringExtra("TITLE");
                tvTitle.setText(Utils.isEmpty(barTitle) ? title : barTitle);
            });
        }

        @Override
        public void onLoadingUrl(String url) {

        }

        @Override
        public void onPageStart() {
            LogUtil.d("onProgressChanged", "onPageStart=");
        }

        @Override
        public void onFinish() {
            // After loading finishes, the chrome client's show-content flag is cleared.
            x5WebChromeClient.setShowContent(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The hardware acceleration window flag is set before super.onCreate and setContentView so
        // it applies to the window as it is created.
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_link);
        // Binding must come before initView, which reads webView and the other bound fields.
        ButterKnife.bind(this);
        // Registers for onBusMessageEvent; onDestroy unregisters.
        EventBusUtil.register(this);
        try {
            Intent intent = getIntent();
            // A view intent may bring its page in its data instead; initData reads it from there.
            if (intent == null || !intent.hasExtra("url") && !Intent.ACTION_VIEW.equals(intent.getAction())) {
                throw new IllegalArgumentException("you must put url first.");
            }
            outLink = intent.getStringExtra("url");

            initView();
            initData();
        } catch (Exception e) {
            LogUtil.e("onCreate init", e.toString());
        }
    }

    private void initView() {
        // The bridge gets this activity as its context, and its receiver listener feeds share JSON
        // into shareContent.
        androidJsInterface = new HealthContentWebInf(this);
        androidJsInterface.setOnAndroidJsReceiverListener(new MeOnAndroidJsReceiverListener());

        progress = findViewById(R.id.progress);
        progress.show();
        progress.setColor(getResources().getColor(R.color.colorAccent));

        x5WebChromeClient = new MyX5WebChromeClient(webView, this);
        x5WebViewClient = new DoctorWebViewClient(webView, this);

        // Pages see the " platform/android_doctor" suffix appended to the default user agent on
        // every request this view makes.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + " platform/android_doctor");

        webView.setWebViewClient(x5WebViewClient);
        webView.setWebChromeClient(x5WebChromeClient);

        //替换我们的事件
        x5WebChromeClient.setWebListener(interWebListener);
        x5WebViewClient.setWebListener(interWebListener);
        //添加监听,用于处理H5中按钮事件
        webView.addJavascriptInterface(androidJsInterface, "app_js");
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first; only when there is none does the activity close
        // and post ACTION_LOGIN_CLOSE on the default EventBus.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN_CLOSE));
        }
    }

    private void initData() {
        // A connection state of -1 shows the retry view and loads nothing; the retry button calls
        // initData again, which re-checks the connection.
        if (Utils.getConnectState() == -1) {
            showNetErrorView();
            return;
        } else {
            blankView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        String title = intent.getStringExtra("SHARE_TITLE");
        String content = intent.getStringExtra("SHARE_CONTENT");
        String url = intent.getStringExtra("SHARE_URL");
        String imageUrl = intent.getStringExtra("SHARE_IMGURL");

        // Default share data from the extras: title and text fall back to fixed strings, image and
        // link to empty strings.
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.title = Utils.isEmpty(title) ? "人民好医生" : title;
        shareContent.imageUrl = Utils.isEmpty(imageUrl) ? "" : imageUrl;
        LogUtil.d("shareCon1", content);
        shareContent.text = Utils.isEmpty(content) ? "来自人民好医生的分享" : content;
        shareContent.link = Utils.isEmpty(url) ? "" : url;
        shareContent.listener = new ShareListener().setOnShareListener(this);

        intent.getExtras();
        //app唤起时的动作
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            //获取data
            Uri data = intent.getData();
            // For a view intent, the "url" query parameter holds a Base64-encoded UTF-8 URL. It
            // replaces outLink only when decoding gives a non-empty URL that isAppPageUrl accepts,
            // and that URL also becomes the share link; otherwise control falls through and
            // outLink is loaded.
            if (data != null) {
                String url1 = data.getQueryParameter("url");
                LogUtil.d("onNewIntent", url1);
                try {
                    url1 = new String(Base64.decode(url1), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!Utils.isEmpty(url1) && isAppPageUrl(url1)) {
                    //app唤起时使用startActivity打开
                    shareContent.link = url1;
                    webView.loadUrl(url1);
                    // Returning here keeps outLink from being loaded over the decoded URL.
                    return;
                }
            }
        }
        webView.loadUrl(outLink);
        Utils.debug("webUrl==>", outLink);
    }

    private void showNetErrorView() {
        blankView.setVisibility(View.VISIBLE);
        blankView.findViewById(R.id.component_blank_reply).setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @OnClick({R.id.health_science_content_back, R.id.health_science_content_collect, R.id.health_science_content_share, R.id.health_science_close, R.id.component_blank_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.health_science_content_back:
                onBackPressed();
                break;
            case R.id.health_science_content_share://分享
                evaluateJavascript();
                break;
            case R.id.health_science_close://关闭
                finish();
                break;
            case R.id.component_blank_reply:
                initData();
                break;
        }
    }

    /**
     * Asks the page for share data by running window._hysShare() and builds a fresh ShareContent
     * from the result, separate from the shareContent field. The callback value is the JSON
     * encoding of what the script returns. An empty or "null" value uses the extras, with the page
     * URL and title as fallbacks. A JSON object is read field by field. Anything else, such as a
     * quoted string, fails in JSONObject and falls to the catch with page defaults.
     */
    private void evaluateJavascript() {
        webView.evaluateJavascript("javascript:window._hysShare()",
                (value) -> {
                    UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
                    shareContent.activity = this;
                    shareContent.listener = new ShareListener().setOnShareListener(this);
                    if (Utils.isEmpty(value) || "null".equals(value)) {
                        Intent intent = getIntent();
                        String title = intent.getStringExtra("SHARE_TITLE");
                        String content = intent.getStringExtra("SHARE_CONTENT");
                        String url = intent.getStringExtra("SHARE_URL");
                        String imageUrl = intent.getStringExtra("SHARE_IMGURL");

                        shareContent.link = Utils.isEmpty(url) ? webView.getUrl() : url;
                        shareContent.title = Utils.isEmpty(title) ? webView.getTitle() : title;
                        shareContent.imageUrl = Utils.isEmpty(imageUrl) ? "" : imageUrl;
                        shareContent.text = Utils.isEmpty(content) ? "来自人民好医生的分享" : content;

                    } else {
                        try {
                            // For a value {"imgs":"a.png","title":""}, title becomes the default,
                            // imageUrl is ImageBaseUrl followed by "a.png", text is "" and link is
                            // the page URL because shareLink is missing.
                            JSONObject object = new JSONObject(value);
                            String title = object.optString("title");
                            String imgs = object.optString("imgs");
                            String text = object.optString("text");
                            String shareLink = object.optString("shareLink");

                            shareContent.text = text;
                            shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
                            shareContent.imageUrl = Utils.isBlank(imgs) ? "" : HostManager.HostList.ImageBaseUrl + imgs;
                            shareContent.link = TextUtils.isEmpty(shareLink) ? webView.getUrl() : shareLink;
                        } catch (Exception e) {
                            LogUtil.e("evaluateJavascript", e.toString());
                            shareContent.link = webView.getUrl();
                            shareContent.title = webView.getTitle();
                            shareContent.imageUrl = "";
                            shareContent.text = "来自人民好医生的分享";
                        }
                    }
                    ShareDialog shareDialog = new ShareDialog(this, shareContent);
                    shareDialog.show();
                });
    }

    private void doShare() {
        if (null != shareContent) {
            if (shareContent.shareType == -1) {
                //用来判断显示哪个分享弹框
                shareContent.link = webView.getUrl();
                shareContent.title = webView.getTitle();
                ShareDialog shareDialog = new ShareDialog(this, shareContent);
                shareDialog.show();
            } else {
                switch (shareContent.shareType) {
                    case 4:
                        UMShareUtil.shareText(shareContent);
                        break;
                    case 1:
                        UMShareUtil.doShare(shareContent);
                        break;
                    case 2:
                        UMShareUtil.shareUMMin(shareContent);
                        break;
                }
            }
        }
    }

    @Override
    public void onStartShare() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onErrorShare() {
    }

    @Override
    public void onCancelShare() {
    }

    @Override
    public void onResultShare(int what) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress indicator left open, such as the one toChatSelect shows before its
        // login finishes.
        closeProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyX5WebChromeClient.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 188 and RESULT_OK go to the chrome client's static handler;
        // every result also goes to super and to UMShareAPI so the share SDK receives it.
        if (resultCode == RESULT_OK && requestCode == 188) {
            if (requestCode == 188) {
                MyX5WebChromeClient.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread when the bus posts a login or register action.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        if (MessageManager.ACTION_LOGIN.equals(event.getAction())
                || MessageManager.ACTION_REGISTER.equals(event.getAction())) {
            onFinished();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new view intent for an existing instance with the same decoding rules as
        // initData, but when the decoded URL is rejected nothing is loaded. shareContent is
        // null-checked because initData may have returned before creating it.
        super.onNewIntent(intent);

        intent.getExtras();
        //app唤起时的动作
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            //获取data
            Uri data = intent.getData();
            if (data != null) {
                String url = data.getQueryParameter("url");
                LogUtil.d("onNewIntent", url);
                try {
                    url = new String(Base64.decode(url), "utf-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!Utils.isEmpty(url) && isAppPageUrl(url)) {
                    //app唤起时使用startActivity打开
                    if (shareContent != null) shareContent.link = url;
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a full-screen custom view first, then steps back in web history, and only
        // then finishes; after handleFinish it returns false, so the key is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (x5WebChromeClient != null && x5WebChromeClient.inCustomView()) {
                x5WebChromeClient.hideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                handleFinish();
            }
        }
        return false;
    }

    /**
     * On API 21 and later finishAfterTransition runs the reverse activity transition before
     * finishing; older versions just finish.
     */
    public void handleFinish() {
        // 处理上一页回退效果
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (x5WebChromeClient != null) x5WebChromeClient.removeVideoView();
            // The web view is detached from its parent before removeAllViews and destroy, and the
            // field is then nulled; any exception here is logged so super.onDestroy still runs.
            if (null != webView) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (null != parent) parent.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("X5WebViewActivity", e.getMessage());
        }
        super.onDestroy();
        // The bridge loses its receiver listener, shareContent is dropped and the bus registration
        // from onCreate is undone.
        if (androidJsInterface != null) androidJsInterface.setOnAndroidJsReceiverListener(null);
        shareContent = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies share JSON from the page into the shareContent field. shareType is read first with
     * getInt, so JSON without it throws before any field changes. That exception, and a null
     * shareContent after onDestroy, are caught and printed. A missing shareLink falls back to
     * outLink, not the current page URL. For example, {"shareType":1,"imgs":"b.png"} sets
     * shareType 1, text "", the default title, imageUrl ImageBaseUrl plus "b.png" and link
     * outLink.
     */
    private class MeOnAndroidJsReceiverListener implements AndroidJsInterface.OnAndroidJsReceiverListener {
        @Override
        public void onReceive(String value) {
            LogUtil.d("onReceiveValue", "onReceiveValue==>   " + value);
            try {
                JSONObject object = new JSONObject(value);
                int shareType = object.getInt("shareType");
                String title = object.optString("title");
                String imgs = object.optString("imgs");
                String text = object.optString("text");
                String shareLink = object.optString("shareLink");

                shareContent.shareType = shareType;
                shareContent.text = text;
                shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
                shareContent.imageUrl = Utils.isBlank(imgs) ? "" : HostManager.HostList.ImageBaseUrl + imgs;
                shareContent.link = TextUtils.isEmpty(shareLink) ? outLink : shareLink;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
