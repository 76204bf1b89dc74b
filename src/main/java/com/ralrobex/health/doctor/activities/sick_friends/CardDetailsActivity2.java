/*
 * Shows one post with its comment list, and lets the user comment, reply, like, collect, share,
 * copy and delete. The post is fetched first. Its templateType decides whether the header is built
 * from native views or from a bundled HTML page in a WebView. After that, paged comments are
 * appended below a CommentsCountBean marker row. Every request is sent through request(), and
 * onRequestSuccess handles each response by its Api, editing the lists in place. Click handlers
 * first store context such as mCommentType, contentId, targetId, mCommentPosition,
 * mCommentAdapter, pendingComment and the mDelete* fields, and the later response reads that
 * context. EventBus messages keep the inline reply lists in step with the full-reply dialog and
 * announce count changes to other screens.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardDetailAnserAndReplyComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ShowPicCommponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CardDetailListAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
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
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CardChildDetailDialog;
import com.ralrobex.health.doctor.view.CommentsLayoutDialog;
import com.ralrobex.health.doctor.view.TitleBar;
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

/**
 * desc 随手记详情
 */
public class CardDetailsActivity2 extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener,
        TitleBar.OnShareClickLisenner, TitleBar.OnCollectClickLisenner,
        ChildReplayComponent.OnShowAllCommentsListener, DeletePop.OnDeleteComment, CommentsLayoutDialog.OnCommentsListener,
        View.OnTouchListener, ShareListener.OnShareListener, CardDetailAnserAndReplyComponent.OnSecondItemClickListener, BaseQuickAdapter.OnItemClickListener, OnConfirmClickListener, BaseQuickAdapter.OnItemLongClickListener, CopyAndDeleteDialog.MsgDeleteListener, OnResultCallbackListener<LocalMedia> {
    /**
     * Id of the comment a reply is attached to. It is sent as "id" in updateComment, and after a
     * successful reply it is the key whose saved draft is cleared.
     */
    private String contentId;

    /**
     * Empty: nothing happens when this cancel callback fires.
     */
    @Override
    public void onCancel() {

    }

    /**
     * 评论随手记
     */
    public final static int COMMENT_TYPE_NOTE = 1;
    /**
     * 一级评论
     */
    public final static int COMMENT_TYPE_COMMENT = 2;
    /**
     * 二级评论
     */
    public final static int COMMENT_TYPE_COMMENT_REPLY = 3;

    /**
     * The header views below are looked up only for the native header layout. For a WebView
     * (patient) post they stay null, which is why initTextFont and the header binding in
     * initCardViewDatas skip that case.
     */
    View lineVertical;
    TextView headerDoctorType;
    ImageView headerImgAvatar;

    /**
     * 评论类型
     */
    private int mCommentType = COMMENT_TYPE_NOTE;
    /**
     * Page number for listComments. onRefresh sets it back to 1 and each load-more request adds 1
     * before fetching.
     */
    private int mCurrentPage = 1;
    RecyclerView picList;
    /**
     * 当前随手记的id
     */
    private String mCardId;
    /**
     * Dialog that lists every reply under one top-level comment. It is created in initAdapter and
     * reused, and showAllComments shows it only while it is not already added.
     */
    private CardChildDetailDialog mCommentsListDialog;
    TextView headerTitle, headerContent, headerName;
    ImageView imgIconDoctorMark;
    TextView headerRoom;
    TextView headerCardTitle;
    TextView headerTime;
    View headerView;
    View linear_layout;
    View bottom_layout;
    TitleBar titleBar;
    TextView inputMsg;
    /**
     * Optional comment id from the launching intent. When set, that comment is fetched alone by
     * getCommentById and inserted right after the count row, and initCommentsData skips it in the
     * paged list so it does not appear twice.
     */
    private String comId;
    TextView tv_all_comments;
    /**
     * 当前评论的位置
     */
    int mCommentPosition;
    /**
     * Delete context, filled by a long-press and read later by requestDelComment and deleteItem,
     * after the confirm dialog and the server reply. mDeletePid holds the parent comment id for a
     * child reply and is empty for a top-level comment, so no pid is sent then.
     */
    BaseQuickAdapter mDeleteAdapter;
    private int mDeletePosition;
    String mDeletePid;
    String mDeleteId;
    /**
     * 要回复的对象的id
     */
    private String targetId;
    private String targetName;
    /**
     * 当前二级评论的id
     */
    private String sourceId;
    /**
     * Adapter that holds the comment being replied to: the main adapter for a top-level comment,
     * or a comment's inline child adapter for a reply to a reply.
     */
    BaseQuickAdapter mCommentAdapter;
    CommentsLayoutDialog mCommentsLayout;
    /**
     * Top-level comment whose thread a reply goes into. The "show all" row that saveSecondeComment
     * creates opens the full-reply dialog for this comment.
     */
    AnserAndReplyData mParentData;
    CopyAndDeleteDialog mCopyAndDeleteDialog;
    MainCardData mMainCardData;
    TextView headerTvGood;
    View parentCircleName;
    TextView headerCircleName;
    ImageView headerCircleAvatar;

    /**
     * Preset quick-reply phrases, shown as tags in the comment dialog until hot comments replace
     * them. clearCommentInput also leaves any draft key equal to one of these phrases untouched.
     */
    List<String> tagLists = Arrays.asList("老师讲的很好", "学习了", "很有帮助", "赞");
    /**
     * Tag objects for the comment dialog. Each tag's tagId equals its index in this list, and the
     * tag click handlers depend on that when they call mTagList.get(tag.tagId).
     */
    List<Tag> mTagList = new ArrayList<>();
    /**
     * Starts from the IS_POST intent extra and is overwritten when the post arrives: templateType
     * 1 gives the native header, any other value the WebView header.
     */
    boolean isPatientPost;
    WebView mPatientView;

    /**
     * Built by initShareContent once the post has loaded. Until then a share tap only logs the
     * analytics event.
     */
    private UMShareUtil.ShareContent shareContent;

    private TextView tvCollect;
    private TextView tvShare;
    /**
     * Client copy of the server's collected flag. It is set from the post, from the isCollected
     * query, and from successful collect and cancelCollect responses, and the collect buttons use
     * it to pick between collect and cancel.
     */
    boolean isCollected;
    /**
     * True when the screen was opened from a circle. The link back to that circle is then hidden.
     */
    private boolean isFromCircle;

    private BaseAdapter picAdapter;
    ConfirmDialog mConfirmDialog;
    /**
     * Local copy of the comment being sent. requestSaveComment or requestReplayReplay builds it
     * just before the request, and the success handler fills in the server id and inserts it into
     * the list. sendMsg disables the dialog's send button so a second send does not replace it,
     * and onRequestError enables the button again.
     */
    AnserAndReplyData pendingComment;
    private DeletePop mDeletePop;
    /**
     * Views of the like button tapped last. They are captured in the like click listeners and
     * updated when likeComment or cancelLike succeeds.
     */
    private ImageView zanImageView;
    private TextView zanTextView;

    /**
     * Asks for this post's hot comments (dataType 5). parseHotComments turns the answer into
     * quick-reply tags.
     */
    private void hotComments() {
        request(RequestData.newInstance(Api.hotComments).addNVP("dataType", 5).addNVP("dataId", mCardId));
    }

    /**
     * The WebView header has none of these TextViews, so patient posts return before any typeface
     * is set.
     */
    private void initTextFont() {
        if (isPatientPost) {
            return;
        }
        Utils.setTextViewTypeFace(headerName, "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace(titleBar.getTitleTextView(), "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace(headerTime, "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace(headerRoom, "roboto_regular.ttf");
    }

    /**
     * Must run after getPost has answered, because isPatientPost (set from templateType) picks the
     * layout. Both layouts provide the circle views that are looked up after the branch. The
     * header is then attached and the count marker row is added as the first data item.
     */
    private void initHeader() {
        if (isPatientPost) {
            headerView = LayoutInflater.from(this).inflate(R.layout.item_post_patient_header, dataContainer, false);
            mPatientView = headerView.findViewById(R.id.header_patient);
            mPatientView.addJavascriptInterface(new AndroidJsInterface() {

                @JavascriptInterface
                public void toDoctorIndex() {
                    if (mMainCardData.authorType == 2) {
                        Intent intent = getIntent(DoctorNew2Activity.class);
                        intent.putExtra("doctorId", mMainCardData.authorId);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }

            }, "app_js");
            // The post is pushed into the page only in onPageFinished, because window.innerDetail
            // is defined by the loaded page and evaluateJavascript runs in that page.
            mPatientView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // These fields are rewritten in place on mMainCardData, so later readers see
                    // the stripped content and the full avatar URL. Double quotes become single
                    // quotes and newlines are dropped before the object is serialized into the
                    // script.
                    mMainCardData.titleName = Utils.getTitleName(mMainCardData.titleCode);
                    mMainCardData.content = mMainCardData.content.replaceAll("\"", "'");
                    mMainCardData.content = mMainCardData.content.replaceAll("\n", "");
                    // A non-empty relative avatar path becomes absolute by prefixing ImageBaseUrl;
                    // an empty or null path becomes "" so the serialized object never carries
                    // null.
                    if (!Utils.isEmpty(mMainCardData.avatarUrl)) {
                        mMainCardData.avatarUrl = HostManager.HostList.ImageBaseUrl + mMainCardData.avatarUrl;
                    } else {
                        mMainCardData.avatarUrl = "";
                    }
                    // GsonUtils.formatObject produces a JSON object, which the page receives as
                    // the argument of innerDetail. The result callback is null, so the script's
                    // return value is ignored.
                    mPatientView.evaluateJavascript("window.innerDetail(" + GsonUtils.formatObject(mMainCardData) + ")", null);
                }
            });
            // Loads the bundled asset page. Its onPageFinished above fills in the data.
            mPatientView.loadUrl("file:////android_asset/doctor_patient_story/wangdetail.html");
        } else {
            headerView = LayoutInflater.from(this).inflate(R.layout.item_card_detail_header, dataContainer, false);
            //头部内容
            linear_layout = headerView.findViewById(R.id.linear_layout);
            headerCardTitle = headerView.findViewById(R.id.tv_card_title);
            headerTitle = headerView.findViewById(R.id.tv_header_title);
            headerContent = headerView.findViewById(R.id.tv_header_content);
            headerName = headerView.findViewById(R.id.tv_name);
            headerTime = headerView.findViewById(R.id.tv_time);
            headerTvGood = headerView.findViewById(R.id.tv_good);
            headerImgAvatar = headerView.findViewById(R.id.img_user_avatar);
            headerDoctorType = headerView.findViewById(R.id.tv_doctor_type);
            lineVertical = headerView.findViewById(R.id.line_vertical);
            picList = headerView.findViewById(R.id.pic_header_list);
            headerRoom = headerView.findViewById(R.id.tv_room);
            tv_all_comments = headerView.findViewById(R.id.tv_all_comments);
            imgIconDoctorMark = headerView.findViewById(R.id.img_icon_doctor_mark);
            // Picture grid adapter. PostPicBean items are rendered by ShowPicCommponent, and taps
            // go to this activity's onItemClick, which opens the photo preview for PostPicBean
            // items.
            picAdapter = new BaseAdapter() {

            };
            picAdapter.addItemType(PostPicBean.class, R.layout.item_pic_show, new ShowPicCommponent().setAdjustViewBounds(true));
            picAdapter.setOnItemClickListener(this);
            picList.setAdapter(picAdapter);
        }
        parentCircleName = headerView.findViewById(R.id.parent_circle_name);
        headerCircleName = headerView.findViewById(R.id.tv_circle_name);
        headerCircleAvatar = headerView.findViewById(R.id.img_circle_avatar);

        // The header goes above all data rows, so adapter positions of data items are offset by
        // the header count. addZanItem's scroll uses index + 1 for this reason.
        mAdapter.addHeaderView(headerView);

        // Marker row. getMsgInsertPosion finds it so new and pinned comments are inserted right
        // after it, and a data size of 1 elsewhere means only this row is left, so the empty
        // placeholder is shown.
        mAdapter.addData(new CommentsCountBean());

        // Pull-to-refresh is turned off once the header is built, so onRefresh is not triggered by
        // swiping.
        mSwipeRefreshLayout.setEnabled(false);
    }

    public void deletePost(String pId) {
        request(RequestData.newInstance(Api.deletePost).addNVP("pid", pId));
    }

    /**
     * Clears the draft text saved in shared preferences under the given key (the post id or the
     * comment id) after a successful send. A key equal to a preset tag phrase is left as it is.
     */
    public void clearCommentInput(String tag) {
        if (!tagLists.contains(tag)) {
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(tag, "");
        }
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // The list starts empty; initHeader adds the header and the marker row once the post
        // arrives.
        return new CardDetailListAdapter(new ArrayList<>());
    }

    /**
     * Registers for EventBus before any request goes out. getCardId must run first, because every
     * request below reads mCardId.
     */
    @Override
    public void onInitFinished() {
        super.onInitFinished();
        EventBusUtil.register(this);
        getCardId();
        requestCardData();
        hotComments();
    }

    @Override
    protected void initDatas() {
        mNoData.noDataImageRid = R.mipmap.img_join_chat;
        mNoData.noDataMessage = "快来发帖互动吧";
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_card_details2;
    }

    /**
     * The launching intent must carry extras, because the bundle is used without a null check.
     * CARD_ID is the post id that every request of this screen sends.
     */
    private void getCardId() {
        Bundle bundle = getIntent().getExtras();
        isPatientPost = bundle.getBoolean("IS_POST", false);
        mCardId = bundle.getString("CARD_ID");
        if (bundle.containsKey("comId")) {
            comId = bundle.getString("comId");
            LogUtil.d("comId", Utils.isEmpty(comId) ? "comId没有值" : String.format("comId=%s", comId));
        }
        isFromCircle = bundle.getBoolean("IS_FROM_CIRCLE", false);
    }

    /**
     * Unregisters from EventBus, drops the share listener and the WebView clients, and deletes the
     * temporary upload image on a background thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareContent != null) {
            shareContent.listener = null;
            shareContent = null;
        }
        if (mPatientView != null) {
            mPatientView.setWebChromeClient(null);
            mPatientView.setWebViewClient(null);
        }

        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                new File(Environment.getExternalStorageDirectory() + "/Pictures/add_comment.JPG").delete();
            }
        });
    }

    /**
     * Events arrive on the main thread. ACTION_LOGIN asks the server for the collected state
     * again, because that state depends on who is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_REFRESH.equals(messageEvent.getAction())) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())) {
            requestIsCollect();
        } else if (MessageManager.ACTION_DELETE_ITEM.equals(messageEvent.getAction())) {
            // Finds the comment whose id matches deleteBean.pId and replaces its inline replies
            // with deleteBean.childItems. This runs on the main thread.
            runOnUiThread(() -> {
                DeleteBean deleteBean = (DeleteBean) messageEvent.getData();
                List list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    Object obj = list.get(i);
                    if (obj instanceof AnserAndReplyData) {
                        AnserAndReplyData data = (AnserAndReplyData) obj;
                        if (data.id.equals(deleteBean.pId)) {
                            BaseAdapter childListAdapter = (BaseAdapter) data.mArticleReplyListAdapter;
                            runOnUiThread(() -> {
                                //将list 设置到recyclerview
                                childListAdapter.clear();
                                childListAdapter.addData(deleteBean.childItems);
                                // Inline replies come from deleteBean.childItems. When totalSize
                                // is above 2, a count row with that total is appended after them,
                                // and tapping it opens the full-reply dialog for this comment.
                                if (deleteBean.totalSize > 2) {
                                    ArticleCountBean articleCountBean = new ArticleCountBean();
                                    articleCountBean.totalCount = deleteBean.totalSize;
                                    articleCountBean.onClick = (holder, data1) -> showAllComments(data);
                                    childListAdapter.addData(articleCountBean);
                                }
                            });
                            // Stops at the first comment whose id matches.
                            break;
                        }
                    }
                }
            });
        } else if (MessageManager.ACTION_ADD_ITEM.equals(messageEvent.getAction())) {
            // Runs the lookup and each list change on the main thread, so the size checks below
            // see every change at once.
            runOnUiThread(() -> {
                // The new reply is matched to its parent by pid. For example, with 0 or 1 inline
                // replies it is appended; with 2 inline replies a count row reading 3 is added
                // instead; with a count row already present, the count goes up from 3 to 4.
                AnserAndReplyData anserAndReplyData = (AnserAndReplyData) messageEvent.getData();
                List list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    Object obj = list.get(i);
                    if (obj instanceof AnserAndReplyData) {
                        AnserAndReplyData data = (AnserAndReplyData) obj;
                        if (data.id.equals(anserAndReplyData.pid)) {
                            Object nObj = mAdapter.getData().get(i);
                            if (nObj instanceof AnserAndReplyData) {
                                BaseAdapter childListAdapter = (BaseAdapter) ((AnserAndReplyData) nObj).mArticleReplyListAdapter;
                                int childCount = childListAdapter.getData().size();
                                // runOnUiThread runs its action at once on the main thread, so for
                                // a child count of 0 or 1 the reply is already added when the else
                                // branch below reads the last item. That item is then a reply, not
                                // a count row, and nothing else changes.
                                if (childCount == 0 || childCount == 1) {
                                    runOnUiThread(() -> childListAdapter.addData(anserAndReplyData));
                                }

                                if (childCount == 2) {
                                    ArticleCountBean articleCountBean = new ArticleCountBean();
                                    // Two replies are shown inline plus the new one, so the total
                                    // starts at 3.
                                    articleCountBean.totalCount = 3;
                                    articleCountBean.onClick = (holder, data1) -> showAllComments((AnserAndReplyData) nObj);
                                    runOnUiThread(() -> childListAdapter.addData(articleCountBean));
                                } else {
                                    Object obj1 = childListAdapter.getData().get(childListAdapter.getData().size() - 1);
                                    if (obj1 instanceof ArticleCountBean) {
                                        ((ArticleCountBean) obj1).totalCount++;
                                        runOnUiThread(() -> childListAdapter.notifyItemChanged(childListAdapter.getData().size() - 1));
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            });
        }
    }


    /**
     * 请求文章详情数据
     */
    private void requestCardData() {
        // On success, onRequestSuccess builds the page and then asks for the first comment page
        // and the pinned comment.
        RequestData requestData = new RequestData(Api.getPost);
        requestData.addNVP("pid", mCardId);
        request(requestData);
    }

    /**
     * Fetches page mCurrentPage of this post's comments. The result goes through initCommentsData.
     */
    private void requestCommentsData() {
        RequestData requestData = new RequestData(Api.listComments);
        requestData.addNVP("bizName", "post");
        requestData.addNVP("bizId", mCardId);
        requestData.addNVP("pageNum", mCurrentPage);
        request(requestData);
    }

    /**
     * Wires the title bar, bottom bar, dialogs and quick-reply tags. It runs from
     * initCardViewDatas, after initHeader and before any header binding, because titleBar and
     * tvCollect are looked up here.
     */
    private void initAdapter() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBackListener(() -> {
            openMain();
        });

        inputMsg = findViewById(R.id.input_msg);
        bottom_layout = findViewById(R.id.bottom_layout);
        tvShare = findViewById(R.id.tv_share);
        tvShare.setOnClickListener(view -> {
            if (shareContent != null) {
                new ShareDialog(this, shareContent).show();
            }
            UMUtil.onEvent(this, "EID_SHARE_CARD");

        });
        tvCollect = findViewById(R.id.tv_collect);

        // requestIfLogin reports its result through the callback. Only a true result toggles the
        // collected state, choosing between cancel and collect from isCollected.
        tvCollect.setOnClickListener(v -> {
            requestIfLogin(result -> {
                if (result) {
                    if (isCollected) {
                        requestUnCollect();
                    } else {
                        requestCollect();
                    }
                }
            });
        });
        mDeletePop = new DeletePop(this);
        mDeletePop.setOnDeleteComment(this);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        mCommentsListDialog = new CardChildDetailDialog();
        mCommentsLayout = new CommentsLayoutDialog();
        mCommentsLayout.setHint("写下您想说的话...");
        mCommentsLayout.setOnCommentsListener(this);
        // Picture adding is enabled in the comment dialog. A picked image comes back through
        // onResult, is uploaded, and its URL is handed back to the dialog.
        mCommentsLayout.setOnResultCallbackListener(this).setIsCanAddPic(true);
        // tagId is the loop index, which matches the tag's position in mTagList.
        for (int i = 0; i < tagLists.size(); i++) {
            Tag tag = new Tag();
            tag.tagId = i;
            tag.tagName = tagLists.get(i);
            tag.mOnTagClickListener = new com.ralrobex.health.doctor.adapters.VideoTagAdapter.OnTagClickListener<Tag>() {
                @Override
                public void onTagClick(Tag data, View view) {
                    // The tag text is copied into the input. Tapping the selected tag deselects
                    // it; tapping another tag clears every selection first, so at most one tag is
                    // selected.
                    inputMsg.setText(tag.tagName);
                    if (tag.selected == 1) {
                        mTagList.get(tag.tagId).selected = 0;
                    } else {
                        for (Tag tags : mTagList) {
                            tags.selected = 0;
                        }
                        mTagList.get(tag.tagId).selected = 1;
                    }
                    mCommentsLayout.notifyDataSetChanged();
                }
            };
            mTagList.add(tag);
        }
        mCommentsLayout.setTagList(mTagList);
        // A tap on the bottom input always comments on the post itself, not on a comment.
        inputMsg.setOnClickListener(v -> {
            mCommentType = COMMENT_TYPE_NOTE;
            commentsCard();
        });

        // The adapter must register item_anwser_reply with a CardDetailAnserAndReplyComponent, or
        // this cast fails. Second-level clicks then come to onSecondItemClick.
        CardDetailAnserAndReplyComponent component = (CardDetailAnserAndReplyComponent) mAdapter.getComponent(R.layout.item_anwser_reply);
        component.setOnSecondItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // Any scroll closes the delete popup, so it is never left pointing at a row that has
        // moved.
        dataContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mDeletePop != null && mDeletePop.isShowing()) {
                    mDeletePop.dismiss();
                }
            }
        });
    }


    /**
     * Resets paging, empties the list and reloads the post, which builds the header again.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        mAdapter.clear();
        requestCardData();
    }

    /**
     * Advances to the next page before fetching. The result is appended by initCommentsData.
     */
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        mCurrentPage += 1;
        requestCommentsData();
    }

    /**
     * Every response of this screen lands here. The base class runs first, and a non-zero code
     * stops handling after that, so the pending comment is not inserted and no state is flipped.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        mSwipeRefreshLayout.setRefreshing(false);
        super.onRequestSuccess(api, response);
        if (response.code != 0) {
            return;
        }
        if (api.get().equals(Api.listComments.get())) {
            List<AnserAndReplyData> data = new ArrayList<>();
            // response.data is an object whose "data" member holds the comment array.
            data = GsonUtils.parseList(new JsonParser().parse(response.data).getAsJsonObject().getAsJsonArray("data"), AnserAndReplyData.class);
            initCommentsData(data);
            return;
        } else if (api.get().equals(Api.saveComment.get())) {
            // New top-level comment: the dialog closes, pendingComment is completed and inserted,
            // and then the picked image URL and the saved draft are cleared.
            dismissDialog();
            saveComment(api.getRequestData(), response.data);
            mCommentsLayout.setUploadUrl("");
            clearCommentInput(mCardId);
            showToast("发布成功");
        } else if (api.get().equals(Api.updateComment.get())) {
            dismissDialog();
            saveSecondeComment(api.getRequestData(), response.data);
            clearCommentInput(contentId);
            showToast("发布成功");
        } else if (api.equals(Api.getPost)) {
            initCardViewDatas(GsonUtils.parseObject(response.data, MainCardData.class));
            requestCommentsData();

            getCommentById();

        } else if (api.get().equals(Api.collect.get())) {
            showToast("已收藏");
            isCollected = true;
            titleBar.collect();
            setDrawable(tvCollect, R.mipmap.icon_collected_new);
            UMUtil.onEvent(this, "EID_COLLECT_CARD");

        } else if (api.get().equals(Api.cancelCollect.get())) {
            showToast("取消收藏");
            isCollected = false;
            setDrawable(tvCollect, R.mipmap.icon_un_collected_new);
        } else if (api.get().equals(Api.delComment.get())) {
            deleteItem();
        } else if (api.get().equals(Api.likeComment.get())) {
            // The Api stored in the view's tag records the like state, which the like click
            // listeners read on the next tap. The displayed count must be a plain integer for
            // parseInt; for example "7" becomes "8".
            zanImageView.setImageResource(R.mipmap.icon_post_zan);
            zanImageView.setTag(Api.likeComment);
            String zanCount = zanTextView.getText().toString();
            zanTextView.setText(Integer.parseInt(zanCount) + 1 + "");
        } else if (api.get().equals(Api.cancelLike.get())) {

            zanImageView.setImageResource(R.mipmap.icon_post_unzan);
            zanImageView.setTag(Api.cancelLike);
            String zanCount = zanTextView.getText().toString();
            zanTextView.setText(Integer.parseInt(zanCount) - 1 + "");
        }  else if (Api.isCollected == api) {
            UMUtil.onEvent(this, "EID_ZAN_CARD");
            if (TextUtils.isEmpty(response.data)) {
                isCollected = false;
                setDrawable(tvCollect, R.mipmap.icon_un_collected_new);
            } else {
                isCollected = true;
                setDrawable(tvCollect, R.mipmap.icon_collected_new);
            }
        } else if (Api.award.equals(api)) {
            showHealthCodeDialog("健康值+1");
        } else if (Api.deletePost.equals(api)) {
            DeleteBean deleteBean = new DeleteBean();
            deleteBean.deletId = mCardId;
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_POST_DELETE_ITEM).setData(deleteBean));
            finish();
        } else if (api.equals(Api.getCommentById)) {
            AnserAndReplyData mData = GsonUtils.parseObject(response.data, AnserAndReplyData.class);
            addZanItem(mData);
        } else if (Api.uploadFile.equals(api)) {//图片上传接口
            if (mCommentsLayout != null) {
                mCommentsLayout.onUpLoadFinish(response.data);
            }
        } else if (Api.hotComments.equals(api)) {//热门评论
            parseHotComments(response.data);
        }
    }

    /**
     * The tags are replaced only when the array has entries; otherwise the preset phrases stay.
     * Each element's "comment" field becomes a tag, and its tagId is its index, so the tag click
     * handlers can find it with mTagList.get.
     */
    private void parseHotComments(String data) {
        if (!Utils.isEmpty(data)) {
            JSONArray array = JsonUtil.parseJsonToJsonArray(data);
            if (array.size() > 0) {
                mTagList.clear();
                //清除原先添加的数据
                for (int i = 0; i < array.size(); i++) {
                    String str = array.getJSONObject(i).getString("comment");
                    Tag tag = new Tag();
                    tag.tagId = i;
                    tag.tagName = str;
                    tag.mOnTagClickListener = new com.ralrobex.health.doctor.adapters.VideoTagAdapter.OnTagClickListener<Tag>() {
                        @Override
                        public void onTagClick(Tag data, View view) {
                            inputMsg.setText(tag.tagName);
                            if (tag.selected == 1) {
                                mTagList.get(tag.tagId).selected = 0;
                            } else {
                                for (Tag tags : mTagList) {
                                    tags.selected = 0;
                                }
                                mTagList.get(tag.tagId).selected = 1;
                            }
                            mCommentsLayout.notifyDataSetChanged();
                        }
                    };
                    mTagList.add(tag);
                }
            }
        }
    }

    /**
     * Prepares the pinned comment from comId with the same like, reply and long-press handlers as
     * paged comments, then inserts it after the marker row. Nothing is inserted when there is no
     * marker row (index -1).
     */
    private void addZanItem(AnserAndReplyData mData) {
        if (mData == null) {
            return;
        }
        // The tag on the like image decides the action: a likeComment tag means the comment is
        // already liked, so the tap cancels the like; any other tag sends a like.
        mData.mZanClickListener = views -> {
            zanImageView = (ImageView) views[0];
            zanTextView = (TextView) views[1];
            Api api = (Api) zanImageView.getTag();
            if (Api.likeComment.get().equals(api.get())) {
                requestCancelLikeComment(mData.id);
            } else {
                requestLikeComment(mData.id);
            }
        };
        int msgPosion = getMsgInsertPosion();
        // Tapping a reply inside this comment's thread starts a reply to a reply. The target and
        // source ids are taken from this top-level comment, and mCommentPosition 0 makes
        // saveSecondeComment read the child adapter's first item.
        mData.mOnSecondItemChildClickListener = new AnserAndReplyData.OnSecondItemChildClickListener() {
            @Override
            public void OnSecondItemChildClick(BaseQuickAdapter mParentAdapter, View view1, int parentPosition, BaseQuickAdapter mChildAdapter, View view, int position) {
                if (mChildAdapter.getData().get(position) instanceof AnserAndReplyData) {
                    mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                    contentId = mData.id;
                    targetId = mData.replyId;
                    targetName = mData.replyName;
                    sourceId = mData.id;
                    mCommentPosition = 0;
                    mCommentAdapter = mChildAdapter;
                    mParentData = (AnserAndReplyData) mAdapter.getData().get(parentPosition);
                    showCommentLayout("", null, -1, contentId);
                }
            }
        };
        // Long-press on a child reply. mDeletePid is set to this comment's id, so the delete
        // request carries it as pid, and deleteType 0 makes the confirm dialog delete a comment.
        mData.childListItemLongClickListener = (adapter, view, position) -> {
            if (adapter.getData().get(position) instanceof AnserAndReplyData) {
                AnserAndReplyData data0 = (AnserAndReplyData) adapter.getData().get(position);
                mDeleteId = data0.id;
                mDeleteAdapter = adapter;
                mDeletePosition = position;
                mDeletePid = mData.id;
                showCopyAndDeleteDialog(data0.comments, mDeleteId, data0.replyId + "");

                deleteType = 0;
            }
            return true;
        };
        if (msgPosion != -1) {
            // Both branches place the comment right after the marker row; appending covers the
            // case where that row is the last item.
            if (msgPosion != this.mAdapter.size() - 1) {
                mAdapter.addData(msgPosion + 1, mData);

            } else {
                mAdapter.addData(mData);
            }
            // The 800 ms delay lets the list lay out the new row first. The +1 turns the data
            // index into an adapter position by skipping the header view.
            dataContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) dataContainer.getLayoutManager()).scrollToPosition(mAdapter.getData().indexOf(mData) + 1);
                }
            }, 800);

        }
    }

    /**
     * Returns the index of the first CommentsCountBean in the data list, or -1 when the list holds
     * none, for example after it has been cleared.
     */
    private int getMsgInsertPosion() {
        List list = mAdapter.getData();
        int msgPosion = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CommentsCountBean) {
                msgPosion = i;
                break;
            }
        }
        return msgPosion;
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to its
     * intrinsic size first. The icon goes on the top side.
     */
    public void setDrawable(TextView textView, int source) {
        Drawable d = MeApplication.getApplication().getDrawable(source);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        textView.setCompoundDrawables(null, d, null, null);
    }

    /**
     * 刷新成功
     */
    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        // A pull-to-refresh success only empties the list; the new data is added elsewhere.
        mAdapter.clear();
    }

    /**
     * 刷新加载更多成功
     */
    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {

    }

    /**
     * Completes the pending reply with the server id and places it in the right thread. The
     * request type picks the source: type 1 (reply to a top-level comment) reads mAdapter at
     * mCommentPosition; type 2 (reply to a reply) reads mCommentAdapter and appends to that
     * adapter itself.
     */
    private void saveSecondeComment(RequestData requestData, String data) {
        pendingComment.id = data;
        pendingComment.images = (String) requestData.getNVP("images");
        pendingComment.authorType = User.isDoctor() ? 2 : 1;
        pendingComment.avatarUrl = User.getAvatarUrl();

        // The value stored as "type" in requestReplayReplay is an int, so this cast reads it back
        // as 1 or 2.
        int type = (int) requestData.getNVP("type");
        Object tempObj = null;
        if (type == COMMENT_TYPE_NOTE) {//1
            tempObj = mAdapter.getData().get(mCommentPosition);
        } else if (type == COMMENT_TYPE_COMMENT) {
            tempObj = mCommentAdapter.getData().get(mCommentPosition);
        }
        if (tempObj instanceof AnserAndReplyData) {
            BaseAdapter mArticleReplyListAdapter = (BaseAdapter) ((AnserAndReplyData) tempObj).mArticleReplyListAdapter;
            if ((type == COMMENT_TYPE_COMMENT)) {
                mArticleReplyListAdapter = (BaseAdapter) mCommentAdapter;
            }

            // The thread shows at most two replies. With 0 replies the new one is added and the
            // thread list is made visible. With 1, the first reply gets its bottom divider and the
            // new one is added without a divider. With 2 or more, the count row is increased, or
            // created with 3.
            int childCount = mArticleReplyListAdapter.getData().size();
            if (childCount == 0 || childCount == 1) {
                if (childCount == 1) {
                    ((AnserAndReplyData) mArticleReplyListAdapter.getData().get(0)).isShowBottomLine = true;
                }
                pendingComment.isShowBottomLine = false;
                mArticleReplyListAdapter.addData(pendingComment);
                RecyclerView dataContainer = mArticleReplyListAdapter.getRecView();
                if (dataContainer != null) {
                    dataContainer.setVisibility(View.VISIBLE);
                }
            } else {
                Object obj = mArticleReplyListAdapter.getData().get(mArticleReplyListAdapter.getData().size() - 1);
                if (obj instanceof ArticleCountBean) {
                    ((ArticleCountBean) obj).totalCount++;
                    mArticleReplyListAdapter.notifyItemChanged(mArticleReplyListAdapter.getData().size() - 1);
                } else {
                    ArticleCountBean articleCountBean = new ArticleCountBean();
                    articleCountBean.totalCount = 3;
                    AnserAndReplyData needUpdate = (AnserAndReplyData) tempObj;
                    if (type == COMMENT_TYPE_NOTE) {
                        needUpdate = (AnserAndReplyData) tempObj;
                    } else if (type == COMMENT_TYPE_COMMENT) {
                        needUpdate = ((AnserAndReplyData) obj).parent;
                    }
                    // Captured in a final local so the count row keeps opening this thread even
                    // after mParentData is set for a later reply.
                    final AnserAndReplyData parentData = mParentData;
                    articleCountBean.onClick = new com.ralrobex.health.doctor.interfaces.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder viewHolder, Object data) {
                            showAllComments(parentData);
                        }
                    };

                    mArticleReplyListAdapter.addData(articleCountBean);
                }
            }
        }
        // Tells other screens that this post's comment count has grown.
        DeleteBean deleteBean = new DeleteBean();
        deleteBean.pId = mCardId;
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_ADD_ITEM_NUM).setData(deleteBean));
    }

    /**
     * mMainCardData and isPatientPost must be set before initHeader, and initAdapter must run
     * before binding, because titleBar and tvCollect are looked up there.
     */
    private void initCardViewDatas(MainCardData mainCardData) {
        mMainCardData = mainCardData;

        if (mainCardData.templateType == 1) {
            isPatientPost = false;
        } else {
            isPatientPost = true;
        }
        initHeader();
        initAdapter();
        initTextFont();
        if (!isPatientPost) {
            if (mainCardData.authorType == 2) {
                headerImgAvatar.setOnClickListener(v -> openActivity(DoctorNew2Activity.class, "doctorId", mainCardData.authorId));
                headerRoom.setVisibility(View.VISIBLE);
                lineVertical.setVisibility(View.VISIBLE);
                // Shows the hospital department name and the doctor title joined by a space; for
                // example, an empty hdname shows only the title from Utils.getTitleName.
                headerRoom.setText((Utils.isEmpty(mainCardData.hdname) ? "" : mainCardData.hdname + " ") + Utils.getTitleName(mainCardData.titleCode));
                imgIconDoctorMark.setVisibility(View.VISIBLE);
            } else {
                headerRoom.setVisibility(View.GONE);
                lineVertical.setVisibility(View.GONE);
                imgIconDoctorMark.setVisibility(View.GONE);
            }

            headerContent.setText(mainCardData.content);
            headerName.setText(mainCardData.authorName);
            if (Utils.isEmpty(mainCardData.title)) {
                headerTitle.setVisibility(View.GONE);
            } else {
                headerTitle.setVisibility(View.VISIBLE);
                headerTitle.setText(mainCardData.title);
            }
            headerTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(mainCardData.insTime));
            int defImageRes = R.mipmap.yishengzhuye_yisheng_moren;
            if (mainCardData.authorType == 1) {
                defImageRes = R.mipmap.moren;
            }
            GlideUtils.loadCircleImage(this, mainCardData.avatarUrl, defImageRes, defImageRes, headerImgAvatar);
            // Images come as one comma-separated string. A value such as "," splits into a
            // zero-length array, so the picture grid is hidden then.
            if (!TextUtils.isEmpty(mainCardData.images)) {
                String[] imgs = mainCardData.images.split(",");
                if (imgs != null && imgs.length > 0) {
                    for (String string : imgs) {
                        picAdapter.addData(new PostPicBean(string));
                    }
                } else {
                    picList.setVisibility(View.GONE);
                }
            } else {
                picList.setVisibility(View.GONE);
            }
            ((CardDetailAnserAndReplyComponent) mAdapter.getComponent(R.layout.item_anwser_reply)).setAnon(mainCardData.isAnon == 1).setCurrentCardAuthorId(mainCardData.authorId);
            // Long-press on the header offers to copy the post text or delete it. deleteType 1
            // makes a later confirm delete the post rather than a comment.
            headerView.setOnLongClickListener(v -> {
                showCopyAndDeleteDialog(mainCardData.content, mCardId, mainCardData.authorId + "");
                deleteType = 1;
                return true;
            });
        }


        if (mainCardData.isCollected == 0) {
            titleBar.unCollect();
            isCollected = false;
            setDrawable(tvCollect, R.mipmap.icon_un_collected_new);
        } else {
            isCollected = true;
            titleBar.collect();
            setDrawable(tvCollect, R.mipmap.icon_collected_new);
        }
        // The circle link is shown only when the post belongs to a circle and the screen was not
        // opened from that circle.
        if (mainCardData.circle == null || isFromCircle) {
            parentCircleName.setVisibility(View.GONE);
        } else {
            parentCircleName.setVisibility(View.VISIBLE);
            parentCircleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The circle id arrives as a string and must be numeric for Long.parseLong.
                    bundle.putLong("ID", Long.parseLong(mainCardData.circle.getId()));
                    openActivity(CircleIndexActivity3.class, bundle);
                }
            });
            headerCircleName.setText(mainCardData.circle.getName());
            GlideUtils.loadCircleImage(this, mainCardData.circle.getHomeImg(), R.mipmap.moren, R.mipmap.moren, headerCircleAvatar);
        }
        // Share data is built last, from the fully loaded post.
        initShareContent(mainCardData);
    }

    /**
     * Puts the text on the clipboard as a plain-text clip and shows a toast. Nothing happens if no
     * clipboard service is available.
     */
    private void addCopyText(CharSequence charSequence) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        // The text is placed on the clipboard as a plain-text clip.
        cm.setPrimaryClip(ClipData.newPlainText("Label", charSequence));
        ToastUtils.showToast("复制成功");
    }

    /**
     * Completes the new top-level comment: the server's reply data is the new id, the time is set
     * locally, and the same like, reply and long-press handlers as paged comments are attached.
     */
    private void saveComment(RequestData requestData, String data) {
        pendingComment.id = data;
        pendingComment.insTime = System.currentTimeMillis();
        pendingComment.mZanClickListener = views -> {
            zanImageView = (ImageView) views[0];
            zanTextView = (TextView) views[1];
            Api api = (Api) zanImageView.getTag();
            if (Api.likeComment.get().equals(api.get())) {
                requestCancelLikeComment(data);
            } else {
                requestLikeComment(data);
            }
        };
        pendingComment.authorType = User.isDoctor() ? 2 : 1;
        pendingComment.avatarUrl = User.getAvatarUrl();
        // The empty-state placeholder is removed before the first real comment is shown.
        mAdapter.remove(mNoData);
        // Inserted right after the marker row. If there is no marker, the index is -1 + 1 = 0, the
        // top of the data.
        mAdapter.addData(getMsgInsertPosion() + 1, pendingComment);
        pendingComment.images = (String) requestData.getNVP("images");

        pendingComment.mOnSecondItemChildClickListener = new AnserAndReplyData.OnSecondItemChildClickListener() {
            @Override
            public void OnSecondItemChildClick(BaseQuickAdapter mParentAdapter, View view1, int parentPosition, BaseQuickAdapter mChildAdapter, View view, int position) {
                if (mChildAdapter.getData().get(position) instanceof AnserAndReplyData) {
                    mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                    contentId = data;
                    targetId = pendingComment.replyId;
                    targetName = pendingComment.replyName;
                    sourceId = data;
                    contentId = data;
                    mCommentPosition = 0;
                    mCommentAdapter = mChildAdapter;
                    mParentData = (AnserAndReplyData) mAdapter.getData().get(parentPosition);
                    showCommentLayout("", null, -1, contentId);
                }
            }
        };
        pendingComment.childListItemLongClickListener = (adapter, view, position) -> {
            if (adapter.getData().get(position) instanceof AnserAndReplyData) {
                AnserAndReplyData data0 = (AnserAndReplyData) adapter.getData().get(position);
                mDeleteId = data0.id;
                mDeleteAdapter = adapter;
                mDeletePosition = position;
                mDeletePid = data;
                showCopyAndDeleteDialog(data0.comments, mDeleteId, data0.replyId + "");
                deleteType = 0;
            }
            return true;
        };
        // getHeaderLayoutCount is the adapter position of the first data row, so the list scrolls
        // to the marker row with the new comment just below it.
        dataContainer.scrollToPosition(mAdapter.getHeaderLayoutCount());

        DeleteBean deleteBean = new DeleteBean();
        deleteBean.pId = mCardId;
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_ADD_ITEM_NUM).setData(deleteBean));
    }

    /**
     * 滑动到指定item
     */
    public void moveToPosition(LinearLayoutManager linearLayoutManager, int n) {
        linearLayoutManager.scrollToPositionWithOffset(n, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    /**
     * Appends one page of comments, skipping the pinned comId comment and wiring the same handlers
     * as addZanItem and saveComment. A page with fewer than 15 items ends paging; for example, 12
     * items calls loadMoreEnd. An empty page shows the placeholder when only the marker row
     * exists, and otherwise only turns load-more off.
     */
    private void initCommentsData(List<AnserAndReplyData> data) {
        if (data != null && data.size() > 0) {
            mAdapter.remove(mNoData);
            for (int i = 0; i < data.size(); i++) {
                AnserAndReplyData datas = data.get(i);
                if (!Utils.isEmpty(comId)) {
                    if (datas.id.equals(comId)) {
                        continue;
                    }
                }
                datas.mZanClickListener = views -> {
                    zanImageView = (ImageView) views[0];
                    zanTextView = (TextView) views[1];
                    Api api = (Api) zanImageView.getTag();
                    if (Api.likeComment.get().equals(api.get())) {
                        // Same toggle as for the pinned comment: a likeComment tag means the
                        // comment is liked, so the tap cancels it.
                        requestCancelLikeComment(datas.id);
                    } else {
                        requestLikeComment(datas.id);
                    }
                };
                datas.mOnSecondItemChildClickListener = new AnserAndReplyData.OnSecondItemChildClickListener() {
                    @Override
                    public void OnSecondItemChildClick(BaseQuickAdapter mParentAdapter, View view1, int parentPosition, BaseQuickAdapter mChildAdapter, View view, int position) {
                        if (mChildAdapter.getData().get(position) instanceof AnserAndReplyData) {
                            mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                            contentId = datas.id;
                            targetId = datas.replyId;
                            targetName = datas.replyName;
                            sourceId = datas.id;
                            mCommentPosition = 0;
                            mCommentAdapter = mChildAdapter;
                            mParentData = (AnserAndReplyData) mAdapter.getData().get(parentPosition);
                            showCommentLayout("", null, -1, contentId);
                        }
                    }
                };
                datas.childListItemLongClickListener = (adapter, view, position) -> {
                    if (adapter.getData().get(position) instanceof AnserAndReplyData) {
                        AnserAndReplyData data0 = (AnserAndReplyData) adapter.getData().get(position);
                        mDeleteId = data0.id;
                        mDeleteAdapter = adapter;
                        mDeletePosition = position;
                        mDeletePid = datas.id;
                        showCopyAndDeleteDialog(data0.comments, mDeleteId, data0.replyId + "");
                        deleteType = 0;
                    }
                    return true;
                };
                mAdapter.addData(datas);
            }
            mAdapter.setEnableLoadMore(true);
            if (data.size() < 15) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            if (mAdapter.getData().size() == 1) {
                mAdapter.addData(mNoData);
            } else {
                mAdapter.setEnableLoadMore(false);
            }
        }
    }

    private void dismissPopWindow() {
        if (mDeletePop != null && mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
    }

    private NoData getNoData() {
        NoData noData = new NoData();
        noData.noDataMessage = "暂无回复，等你来评哦~";

        return noData;
    }

    /**
     * Likes the comment with the given id; success increments the shown count through zanTextView.
     */
    @BehaviorNeedLogin
    private void requestLikeComment(String id) {
        request(RequestData.newInstance(Api.likeComment).addNVP("id", id).addNVP("bizName", "post"));
    }
    @BehaviorNeedLogin
    private void requestCancelLikeComment(String id) {
        request(RequestData.newInstance(Api.cancelLike).addNVP("id", id).addNVP("bizName", "post"));
    }

    /**
     * 评论随手记
     */
    private void commentsCard() {
        // When the delete popup is open, the first tap only closes it.
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
            return;
        }
        mCommentType = COMMENT_TYPE_NOTE;
        showCommentLayout("", null, -1, mCardId);
    }

    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showCommentLayout(final String hintMsg, AnserAndReplyData data, int position, String id) {
            mCommentsLayout.setId(id);
            mCommentsLayout.show(getSupportFragmentManager(), "mCommentsLayout", data, position);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        // Any failed request enables the comment dialog's send button again, so the user can
        // retry.
        super.onRequestError(api, response);
        if (mCommentsLayout != null) {
            mCommentsLayout.setCanSend(true);
        }
    }

    /**
     * Needs text, an uploaded image, or both. The send button stays disabled until a response
     * arrives.
     */
    final void sendMsg(String comments, String uploadUrl) {
        if (TextUtils.isEmpty(comments) && TextUtils.isEmpty(uploadUrl)) {
            ToastUtils.showToast("请输入您的看法");
            return;
        }

        requestComments(comments, uploadUrl);
        mCommentsLayout.setCanSend(false);
    }

    //评论
    @BehaviorNeedLogin
    private void requestComments(String comments, String uploadUrl) {
        // Maps mCommentType to a request: a comment on the post goes to saveComment, a reply to a
        // comment goes to updateComment with type 1, and a reply to a reply goes to updateComment
        // with type 2.
        if (mCommentType == COMMENT_TYPE_NOTE) {
            requestSaveComment(comments, uploadUrl);
        } else if (mCommentType == COMMENT_TYPE_COMMENT) {
            requestReplayReplay(comments, 1, uploadUrl);
        }
        if (mCommentType == COMMENT_TYPE_COMMENT_REPLY) {
            requestReplayReplay(comments, 2, uploadUrl);
        }
        /**
         * 评论
         */
        UMUtil.onEvent(this, "EID_COMMENT_DAILY_CIRCLE");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the share library so it can finish a share that went through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The link is the share base URL plus the post id, using the newer URL for patient posts. The
     * title falls back to the post content when the post has no title.
     */
    private void initShareContent(MainCardData mainCardData) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        String path = isPatientPost ? HostManager.HostList.PostDetailShareUrlNew : HostManager.HostList.PostDetailShareUrl;
        shareContent.link = path + mainCardData.pid;
        shareContent.title = TextUtils.isEmpty(mainCardData.title) ? mainCardData.content : mainCardData.title;
        shareContent.imageUrl = "";
        shareContent.text = "来源于" + mainCardData.circleName;
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }


    @Override
    public void onShareClick(View v) {
        if (shareContent != null) {
            new ShareDialog(this, shareContent).show();
        }
        UMUtil.onEvent(this, "EID_SHARE_CARD");
    }

    /**
     * Same toggle as the bottom collect button: the current isCollected value decides between
     * cancelling and collecting.
     */
    @Override
    @BehaviorNeedLogin
    public void onCollectClick(View v) {
        if (isCollected) {
            requestUnCollect();
        } else {
            requestCollect();
        }
    }
    /**
     * 查询是否收藏
     */
    private void requestIsCollect() {
        // Asks whether the current user has collected this post. An empty body in the response
        // means not collected.
        RequestData requestData = new RequestData(Api.isCollected);
        requestData.addNVP("dataType", 5);
        requestData.addNVP("dataId", mCardId);
        request(requestData);
    }

    /**
     * 收藏
     */
    final void requestCollect() {
        RequestData requestData = new RequestData(Api.collect);
        requestData.addNVP("dataType", 5);
        requestData.addNVP("dataId", mCardId);
        request(requestData);
    }

    /**
     * 取消收藏
     */
    final void requestUnCollect() {
        RequestData requestData = new RequestData(Api.cancelCollect);
        requestData.addNVP("dataType", 5);
        requestData.addNVP("dataId", mCardId);
        request(requestData);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDeletePop != null && mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
        dismissDialog();
        return false;
    }

    /**
     * Removes the item from whichever adapter the long-press came from. If that adapter ends with
     * a count row, its total goes down by one, for example from 4 to 3. When only the marker row
     * is left in the main list, the placeholder comes back, and other screens are told the count
     * fell.
     */
    private void deleteItem() {
        mDeleteAdapter.remove(mDeletePosition);
        int count = mDeleteAdapter.getData().size();
        if (count > 0) {
            Object obj = mDeleteAdapter.getData().get(count - 1);
            if (obj instanceof ArticleCountBean) {
                ((ArticleCountBean) obj).totalCount--;
                mDeleteAdapter.notifyItemChanged(count - 1);
            }
        }
        if (mAdapter.getData().size() == 1) {
            mAdapter.addData(mNoData);
        }
        DeleteBean deleteBean = new DeleteBean();
        deleteBean.pId = mCardId;
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_DELETE_ITEM_NUM).setData(deleteBean));
    }

    private void dismissDialog() {
        // Dismisses only while the dialog exists and is showing.
        if (mCommentsLayout != null && mCommentsLayout.getDialog() != null && mCommentsLayout.getDialog().isShowing()) {
            mCommentsLayout.dismiss();
        }
    }

    @Override
    public void showAllComments(AnserAndReplyData data) {
        // The isAdded check stops a second tap from showing the dialog twice. mMainCardData must
        // already be loaded, because its anonymity flag and author id are passed on.
        if (mCommentsListDialog != null && !mCommentsListDialog.isAdded()) {
            mCommentsListDialog.setHeaderBean(data);
            mCommentsListDialog.setArticleId(mCardId);
            mCommentsListDialog.setAnon(mMainCardData.isAnon);
            mCommentsListDialog.setAuthorId(mMainCardData.authorId);
            mCommentsListDialog.setHintMsg("写下您想说的话...");
            mCommentsListDialog.show(getSupportFragmentManager(), "CommentsListDialog");
        }

    }

    @Override
    public void deleteComment(String id, String pid, int position, AnserAndReplyData data) {
        // deleteType, set by the long-press that opened the menu, picks the confirm message;
        // onConfirm acts on the same value.
        if (deleteType == 0) {
            showConfirmDialog(null, "确定删除您的评论吗?");
        } else if (deleteType == 1) {
            showConfirmDialog(null, "确定删除您的帖子吗?");
        }
    }
    /**
     * 删除评论
     */
    private void requestDelComment(String id, String pid) {
        RequestData requestData = RequestData.newInstance(Api.delComment).addNVP("id", mDeleteId)
                .addNVP("bizId", mCardId)
                .addNVP("bizName", "post");
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    @Override
    public void startComments(int type, String msg, AnserAndReplyData data, int position) {
        // The dialog's current upload URL is sent along with the text.
        sendMsg(msg, mCommentsLayout.getUploadUrl());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();

        }
        dismissDialog();
        return false;
    }

    @Override
    public void onStartShare() {
        showProgress("正在分享...");
    }

    /**
     * After a completed share, the progress is closed, a reward is requested for this post, and
     * the share is reported with the platform the share callback passed in.
     */
    @Override
    public void onResultShare(int platform) {
        closeProgress();
        requestAward(4, 1, mCardId, 5L);
        requestShare(mCardId, 5, platform);
    }

    @Override
    public void onErrorShare() {
        closeProgress();
    }


    @Override
    public void onCancelShare() {
        closeProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgress();
    }

    @Override
    public void requestShare(String dataId, int dataType, int platform) {
        request(RequestData.newInstance(Api.share).addNVP("dataId", dataId).addNVP("dataType", dataType).addNVP("platform", platform));
    }

    private void requestSaveComment(String comments, String uploadUrl) {
        RequestData requestData = new RequestData(Api.saveComment);

        // When the user has no reply name, the phone number passed through Utils.replaceString
        // with a mask is used instead.
        String replyName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();
        requestData.addNVP("bizId", mCardId).addNVP("replyName", replyName);
        requestData.addNVP("comments", comments);
        requestData.addNVP("type", COMMENT_TYPE_NOTE);
        requestData.addNVP("bizName", "post");
        requestData.addNVP("replyId", User.getUser().uid);
        requestData.addNVP("images", uploadUrl);
        // The local copy is built before the request, so the success handler only has to add the
        // server id, time and handlers.
        pendingComment = new AnserAndReplyData();
        pendingComment.bizId = mCardId;
        pendingComment.replyName = replyName;
        pendingComment.comments = comments;
        pendingComment.type = COMMENT_TYPE_NOTE;
        pendingComment.replyId = User.getUser().uid;
        request(requestData);

    }

    /**
     * 删除评论
     */
    private void requestDelComment() {
        RequestData requestData = RequestData.newInstance(Api.delComment).addNVP("id", mDeleteId)
                .addNVP("bizId", mCardId)
                .addNVP("bizName", "post");
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    //评论回复
    private void requestReplayReplay(String comments, int type, String uploadUrl) {
        // Sends a reply with type 1 for a reply to a comment, or type 2 for a reply to a reply,
        // which also carries targetName and sourceId. contentId identifies the comment being
        // replied to, and the image is sent only when one was uploaded.
        RequestData requestData = new RequestData(Api.updateComment);
        String replyName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();

        requestData.addNVP("id", contentId);
        requestData.addNVP("replyId", User.getUser().uid);
        requestData.addNVP("replyName", replyName);
        requestData.addNVP("comments", comments);
        requestData.addNVP("type", type);
        pendingComment = new AnserAndReplyData();
        pendingComment.replyId = User.getUser().uid;
        pendingComment.replyName = replyName;
        pendingComment.comments = comments;
        pendingComment.type = type;
        pendingComment.bizId = mCardId;
        pendingComment.replyName = replyName;
        pendingComment.bizId = mCardId;
        pendingComment.type = type;
        pendingComment.bizId = mCardId;
        pendingComment.insTime = System.currentTimeMillis();
        // targetId is sent for both reply types.
        requestData.addNVP("targetId", targetId);
        if (type == 2) {//二级评论被评论
            /**二级评论被评论需要传递被回复人的id 和一级评论的id*/
            requestData.addNVP("targetId", targetId);
            requestData.addNVP("targetName", targetName);
            requestData.addNVP("sourceId", sourceId);

            pendingComment.targetId = "" + targetId;
            pendingComment.targetName = targetName;
            pendingComment.sourceId = sourceId;
        }
        if (!Utils.isEmpty(uploadUrl)) {
            requestData.addNVP("images", uploadUrl);
        }
        requestData.addNVP("bizName", "post")
                .addNVP("bizId", mCardId);
        request(requestData);
    }

    @Override
    public void onSecondItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (view.getId() == R.id.tv_replay) {
            if (obj instanceof ArticleCountBean) {
                mCommentPosition = position;
                showAllComments((AnserAndReplyData) ((ArticleCountBean) obj).parent);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof AnserAndReplyData) {
            AnserAndReplyData data = (AnserAndReplyData) obj;
            mCommentPosition = position;
            contentId = data.id;
            mCommentType = COMMENT_TYPE_COMMENT;
            mCommentAdapter = adapter;
            mParentData = data;
            targetId = data.replyId;
            showCommentLayout(data.replyName, data, position, contentId);
        } else if (obj instanceof PostPicBean) {
            BGAPhotoPreviewActivity.IntentBuilder photoPickerPreviewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                    .saveImgDir(null); // 保存图片的目录

            ArrayList<String> data = new ArrayList<>();
            List list = picAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                // Stored picture paths are relative, so ImageBaseUrl is prefixed to each.
                data.add(HostManager.HostList.ImageBaseUrl + ((PostPicBean) list.get(i)).picPath);
            }
            photoPickerPreviewBuilder.previewPhotos(data)
                    .currentPosition(position);
            startActivity(photoPickerPreviewBuilder.build());
        }
    }

    private void showConfirmDialog(View view, String msg) {
        // Shown only when not already added, which stops a second confirm dialog from opening.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg).show(getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    @Override
    public void onConfirm(View view, View imageView) {
        if (deleteType == 0) {
            requestDelComment();
        } else if (deleteType == 1) {
            deletePost(mCardId);
        }

    }

    /**
     * 0 means the pending delete is a comment and 1 means it is the post. Each long-press path
     * sets this before the confirm dialog can be reached.
     */
    int deleteType = 0;

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof AnserAndReplyData) {
            AnserAndReplyData data = (AnserAndReplyData) obj;
            deleteType = 0;
            mDeleteId = data.id;
            mDeleteAdapter = adapter;
            mDeletePosition = position;
            mDeletePid = "";
            showCopyAndDeleteDialog(data.comments, mDeleteId, data.replyId + "");

            deleteType = 0;
        }
        return true;
    }

    /**
     * @param mCurrentCardAuthorId 当前评论作者的id
     */
    public void showCopyAndDeleteDialog(String copyText, String mDeleteId, String mCurrentCardAuthorId) {
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);
        }
        mCopyAndDeleteDialog.setCopyText(copyText);
        mCopyAndDeleteDialog.setDeleteId(mDeleteId);
        mCopyAndDeleteDialog.isShowDelete(mCurrentCardAuthorId.equals(User.getUser().uid + ""));
        mCopyAndDeleteDialog.show(getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    @Override
    public void deleteMyComment(String id) {
        // The id chosen in the dialog replaces mDeleteId, and the confirm step that follows uses
        // deleteType to pick the message.
        mDeleteId = id;
        if (deleteType == 0) {
            showConfirmDialog(null, "确定删除您的评论吗?");
        } else if (deleteType == 1) {
            showConfirmDialog(null, "确定删除您的帖子吗?");
        }
    }

    /**
     * 获取指定评论
     */
    public void getCommentById() {
        if (Utils.isEmpty(comId)) {
            return;
        }
        requestByGet(RequestData.newInstance(Api.getCommentById)
                .addNVP("bizName", "post")
                .addNVP("id", comId));
    }

    /**
     * The picked image is written, resized for the server, to a fixed file under external
     * Pictures, which onDestroy deletes. When that file cannot be made, the upload is skipped.
     */
    private void uploadAvatar(String path) {
        File tempFile = BitmapUtil.getServerSizeFile(path, Environment.getExternalStorageDirectory() + "/Pictures/add_comment.JPG");
        RequestData data = new RequestData(Api.uploadFile);
        if (tempFile != null && tempFile.exists()) {
            data.addFile("file", tempFile);
        } else {
            Utils.debug("文件不存在");
            return;
        }
        data.addNVP("type", "1_10");
        data.addNVP("fromId", User.getUser().uid);
        uploadFile(data);
        showProgress("正在上传文件");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        Object obj = mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.img_comment_pic:
                if (obj instanceof AnserAndReplyData) {
                    AnserAndReplyData data = (AnserAndReplyData) obj;
                    BGAPhotoPreviewActivity.IntentBuilder photoPickerPreviewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this)
                            .saveImgDir(null); // 保存图片的目录

                    ArrayList<String> data0 = new ArrayList<>();
                    data0.add(HostManager.HostList.ImageBaseUrl + data.images);
                    photoPickerPreviewBuilder.previewPhotos(data0)
                            .currentPosition(0);
                    startActivity(photoPickerPreviewBuilder.build());
                }
                break;
            case R.id.img_user_avatar:
                if (obj instanceof AnserAndReplyData) {
                    AnserAndReplyData data = (AnserAndReplyData) obj;
                    if (data.authorType == 2) {
                        Intent intent = new Intent(this, DoctorNew2Activity.class);
                        intent.putExtra("doctorId", data.replyId);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onResult(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        String imagePath = Build.VERSION.SDK_INT > 28 ? localMedia.getAndroidQToPath() : localMedia.getPath();
        uploadAvatar(imagePath);
    }

    /**
     * Empty: cancelling here changes nothing.
     */
    @Override
    public void onCancel(View view) {
    }

}
