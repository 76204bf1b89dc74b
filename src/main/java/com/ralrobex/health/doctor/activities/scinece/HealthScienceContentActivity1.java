/*
 * Shows one article as a local H5 page inside a WebView, with native like, vote, share, collect
 * and threaded-comment features in a RecyclerView below it. The WebView is the list's single
 * header view. Once the page finishes loading, the article is fetched and its JSON is pushed into
 * the page. The page then reports share data back through the JavaScript bridge, which appends
 * three fixed rows (like, share, comment-count marker) and starts the like and comment requests.
 * Successful replies come back to onRequestSuccess, which branches on the Api and updates rows in
 * place. Click handlers store their context in fields such as pendingReply, the mDelete* fields
 * and contentId/targetId/sourceId before sending a request, and the matching reply reads those
 * fields back. EventBus messages from other screens patch the comment list.
 */
package com.ralrobex.health.doctor.activities.scinece;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.article.CommentDetailActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.adapters.ArticleReplyListAdapter;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.article.ArticleAnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardDetailAnserAndReplyComponent;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.WebShareBean;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.article.ShareBean;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.html5.DoctorWebView;
import com.ralrobex.health.doctor.html5.OnWebViewLoadFinishedListener;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.adapters.VideoTagAdapter.OnTagClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.UrlUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.CommentChildrenListDialog;
import com.ralrobex.health.doctor.view.CommentsLayoutDialog;
import com.ralrobex.health.doctor.view.TitleBarNew;
import com.ralrobex.health.doctor.view.VoteResultDialog;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.CopyAndDeleteDialog;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the comment dialog, adapter, title bar, delete popup, share and image-picker callback
 * interfaces, so this one activity instance receives all of those events directly.
 */
