/*
 * Shows a web page in an X5WebView under a native title bar with back, close, share and to-user
 * controls, and connects the page's JavaScript to native actions. onCreate reads the url, user
 * type, title and source page from the intent. initView then wires the web clients, progress bar
 * and the "app_js" bridge, and initData loads either a Base64 url from a VIEW deep link or the
 * intent url. While the course video page is open, a main-looper Handler polls the page's
 * localStorage once a second for watch data, which trainWatchRecord reports when the page is left
 * or the activity finishes. Share data either comes from window._hysShare or is pushed through the
 * bridge, and it ends in a ShareDialog; releaseWebview tears down the view, bridge listener,
 * location and handler.
 */
package com.ralrobex.health.doctor.activities.scinece;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.luck.picture.lib.config.PictureConfig;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.PosterScanActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.HysInfo;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.RecordBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.WebShareBean;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.html5.DoctorWebViewClient;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.html5.OnWebViewLoadFinishedListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.ApiRequest;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.Base64;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.GaoDeUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.UrlUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.tencent.smtt.sdk.ValueCallback;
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
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Share callbacks arrive through ShareListener.OnShareListener. Of them, only onResultShare does
 * anything here, and onFinished from the load listener is also empty.
 */
public class HealthScienceContentActivity extends BaseActivity implements OnWebViewLoadFinishedListener, ShareListener.OnShareListener {

    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.blank_view)
    RelativeLayout blankView;
    @BindView(R.id.health_science_content_title)
    TextView tvTitle;
    @BindView(R.id.health_science_content_share)
    ImageView share;
    @BindView(R.id.health_science_content_collect)
    ImageView collect;
    @BindView(R.id.health_science_close)
    ImageView imgClose;
    @BindView(R.id.health_science_to_user)
    View tvToUser;
    private AndroidJsInterface androidJsInterface;
    private MyX5WebChromeClient x5WebChromeClient;
    private X5WebViewClient x5WebViewClient;

    /**
     * Entries are matched as substrings of the current url, not as whole urls, so a bare host
     * entry hides sharing for every path on that host.
     */
    List<String> canNotShareUrls = Arrays.asList("https://hys.people-health.cn/act/ta/#/pages/yxl/index",
            "pg.pgxinli.com");

    private WebProgress progress;
    boolean isFirstIn = true;
    /**
     * Starts empty and is replaced by the intent's "url" extra, then initData may append
     * fromHysPage. It is also the fallback share link used by MeOnAndroidJsReceiverListener.
     */
    private String outLink = "";
    /**
     * Only read once in initView, so it sets the share button's first visibility before
     * shareIsShowOrHide takes over on each url change.
     */
    private boolean isShowShare = true;
    /**
     * While false, onCreate swaps the to-user view for the close button, and the back/close paths
     * skip the EID_VIDOE_LIST_TO_INDEX event.
     */
    private boolean isGetIp = false;
    /**
     * Defaults to USER_TYPE_USER when the extra is absent. USER_TYPE_DOCTOR makes close and
     * handleFinish open MainActivity first.
     */
    private int userType;

    /**
     * When non-empty, this wins over the page title in showTitle.
     */
    String mTitle; // webView intent title
    String mFrom; // 看看哪个页面进入的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate and setContentView so the window is created with
        // hardware acceleration, which video playback in the web view needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_science_content);
        ButterKnife.bind(this);
        // Registration lets onBusMessageEvent push login state into the page; the matching
        // unregister is in onDestroy.
        EventBusUtil.register(this);
        try {
            Intent intent = getIntent();
            // A missing url extra throws here and lands in the catch below, which logs and
            // finishes. Any exception from initView or initData ends the activity the same way.
            if (intent != null && intent.hasExtra("url")) {
                outLink = intent.getStringExtra("url");
                userType = intent.getIntExtra(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER);
                mTitle = intent.getStringExtra("TITLE");
                mFrom = intent.getStringExtra("EVENT_TRACKING_FROM");
            } else {
                throw new IllegalArgumentException("you must put url first.");
            }
            initView();
            initData();
        } catch (Exception e) {
            LogUtil.e("onCreate init", e.toString());
            finish();
        }
        // This runs even when the catch has already called finish, so imgClose must be bound by
        // then.
        if (!isGetIp) {
            imgClose.setVisibility(View.VISIBLE);
            tvToUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Only a successful getIp reply counts. Its data is kept as the ip that watch reports
        // send, and it seeds the lookup that fills province, city and county.
        if (response.isSuccess() && api.equals(Api.getIp)) {
            mIp = response.data;
            getProvice(mIp);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        // The bridge gets this activity as its context so its methods can start activities and
        // show dialogs. The listener receives share JSON the page pushes.
        androidJsInterface = new HealthContentWebInf(this);
        androidJsInterface.setOnAndroidJsReceiverListener(new MeOnAndroidJsReceiverListener());
        progress = findViewById(R.id.progress);
        progress.show();
        progress.setColor(getResources().getColor(R.color.main_color));
        x5WebChromeClient = new MyX5WebChromeClient(webView, this);
        x5WebViewClient = new DoctorWebViewClient(webView, this);
        String _useragent = webView.getSettings().getUserAgentString();
        // The suffix is appended to the existing agent string so the page can tell it runs inside
        // this doctor app without losing the engine's own agent.
        webView.getSettings().setUserAgentString(_useragent + (" platform/android_doctor"));//设置android
        // Both clients are attached to the view first, then given the same interWebListener, so
        // progress, title and url events from either end up in one place.
        bindClients();
        x5WebChromeClient.setWebListener(interWebListener);

        x5WebViewClient.setWebListener(interWebListener);
        // The page reaches these methods as window.app_js, as the script in doJs does.
        webView.addJavascriptInterface(androidJsInterface, "app_js");
        share.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops at the first list entry found in the url and hides share; only a url matching no entry
     * shows it again.
     */
    private void shareIsShowOrHide(String url) {
        for (String it : canNotShareUrls) {
            if (url.contains(it)) {
                share.setVisibility(View.GONE);
                return;
            }
        }
        share.setVisibility(View.VISIBLE);

    }

    /**
     * 绑定WebViewClient && WebChromeClient
     */
    private void bindClients() {
        //设置WebViewClient客户端
        webView.setWebViewClient(x5WebViewClient);
        //设置WebChromeClient客户端
        webView.setWebChromeClient(x5WebChromeClient);

    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first. Only on the first page does it record the event, post
        // ACTION_LOGIN_CLOSE and call openMain after the default back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isGetIp)
                UMUtil.onEvent(this, "EID_VIDOE_LIST_TO_INDEX");
            super.onBackPressed();
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN_CLOSE));
            openMain();
        }
    }

    private void initData() {
        //无网络
        if (Utils.getConnectState() == -1) {
            showNetErrorView();
            return;
        }
        blankView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        intent.getExtras();
        String action = intent.getAction();
        // For a VIEW deep link, the "url" query value is Base64 decoded as UTF-8 and loaded only
        // if non-empty and isAppPageUrl accepts it, and then the intent url is skipped. If
        // decoding fails, uri stays null and loading falls through to outLink.
        if ("android.intent.action.VIEW".equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String url = data.getQueryParameter("url");
                LogUtil.d("onNewIntent", url);
                String uri = null;
                try {
                    uri = new String(Base64.decode(url), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!Utils.isEmpty(uri) && isAppPageUrl(uri)) {
                    // Keeps any existing share data pointing at the page actually loaded.
                    if (shareContent != null) {
                        shareContent.link = uri;
                    }
                    webView.loadUrl(uri);
                    initVideoHandler();
                    return;
                }
            }
        }

        // The brace-less if covers the whole if/else. For example, with outLink ".../page?a=1" and
        // mFrom "home" the result is ".../page?a=1&fromHysPage=home"; without a "?" the parameter
        // starts the query instead.
        if (!Utils.isEmpty(mFrom)) // 看看哪个页面进入的
            if (outLink.contains("?")) {
                outLink += String.format("&fromHysPage=%s", mFrom);
            } else {
                outLink += String.format("?fromHysPage=%s", mFrom);
            }

        webView.loadUrl(outLink);
        LogUtil.d("outLink", outLink);
        // This only builds the handler; polling starts once onLoadingUrl sees the video page url.
        initVideoHandler();

    }

    /**
     * Reveals the retry element inside blankView, whose click reruns initData.
     */
    private void showNetErrorView() {
        blankView.setVisibility(View.VISIBLE);
        View viewById = blankView.findViewById(R.id.component_blank_reply);
        viewById.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    /**
     * The collect id is bound here but reaches the default branch, so tapping it does nothing.
     */
    @OnClick({R.id.component_blank_reply, R.id.health_science_close, R.id.health_science_content_back, R.id.health_science_to_user, R.id.health_science_content_share, R.id.health_science_content_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.component_blank_reply:
                initData();
                break;
            case R.id.health_science_close:
            case R.id.health_science_to_user:
                // Doctors get MainActivity opened before openMain runs, and the other user types
                // go straight to openMain.
                if (userType == KeyConfig.USER_TYPE_DOCTOR) {
                    openActivity(MainActivity.class, new Bundle());
                }
                if (isGetIp)
                    UMUtil.onEvent(this, "EID_VIDOE_LIST_TO_INDEX");
                openMain();
                break;
            case R.id.health_science_content_back:
                onBackPressed();
                break;
            case R.id.health_science_content_share:
                evaluateJavascript();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the page for share data by calling window._hysShare() and builds shareContent in the
     * callback, then shows a ShareDialog. An empty or "null" result uses the web view's url and
     * title, an empty image, the fixed text and shareType -1.
     */
    private void evaluateJavascript() {
        try {
            if (webView != null)
                webView.evaluateJavascript("javascript:window._hysShare()", value -> {
                    LogUtil.d("evaluateJavascript", value);
                    shareContent = new UMShareUtil.ShareContent();
                    shareContent.activity = this;
                    shareContent.listener = new ShareListener().setOnShareListener(this);
                    if (Utils.isEmpty(value) || "null".equals(value)) {
                        // 页面没有提供分享信息时使用默认值
                        shareContent.link = webView.getUrl();
                        shareContent.title = webView.getTitle();
                        shareContent.imageUrl = "";
                        shareContent.text = "来自人民好医生的分享";
                        shareContent.shareType = -1;
                    } else {
                        try {
                            /**
                             * imgs:图片
                             * title:标题
                             * text:描述
                             * shareLink:分享链接
                             */
                            JSONObject json = new JSONObject(value);
                            String title = json.optString("title");
                            String imgs = json.optString("imgs");
                            String text = json.optString("text");
                            String shareLink = json.optString("shareLink");
                            int shareType = json.optInt("shareType");
                            int dataType = json.optInt("dataType");

                            shareContent.text = text;
                            shareContent.dataType = dataType;
                            shareContent.shareType = shareType;
                            // A blank title falls back to the fixed app title, and missing numeric
                            // keys read as 0 through optInt.
                            shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
                            // Blank imgs becomes ""; an http or https value is used as is, and
                            // anything else is treated as a path, so "a/b.png" becomes
                            // ImageBaseUrl + "a/b.png".
                            shareContent.imageUrl = Utils.isBlank(imgs) ? "" : (imgs.startsWith("http://") || imgs.startsWith("https://")) ? imgs : HostManager.HostList.ImageBaseUrl + imgs;
                            // With no shareLink the current page url is shared.
                            shareContent.link = TextUtils.isEmpty(shareLink) ? webView.getUrl() : shareLink;
                            LogUtil.d("evaluateJavascript", shareContent.toString());
                        } catch (Exception e) {
                            // Unparseable JSON falls back to the same defaults as the no-data
                            // case, so the dialog still opens.
                            LogUtil.e("evaluateJavascript", e.toString());
                            shareContent.link = webView.getUrl();
                            shareContent.title = webView.getTitle();
                            shareContent.imageUrl = "";
                            shareContent.text = "来自人民好医生的分享";
                            shareContent.shareType = -1;
                        }
                    }
                    new ShareDialog(this, shareContent).show();
                });
        } catch (Exception e) {
            LogUtil.d("evaluateJavascriptException", e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the base activity's progress so it does not stay up while the screen is paused.
        closeProgress();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyX5WebChromeClient.release();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only successful picture-chooser results go to the chrome client's file callback, while
        // every result is passed to the share SDK so its callbacks complete.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            MyX5WebChromeClient.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Written by evaluateJavascript and by the bridge listener, read by onResultShare for its
     * dataType, relinked by deep links and set to null in releaseWebview.
     */
    private UMShareUtil.ShareContent shareContent;

    /**
     * Builds the current user as JSON with deCode, clientType "1" and a key, and hands it to the
     * page's window._login so the page takes on the native login.
     */
    private void setH5LoginStatus() {
        User user = User.getUser();
        user.deCode = RequestData.deCode;
        user.clientType = "1";
        user.key = "YOUR_H5_LOGIN_KEY";
        String userJson = GsonUtils.formatObject(user);
        webView.loadUrl("javascript:window._login(" + userJson + ")");
    }


    @Override
    public void onResultShare(int resultShareType) {
        // Two share reports are sent: one with data type 2 and one with the stored share's
        // dataType, or -1 when no share data was built. Both use an empty id.
        requestShare("", 2, resultShareType);
        requestShare("", shareContent == null ? -1 : shareContent.dataType, resultShareType);
    }

    /**
     * Takes a View so it can serve as a click handler. It runs getHysInfo through the page's own
     * bridge and logs the reply to the page console and to LogUtil.
     */
    public void doJs(View view) {

        webView.evaluateJavascript("javascript:(function(){ var hysInfo =  window.app_js.getHysInfo(); console.log('-------- '+JSON.stringify(hysInfo));})()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                LogUtil.d("onReceiveValue", value.toString());
            }
        });
    }

    public void trainWatchRecord(String vid, int watchtime, int leavetime, String province, String city, String county) {
        // A watch time of zero or less is dropped, so a page left before any counted second sends
        // nothing.
        if (watchtime <= 0) {
            // 不上报观看0秒的数据
            return;
        }

        // Null or empty location parts go out as "", and the request is retried up to 3 times.
        request(RequestData.newInstance(Api.trainWatchRecord)
                .addNVP("vid", vid)
                .addNVP("ip", mIp)
                .addNVP("watchtime", watchtime)
                .addNVP("leavetime", leavetime)
                .addNVP("county", TextUtils.isEmpty(county) ? "" : county)
                .addNVP("province", TextUtils.isEmpty(province) ? "" : province)
                .addNVP("city", TextUtils.isEmpty(city) ? "" : city).retry(3));
    }

    /**
     * 数据出错上报
     */
    public void errorRecord(String vid, int watchtime, int leavetime, String province, String city, String county) {

        request(RequestData.newInstance(Api.errorRecord)
                .addNVP("vid", vid)
                .addNVP("ip", mIp)
                .addNVP("watchtime", watchtime)
                .addNVP("leavetime", leavetime)
                .addNVP("county", TextUtils.isEmpty(county) ? "" : county)
                .addNVP("province", TextUtils.isEmpty(province) ? "" : province)
                .addNVP("city", TextUtils.isEmpty(city) ? "" : city));
    }

    /**
     * Delivery on the main thread is needed because setH5LoginStatus calls webView.loadUrl. Only
     * login and register actions are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        // UI updates must run on MainThread
        if (MessageManager.ACTION_LOGIN.equals(event.getAction()) || MessageManager.ACTION_REGISTER.equals(event.getAction())) {
            setH5LoginStatus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new VIEW intent to this running activity goes through the same Base64 deep-link check
        // as initData. Unlike initData, it neither falls back to outLink nor rebuilds the video
        // handler.
        super.onNewIntent(intent);
        intent.getExtras();
        String action = intent.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                String url = data.getQueryParameter("url");
                LogUtil.d("onNewIntent", url);
                String uri = null;
                try {
                    uri = new String(Base64.decode(url), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!Utils.isEmpty(uri) && isAppPageUrl(uri)) {
                    if (shareContent != null) {
                        shareContent.link = uri;
                    }
                    webView.loadUrl(uri);
                }
            }
        }
    }

    /**
     * 链接监听&全屏监听
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void onPageStart() {
            LogUtil.d("onProgressChanged", "onPageStart=");
        }

        @Override
        public void hindProgressBar() {
            // Runs the empty onFinished hook, then hides the bar. When the X5 extension is
            // present, it sets the video parameters through invokeMiscMethod so videos start
            // inline.
            onFinished();
            HealthScienceContentActivity.this.runOnUiThread(() -> progress.hide());
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；
                data.putInt("DefaultVideoScreen", 1);//1：以页面内开始，2：以全屏开始，不设置默认以页面内开始
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }

        @Override
        public void startProgress(int newProgress) {
            HealthScienceContentActivity.this.runOnUiThread(() -> progress.setWebProgress(newProgress));
        }

        @Override
        public void showTitle(String title) {
            HealthScienceContentActivity.this.runOnUiThread(() -> {
                // The intent title takes priority; the page title is shown only when none was
                // passed.
                tvTitle.setText(Utils.isEmpty(mTitle) ? title : mTitle);
            });
        }

        @Override
        public void onFinish() {
            // Tells the chrome client to stop showing its content.
            x5WebChromeClient.setShowContent(false);

        }

        // Works by comparing the previous url and the new url with the video page prefix. The
        // local outLink shadows the field of the same name. For example, moving from the video
        // page to a list page reports the last polled values, stops rescheduling and clears
        // pending polls, while entering the video page clears the stop flag and starts a poll at
        // once.
        @Override
        public void onLoadingUrl(String url) {
            try {
                String outLink = "https://course.people-health.cn/";
                outLink += "act/ta/#/pages/virus/videoPage/videoCont";
                if (lastUrl.startsWith(outLink)) {
                    //说明离开播放页面了 要上报数据
                    trainWatchRecord(vid, watchtime, leavetime, province, city, county);
                    isStopHandler = true;
                }

                if (url.startsWith(outLink)) {
                    isStopHandler = false;
                    mVideoHandler.sendEmptyMessage(COUNTING);
                } else {
                    mVideoHandler.removeMessages(COUNTING);
                }
                lastUrl = url;

            } catch (Exception e) {
                // Any exception here, such as mVideoHandler being null when initData returned
                // early, is logged, and share visibility is still updated below.
                LogUtil.e("onLoadingUrl", e.toString());
            }
            shareIsShowOrHide(url);
        }

        @Override
        public void showErrorView(int type) {
        }
    };

    String putSessionToWebViewJs = "javascript:(function(){ var localStorage = window.localStorage;  localStorage.setItem('session','%s');  return '放置session成功';})()";
    /**
     * The url seen on the previous load, used to detect leaving the video page.
     */
    String lastUrl = "";

    String getVideoPlayStatus = "javascript:(function(){ var localStorage = window.localStorage;  var playing = localStorage.getItem('playing');  return playing;})()";

    /**
     * The six localStorage values come back joined by single spaces; an item that was never stored
     * becomes the text null in its slot.
     */
    String getLocalDataFromWeb = "javascript:(function(){ var localStorage = window.localStorage;  var vid = localStorage.getItem('vid');  var watchtime = localStorage.getItem('watchtime');  var leavetime = localStorage.getItem('leavetime');  var province = localStorage.getItem('province');  var city = localStorage.getItem('city');  var county = localStorage.getItem('county');  return vid + ' ' +watchtime+' '+leavetime+' '+province+' '+city+' '+county; })()";

    String reSetTimeValue = "javascript:(function(){ var localStorage = window.localStorage;  localStorage.setItem('watchtime','');  localStorage.setItem('leavetime','');  return '放置session成功';})()";

    /**
     * These are the values last read from the page by getVideoDataFromJs, except that getProvice
     * can also set the three location fields; trainWatchRecord sends them.
     */
    private int watchtime;
    private int leavetime;
    private String province;
    private String city;
    private String county;
    private String vid;
    /**
     * Rebuilt by each initVideoHandler call and set to null in releaseWebview, so any use must
     * check it first.
     */
    private Handler mVideoHandler;
    /**
     * The only message code the handler acts on.
     */
    private static final int COUNTING = 0;
    private static final int STOPCOUNT = 1;
    private static final int RESETCOUNT = 2;
    /**
     * Starts true so no polling happens until the video page loads; the handler checks it before
     * scheduling the next poll.
     */
    boolean isStopHandler = true;

    @Override
    public void onStartShare() {

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 网页内部调到原生方法辅助类
     */

    private class MeOnAndroidJsReceiverListener implements AndroidJsInterface.OnAndroidJsReceiverListener {

        @Override
        public void onReceive(String json) {
            // Share data pushed by the page is only stored here, with no dialog, so a later share
            // or result callback can use it. If the JSON does not parse, the previous shareContent
            // stays.
            LogUtil.d("onReceiveValue", "onReceiveValue==>   " + json);
            try {
                /**
                 * imgs:图片
                 * title:标题
                 * text:描述
                 * shareLink:分享链接
                 */
                JSONObject jsonObject = new JSONObject(json);
                int shareType = jsonObject.optInt("shareType");
                String title = jsonObject.optString("title");
                String imgs = jsonObject.optString("imgs");
                String text = jsonObject.optString("text");
                String shareLink = jsonObject.optString("shareLink");
                int dataType = jsonObject.optInt("dataType");
                shareContent = new UMShareUtil.ShareContent();
                shareContent.activity = HealthScienceContentActivity.this;
                shareContent.shareType = shareType;
                shareContent.text = text;
                shareContent.dataType = dataType;
                shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
                // Unlike evaluateJavascript, a non-blank imgs is prefixed with ImageBaseUrl even
                // when it is already an absolute url.
                shareContent.imageUrl = Utils.isBlank(imgs) ? "" : HostManager.HostList.ImageBaseUrl + imgs;
                // With no shareLink this falls back to the url the activity was opened with, not
                // the page shown now.
                shareContent.link = TextUtils.isEmpty(shareLink) ? outLink : shareLink;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The bridge the page calls as app_js. It works through whatever Activity it holds, which
     * setContext can swap; only some methods check that it is this activity type.
     */
    public static class HealthContentWebInf extends AndroidJsInterface {
        private Activity mContext;

        public HealthContentWebInf(Activity c) {
            mContext = c;
        }

        public void setContext(Activity c) {
            mContext = c;
        }


        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivityForResult(intent, 546);
        }


        @Override
        @JavascriptInterface
        public void webShareToNative(String obj) {
            // Parses the page's share JSON into a WebShareBean. When a share finishes and the host
            // is this activity with a live web view, it reports the share with the bean's id and
            // type and reloads the page. The dialog is posted to the UI thread because bridge
            // methods are not called on it.
            LogUtil.d("webShareToNative", obj);
            WebShareBean webShareBean = JsonUtil.parseJsonToEntity(obj, WebShareBean.class);
            webShareBean.activity = mContext;
            webShareBean.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
                @Override
                public void onStartShare() {

                }

                @Override
                public void onCancelShare() {

                }

                @Override
                public void onErrorShare() {

                }

                @Override
                public void onResultShare(int resultShareType) {
                    if (mContext instanceof HealthScienceContentActivity) {
                        if (((HealthScienceContentActivity) mContext).webView != null) {
                            ((HealthScienceContentActivity) mContext).requestShare(webShareBean.getDataId(), webShareBean.getDataType(), resultShareType);
                            ((HealthScienceContentActivity) mContext).webView.reload();
                        }
                    }
                }
            });
            mContext.runOnUiThread(() -> new ShareDialog(mContext, webShareBean).show());
        }

        @JavascriptInterface
        public void genarateRecordPost(String recordJson) {
            LogUtil.d("genarateRecordPost", recordJson);
            RecordBean record = GsonUtils.parseObject(recordJson, RecordBean.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("record", record);
            Intent intent = new Intent(mContext, PosterScanActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void toChatSelect(String userToken) {
            LogUtil.d("userToken", userToken);
            if (mContext instanceof BaseActivity)
                ((BaseActivity) mContext).showProgress();
            HHDoctor.login(mContext, userToken, new HHLoginListener() {
                @Override
                public void onSuccess() {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).closeProgress();
                    }
                    Intent intent = new Intent(mContext, CallSelectorActNew.class);
                    intent.putExtra("userToken", userToken);
                    mContext.startActivity(intent);
                }

                @Override
                public void onError(String s) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).closeProgress();
                    }
                    Toast.makeText(mContext, "请确保参数使用环境，不要使用非正式环境参数访问正式环境", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void wsrczpOpenBrowser(String url) {
            LogUtil.d("chromium", "wsrczpOpenBrowser  " + url);
            if (!Utils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
            }
        }

        @JavascriptInterface
        public void saveDoctorRole(String role) {
        }

        @JavascriptInterface
        public void pushPageWithUrlScheme(String url) {
            try {
                LogUtil.d("pushPageWithUrlScheme", url);
                UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
                String value = urlEntity.params.get("dataId");
                String linkUrl = urlEntity.baseUrl.split("://")[1];
                MainConfigBean mainConfigBean = new MainConfigBean();
                mainConfigBean.pageType = urlEntity.baseUrl.contains("webView?") ? 2 : 1;
                mainConfigBean.linkUrl = urlEntity.baseUrl.contains("webView?") ? value.replace("dataId=", "") : linkUrl;
                mainConfigBean.dataId = urlEntity.baseUrl.contains("webView?") ? -1 : Utils.isEmpty(value) ? -1 : Long.parseLong(value);
                //具体跳转事情 进行封装
                ArouterControler.arouter(mContext, mainConfigBean);
            } catch (Exception e) {
                LogUtil.e("pushPageWithUrlScheme", e.toString());
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            LogUtil.d("getUserInfo", GsonUtils.formatObject(User.getUser()));
            return GsonUtils.formatObject(User.getUser());
        }

        @JavascriptInterface
        public String getHysInfo() {
            HysInfo hysInfo = new HysInfo();
            hysInfo.deCode = RequestData.deCode;
            if (User.isLogin()) {
                hysInfo.uid = User.getUser().uid;
                hysInfo.mobile = User.getUser().mobile;
            }
            return JsonUtil.parseObjectToJson(hysInfo);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (x5WebChromeClient != null && x5WebChromeClient.inCustomView()) {
                x5WebChromeClient.hideCustomView();
                return true;
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                onBackPressed();
            }
        }
        return false;
    }

    /**
     * Does the same as the close button, but also posts ACTION_LOGIN_CLOSE and finishes, with a
     * transition on API 21 and later.
     */
    public void handleFinish() {
        if (userType == KeyConfig.USER_TYPE_DOCTOR) {
            openActivity(MainActivity.class, new Bundle());
        }
        if (isGetIp)
            UMUtil.onEvent(this, "EID_VIDOE_LIST_TO_INDEX");
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN_CLOSE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAfterTransition();
        } else {
            this.finish();
        }
        openMain();
    }

    @Override
    protected void onDestroy() {
        // Reporting runs before super.onDestroy while the web view may still exist. If finish
        // already released it, webView is null here and both steps are skipped.
        reportAndRelease();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reportAndRelease() {
        try {
            // Only a video page url triggers a final report, using the last polled values; a null
            // url throws, and the exception is logged. The finally block releases resources in
            // every case.
            if (webView != null && webView.getUrl().startsWith("https://course.people-health.cn/" + "act/ta/#/pages/virus/videoPage/videoCont")) {
                trainWatchRecord(vid, watchtime, leavetime, province, city, county);
            }

        } catch (Exception e) {
            Log.e("X5WebViewActivity", e.getMessage());
        } finally {
            releaseWebview();
        }
    }


    /**
     * 从Js获取视频播放信息
     */
    public void getVideoDataFromJs() {
        if (webView == null) {
            return;
        }
//        vid watchtime leavetime province city county
        try {
            webView.evaluateJavascript(getLocalDataFromWeb, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (s == null) {
                        return;
                    }
                    LogUtil.d("sendDataToServerValue==", s);

                    // For example "\"v1 30 5 p c d\"" becomes "v1 30 5 p c d", giving vid v1,
                    // watch time 30 and leave time 5.
                    s = s.substring(1, s.length() - 1);
                    if (s.equals("null")) return;

                    // The -1 limit keeps empty slots, so an item stored as "" still holds its
                    // position among the six.
                    String[] split = s.split(" ", -1);
                    vid = split[0];
                    String watchtime = split[1];
                    String leavetime = split[2];
                    province = split[3];
                    city = split[4];
                    county = split[5];
                    LogUtil.d("sendDataToServer", String.format("vid=%s, watchtime=%s, leavetime=%s, province=%s, city=%s, county=%s", vid, watchtime, leavetime, province, city, county));
                    try {
                        // A watch time that does not parse becomes 0 silently, which makes
                        // trainWatchRecord skip the report.
                        HealthScienceContentActivity.this.watchtime = Integer.parseInt(watchtime);
                    } catch (Exception throwable) {
                        HealthScienceContentActivity.this.watchtime = 0;

                    }
                    try {
                        HealthScienceContentActivity.this.leavetime = Integer.parseInt(leavetime);
                    } catch (Exception throwable) {
                        // A leave time that does not parse becomes 0 and is sent through
                        // errorRecord. Slots for items never stored hold the text null, so they
                        // reach this path.
                        HealthScienceContentActivity.this.leavetime = 0;
                        LogUtil.d("sendDataToServer", throwable.toString());
                        errorRecord(vid, HealthScienceContentActivity.this.watchtime, HealthScienceContentActivity.this.leavetime, province, city, county);

                    }
                }
            });
        } catch (Exception ignore) {

        }

    }

    @Override
    public void finish() {
        // Releasing right after super.finish stops polling and reports at once instead of waiting
        // for onDestroy. onDestroy's later call finds webView null.
        super.finish();
        reportAndRelease();
    }

    /**
     * The view is detached from its parent before destroy, and its video view is removed. It is
     * then paused and set to null so later calls skip this block.
     */
    private void releaseWebview() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            if (x5WebChromeClient != null)
                x5WebChromeClient.removeVideoView();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (androidJsInterface != null) {
            // Clearing the bridge listener stops late page callbacks from writing shareContent
            // after release.
            androidJsInterface.setOnAndroidJsReceiverListener(null);
        }
        shareContent = null;


        // Stops location updates, then clears pending polls and drops the handler so no COUNTING
        // message runs after release.
        GaoDeUtil.stopLocation();
        if (mVideoHandler != null) {
            mVideoHandler.removeMessages(COUNTING);
            mVideoHandler = null;
        }
    }

    /**
     * Set from the getIp reply and sent as the "ip" field of watch and error reports; it stays
     * null until that reply arrives.
     */
    String mIp;

    /**
     * Looks up the location for the given ip on the IO scheduler and writes region, city and
     * county on the main thread. Errors are ignored, and the values can later be overwritten by
     * page polls.
     */
    public void getProvice(String ip) {

        ApiRequest
                .startGetRequest("http://ip.taobao.com/outGetIpInfo?ip=" + ip + "&accessKey=alibaba-inc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response response) {
                        com.alibaba.fastjson.JSONObject tbJson = JSON.parseObject(response.data);
                        province = tbJson.getString("region");
                        city = tbJson.getString("city");
                        county = tbJson.getString("county");
                    }
                });
    }

    //初始化定时器传递信息
    private void initVideoHandler() {
        // Each COUNTING message polls the page once, then queues the next one 1000 ms later while
        // isStopHandler is false and the handler still exists. This gives about one poll per
        // second on the video page.
        mVideoHandler = new Handler(getMainLooper(), msg -> {
            if (msg.what == COUNTING) {
                getVideoDataFromJs();
                if (!isStopHandler && mVideoHandler != null) {
                    mVideoHandler.sendEmptyMessageDelayed(COUNTING, 1000);
                }
            }
            return true;
        });
    }

}
