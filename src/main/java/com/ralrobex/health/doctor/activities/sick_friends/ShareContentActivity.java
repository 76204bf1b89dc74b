/*
 * Shows one shared article or event in a web view, lets the user collect or uncollect it, and
 * shares it through a dialog. onCreate reads the id and type from the intent, builds the page URL
 * from a base host, loads it and asks the server for the current collect state. Collect, cancel,
 * state and award responses then update isCollect and the title bar in onRequestSuccess. Share
 * data comes either from the page pushing JSON through the JavaScript bridge or, on the first
 * share tap, from calling a page script; it is cached in shareContent and reused for later taps. A
 * finished share triggers an award request and a share record.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.html5.DoctorWebView;
import com.ralrobex.health.doctor.html5.OnWebViewLoadFinishedListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBarNew;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示分享的内容
 * 对于活动和文章内容展示
 */

public class ShareContentActivity extends BaseServiceActivity implements TitleBarNew.OnShareClickLisenner, TitleBarNew.OnCollectClickLisenner, ShareListener.OnShareListener, OnWebViewLoadFinishedListener{

    @BindView(R.id.blank_view)
    RelativeLayout blankView;

    @BindView(R.id.title_bar)
    TitleBarNew titleBar;

    @BindView(R.id.health_science_content_web)
    DoctorWebView webView;
    /**
     * Android与H5交互（JS交互）
     */
    private AndroidJsInterface androidJsInterface;
    /**
     * Content id from the intent; getContentId rejects negative values, so it is zero or more once
     * onCreate has passed that check.
     */
    private long id;
    /**
     * Local copy of the server collect state; decides whether the collect button sends a collect
     * or a cancel request.
     */
    private boolean isCollect = false;
    private String mTitle;
    /**
     * Cached share payload, filled by the JS bridge or by the first share tap; while it is null,
     * each share tap asks the page script again.
     */
    private UMShareUtil.ShareContent shareContent;
    /**
     * The page URL is this base followed directly by the id, for example base plus 42.
     */
    private String host = HostManager.HostList.ArticleBaseUrl;
    String type;
    /**
     * Full page URL built in initData; also used as the share link when the page pushes share data
     * through the bridge.
     */
    String mUrl = "";
    boolean isPatientPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_share);
        // Binding has to come before getContentId, because that method already writes to titleBar.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        getContentId();
        initView();
        initData();
        titleBar.setOnBackListener(() -> openMain());
    }

    /**
     * 调用此活动必须要传入ID,如果没有传入ID,则不是正确的分享内容文章
     */
    private void getContentId(){
        Bundle bundle = getIntent().getExtras();
        // Missing extras, or an id below zero, stop the activity with a runtime exception; a
        // missing ID defaults to -1 and so fails the second check.
        if(bundle == null)throw new RuntimeException("请传入正确的分享内容id");
        isPatientPost = bundle.getBoolean("IS_POST",false);
        this.id = bundle.getLong("ID", -1);
        if(this.id < 0){
            throw new RuntimeException("分享内容id错误");
        }
        this.type = bundle.getString("TYPE");
        // SUBJECT_TYPE only picks the heading: the event heading when it equals
        // SubjectActivity.SUBJECT_ACTIVE (3), and the article heading for anything else, including
        // a missing value (-1).
        int intType = bundle.getInt("SUBJECT_TYPE",-1);
        this.mTitle = bundle.getString("TITLE","没有传入标题");
        titleBar.showTitle(intType == SubjectActivity.SUBJECT_ACTIVE ? "活动详情" : "文章详情");
    }

    private void initView(){
        androidJsInterface = new AndroidJsInterface();
        androidJsInterface.setOnAndroidJsEventListener(new MeOnAndroidJsReceiverListener());
        webView = (DoctorWebView) findViewById(R.id.health_science_content_web);
        webView.setOnWebViewLoadFinished(this);
        webView.addJavascriptInterface(androidJsInterface, "app_js");
    }

    private void initData(){
        // A connect state of -1 is treated as offline: the blank view with its retry control is
        // shown, and nothing is loaded or requested.
        if(Utils.getConnectState() == -1){
            showNetErrorView();
            return;
        }
        blankView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        titleBar.setOnShareClickLisenner(this)
                .setOnCollectClickLisenner(this);

        // Example: id 42 with type "a" gives host + "42&type=a"; the type is joined with & and no
        // ? is added here.
        mUrl = host+this.id;
        if(!Utils.isEmpty(this.type)){
            mUrl= mUrl+String.format("&type=%s",this.type);
        }
        LogUtil.d("ShareContentActivity",mUrl);
        webView.loadUrl(mUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // The collect state is requested again on every successful initData, including a retry
        // from the blank view.
        requestCollectState();
    }
    private void showNetErrorView(){
        blankView.setVisibility(View.VISIBLE);
        blankView.findViewById(R.id.component_blank_reply).setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        // A retry from the blank view reruns the whole of initData, connectivity check included.
        if(view.getId() == R.id.component_blank_reply){
            initData();
        }
    }

    private void requestCollect(){
        RequestData data = new RequestData(Api.collect);
        // Collect, state and cancel requests all send dataType 6 with this content's id; the same
        // 6 is used when a share is recorded.
        data.addNVP("dataType", 6);
        data.addNVP("dataId", this.id);
        request(data);
    }

    private void requestCollectState(){
        RequestData data = new RequestData(Api.collectedState);
        data.addNVP("dataType", 6);
        data.addNVP("dataId", this.id);
        request(data);
    }

    /**
     * 取消收藏
     */
    private void requestCancelCollect(){
        RequestData data = new RequestData(Api.cancelCollect);
        data.addNVP("dataType", 6);
        data.addNVP("dataId", this.id);
        request(data);
    }

    @Override
    public void onRequestSuccess(final Api api, final Response response) {
        // Responses with a non-zero code are ignored, so the collect state and the title bar stay
        // as they were.
        if(response.code == 0) {
            if (api.equals(Api.collectedState)) {
                // In the state response, any non-blank data means collected and blank data means
                // not collected.
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    titleBar.unCollect();
                } else {
                    isCollect = true;
                    titleBar.collect();
                }
            } else if (api.equals(Api.collect)) {
                isCollect = true;
                titleBar.collect();
                showToast("已收藏");
            } else if (api.equals(Api.cancelCollect)) {
                isCollect = false;
                showToast("取消收藏");
                titleBar.unCollect();
            }else if(Api.award.equals(api)){
                showHealthCodeDialog("健康值+1");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        androidJsInterface.setOnAndroidJsReceiverListener(null);
        shareContent = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that its share flow can report back to its
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareClick(View v) {
        if(shareContent == null){
            // Asks the page's _hysShare script for share JSON; the callback runs later on the main
            // thread, so the dialog is shown from inside it.
            webView.evaluateJavascript("javascript:window._hysShare()", value -> {
                LogUtil.d("evaluateJavascript", value);
                shareContent = new UMShareUtil.ShareContent();
                shareContent.activity = this;
                shareContent.listener = new ShareListener().setOnShareListener(this);
                String title, imageUrl, textContent, shareLink;
                int shareType, dataType;
                // An empty result, or the literal string null that evaluateJavascript returns when
                // the script yields nothing, falls back to the WebView's current URL and title
                // with a fixed text and shareType -1.
                if(Utils.isEmpty(value) || "null".equals(value)){
                    shareContent.link = webView.getUrl();
                    shareContent.title = webView.getTitle();
                    shareContent.imageUrl = "";
                    shareContent.text = "来自人民好医生的分享";
                    shareContent.shareType = -1;
                }else{
                    try {
                        // A parse error is logged and the WebView fallback used, as with no page
                        // share data.
                        JSONObject jsonObject = new JSONObject(value);
                        title = jsonObject.optString("title");
                        imageUrl = jsonObject.optString("imgs");
                        textContent = jsonObject.optString("text");
                        shareLink = jsonObject.optString("shareLink");
                        shareType = jsonObject.optInt("shareType");
                        dataType = jsonObject.optInt("dataType");
                        shareContent.text = textContent;
                        shareContent.dataType = dataType;
                        shareContent.shareType = shareType;
                        shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
                        // Relative image paths get the image host prefixed, so "a/b.png" becomes
                        // ImageBaseUrl + "a/b.png"; an http or https URL is kept as it is, and a
                        // blank one becomes empty.
                        imageUrl = Utils.isBlank(imageUrl) ? "" : (
                                (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) ? imageUrl : HostManager.HostList.ImageBaseUrl + imageUrl);
                        shareContent.imageUrl = imageUrl;
                        // An empty shareLink falls back to the WebView's current URL, which can
                        // differ from mUrl after in-page navigation.
                        shareContent.link = TextUtils.isEmpty(shareLink) ? webView.getUrl() : shareLink;
                        LogUtil.d("evaluateJavascript", shareContent.toString());
                    } catch (Exception e) {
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
        }else{
            // Cached content is reused, so the page script is not asked again once any share data
            // exists.
            new ShareDialog(this, shareContent).show();
        }
    }

    @Override
    public void onCollectClick(View v) {
        // Guests are sent to login; for others the local isCollect flag picks collect or cancel,
        // and the flag changes only on a successful response.
        if(User.getUser() instanceof NoLoginUser){
            openActivity(LoginActivity.class);
        }else{
            if(!isCollect){
                requestCollect();
            }else{
                requestCancelCollect();
            }
        }
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int shareType) {
        // Each completed share requests an award, shown by the award branch of onRequestSuccess,
        // and records the share with dataType 6 and the platform code passed by the listener.
        requestAward(4, 1, "" + id, 2L);
        int dataType = 6;
        requestShare(id + "", dataType, shareType);
    }

    @Override
    public void onCancelShare() {
    }

    @Override
    public void onErrorShare() {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent eventBusBean) {

    }

    @Override
    public void onFinished() {
    }

    @Override
    public void requestShare(String gid, int dataType, int platform) {
        RequestData data = RequestData.newInstance(Api.share)
                .addNVP("dataId", gid)
                .addNVP("dataType", dataType)
                .addNVP("platform", platform);
        request(data);
    }

    @Override
    public void onRequestError(Api api, Response response) {

    }

    /**
     * Receives calls from the page through the app_js bridge object registered in initView.
     */
    private class MeOnAndroidJsReceiverListener extends AndroidJsInterface.OnAndroidJsEventListener{
        @Override
        public void webShareToNative(String url) {
            initShareContent(url);
        }
    }

    /**
     * Parses JSON pushed by the page into a new shareContent that replaces any cached payload;
     * malformed JSON is only printed and leaves shareContent unchanged.
     */
    private void initShareContent(String linkText){
        String title = "", imageUrl = "", textContent = "";
        try {
            JSONObject jsonObject = new JSONObject(linkText);
            title = jsonObject.optString("title");
            imageUrl = jsonObject.optString("imgs");
            textContent = jsonObject.optString("text");
            // The page's title replaces the one set from the intent, on the UI thread (the JS
            // bridge calls this on its own thread).
            String shownTitle = title;
            runOnUiThread(() -> titleBar.showTitle(shownTitle));
            shareContent = new UMShareUtil.ShareContent();
            shareContent.activity = this;
            // Links to mUrl rather than to the WebView's current URL.
            shareContent.link = mUrl;
            shareContent.title = Utils.isBlank(title) ? "人民好医生" : title;
            // Unlike onShareClick, blank fields become a single space here, and the image path
            // always gets the image host prefixed.
            shareContent.imageUrl = Utils.isBlank(imageUrl) ? " " : HostManager.HostList.ImageBaseUrl + imageUrl;
            shareContent.text = Utils.isBlank(textContent) ? " " : textContent;
            shareContent.listener = new ShareListener().setOnShareListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Any open progress indicator is closed before pausing, so it does not stay up over a
        // screen that is no longer visible.
        closeProgress();
        super.onPause();
    }
}
