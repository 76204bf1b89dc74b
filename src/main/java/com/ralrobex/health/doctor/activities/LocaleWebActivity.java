/*
 * Hosts a bundled HTML editor page in a web view and uses it to write a circle post, publish a
 * health article or update an existing one, depending on the POST_TYPE extra. Tapping the title
 * bar's right button or the send button calls the page's window.sendMsg(), which returns the
 * title, content and thumbnail as JSON; that JSON is then submitted as addPost or pubArticle. When
 * the page finishes loading, it is given the server host, and in update mode the stored article is
 * fetched and pushed into the page with window.setContent. A successful submit shows a toast and
 * closes the screen.
 */
package com.ralrobex.health.doctor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.html5.DoctorWebViewClient;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.tencent.smtt.sdk.ValueCallback;
import com.ycbjie.webviewlib.InterWebListener;
import com.ycbjie.webviewlib.LocalWebChromeClient;
import com.ycbjie.webviewlib.LocalWebView;
import com.ycbjie.webviewlib.X5WebViewClient;

import de.greenrobot.event.EventBus;

public class LocaleWebActivity extends BaseActivity implements TitleBar.OnRightClickLisenner {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    boolean isClosed = false;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.web_view)
    LocalWebView webView;
    private MyX5WebChromeClient x5WebChromeClient;
    private String mCircleId;
    /**
     * Read from the POST_TYPE extra, which defaults to 0, so a missing extra counts as a circle
     * post. It picks which request sendStory submits and which toast sendSuccess shows.
     */
    private int mType;
    private static final int POST_IN_CIRCLE = 0;
    private static final int PUB_ARTICLE = 1;
    private static final int UPD_ARTICLE = 2;
    /**
     * Only set in update mode. pubArticle sends it as id, and onFinish uses it to fetch the
     * article.
     */
    private String articleId;
    private AndroidJsInterface androidJsInterface;
    private X5WebViewClient x5WebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale_web);
        ButterKnife.bind(this);
        initView();
        // The page defines the window.sendMsg, window.setContent and window.baseUrl functions that
        // this class calls.
        webView.loadUrl("file:////android_asset/doctor_patient_story/wang.html");
        Intent intent = getIntent();
        mType = intent.getIntExtra("POST_TYPE", 0);
        LogUtil.d("mType", mType + "");
        switch (mType) {
            case POST_IN_CIRCLE:
                //在圈子中发帖
                mCircleId = (String) intent.getSerializableExtra("CIRCLE_ID");
                break;
            case PUB_ARTICLE:
                //健康号 发布文章
                mTitleBar.showTitle("发布文章");
                break;
            case UPD_ARTICLE:
                //健康号 修改文章
                mTitleBar.showTitle("发布文章");
                articleId = intent.getStringExtra("ARTICLE_ID");
                break;
        }
    }

    /**
     * The reply comes back in onRequestSuccess under Api.myArticleById, which fills the editor and
     * may show a rejection notice.
     */
    private void myArticleById(String articleId) {
        requestWithProgressByGet(RequestData.newInstance(Api.myArticleById).addNVP("id", articleId));
    }

    private void initView() {
        mTitleBar.setOnRightClickLisenner(this);
        androidJsInterface = new HealthContentWebInf(this);
        androidJsInterface.setOnAndroidJsReceiverListener(new MeOnAndroidJsReceiverListener());
        x5WebChromeClient = new MyX5WebChromeClient(webView, this);
        x5WebViewClient = new DoctorWebViewClient(webView, this);
        webView.setWebViewClient(x5WebViewClient);
        webView.setWebChromeClient(x5WebChromeClient);
        // The same listener goes to both the chrome client and the view client, so load events
        // from either one reach it.
        mOnWebLoadListener = new OnWebLoadListener();
        x5WebChromeClient.setWebListener(mOnWebLoadListener);
        x5WebViewClient.setWebListener(mOnWebLoadListener);
    }

    @Override
    public void onRightClick(View v) {
        sendStory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyX5WebChromeClient.release();
    }

    /**
     * Request code 188 reaches MyX5WebChromeClient only when the result is RESULT_OK. The
     * library's two file chooser codes are forwarded whatever the result code, together with the
     * returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择文件后 回调
        if (resultCode == RESULT_OK && 188 == requestCode) {
            if (requestCode == 188) {
                MyX5WebChromeClient.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == LocalWebChromeClient.FILE_CHOOSER_RESULT_CODE) {
            webView.getX5WebChromeClient().uploadMessage(data, resultCode);
        } else if (requestCode == LocalWebChromeClient.FILE_CHOOSER_RESULT_CODE_5) {
            //5.0以上
            webView.getX5WebChromeClient().uploadMessageForAndroid5(data, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_finish, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.tv_send:
                sendStory();
                break;
        }
    }

    /**
     * The callback gets the script's return value as a JSON string. An empty result or the literal
     * "null" sends nothing. For example, {"title":"t","content":"c"} with mType 0 leads to
     * addPost("t","c").
     */
    private void sendStory() {
        webView.evaluateJavascript("javascript:window.sendMsg()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!Utils.isEmpty(s) && !s.equals("null")) {
                    LogUtil.d("sendStory", s);
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (mType == POST_IN_CIRCLE) {
                        addPost(jsonObject.getString("title"), jsonObject.getString("content"));
                    } else if (mType == PUB_ARTICLE || mType == UPD_ARTICLE) {
                        pubArticle(jsonObject.getString("title"), jsonObject.getString("content"), jsonObject.getString("thumbnailImg"));
                    }
                }

            }
        });
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            // Both submit APIs end the screen through sendSuccess.
            if (Api.addPost.equals(api) || Api.pubArticle.equals(api)) {
                sendSuccess();
            } else if (Api.myArticleById.equals(api)) {
                Article myArticleResponse = GsonUtils.parseObject(response.data, Article.class);
                // The raw response data is concatenated into the script as the argument of
                // setContent, so the page receives the article object as a JavaScript literal.
                webView.loadUrl("javascript:window.setContent(" + response.data + ")");
                // Shelved values 3 and 4 show a banner naming the article title and the reason
                // returned by the server.
                if (myArticleResponse.shelved == 3 || myArticleResponse.shelved == 4) {
                    tvReason.setText(String.format("亲爱的医生，您发布的《%s》因%s被拒绝，建议修改或者删除相关违规内容", myArticleResponse.title, myArticleResponse.reason));
                    tvReason.setVisibility(View.VISIBLE);
                }
            }
        } else if (response.code == 10) {
            if (Api.pubArticle.equals(api)) {
                new ConfirmDialog().setMessage("您的医生身份已被冻结，如有疑问请发送申诉邮件到support@service.example")
                        .setYesMsg("知道了")
                        .setNoMsg("关闭")
                        .setCanClose(false)
                        .setOnConfirmClickListener(new OnConfirmClickListener() {
                            @Override
                            public void onConfirm(View view, View rejectView) {

                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        })
                        .show(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());
            }
        }
    }


    private class MeOnAndroidJsReceiverListener implements AndroidJsInterface.OnAndroidJsReceiverListener {

        @Override
        public void onReceive(String msg) {

        }
    }


    @Override
    protected void onDestroy() {
        // The web view is stopped and destroyed before super.onDestroy runs, and isClosed is set
        // last.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        isClosed = true;
    }

    /**
     * A JavaScript bridge whose toLogin method the page can call. It starts LoginActivity for
     * result with request code 546 from the activity it holds.
     */
    public static class HealthContentWebInf extends AndroidJsInterface {
        private Activity mContext;

        public void setContext(Activity context) {
            mContext = context;
        }

        public HealthContentWebInf(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivityForResult(intent, 546);

        }
    }

    OnWebLoadListener mOnWebLoadListener;

    class OnWebLoadListener implements InterWebListener {

        @Override
        public void hindProgressBar() {
            // This is the callback reached when loading completes. The page receives BASE_HOST
            // through window.baseUrl.
            webView.loadUrl("javascript:window.baseUrl('" + HostManager.HostList.BASE_HOST + "');");
        }

        @Override
        public void startProgress(int newProgress) {

        }

        @Override
        public void showErrorView(int type) {

        }

        @Override
        public void showTitle(String title) {

        }

        @Override
        public void onPageStart() {

        }

        @Override
        public void onFinish() {
            // In update mode, the article is requested only after the page has loaded, so
            // setContent is called on a page that is ready.
            if (mType == UPD_ARTICLE)
                myArticleById(articleId);
        }

        @Override
        public void onLoadingUrl(String mWebUrl) {

        }
    }

    private void sendSuccess() {
        UMUtil.onEvent(this, "EID_CIRCLE_SEND_POST");
        // The nested ternary maps mType to a message, and any type other than the three constants
        // gives an empty string.
        ToastUtils.showToast(mType == POST_IN_CIRCLE ? "帖子发表成功" : mType == PUB_ARTICLE ? "文章发表成功" : mType == UPD_ARTICLE ? "文章修改成功" : "");
        if (mType == POST_IN_CIRCLE)
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH));
        finish();
    }

    private void addPost(String mPostTitle, String mPostContent) {
        RequestData requestData = new RequestData(Api.addPost);
        requestData.addNVP("title", mPostTitle).addNVP("content", mPostContent)
                .addNVP("isAnon", 0).addNVP("templateType", 2)
                .addNVP("cid", mCircleId);
        uploadSingleKeyFile(requestData);
    }

    private void pubArticle(String mPostTitle, String mPostContent, String thumbnailImg) {
        RequestData requestData = new RequestData(Api.pubArticle);
        requestData.addNVP("title", mPostTitle).addNVP("content", mPostContent);
        // In update mode, the id goes with the publish request. The thumbnail is added only when
        // the page supplied a non-empty one.
        if (!Utils.isEmpty(articleId))
            requestData.addNVP("id", articleId);
        if (!Utils.isEmpty(thumbnailImg)) {
            requestData.addNVP("thumbnailImg", thumbnailImg);
        }
        requestWithProgress(requestData);
    }
}