public class HealthScienceContentActivity1 extends BaseServiceActivity implements OnWebViewLoadFinishedListener,
        CommentsLayoutDialog.OnCommentsListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        DeletePop.OnDeleteComment,
        OnConfirmClickListener,
        TitleBarNew.OnCollectClickLisenner,
        TitleBarNew.OnShareClickLisenner,
        BaseQuickAdapter.OnItemLongClickListener,
        CopyAndDeleteDialog.MsgDeleteListener,
        CardDetailAnserAndReplyComponent.OnSecondItemClickListener,
        ShareListener.OnShareListener,
        TitleBarNew.OnBackListener,
        OnResultCallbackListener<LocalMedia> {

    /**
     * Holds the WebView header, the fixed like/share/count rows and the paged comments; every
     * adapter notify on it must add getHeaderLayoutCount to a data index.
     */
    @BindView(R.id.datas_container)
    RecyclerView datasContainer;
    /**
     * Not bound by ButterKnife: initView creates it with the application context and wraps it in
     * the adapter header, and onDestroy detaches, destroys and nulls it.
     */
    DoctorWebView webView;
    @BindView(R.id.title_bar)
    TitleBarNew titleBar;
    @BindView(R.id.health_science_content_collect)
    TextView collect;
    /**
     * Child-reply adapter captured when a nested reply is tapped; saveSecondeComment reads it,
     * together with mCommentPosition, when the reply type is 2.
     */
    BaseQuickAdapter mCommentAdapter;
    /**
     * Main list adapter whose data indices exclude the header, which is why notifyItemChanged
     * calls here add the header count.
     */
    ArticleReplyListAdapter mArticleReplyListAdapter;
    /**
     * Set on the first page-finished callback so the article is fetched only once, even if the
     * WebView reports finishing again.
     */
    boolean isFirstIn;
    @BindView(R.id.health_science_content_zan)
    TextView health_science_content_zan;
    //赞Bean
    ZanBean mZanBean;
    /**
     * Registered on the WebView under the name "app_js"; onDestroy clears its listener and context
     * before the activity goes away.
     */
    private HealthContentWebInf androidJsInterface;
    /**
     * Stays null until the page reports title, image and text; the share button and share rows do
     * nothing useful while it is null.
     */
    private UMShareUtil.ShareContent shareContent;
    private CommentChildrenListDialog mCommentChildrenListDialog;
    @BindView(R.id.health_science_content_share)
    TextView share;
    private CommentsLayoutDialog mCommentsLayoutDialog;
    //记录点击的位置
    private int mZanClickPosition;
    /**
     * Tags whose like request is in flight, keyed by the tag id as a string; the response's
     * ZanBean.tagId is used to look the tag up again.
     */
    private Map<String, Tag> mClickTags = new ArrayMap<>();
    /**
     * Views disabled or guarded during a request: key "use" holds the article-like view,
     * "tv_ticket" marks a vote in progress, and tag-id keys hold tag like views.
     */
    private Map<String, View> mClickTextView = new ArrayMap<>();

    //回复的bean
    AnserAndReplyData pendingReply;

    /**
     * Shared delete state: the long-click handlers fill mDeleteId, mDeletePid, mDeletePosition and
     * mDeleteAdapter, and requestDelComment and deleteItem read them after the confirmation.
     */
    DeletePop mDeletePop;
    CopyAndDeleteDialog mCopyAndDeleteDialog;
    String mDeleteId;
    /**
     * Empty for a top-level comment and set to the parent comment id for a nested reply;
     * requestDelComment sends it as "pid" only when it is non-empty.
     */
    String mDeletePid;
    int mDeletePosition;
    ConfirmDialog mConfirmDialog;
    BaseQuickAdapter mDeleteAdapter;
    /**
     * Data index of the comment being replied to; for type 1 it indexes the main adapter, for type
     * 2 it indexes mCommentAdapter.
     */
    int mCommentPosition;
    @BindView(R.id.parent_patient_header)
    View parent_patient_header;
    @BindView(R.id.layout_vote_parent)
    View layoutVoteParent;
    @BindView(R.id.layout_count)
    View layout_count;
    @BindView(R.id.img_vote)
    ImageView imgVote;
    @BindView(R.id.tv_vote_text)
    TextView tvVoteText;
    @BindView(R.id.patient_avatar)
    ImageView patient_avatar;
    @BindView(R.id.patient_name)
    TextView patient_name;
    @BindView(R.id.story_title)
    TextView story_title;
    private ImageView zanImageView;
    private TextView zanTextView;
    /**
     * Created once and reused; showVoteResult checks isAdded and the fragment tag so the dialog is
     * never shown twice at the same time.
     */
    VoteResultDialog voteResultDialog = new VoteResultDialog();
    /**
     * Quick-comment tags offered in the comment dialog; it starts from tagLists and is replaced by
     * parseHotComments when hot comments arrive.
     */
    List<Tag> mTagList;
    private boolean isCollect = false;
    //投票数
    private long voteNum;
    //文章对象
    Article article;
    /**
     * Today's like count and participation flag are copied from ZanBean.tdLNum and whether
     * ZanBean.record is non-null.
     */
    long voteCount;
    //是否参与投票
    boolean isVisite;
    /**
     * Placeholder row shown when there are no comments; it is added on empty first pages or after
     * the last comment is deleted, and removed when comments are added.
     */
    protected NoData mNoData = new NoData();
    private String articleId;
    /**
     * One-based page number sent as pageNum; onLoadMoreRequested increments it before each
     * request.
     */
    private int mCurrentPage = 1;
    /**
     * The three comment-target kinds; requestComments uses mCommentType to choose between
     * saveComment, updateComment type 1 and updateComment type 2.
     */
    private int COMMENT_TYPE_ARTICLE = 0;
    private int COMMENT_TYPE_COMMENT = 1;
    private int COMMENT_TYPE_COMMENT_REPLY = 2;
    /**
     * Reply targeting set by the click handlers: targetId and targetName identify the person being
     * answered, sourceId the top comment, and contentId the comment sent as "id".
     */
    private String targetId;
    private String targetName;
    private String sourceId;
    private String contentId;
    private String replyId;
    private int mCommentType = COMMENT_TYPE_ARTICLE;

    /**
     * Set only when SUBJECT_TYPE equals "url"; a non-empty value makes initData skip loading the
     * local page.
     */
    private String webUrl;

    /**
     * Id of one comment passed in the extras; getCommentById inserts it first, and
     * initArticleCommentList skips it so it does not appear twice.
     */
    private String comId;
    @BindView(R.id.tv_ticket)
    TextView tv_ticket;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_minite)
    TextView tv_minite;
    @BindView(2131298357)
    TextView tv_second;
    /**
     * Loop flag for the startCount countdown thread; onDestroy sets it to false so the loop stops.
     */
    public boolean isPost;

    /**
     * Four preset phrases used as the default quick-comment tags; clearCommentInput also compares
     * ids against these phrases.
     */
    List<String> tagLists = Arrays.asList("老师讲的很好", "学习了", "很有帮助", "赞");

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so the activity can be started from a non-activity context; the
     * id travels as the "articleId" extra.
     */
    public static void open(Context context, String articleId) {
        Intent intent = new Intent(context, HealthScienceContentActivity1.class);
        intent.putExtra("articleId", articleId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Creates the copy/delete dialog lazily and reuses it. The delete option appears only when
     * replyId equals the current user's uid as a string, so replyId must be non-null.
     */
    public void showCopyAndDeleteDialog(String text, String id, String replyId) {
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);

        }
        mCopyAndDeleteDialog.setCopyText(text);
        mCopyAndDeleteDialog.setDeleteId(id);
        mCopyAndDeleteDialog.isShowDelete(replyId.equals(User.getUser().uid + ""));
        mCopyAndDeleteDialog.show(getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_science_content1);
        // ButterKnife must bind before initView, which uses datasContainer and titleBar.
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        Intent intent = getIntent();
        String type = intent.getStringExtra("SUBJECT_TYPE");
        // Only the literal type "url" switches the screen to show an external address.
        if (!TextUtils.isEmpty(type) && type.equals("url")) {
            webUrl = intent.getStringExtra("url");
        }
        Bundle args = intent.getExtras();
        // getExtras can return null when the intent has no extras, so comId is read only when a
        // bundle exists.
        if (args != null) {
            comId = args.getString("comId");
            LogUtil.d("comId", Utils.isEmpty(comId) ? "comId没有值" : String.format("comId=%s", comId));
        }
        articleId = intent.getStringExtra("articleId");
        // initView must run before initData, because initData uses the WebView and title bar that
        // initView sets up; hotComments runs independently and its reply replaces the tag list.
        initView();
        initData();
        hotComments();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())) {
            // After login, collect state and like count are fetched again with dataType 2 so the
            // icons match the new user.
            requestCollectState(2, articleId);
            requestZanCount(2);

        } else if (MessageManager.ACTION_DELETE_ITEM.equals(messageEvent.getAction())) {
            // Scans the adapter data and changes the views on the UI thread. The target parent
            // comment's child list is replaced with deleteBean.childItems. When more than two
            // children exist in total, a "view all" count row is appended.
            DeleteBean deleteBean = (DeleteBean) messageEvent.getData();
            List<Object> list = mArticleReplyListAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                Object obj = list.get(i);
                if (obj instanceof AnserAndReplyData && ((AnserAndReplyData) obj).id.equals(deleteBean.pId)) {
                    // target is the same element as obj; each top-level comment carries its own
                    // child adapter in mArticleReplyListAdapter.
                    Object target = mArticleReplyListAdapter.getData().get(i);
                    if (target instanceof AnserAndReplyData) {
                        BaseAdapter adapter = (BaseAdapter) ((AnserAndReplyData) target).mArticleReplyListAdapter;
                        adapter.clear();
                        adapter.addData((ArrayList<Object>) deleteBean.childItems);
                        // For example, with totalSize 5 the child list is refilled from childItems
                        // and then gets a count row showing 5; clicking that row opens
                        // CommentDetailActivity with the parent comment.
                        if (deleteBean.totalSize > 2) {
                            ArticleCountBean articleCountBean = new ArticleCountBean();
                            articleCountBean.totalCount = deleteBean.totalSize;
                            articleCountBean.onClick = (v, item) -> {
                                // Rapid repeated taps are ignored by TimeUtil.isFastClick.
                                if (TimeUtil.isFastClick()) {
                                    return;
                                }
                                Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
                                intent.putExtra("head_comment", (AnserAndReplyData) target);
                                startActivity(intent);

                            };
                            adapter.addData(articleCountBean);
                        }
                    }
                    // Stops at the first comment whose id matches, because only one parent is
                    // patched.
                    break;
                }
            }

        } else if (MessageManager.ACTION_ADD_ITEM.equals(messageEvent.getAction())) {
            // Adds a reply pushed from another screen under its parent comment, on the UI thread. A
            // parent with 0 or 1 children gets the reply directly.
            AnserAndReplyData anserAndReplyData = (AnserAndReplyData) messageEvent.getData();
            List<Object> list = mArticleReplyListAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                Object obj = list.get(i);
                // The pushed reply's pid is compared against each top-level comment id.
                if (obj instanceof AnserAndReplyData && ((AnserAndReplyData) obj).id.equals(anserAndReplyData.pid)) {
                    Object target = mArticleReplyListAdapter.getData().get(i);
                    if (target instanceof AnserAndReplyData) {
                        BaseAdapter adapter = (BaseAdapter) ((AnserAndReplyData) target).mArticleReplyListAdapter;
                        //当只有1条评论时候直接添加在底部
                        int size = adapter.getData().size();
                        if (size == 0 || size == 1) {
                            adapter.addData(anserAndReplyData);

                        }

                        // A child list that already held exactly two items gets a count row
                        // with totalCount 3. With three or more items and a count row at the
                        // end, that row's totalCount is incremented instead.
                        if (size == 2) {
                            ArticleCountBean articleCountBean = new ArticleCountBean();
                            articleCountBean.totalCount = 3;
                            articleCountBean.onClick = (v, item) -> {
                                if (TimeUtil.isFastClick()) {
                                    return;
                                }
                                Intent intent = new Intent(HealthScienceContentActivity1.this, CommentDetailActivity.class);
                                intent.putExtra("head_comment", (AnserAndReplyData) target);
                                startActivity(intent);

                            };
                            adapter.addData(articleCountBean);

                        } else {
                            // Also runs after a direct add. For example, with size 1 the reply is
                            // added, the last item is now that reply rather than a count row, and
                            // nothing more changes.
                            Object obj1 = adapter.getData().get(adapter.getData().size() - 1);

                            if (obj1 instanceof ArticleCountBean) {
                                ArticleCountBean articleCountBean1 = (ArticleCountBean) obj1;
                                articleCountBean1.totalCount++;
                                adapter.notifyItemChanged(adapter.getData().size() - 1);

                            }
                        }
                    }
                    break;
                }

            }

        } else if (MessageManager.ACTION_ZAN.equals(messageEvent.getAction())) {

            // The scan runs inside ThreadUtil.run, and only the notify is posted back with
            // runOnUiThread.
            ThreadUtil.run(() -> {
                ZanBean zanBean = (ZanBean) messageEvent.getData();
                List<Object> list = mArticleReplyListAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    Object obj = list.get(i);
                    if (obj instanceof AnserAndReplyData) {
                        AnserAndReplyData anserAndReplyData = (AnserAndReplyData) obj;
                        if (anserAndReplyData.id.equals(zanBean.pId)) {
                            // isLike mirrors hasLike as 1 or 0, and lkNum moves by exactly one in
                            // the matching direction.
                            anserAndReplyData.isLike = zanBean.hasLike ? 1 : 0;
                            if (zanBean.hasLike) {
                                anserAndReplyData.lkNum++;

                            } else {
                                anserAndReplyData.lkNum--;

                            }
                            int finalI = i;
                            runOnUiThread(() -> {
                                // Adds the header count because the adapter's positions include
                                // the WebView header.
                                mArticleReplyListAdapter.notifyItemChanged(finalI + mArticleReplyListAdapter.getHeaderLayoutCount());

                            });
                            break;
                        }


                    }

                }

            });
        }
    }

    /**
     * Asks for hot comments on the article (dataType 2); parseHotComments turns the reply into
     * quick-comment tags.
     */
    private void hotComments() {
        request(RequestData.newInstance(Api.hotComments)
                .addNVP("dataType", 2)
                .addNVP("dataId", articleId));
    }

    private void initView() {
        mArticleReplyListAdapter = new ArticleReplyListAdapter(new ArrayList<>());
        // The FrameLayout wraps the WebView so it can be added as the adapter header and detached
        // again in onDestroy.
        FrameLayout headView = new FrameLayout(this);
        int index = 0;
        // Built with the application context rather than the activity, and kept out of focus with
        // setFocusable(false).
        webView = new DoctorWebView(getApplicationContext());
        webView.setFocusable(false);
        // Full width and wrap-content height, so the header grows with the page content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        webView.setLayoutParams(layoutParams);
        headView.addView(webView);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        mDeletePop = new DeletePop(this);
        androidJsInterface = new HealthContentWebInf();
        androidJsInterface.setContext(this);
        androidJsInterface.setOnAndroidJsReceiverListener(new MeOnAndroidJsReceiverListener());
        // The page calls native methods on this object under the name "app_js"; the load-finished
        // callback triggers the first article fetch.
        webView.addJavascriptInterface(androidJsInterface, "app_js");
        webView.setOnWebViewLoadFinished(this);

        // Any existing header is removed first so exactly one WebView header is present.
        if (mArticleReplyListAdapter.getHeaderLayout() != null) {
            mArticleReplyListAdapter.removeAllHeaderView();
        }
        mArticleReplyListAdapter.addHeaderView(headView);
        // Looks up the component that renders item_artical_comments rows so taps on nested replies
        // reach onSecondItemClick.
        ArticleAnserAndReplyComponent component = (ArticleAnserAndReplyComponent) mArticleReplyListAdapter.getComponent(R.layout.item_artical_comments);
        component.setOnSecondItemClickListener(this);
        mDeletePop.setOnDeleteComment(this);
        mCommentsLayoutDialog = new CommentsLayoutDialog();
        mCommentsLayoutDialog
                .setOnCommentsListener(this);
        // Lets comments carry a picture; the picked image comes back to onResult, which uploads
        // it.
        mCommentsLayoutDialog.setIsCanAddPic(true).setOnResultCallbackListener(this);
        mArticleReplyListAdapter.setOnLoadMoreListener(this, datasContainer);
        mArticleReplyListAdapter.setOnItemClickListener(this);
        mArticleReplyListAdapter.setOnItemLongClickListener(this);
        // Load-more stays off until the list fills a page.
        mArticleReplyListAdapter.disableLoadMoreIfNotFullPage();
        // Every child click passes the fast-click guard and sends the share analytics event, then
        // the view id decides the action; a ShareDialog is built each time from the current
        // shareContent.
        mArticleReplyListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (TimeUtil.isFastClick()) {
                return;
            }
            UMUtil.onEvent(this, "EID_SHARE_ARTICLE");
            ShareDialog shareDialog = new ShareDialog(this, shareContent);
            switch (view.getId()) {
                case R.id.tv_wx_circle:
                    shareDialog.shareToWX_Circle();
                    break;

                case R.id.tv_wx:
                    shareDialog.shareToWX();
                    break;

                case R.id.tv_sin:
                    shareDialog.shareToSin();
                    break;

                case R.id.img_user_avatar:
                    Object object = adapter.getData().get(position);
                    if (object instanceof AnserAndReplyData) {
                        AnserAndReplyData anserAndReplyData = (AnserAndReplyData) object;
                        // Only authorType 2 opens a profile: the comment's replyId is passed as
                        // doctorId to DoctorNew2Activity.
                        if (anserAndReplyData.authorType == 2) {
                            Intent intent = new Intent(this, DoctorNew2Activity.class);
                            intent.putExtra("doctorId", anserAndReplyData.replyId);
                            startActivity(intent);

                        }
                    }
                    break;

                case R.id.tv_zan:
                    if (!User.isLogin()) {
                        toLoginActivity();
                        return;
                    }

                    // The tapped data index is remembered so setZanCommentCount can update the
                    // same row when the reply arrives.
                    mZanClickPosition = position;
                    Object objZan = mArticleReplyListAdapter.getData().get(mZanClickPosition);
                    if (objZan instanceof AnserAndReplyData) {
                        AnserAndReplyData anserAndReplyData = (AnserAndReplyData) objZan;
                        // isLike 0 sends a like; any other value cancels it.
                        if (anserAndReplyData.isLike == 0) {
                            requestLikeComment(anserAndReplyData.id);
                        } else {
                            requestCancelLikeComment(anserAndReplyData.id);
                        }
                    }
                    break;

                case R.id.img_use:
                    if (!User.isLogin()) {
                        toLoginActivity();
                        return;
                    }
                    // Proceeds only when a ZanBean row exists. The view is disabled and stored
                    // under "use" until onRequestSuccess or onRequestError enables it again.
                    int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
                    if (positionZan != -1) {
                        ZanBean zanBean = (ZanBean) mArticleReplyListAdapter.getData().get(position);
                        view.setClickable(false);
                        mClickTextView.put("use", view);
                        if (zanBean.hasLike) {
                            delZan(2, articleId);
                        } else {
                            zan(2, articleId);
                        }
                    }
                    break;
            }

        });
        datasContainer.setAdapter(mArticleReplyListAdapter);
        // Any scroll dismisses the delete popup so it does not float over a row that has moved.
        datasContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mDeletePop.isShowing()) {
                    mDeletePop.dismiss();
                }

            }

        });


        mNoData.noDataMessage = "第一条评论的位置在为你留着哦";
        titleBar.setOnShareClickLisenner(this);
        titleBar.setOnBackListener(this);
        mCommentChildrenListDialog = new CommentChildrenListDialog();
        mTagList = new ArrayList<>();
        // Builds the default tags, with each tagId equal to its index in tagLists.
        for (; index < tagLists.size(); index++) {
            Tag tag = new Tag();
            tag.tagId = index;
            tag.tagName = tagLists.get(index);
            // The tag's like icon (img_tag_zan) toggles the tag like with dataType 8; any other
            // view of the tag toggles the article like with dataType 2.
            tag.mOnTagClickListener = new OnTagClickListener<Tag>() {
                @BehaviorNeedLogin(isNeedToLoginActivity = false)
                @Override
                public void onTagClick(Tag data, View view) {
                    if (!User.isLogin()) {
                        toLoginActivity();
                        return;
                    }

                    if (view.getId() == R.id.img_tag_zan) {
                        // The view and tag are stored under the tag id so setZanCount and
                        // cancelZanCount can find them from the response.
                        mClickTextView.put(String.valueOf(tag.tagId), view);
                        mClickTags.put(String.valueOf(tag.tagId), tag);
                        if (tag.hasLike) {
                            delZanTag(8, String.valueOf(tag.tagId));
                        } else {
                            zanTag(8, String.valueOf(tag.tagId));
                        }

                    } else {
                        int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
                        if (positionZan != -1) {
                            ZanBean zanBean = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                            view.setClickable(false);
                            mClickTextView.put("use", view);
                            if (zanBean.hasLike) {
                                delZan(2, articleId);
                            } else {
                                zan(2, articleId);
                            }
                        }

                    }

                }
            };
            mTagList.add(tag);
        }
    }

    /**
     * Connect state -1 hides the WebView and stops; otherwise the local page loads, unless a url
     * was supplied.
     */
    private void initData() {
        if (Utils.getConnectState() == -1) {
            showNetErrorView();
            return;
        }
        webView.setVisibility(View.VISIBLE);
        // In url mode the title is blanked and nothing is loaded here.
        if (!TextUtils.isEmpty(webUrl)) {
            LogUtil.d("webUrl", webUrl);
            titleBar.showTitle("");
        } else {
            // Loads the bundled H5 page; its finish callback reaches onFinished, which fetches the
            // article.
            webView.loadUrl("file:////android_asset/doctor_h5/index.html");
            requestCollectState(2, articleId);
        }


    }

    /**
     * Guarded twice: by the QuickClickBehavior annotation with a 1000 ms interval and by
     * TimeUtil.isFastClick inside.
     */
    @OnClick({2131296969, 2131298026, 2131296973, 2131296970, 2131297225})
    @QuickClickBehavior(intervalTime = 1000L)
    public void onViewClicked(View view) {
        if (TimeUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.health_science_content_collect:
                // Login is tested here by the NoLoginUser type, while other handlers call
                // User.isLogin.
                if (User.getUser() instanceof NoLoginUser) {
                    toLoginActivity();
                    return;
                }

                // isCollect decides between collect and cancel; the reply handler flips it and
                // swaps the icon.
                if (!isCollect) {
                    requestCollect(2, articleId);
                } else {
                    requestCancelCollect(2, articleId);
                }
                break;
            case R.id.health_science_content_share:
                // Share does nothing until the page has reported its share content.
                if (shareContent == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog(this, shareContent);
                shareDialog.show();
                break;
            // The blank-reply view retries initData, for example after a network failure.
            case R.id.component_blank_reply:
                initData();
                break;
            case R.id.health_science_content_zan:
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
                if (positionZan != -1) {
                    ZanBean zanBean = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                    view.setClickable(false);
                    mClickTextView.put("use", view);
                    if (zanBean.hasLike) {
                        delZan(2, articleId);
                    } else {
                        zan(2, articleId);
                    }
                }
                break;
            case R.id.img_to_get_lottery:
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                // Opens HealthScienceContentActivity in url mode with a path on BASE_HOST.
                Intent intent = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                intent.putExtra("url", HostManager.HostList.BASE_HOST + "act/ta/#/pages/vote/luckydram");
                intent.putExtra("SUBJECT_TYPE", "url");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.img_win_gift:

                String url = HostManager.HostList.BASE_HOST + "m/#/pages/vote/game/gameHome/index";
                intent = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("SUBJECT_TYPE", "url");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_comment:
                // Fewer than two rows means the fixed rows have not been added yet, so commenting
                // is refused.
                if (mArticleReplyListAdapter.getData().size() < 2) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) datasContainer.getLayoutManager();
                // With the header at adapter position 0 followed by the like, share and count
                // rows, position 4 is the first comment, just past the count marker.
                if (linearLayoutManager.findFirstVisibleItemPosition() < 3) {
                    datasContainer.scrollToPosition(4);
                }
                // Resets the target so the text goes to the article itself through saveComment.
                mCommentType = COMMENT_TYPE_ARTICLE;
                showCommentInputLayout(mTagList, articleId);
                break;
            case R.id.parent_vote:

                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                vote(articleId,2);
                break;
        }
    }

    /**
     * Sent with requestByGet; the reply's "votes" field fills voteNum.
     */
    private void getVotesNo(String dataId, int dataType) {
        requestByGet(RequestData.newInstance(Api.getVotesNo)
                .addNVP("dataId", dataId)
                .addNVP("dataType", dataType));
    }

    private void vote(String dataId, int dataType) {
        request(RequestData.newInstance(Api.vote)
                .addNVP("dataId", dataId)
                .addNVP("dataType", dataType));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {

        if (response.code == 0) {

            if (api.equals(Api.collectedState)) {
                // A blank data body means the article is not collected.
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    setCollectDrawable(collect, R.mipmap.icon_un_collected_new);
                    titleBar.unCollect();

                } else {
                    isCollect = true;
                    setCollectDrawable(collect, R.mipmap.icon_collected_new);
                    titleBar.collect();
                }

            } else if (api.equals(Api.collect)) {
                // Marks the article collected only when the body is non-blank, but the collect
                // analytics event is sent either way.
                if (!Utils.isBlank(response.data)) {
                    isCollect = true;
                    setCollectDrawable(collect, R.mipmap.icon_collected_new);
                    titleBar.collect();
                    showToast("已收藏");

                }
                UMUtil.onEvent(this, "EID_COLLECT_ARTICLE");

            } else if (api.equals(Api.cancelCollect)) {
                isCollect = false;
                setCollectDrawable(collect, R.mipmap.icon_un_collected_new);
                titleBar.unCollect();
                showToast("取消收藏");

            } else if (api.equals(Api.saveComment)) {
                // The dialog is dismissed before the comment is inserted; then the dialog input
                // and the saved draft for the article are cleared.
                dimissDialog();
                saveComment(api.getRequestData(), response.data);
                mCommentsLayoutDialog.clearInputMsg();
                clearCommentInput(articleId);
                ToastUtils.showToast("发布成功");

            } else if (api.equals(Api.listComments)) {
                // The comment page sits in the "data" array inside the response data.
                List<AnserAndReplyData> list = GsonUtils.parseList(new JsonParser().parse(response.data).getAsJsonObject().get("data").getAsJsonArray(), AnserAndReplyData.class);
                initArticleCommentList(list);
            } else if (Api.likeTagListByType.equals(api)) {

            } else if (Api.updateComment.equals(api)) {
                dimissDialog();
                // A successful reply is inserted under its parent, and the draft keyed by
                // contentId is cleared.
                saveSecondeComment(api.getRequestData(), response.data);
                clearCommentInput(contentId);
                mCommentsLayoutDialog.clearInputMsg();
                ToastUtils.showToast("发布成功");

            } else if (Api.delComment.equals(api)) {
                // deleteItem removes the row recorded by the last long click.
                deleteItem();
            } else if (Api.isLiked.equals(api)) {

                initZanCount(response.data);
            } else if (Api.zanTag.equals(api)) {
                // zanTag and zan both go to setZanCount, which checks the returned dataType to
                // choose between the article row and a tag.
                setZanCount(GsonUtils.parseObject(response.data, ZanBean.class));

            } else if (Api.zan.equals(api)) {
                UMUtil.onEvent(this, "EID_ZAN_ARTICLE");
                setZanCount(GsonUtils.parseObject(response.data, ZanBean.class));

            } else if (Api.delLike.equals(api)) {
                cancelZanCount(GsonUtils.parseObject(response.data, ZanBean.class));

            } else if (Api.delLikeTag.equals(api)) {
                cancelZanCount(GsonUtils.parseObject(response.data, ZanBean.class));
            } else if (api.get().equals(Api.likeComment.get())) {
                setZanCommentCount(true);
            } else if (api.get().equals(Api.cancelLike.get())) {
                setZanCommentCount(false);
            } else if (Api.award.equals(api)) {
                showHealthCodeDialog("健康值+1");
            } else if (Api.getArticleById.equals(api)) {
                // act 1 shows the vote layout and loads its count; the bottom like view is hidden
                // in both branches.
                article = GsonUtils.parseObject(response.data, Article.class);
                if (article.act == 1) {
                    layoutVoteParent.setVisibility(View.VISIBLE);
                    health_science_content_zan.setVisibility(View.GONE);
                    getVotesNo(articleId, 2);

                } else {
                    health_science_content_zan.setVisibility(View.GONE);
                }
                // The raw article JSON and the base host are passed to the page's window.mydata;
                // the return value is ignored.
                webView.evaluateJavascript("javascript:window.mydata(" + response.data + ",'" + HostManager.HostList.BASE_HOST + "');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //由于没有返回值 . 这边就不实现了.
                    }
                });
            } else if (Api.getVotesNo.equals(api)) {
                // getObject may return null, in which case the count stays unchanged.
                JsonObject object = GsonUtils.getObject(response.data);
                if (object != null) {

                    voteNum = object.get("votes").getAsLong();
                    tvVoteText.setText(DataUtil.getStringByLong(voteNum));
                }
            } else if (Api.vote.equals(api)) {
                // The vote count is raised locally rather than fetched again, then the icon
                // animation plays.
                voteNum++;
                tvVoteText.setText(DataUtil.getStringByLong(voteNum));
                showVoteAnim();
            } else if (Api.zan2.equals(api)) {
                // The count is incremented on the old bean before it is replaced. For example,
                // lNum 10 gives count 11, and tv_ticket shows 11 only if shelveTime plus
                // 604,800,000 ms (seven days) has not yet passed.
                long count = ++mZanBean.lNum;
                if (article.actType > 0) {
                    long now = System.currentTimeMillis();
                    long voteMax = 7 * 24 * 60 * 60 * 1000;
                    if (article.shelveTime + voteMax >= now) {
                        tv_ticket.setText(DataUtil.getStringByLong(count));

                    }
                }
                // The new bean from the response takes the locally incremented count before the
                // result dialog shows it.
                mZanBean = GsonUtils.parseObject(response.data, ZanBean.class);
                mZanBean.lNum = count;
                voteResult(mZanBean);

            } else if (Api.shareConfig.equals(api)) {
                // Builds share data from the server; the data id comes from mZanBean.record, and a
                // finished share reports that record id through requestShare.
                WebShareBean webShareBean = JsonUtil.parseJsonToEntity(response.data, WebShareBean.class);
                webShareBean.activity = this;

                LogUtil.d("record_id", mZanBean.record.getId());
                webShareBean.setDataId(mZanBean.record.getId());
                webShareBean.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
                    @Override
                    public void onStartShare() {

                    }

                    @Override
                    public void onResultShare(int shareType) {
                        requestShare(mZanBean.record.getId(), webShareBean.getDataType(), shareType);
                    }

                    @Override
                    public void onErrorShare() {

                    }

                    @Override
                    public void onCancelShare() {

                    }
                });
                ShareDialog dialog = new ShareDialog(this, webShareBean);
                dialog.show();

            } else if (api.get().equals(Api.getPost.get())) {
                initPostDetail(GsonUtils.parseObject(response.data, MainCardData.class));
            } else if (api.equals(Api.getCommentById)) {
                // The single comment named by comId is placed right after the count marker.
                addZanItem(GsonUtils.parseObject(response.data, AnserAndReplyData.class));
            } else if (Api.uploadFile.equals(api)) {
                if (mCommentsLayoutDialog != null) {
                    mCommentsLayoutDialog.onUpLoadFinish(response.data);
                }
            } else if (Api.hotComments.equals(api)) {
                parseHotComments(response.data);
            }
        } else if (response.code == 13) {
            // Code 13 on zan2 shows the current vote result; on vote it shows the daily-limit
            // toast.
            if (Api.zan2.equals(api)) {
                showVoteResult(mZanBean);
            } else if (Api.vote.equals(api)) {
                showToast("您今天的点赞次数已用尽，请明日再来吧~");

            }

        } else if (response.code == 25) {
            if (Api.vote.equals(api)) {

                showToast("活动已结束");

            }

        } else if (response.code == 26) {
            if (Api.vote.equals(api)) {
                showToast("活动还未开始");
            }
        }
        // Enables the view again whatever the outcome, so one failed request does not leave it
        // disabled.
        final View view = mClickTextView.get("use");
        if (view != null) {
            view.setClickable(true);
        }
        if (mClickTextView.containsKey("tv_ticket")) {
            mClickTextView.remove("tv_ticket");
        }

    }

    /**
     * Empty data keeps the current tags. A non-empty array replaces mTagList with its "comment"
     * strings, and each tagId becomes its array index.
     */
    private void parseHotComments(String data) {
        if (!Utils.isEmpty(data)) {
            JSONArray array = JsonUtil.parseJsonToJsonArray(data);
            if (array.size() > 0) {
                mTagList.clear();
                for (int i = 0; i < array.size(); i++) {
                    String comment = array.getJSONObject(i).getString("comment");
                    Tag tag = new Tag();
                    tag.tagId = i;
                    tag.tagName = comment;
                    // Same behavior as the default tag listener: tag like with dataType 8 on the
                    // icon, article like otherwise.
                    tag.mOnTagClickListener = new OnTagClickListener<Tag>() {
                        @BehaviorNeedLogin(isNeedToLoginActivity = false)
                        @Override
                        public void onTagClick(Tag data, View view) {
                            if (!User.isLogin()) {
                                toLoginActivity();
                                return;
                            }

                            if (view.getId() == R.id.img_tag_zan) {
                                mClickTextView.put(String.valueOf(tag.tagId), view);
                                mClickTags.put(String.valueOf(tag.tagId), tag);
                                if (tag.hasLike) {
                                    delZanTag(8, String.valueOf(tag.tagId));
                                } else {
                                    zanTag(8, String.valueOf(tag.tagId));
                                }

                            } else {
                                int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
                                if (positionZan != -1) {
                                    ZanBean zanBean = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                                    view.setClickable(false);
                                    mClickTextView.put("use", view);
                                    if (zanBean.hasLike) {
                                        delZan(2, articleId);
                                    } else {
                                        zan(2, articleId);
                                    }
                                }

                            }

                        }
                    };
                    mTagList.add(tag);

                }

            }

        }

    }

    /**
     * Drafts are saved in shared preferences keyed by the article or comment id; the draft is
     * cleared by writing an empty string, unless id is one of the preset phrases.
     */
    public void clearCommentInput(String id) {
        if (!tagLists.contains(id)) {
            SharePreferenceHelp pf = SharePreferenceHelp.getInstance(MeApplication.getApplication());
            pf.setStringValue(id, "");
        }

    }

    /**
     * Fades imgVote from alpha 0.2 to 1 over 800 ms, showing the liked icon at the start and going
     * back to the unliked icon at the end.
     */
    private void showVoteAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 1f).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                imgVote.setAlpha(value);

            }

        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                imgVote.setImageResource(R.mipmap.icon_vote_zan);

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                imgVote.setImageResource(R.mipmap.icon_vote_un_zan);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        });
        animator.start();

    }

    /**
     * Runs only when a comment id came in the extras; the reply reaches addZanItem.
     */
    public void getCommentById() {
        if (Utils.isEmpty(comId)) {
            return;
        }

        requestByGet(RequestData.newInstance(Api.getCommentById)
                .addNVP("bizName", "article")
                .addNVP("id", comId));

    }

    /**
     * Inserts the fetched comment right after the count marker and attaches the same reply and
     * long-press listeners that list comments get. Nothing is inserted when no marker exists.
     */
    private void addZanItem(AnserAndReplyData anserAndReplyData) {
        if (anserAndReplyData == null) {
            return;
        }

        int index = getMsgInsertPosion();
        anserAndReplyData.articleId = articleId;

        anserAndReplyData.childListItemClickListener = (adapter, views, childrenPosition) -> {
            Object obj = adapter.getData().get(childrenPosition);
            if (obj instanceof AnserAndReplyData) {
                mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) obj;
                contentId = anserAndReplyData1.id;
                targetId = anserAndReplyData1.replyId;
                targetName = anserAndReplyData1.replyName;
                // sourceId and contentId end up as the top comment's id, so the reply is attached
                // to the top comment while targetId and targetName name the child's author.
                sourceId = anserAndReplyData.id;
                contentId = anserAndReplyData.id;
                mCommentAdapter = adapter;
                mCommentPosition = childrenPosition;
                showCommentInputLayout(null, contentId);

            }


        };
        // Long-pressing a child reply records it for deletion with the top comment as its pid.
        anserAndReplyData.childListItemLongClickListener = (adapter, view1, childrenPosition1) -> {
            Object obj = adapter.getData().get(childrenPosition1);
            if (obj instanceof AnserAndReplyData) {
                AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) obj;
                mDeleteId = anserAndReplyData1.id;
                mDeleteAdapter = adapter;
                mDeletePosition = childrenPosition1;
                mDeletePid = anserAndReplyData.id;
                showCopyAndDeleteDialog(anserAndReplyData1.comments, mDeleteId, anserAndReplyData1.replyId + "");

            }


            return true;
        };


        if (index != -1) {
            // For example, with data [ZanBean, ShareBean, CommentsCountBean] the marker index 2
            // equals size minus 1, so the comment is appended at index 3.
            if (index != mArticleReplyListAdapter.size() - 1) {
                mArticleReplyListAdapter.addData(index + 1, anserAndReplyData);

            } else {
                mArticleReplyListAdapter.addData(anserAndReplyData);

            }
            // After 800 ms the list scrolls to the inserted comment; the +1 accounts for the
            // header.
            datasContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) datasContainer.getLayoutManager();
                    linearLayoutManager.scrollToPosition(mArticleReplyListAdapter.getData().indexOf(anserAndReplyData) + 1);
                }

            }, 800);
        }

    }

    /**
     * Returns the data index of the first CommentsCountBean, or -1 when the marker has not been
     * added.
     */
    private int getMsgInsertPosion() {
        List<Object> list = mArticleReplyListAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            if (obj instanceof CommentsCountBean) {
                return i;

            }

        }
        return -1;
    }

    /**
     * Double quotes in content become single quotes before the object is spliced into the
     * script. A relative avatarUrl gets the image host prefix, and an empty one stays
     * empty.
     */
    private void initPostDetail(MainCardData mainCardData) {

        mainCardData.content = mainCardData.content.replaceAll("\"", "\'");
        mainCardData.avatarUrl = Utils.isEmpty(mainCardData.avatarUrl) ? "" : HostManager.HostList.ImageBaseUrl + mainCardData.avatarUrl;

        // Pushes the post object into the page's window.innerDetail.
        webView.evaluateJavascript("window.innerDetail(" + GsonUtils.formatObject(mainCardData) + ")", null);

        // The count marker is added before comments are requested, so the list pages append after
        // it.
        mArticleReplyListAdapter.addData(new CommentsCountBean());

        requestZanCount(5);

        requestArticleComments();

    }

    /**
     * Shows the dialog first, then records today's like total and whether a record exists.
     */
    private void voteResult(ZanBean zanBean) {
        showVoteResult(zanBean);
        voteCount = zanBean.tdLNum;
        isVisite = zanBean.record != null;
    }

    private void showVoteResult(ZanBean zanBean) {
        // Both checks keep the same dialog from being added twice.
        if (!voteResultDialog.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag("VoteResultDialog") == null) {
                Bundle bundle = new Bundle();
                // Copies article.shelveTime into the bean so the dialog can tell whether voting is
                // still open; article must already be loaded.
                zanBean.shelveTime = article.shelveTime;
                bundle.putParcelable("zanbean", zanBean);
                voteResultDialog.setArguments(bundle);
                if (voteResultDialog.getDialog() != null && voteResultDialog.getDialog().isShowing()) {
                    voteResultDialog.dismiss();
                }
                voteResultDialog.setOnShareClickListener(v -> requestShareConfig());

                voteResultDialog.show(getSupportFragmentManager(), "VoteResultDialog");
            }
        }
    }

    /**
     * Uses dataType 15 and mZanBean.record's id, so record must be present when share is pressed.
     */
    private void requestShareConfig() {
        request(RequestData.newInstance(Api.shareConfig)
                .addNVP("dataId", mZanBean.record.getId())
                .addNVP("dataType", 15));
    }

    /**
     * Counts down on a ThreadUtil task until seven days (604,800,000 ms) after shelveTime. For
     * example, 90061 s remaining shows hours 25, minutes 01 and seconds 01; hours are not limited
     * to 24.
     */
    private void startCount(long shelveTime) {
        ThreadUtil.run(() -> {
            //剩余时间 =发布时间+有效时长-当前时间
            long nowTime = System.currentTimeMillis();
            if ((shelveTime + 60 * 60 * 24 * 7 * 1000) < nowTime) {
                runOnUiThread(this::voteOver);

                return;
            }

            long leaveTime = shelveTime + 60 * 60 * 24 * 7 * 1000 - nowTime;
            leaveTime = leaveTime / 1000;
            // The remaining time is at most 604,800 seconds, so the cast to int cannot overflow.
            int time = (int) leaveTime;
            while (isPost) {
                int hour = time / 60 / 60;
                int minute = time % (60 * 60) / 60;
                int second = time % 60;
                String resultH = hour >= 10 ? hour + "" : "0" + hour;
                String resultM = minute >= 10 ? minute + "" : "0" + minute;
                String resultS = second >= 10 ? second + "" : "0" + second;
                // Once time reaches zero, voteOver runs on every later tick until isPost turns
                // false.
                if (time > 0) {
                    runOnUiThread(() -> {
                        tv_hour.setText(resultH);
                        tv_minite.setText(resultM);
                        tv_second.setText(resultS);

                    });

                } else {
                    runOnUiThread(this::voteOver);

                }
                // Sleeps one second between ticks, so the display drifts by however long each tick
                // takes.
                ThreadUtil.sleep(1000);
                time--;

            }


        });
    }

    private void voteOver() {
        // INVISIBLE hides the countdown but keeps its layout space.
        findViewById(R.id.count_parent).setVisibility(View.INVISIBLE);
        removeVoteListener();

    }

    /**
     * A tap first requires login; after the seven-day window it only shows the result. The
     * "tv_ticket" key blocks a second vote until onRequestSuccess removes it.
     */
    public void addVoteListener(long shelveTime) {
        tv_ticket.setOnClickListener(v -> {
            if (!User.isLogin()) {
                toLoginActivity();
                return;
            }

            if ((shelveTime + 60 * 60 * 24 * 7 * 1000) < System.currentTimeMillis()) {
                showVoteResult(mZanBean);
                return;
            }

            if (mClickTextView.containsKey("tv_ticket")) {
                return;
            }
            mClickTextView.put("tv_ticket", tv_ticket);

            zan2(2, articleId);

        });

    }

    public void removeVoteListener() {

    }

    /**
     * Updates the model at mZanClickPosition and patches the tv_zan text and icon of the visible
     * row directly. An off-screen row picks up the change when it is bound again.
     */
    private void setZanCommentCount(boolean isZan) {
        Object object = mArticleReplyListAdapter.getData().get(mZanClickPosition);
        if (object instanceof AnserAndReplyData) {
            if (isZan) {
                ((AnserAndReplyData) object).lkNum++;
                ((AnserAndReplyData) object).isLike = 1;
            } else {
                ((AnserAndReplyData) object).lkNum--;
                ((AnserAndReplyData) object).isLike = 0;

            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) datasContainer.getLayoutManager();
            View view = linearLayoutManager.findViewByPosition(mZanClickPosition + mArticleReplyListAdapter.getHeaderLayoutCount());
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_zan);
                if (textView != null) {
                    AnserAndReplyData anserAndReplyData = (AnserAndReplyData) object;
                    textView.setText(DataUtil.getStringByLong(anserAndReplyData.lkNum));
                    setDrawable(textView, anserAndReplyData.isLike == 0 ? R.mipmap.icon_post_unzan : R.mipmap.icon_post_zan);

                }
            }

        }

    }

    /**
     * Removes the recorded row from whichever adapter it came from. If that adapter's last item is
     * a CommentsCountBean, its total goes down by one.
     */
    private void deleteItem() {

        mDeleteAdapter.remove(mDeletePosition);
        int size = mDeleteAdapter.getData().size();

        if (size > 0) {
            Object lastObj = mDeleteAdapter.getData().get(mDeleteAdapter.getData().size() - 1);
            if (lastObj instanceof CommentsCountBean) {
                --((CommentsCountBean) lastObj).allCommentsCount;

                mDeleteAdapter.notifyItemChanged(size - 1 + mDeleteAdapter.getHeaderLayoutCount());


            }
        }
        // When no comments remain, the placeholder row is added back.
        if (!isHaveComments()) {
            mArticleReplyListAdapter.addData(mNoData);
        }

    }

    /**
     * Data indices 0 to 2 hold the like, share and count rows, so the scan only checks index 3 and
     * above; for example, data of size 4 with a comment at index 3 returns true.
     */
    public boolean isHaveComments() {
        for (int i = mArticleReplyListAdapter.getData().size() - 1; i >= 3; i--) {
            if (mArticleReplyListAdapter.getData().get(i) instanceof AnserAndReplyData) {
                return true;
            }

        }
        return false;
    }

    private void cancelZanCount(ZanBean zanBean) {
        // dataType 2 means the article like row and bottom bar; dataType 8 means a quick-comment
        // tag, found by its id.
        if (zanBean.dataType == 2) {
            int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
            if (positionZan != -1) {
                ZanBean zanBean1 = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                zanBean1.lNum--;
                zanBean1.hasLike = false;
                if (isItemVisible(positionZan)) {
                    mArticleReplyListAdapter.notifyItemChanged(positionZan + mArticleReplyListAdapter.getHeaderLayoutCount());

                }

                // The bottom bar mirrors the row: the count as text and the unliked icon on top.
                health_science_content_zan.setText(zanBean1.lNum + "");

                setCollectDrawable(health_science_content_zan, R.mipmap.article_bottom_un_zan);
            }

        } else if (zanBean.dataType == 8) {
            Tag tag = mClickTags.get(zanBean.tagId);
            if (tag != null) {
                tag.hasLike = false;
                tag.lNum--;
                // Tag changes refresh the fixed adapter position 3.
                mArticleReplyListAdapter.notifyItemChanged(3);
            }
            // Enables the tag's view again after the reply.
            View view = mClickTextView.get(zanBean.tagId);
            if (view != null) {
                view.setClickable(true);
            }
        }

    }

    /**
     * Mirror of cancelZanCount: the count goes up, hasLike becomes true, and the liked icon is
     * shown.
     */
    private void setZanCount(ZanBean zanBean) {
        if (zanBean.dataType == 2) {
            int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());
            if (positionZan != -1) {
                ZanBean zanBean1 = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                zanBean1.lNum++;
                zanBean1.hasLike = true;
                if (isItemVisible(positionZan)) {
                    mArticleReplyListAdapter.notifyItemChanged(positionZan + mArticleReplyListAdapter.getHeaderLayoutCount());

                }


                health_science_content_zan.setText(zanBean1.lNum + "");
                setCollectDrawable(health_science_content_zan, R.mipmap.article_bottom_zan);

            }

        } else if (zanBean.dataType == 8) {
            Tag tag = mClickTags.get(zanBean.tagId);
            if (tag != null) {
                tag.hasLike = true;
                tag.lNum++;
                mArticleReplyListAdapter.notifyItemChanged(3);

            }
            View view = mClickTextView.get(zanBean.tagId);
            if (view != null) {
                view.setClickable(true);
            }

        }

    }

    /**
     * Stores the reply in mZanBean. When article.actType is 0 or less, the like row and bottom bar
     * are updated; otherwise vote mode shows lNum in tv_ticket. article must be loaded before this
     * reply arrives.
     */
    private void initZanCount(String data) {
        mZanBean = GsonUtils.parseObject(data, ZanBean.class);

        int positionZan = mArticleReplyListAdapter.getPositionByClass(ZanBean.class.getName());

        if (article.actType <= 0) {
            if (positionZan != -1) {
                ZanBean zanBean = (ZanBean) mArticleReplyListAdapter.getData().get(positionZan);
                zanBean.lNum = mZanBean.lNum;
                zanBean.hasLike = mZanBean.hasLike;
                if (isItemVisible(positionZan)) {
                    mArticleReplyListAdapter.notifyItemChanged(positionZan + mArticleReplyListAdapter.getHeaderLayoutCount());

                }


                health_science_content_zan.setText(zanBean.lNum + "");
                if (zanBean.hasLike) {
                    setCollectDrawable(health_science_content_zan, R.mipmap.article_bottom_zan);
                } else {
                    setCollectDrawable(health_science_content_zan, R.mipmap.article_bottom_un_zan);

                }

            }

        } else {
            voteCount = mZanBean.tdLNum;

            tv_ticket.setText(DataUtil.getStringByLong(mZanBean.lNum));
            isVisite = mZanBean.record != null;

        }


    }

    /**
     * True only when position lies inside the visible range. It returns false when there is no
     * layout manager or when any exception is thrown.
     */
    public boolean isItemVisible(int position) {
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) datasContainer.getLayoutManager();
            if (linearLayoutManager == null) {
                return false;
            }
            // Subtracting the header count turns adapter positions into data indices, which is the
            // scale position is given in.
            int max = linearLayoutManager.findLastVisibleItemPosition() - mArticleReplyListAdapter.getHeaderLayoutCount();
            int min = linearLayoutManager.findFirstVisibleItemPosition() - mArticleReplyListAdapter.getHeaderLayoutCount();
            if (position >= min && position <= max) {
                return true;
            }
            return false;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Dismisses only when the dialog is attached, so calling it while the dialog is not shown is
     * harmless.
     */
    private void dimissDialog() {
        if (mCommentsLayoutDialog != null && mCommentsLayoutDialog.isAdded()) {
            mCommentsLayoutDialog.dismiss();
        }
    }

    /**
     * Appends one page of comments. An empty first page shows the placeholder; an empty later page
     * turns load-more off.
     */
    private void initArticleCommentList(List<AnserAndReplyData> list) {

        if (list == null || list.size() == 0) {
            if (mCurrentPage == 1) {
                mArticleReplyListAdapter.addData(mNoData);
            } else {
                mArticleReplyListAdapter.setEnableLoadMore(false);
            }
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            AnserAndReplyData anserAndReplyData = list.get(i);
            // Skips the comment given by comId, because addZanItem already shows it at the top.
            if (!Utils.isEmpty(comId)) {
                if (anserAndReplyData.id.equals(comId)) {
                    continue;
                }

            }
            anserAndReplyData.articleId = articleId;
            // Tapping a child reply sets up a type 2 reply: the target is the child's author and
            // the source and content are the top comment.
            anserAndReplyData.childListItemClickListener = (adapter, views, childrenPosition) -> {
                Object obj = adapter.getData().get(childrenPosition);
                if (obj instanceof AnserAndReplyData) {
                    mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                    AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) obj;
                    contentId = anserAndReplyData1.id;
                    targetId = anserAndReplyData1.replyId;
                    targetName = anserAndReplyData1.replyName;
                    sourceId = anserAndReplyData.id;
                    contentId = anserAndReplyData.id;
                    mCommentAdapter = adapter;
                    mCommentPosition = childrenPosition;
                    showCommentInputLayout(null, contentId);

                }

            };
            anserAndReplyData.childListItemLongClickListener = (adapter, view1, childrenPosition1) -> {
                Object obj = adapter.getData().get(childrenPosition1);
                if (obj instanceof AnserAndReplyData) {
                    AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) obj;
                    mDeleteId = anserAndReplyData1.id;
                    mDeleteAdapter = adapter;
                    mDeletePosition = childrenPosition1;
                    mDeletePid = anserAndReplyData.id;
                    showCopyAndDeleteDialog(anserAndReplyData1.comments, mDeleteId, anserAndReplyData1.replyId + "");

                }
                return true;
            };

            mArticleReplyListAdapter.addData(anserAndReplyData);

        }
        if (list == null || list.size() <= 0) {
            if (mCurrentPage == 1) {
                mArticleReplyListAdapter.addData(mNoData);

            } else {
                mArticleReplyListAdapter.setEnableLoadMore(false);

            }

        } else {
            // For example, a page of 12 comments calls loadMoreEnd, while a full page of 15 calls
            // loadMoreComplete so more can be requested.
            mArticleReplyListAdapter.remove(mNoData);

            mArticleReplyListAdapter.setEnableLoadMore(true);
            if (list.size() < 15) {
                mArticleReplyListAdapter.loadMoreEnd();
            } else {
                mArticleReplyListAdapter.loadMoreComplete();
            }
        }


    }

    @Override
    public void onRequestError(Api api, Response response) {
        // The comment dialog is dismissed only when the response still reports success for
        // saveComment; the "use" view is enabled again for any error.
        if (response.isSuccess() && api.equals(Api.saveComment)) {
            mCommentsLayoutDialog.dismiss();
        }
        final View view = mClickTextView.get("use");
        if (view != null) {
            view.setClickable(true);
        }


    }

    @Override
    protected void onDestroy() {
        // Stops the countdown loop before the views it writes to are torn down.
        isPost = false;

        TimeUtil.releaseViewTims();

        // The bridge object can outlive the activity inside the WebView, so its listener and
        // context are cleared first.
        androidJsInterface.setOnAndroidJsReceiverListener(null);
        androidJsInterface.setContext(null);
        // The outer class can reach the nested class's private mContext directly.
        androidJsInterface.mContext = null;
        shareContent = null;
        EventBus.getDefault().unregister(this);

        // The WebView is removed from its FrameLayout parent before clearHistory, clearCache,
        // freeMemory and destroy are called.
        if (webView != null) {
            LinearLayout linearLayout = mArticleReplyListAdapter.getHeaderLayout();
            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                if (viewParent instanceof FrameLayout) {
                    ((FrameLayout) viewParent).removeView(webView);
                }
            }

            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        if (shareContent != null) {
            shareContent.activity = null;
        }
        androidJsInterface = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so it can finish share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    @Override
    protected boolean isCalculateTime() {
        return true;
    }

    @Override
    protected void setStayTime(int time) {
        // Saves the stay time under GoldType.iARTICLE.
        HeathRewardDbHelper.getInstance(this).insertValue(GoldType.iARTICLE, time);
    }

    /**
     * setCompoundDrawables needs explicit bounds, so the intrinsic size is set first; this variant
     * puts the icon on the left.
     */
    public void setDrawable(TextView textView, int id) {
        Drawable drawable = MeApplication.getApplication().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Same as setDrawable, but the icon goes on top.
     */
    public void setCollectDrawable(TextView textView, int id) {
        Drawable drawable = MeApplication.getApplication().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);

    }

    @Override
    public void onFinished() {
        // Only the first finish triggers getArticleById.
        if (isFirstIn) {
            return;
        }
        isFirstIn = true;
        getArticleById(articleId);

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request so the reply appends the next page.
        mCurrentPage += 1;

        requestArticleComments();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof AnserAndReplyData) {
            mCommentPosition = position;
            AnserAndReplyData anserAndReplyData = (AnserAndReplyData) object;
            contentId = anserAndReplyData.id;
            mCommentType = COMMENT_TYPE_COMMENT;
            targetId = anserAndReplyData.replyId;
            showCommentInputLayout(null, contentId);

        }

    }

    /**
     * The tag list is replaced only when a non-empty list is passed, so replies keep the last
     * tags; id is the draft key, and the dialog is shown only if not already added.
     */
    @BehaviorNeedLogin
    @CommentBehavior(toastMsg = "功能优化中，暂时不可评论", commentType = CommentType.COMMENTABLE)
    private void showCommentInputLayout(List<Tag> tagList, String id) {
        if (tagList != null && tagList.size() > 0) {
            mCommentsLayoutDialog.setTagList(tagList);

        }

        mCommentsLayoutDialog.setId(id);

        if (!mCommentsLayoutDialog.isAdded())
            mCommentsLayoutDialog.show(getSupportFragmentManager(), "mArticleCommentsLayoutDialog");

    }

    @Override
    public void deleteComment(String id, String pid, int position, AnserAndReplyData anserAndReplyData) {
        // Both delete paths only ask for confirmation; onConfirm sends the delete using the fields
        // set by the last long press.
        showConfirmDialog(null, "确定删除您的评论吗?");

    }

    private void showConfirmDialog(View deletePop, String msg) {
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg).show(getSupportFragmentManager(), "ConfirmDialog", deletePop);
        }

    }


    @Override
    public void onConfirm(View v, View popup) {
        requestDelComment();

    }

    @Override
    public void onCancel(View v) {

    }

    @Override
    public void onCollectClick(View view) {
        // Same collect toggle as the bottom collect button.
        if (User.getUser() instanceof NoLoginUser) {
            toLoginActivity();
            return;
        }

        if (!isCollect) {
            requestCollect(2, articleId);
        } else {
            requestCancelCollect(2, articleId);
        }

    }

    @Override
    public void onShareClick(View view) {
        // The share analytics event is sent even when there is no share content to show.
        if (shareContent != null) {
            ShareDialog shareDialog = new ShareDialog(this, shareContent);
            shareDialog.show();
        }
        UMUtil.onEvent(this, "EID_SHARE_ARTICLE");

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        if (object instanceof AnserAndReplyData) {
            AnserAndReplyData anserAndReplyData = (AnserAndReplyData) object;
            mDeleteId = anserAndReplyData.id;
            mDeleteAdapter = adapter;
            mDeletePosition = position;
            // A top-level comment has no parent, so pid is left empty and not sent.
            mDeletePid = "";
            showCopyAndDeleteDialog(anserAndReplyData.comments, mDeleteId, anserAndReplyData.replyId + "");

        }

        return true;
    }

    @Override
    public void deleteMyComment(String pid) {
        showConfirmDialog(null, "确定删除您的评论吗?");

    }

    @Override
    public void onSecondItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getData().get(position);
        // Only tv_replay on a count row opens the full reply list, using the row's parent comment.
        if (view.getId() == R.id.tv_replay) {
            if (object instanceof ArticleCountBean) {
                mCommentPosition = position;
                showAllComments((AnserAndReplyData) ((ArticleCountBean) object).parent);

            }

        }

    }

    @Override
    public void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void showAllComments(AnserAndReplyData anserAndReplyData) {

        // The dialog instance is reused and configured before each show; a second tap while it is
        // open does nothing.
        if (mCommentChildrenListDialog != null && !mCommentChildrenListDialog.isAdded()) {
            mCommentChildrenListDialog.setHeaderBean(anserAndReplyData);
            mCommentChildrenListDialog.setArticleId(articleId);
            mCommentChildrenListDialog.setBizName("article");
            mCommentChildrenListDialog.setHintMsg("说两句...");
            mCommentChildrenListDialog.show(getSupportFragmentManager(), "CommentsListDialog");

        }

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onResultShare(int shareType) {
        // Reports a finished article share with dataType 2.
        requestShare(articleId, 2, shareType);
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void back() {
        // Back from the title bar goes to the main screen through openMain.
        openMain();

    }

    /**
     * Static nested class, so it holds no hidden reference to the activity; the activity is given
     * through setContext and cleared in onDestroy.
     */
    public static class HealthContentWebInf extends AndroidJsInterface {
        private Activity mContext;

        public void setContext(Activity context) {
            mContext = context;
        }

        @JavascriptInterface
        public void toAndroidNative(int showtype, String params) {
            String doctorId = "";
            switch (showtype) {
                case 1:
                case 5://跳医生
                    doctorId = params;
                    Intent intent = new Intent(mContext, DoctorNew2Activity.class);
                    intent.putExtra("doctorId", doctorId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    break;

                case 2://跳医院
                    String hospitalId = params;
                    intent = new Intent(mContext, HospitalIndexActivity3.class);
                    intent.putExtra("HOSPITAL_ID", Long.parseLong(hospitalId));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                    break;
            }

        }

        @JavascriptInterface
        public void toOtherPage(String url) {
            Intent intent = new Intent(mContext, HealthScienceContentActivity.class);
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void pushPageWithUrlScheme(String urlScheme) {
            try {
                LogUtil.d("pushPageWithUrlScheme", urlScheme);

                UrlUtil.UrlEntity urlEntity = UrlUtil.parse(urlScheme);

                String dataId = urlEntity.params.get("dataId");
                String linkUrl = urlEntity.baseUrl.split("://")[1];

                MainConfigBean mainConfigBean = new MainConfigBean();
                mainConfigBean.pageType = urlEntity.baseUrl.contains("webView?") ? 2 : 1;
                mainConfigBean.linkUrl = urlEntity.baseUrl.contains("webView?") ? dataId.replace("dataId=", "") : linkUrl;
                mainConfigBean.dataId = !urlEntity.baseUrl.contains("webView?") && !Utils.isEmpty(dataId) ? Long.parseLong(dataId) : -1;

                ArouterControler.arouter(mContext, mainConfigBean);

            } catch (Exception e) {
                LogUtil.e("pushPageWithUrlScheme", e.toString());

            }

        }

    }

    @Override
    public void startComments(int commentType, String content, AnserAndReplyData bean, int position) {
        // Sends the typed text together with any image url the dialog has uploaded.
        sendMsg(content, mCommentsLayoutDialog.getUploadUrl());
    }

    private class MeOnAndroidJsReceiverListener implements AndroidJsInterface.OnAndroidJsReceiverListener {

        /**
         * Reads title, imgs and text from the page's JSON. A blank title falls back to a default,
         * and a relative image path gets the image host prefix.
         */
        @Override
        public void onReceive(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String shareTitle = jsonObject.optString("title");
                String sharePic = jsonObject.optString("imgs");
                String shareDesc = jsonObject.optString("text");
                shareContent = new UMShareUtil.ShareContent();
                shareContent.title = Utils.isBlank(shareTitle) ? "健康资讯" : shareTitle;
                shareContent.imageUrl = Utils.isBlank(sharePic) ? "" : HostManager.HostList.ImageBaseUrl + sharePic;
                shareContent.text = Utils.isBlank(shareDesc) ? "" : shareDesc;
                // The shared link is the article base url followed by articleId.
                shareContent.link = HostManager.HostList.ArticleBaseUrl + articleId;
                shareContent.activity = HealthScienceContentActivity1.this;

                shareContent.listener = new ShareListener().setOnShareListener(HealthScienceContentActivity1.this);
                // After a 500 ms wait on a ThreadUtil task, the UI thread appends the like, share
                // and count rows in that order, then asks for the comment by id, the like count
                // and the first comment page.
                ThreadUtil.run(() -> {

                    ThreadUtil.sleep(500);
                    runOnUiThread(() -> {
                        titleBar.showTitle(shareTitle);
                        mArticleReplyListAdapter.addData(new ZanBean());
                        mArticleReplyListAdapter.addData(new ShareBean());
                        mArticleReplyListAdapter.addData(new CommentsCountBean());
                        getCommentById();

                        requestZanCount(2);

                        requestArticleComments();

                    });

                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    private void showNetErrorView() {
        // Hides the WebView, leaving the list without its article page.
        webView.setVisibility(View.GONE);

    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first picked item is uploaded; on Android versions above P, getAndroidQToPath
        // is used instead of getPath.
        uploadAvatar(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? result.get(0).getAndroidQToPath() : result.get(0).getPath());
    }

    private void uploadAvatar(String path) {
        // The picture is resized into a fixed file under Pictures, and the upload starts only if
        // that file exists.
        File file = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + "/Pictures/add_comment.JPG");

        RequestData requestData = new RequestData(Api.uploadFile);

        if (file != null && file.exists()) {
            requestData.addFile("file", file);
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");

        }


    }

    private void requestArticleComments() {
        // Sort -1 and the current page number select the slice of comments; the reply is handled
        // by initArticleCommentList.
        RequestData requestData = new RequestData(Api.listComments)
                .addNVP("sort", -1);
        requestData.addNVP("bizName", "article");
        requestData.addNVP("bizId", articleId);
        requestData.addNVP("pageNum", mCurrentPage);
        request(requestData);
    }

    /**
     * Completes pendingReply with the server id, author type, avatar and listeners. It removes the
     * placeholder, raises the comment count, then after 200 ms inserts the comment at the count
     * row's index plus the header count.
     */
    private void saveComment(RequestData requestData, String data) {
        ThreadUtil.run(() -> {
            AnserAndReplyData anserAndReplyData = pendingReply;
            anserAndReplyData.id = data;
            anserAndReplyData.authorType = User.isDoctor() ? 2 : 1;
            anserAndReplyData.avatarUrl = User.getAvatarUrl();
            anserAndReplyData.mZanClickListener = views -> {
                zanImageView = (ImageView) views[0];
                zanTextView = (TextView) views[1];

                // The image view's tag holds the Api last used for this comment, which decides
                // whether a tap cancels or sends a like.
                Api api = (Api) zanImageView.getTag();
                if (Api.likeComment.get().equals(api.get())) {
                    requestCancelLikeComment(anserAndReplyData.id);
                } else {
                    requestLikeComment(anserAndReplyData.id);
                }

            };
            anserAndReplyData.childListItemClickListener = (adapter, views, childrenPosition) -> {
                Object obj = adapter.getData().get(childrenPosition);
                if (obj instanceof AnserAndReplyData) {
                    mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                    contentId = data;
                    targetId = anserAndReplyData.replyId;
                    targetName = anserAndReplyData.replyName;
                    sourceId = data;
                    contentId = data;
                    mCommentPosition = 0;
                    mCommentAdapter = adapter;
                    showCommentInputLayout(null, data);

                }

            };
            anserAndReplyData.childListItemLongClickListener = (adapter, view1, childrenPosition1) -> {
                Object obj = adapter.getData().get(childrenPosition1);
                if (obj instanceof AnserAndReplyData) {
                    mDeleteId = ((AnserAndReplyData) obj).id;
                    mDeleteAdapter = adapter;
                    mDeletePosition = childrenPosition1;
                    mDeletePid = data;
                    showCopyAndDeleteDialog(((AnserAndReplyData) obj).comments, mDeleteId, ((AnserAndReplyData) obj).replyId + "");

                }
                return true;
            };
            anserAndReplyData.insTime = System.currentTimeMillis();
            anserAndReplyData.images = (String) requestData.getNVP("images");
            runOnUiThread(() -> mArticleReplyListAdapter.remove(mNoData));

            int msgPosion = mArticleReplyListAdapter.getPositionByClass(CommentsCountBean.class.getName());
            if (msgPosion != -1) {

                CommentsCountBean commentsCountBean = (CommentsCountBean) mArticleReplyListAdapter.getData().get(msgPosion);
                ++commentsCountBean.allCommentsCount;
                runOnUiThread(() -> mArticleReplyListAdapter.notifyItemChanged(msgPosion + mArticleReplyListAdapter.getHeaderLayoutCount()));
            }

            ThreadUtil.sleep(200);

            runOnUiThread(() -> mArticleReplyListAdapter.addData(msgPosion + mArticleReplyListAdapter.getHeaderLayoutCount(), anserAndReplyData));


        });


    }

    /**
     * Attaches a new reply. Type 1 looks up the parent in the main list at mCommentPosition and
     * uses its child adapter. Type 2 reads mCommentAdapter at mCommentPosition and adds to
     * mCommentAdapter itself.
     */
    private void saveSecondeComment(RequestData requestData, String data) {
        AnserAndReplyData anserAndReplyData = pendingReply;
        anserAndReplyData.id = data;
        anserAndReplyData.insTime = System.currentTimeMillis();
        anserAndReplyData.authorType = User.isDoctor() ? 2 : 1;
        anserAndReplyData.avatarUrl = User.getAvatarUrl();
        anserAndReplyData.images = (String) requestData.getNVP("images");
        Object obj = null;
        int type = (int) requestData.getNVP("type");
        if (type == 1) {
            obj = mArticleReplyListAdapter.getData().get(mCommentPosition);
        } else if (type == 2) {
            obj = mCommentAdapter.getData().get(mCommentPosition);
        }

        if (obj instanceof AnserAndReplyData) {
            BaseAdapter adapter = (BaseAdapter) ((AnserAndReplyData) obj).mArticleReplyListAdapter;
            if (type == 2) {
                adapter = (BaseAdapter) mCommentAdapter;
            }

            //当只有1条评论时候直接添加在底部
            int size = adapter.getData().size();

            // With 0 or 1 replies the new one is appended; the old single reply gets a bottom line
            // and the new last one does not.
            if (size == 0 || size == 1) {
                if (size == 1) {
                    ((AnserAndReplyData) adapter.getData().get(0)).isShowBottomLine = true;
                }
                anserAndReplyData.isShowBottomLine = false;
                adapter.addData(anserAndReplyData);
                adapter.notifyDataSetChanged();
            } else {

                Object obj1 = adapter.getData().get(adapter.getData().size() - 1);

                // For example, two replies and no count row give a new count row of 3 pointing at
                // the parent; an existing count row is raised by one instead.
                if (obj1 instanceof ArticleCountBean) {
                    ArticleCountBean articleCountBean1 = (ArticleCountBean) obj1;
                    articleCountBean1.totalCount++;
                    adapter.notifyItemChanged(adapter.getData().size() - 1);

                } else {
                    ArticleCountBean articleCountBean = new ArticleCountBean();
                    articleCountBean.totalCount = 3;
                    articleCountBean.parent = obj;
                    articleCountBean.onClick = (view, item) -> {
                        if (TimeUtil.isFastClick()) {
                            return;
                        }
                        showAllComments((AnserAndReplyData) articleCountBean.parent);
                    };

                    adapter.addData(articleCountBean);

                }

            }

        }

    }

    final void sendMsg(String msg, String uploadUrl) {
        // Fails only when both the text and the image url are empty, so an image-only comment is
        // allowed.
        if (TextUtils.isEmpty(msg) && TextUtils.isEmpty(uploadUrl)) {
            ToastUtils.showToast("请输入您的看法");
            return;
        }

        requestComments(msg, uploadUrl);
    }

    @BehaviorNeedLogin
    private void requestComments(String msg, String uploadUrl) {
        // Article comments use saveComment; top-level replies use updateComment type 1, and nested
        // replies type 2.
        if (mCommentType == COMMENT_TYPE_ARTICLE) {
            requestSaveComment(msg, uploadUrl);
        } else if (mCommentType == COMMENT_TYPE_COMMENT) {
            requestReplayReplay(msg, 1, uploadUrl);
        }

        if (mCommentType == COMMENT_TYPE_COMMENT_REPLY) {
            requestReplayReplay(msg, 2, uploadUrl);

        }

        UMUtil.onEvent(this, "EID_COMMENT_DAILY_ARTICLE");
    }

    private void requestSaveComment(String msg, String images) {
        RequestData requestData = new RequestData(Api.saveComment);

        // With no reply name, the mobile number is passed through Utils.replaceString with 3, 9
        // and a mask and used instead.
        String replayName = TextUtils.isEmpty(User.getReplyName()) ?
                Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();

        requestData
                .addNVP("bizId", articleId)
                .addNVP("replyName", replayName);

        requestData.addNVP("comments", msg);

        requestData.addNVP("type", 1);
        requestData.addNVP("bizName", "article");
        requestData.addNVP("replyId", User.getUser().uid);
        if (!Utils.isEmpty(images)) {
            requestData.addNVP("images", images);
        }
        // pendingReply copies the request fields so saveComment can insert the row without
        // fetching it again.
        pendingReply = new AnserAndReplyData();
        pendingReply.bizId = articleId;
        pendingReply.replyName = replayName;
        pendingReply.comments = msg;
        pendingReply.type = 1;
        pendingReply.replyId = (User.getUser().uid);
        request(requestData);
    }

    private void requestDelComment() {
        RequestData requestData = RequestData.newInstance(Api.delComment)
                .addNVP("id", mDeleteId)
                .addNVP("bizId", articleId)
                .addNVP("bizName", "article");

        // pid is sent only for nested replies, where mDeletePid is non-empty.
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    /**
     * zan2 is the vote-mode like; its reply updates tv_ticket and opens the vote result.
     */
    private void zan2(int dataType, String dataId) {
        RequestData requestData = new RequestData(Api.zan2);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", dataId);
        request(requestData);
    }

    private void zan(int dataType, String dataId) {
        RequestData requestData = new RequestData(Api.zan);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", dataId);

        request(requestData);

    }

    private void delZan(int dataType, String dataId) {
        RequestData requestData = new RequestData(Api.delLike);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", dataId);
        request(requestData);
    }

    /**
     * Tag likes send the tag id together with the article id as dataId.
     */
    private void zanTag(int dataType, String tagId) {
        RequestData requestData = new RequestData(Api.zanTag);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("tagId", tagId);
        requestData.addNVP("dataId", articleId);
        request(requestData);
    }

    private void delZanTag(int dataType, String tagId) {
        RequestData requestData = new RequestData(Api.delLikeTag);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("tagId", tagId);
        requestData.addNVP("dataId", articleId);
        request(requestData);
    }

    /**
     * Fetches the like state for the article under the given dataType; the reply goes to
     * initZanCount.
     */
    private void requestZanCount(int dataType) {
        RequestData requestData = new RequestData(Api.isLiked);
        requestData.addNVP("dataType", dataType);
        requestData.addNVP("dataId", articleId);
        request(requestData);
    }

    public void requestTagListByType() {
        RequestData requestData = RequestData.newInstance(Api.likeTagListByType)
                .addNVP("dataId", articleId)
                .addNVP("tagType", 8);
        request(requestData);

    }

    private void requestReplayReplay(String msg, int type, String images) {
        RequestData requestData = new RequestData(Api.updateComment);

        String replayName = TextUtils.isEmpty(User.getReplyName()) ?
                Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();

        requestData.addNVP("id", contentId).addNVP("replyId", User.getUser().uid).addNVP("replyName", replayName).addNVP("comments", msg).addNVP("type", type);

        pendingReply = new AnserAndReplyData();
        pendingReply.replyId = (User.getUser().uid);
        pendingReply.replyName = replayName;
        pendingReply.comments = msg;
        pendingReply.type = type;
        pendingReply.bizId = articleId;

        if (!Utils.isEmpty(images)) {
            requestData.addNVP("images", images);
        }

        // Type 1 sends only targetId. Type 2 also sends targetName and sourceId and copies them
        // into pendingReply, with targetId turned into a string.
        if (type == 1) {
            requestData.addNVP("targetId", targetId);
        }

        if (type == 2) {
            requestData.addNVP("targetId", targetId);
            requestData.addNVP("targetName", targetName);
            requestData.addNVP("sourceId", sourceId);
            pendingReply.targetId = targetId + "";
            pendingReply.targetName = targetName;
            pendingReply.sourceId = sourceId;
        }

        // Every reply is sent as part of the article, with bizName "article" and the article id.
        requestData.addNVP("bizName", "article").addNVP("bizId", articleId);

        request(requestData);

    }


    /**
     * Likes the comment with this id; the reply reaches setZanCommentCount, which updates the row
     * at mZanClickPosition.
     */
    private void requestLikeComment(String id) {
        request(RequestData.newInstance(Api.likeComment).addNVP("id", id).addNVP("bizName", "article"));

    }

    private void requestCancelLikeComment(String id) {
        request(RequestData.newInstance(Api.cancelLike).addNVP("id", id).addNVP("bizName", "article"));

    }

}
