/*
 * Shows a short video's comments in a bottom dialog and handles listing, paging, posting top-level
 * comments and replies, likes, deletion and quick-comment tags. initViewParams builds the adapter
 * with a count row first, then fires the list, featured-comment and hot-comment requests. Each
 * reply comes back through request or requestByGet into onRequestSuccess, which dispatches on the
 * Api. Click handlers set mCommentType and the contentId, targetId, targetName and sourceId fields
 * before the input dialog opens, and requestComments reads them when text is sent. Long clicks
 * store the delete target, which the confirm dialog later acts on. EventBus is registered in
 * onActivityCreated and unregistered in dismiss.
 */
package com.ralrobex.health.doctor.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.ShortVideoListAdapter;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentsCountComponent;
import com.ralrobex.health.doctor.adapters.component.article.ShortVideoAnserAndReplyComponent;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.CommentsCountBean;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.CopyAndDeleteDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The instance is its own listener for the adapter, the pop-up and the dialogs, so every callback
 * reads and writes the same shared fields.
 */
public class VideoCommentsLayout extends BaseBottomLayout
        implements ArticleCommentsLayoutDialog.OnCommentsListener,
        BaseQuickAdapter.OnItemClickListener,
        DeletePop.OnDeleteComment,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener,
        ShortVideoAnserAndReplyComponent.OnSecondItemClickListener,
        OnConfirmClickListener,
        CopyAndDeleteDialog.MsgDeleteListener,
        BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Default quick-comment texts. They become tags only when no hot comments have filled
     * mTagList, and clearCommentInput leaves keys equal to these texts untouched.
     */
    List<String> tagLists = Arrays.asList("老师讲的很好", "学习了", "很有帮助", "赞");
    /**
     * One list object is handed to the input dialog when that dialog is created. parseHotComments
     * clears and refills this same object.
     */
    List<Tag> mTagList = new ArrayList<>();

    /**
     * Modes for the next send: 0 posts a top-level comment through saveComment, 1 replies to a
     * comment (updateComment type 1), and 2 replies to a reply (updateComment type 2).
     */
    private int COMMENT_TYPE_ARTICLE = 0;
    private int COMMENT_TYPE_COMMENT = 1;
    private int COMMENT_TYPE_COMMENT_REPLY = 2;
    /**
     * Set by the click handlers before the input dialog opens and read by requestComments when the
     * text arrives.
     */
    private int mCommentType = COMMENT_TYPE_ARTICLE;
    private TextView zanTextView;
    private ImageView zanImageView;
    /**
     * Placeholder row. It is added when the list holds no comments and removed as soon as comments
     * are added.
     */
    protected NoData mNoData = new NoData();
    private ArticleCommentsLayoutDialog mArticleCommentsLayoutDialog;
    DeletePop mDeletePop;
    /**
     * Index in the main adapter of the parent comment that the next reply belongs under.
     * saveSecondeComment reads it when the reply succeeds.
     */
    int mCommentPosition;
    private int userDefineHeight;
    private RecyclerView datasContainer;
    private ShortVideoListAdapter mVideoReplyListAdapter;
    /**
     * Set by the long-click handlers. mDeletePid is empty for a top-level comment and holds the
     * parent comment id for a nested reply.
     */
    String mDeleteId;
    String mDeletePid;
    ShortVideoCommentDetailDialog mShortVideoCommentDetailDialog;
    /**
     * Built by requestSaveComment or requestReplayReplay before sending, then completed with the
     * server id by saveComment or saveSecondeComment on success.
     */
    AnserAndReplyData currentComment;
    private String videoId;
    private String contentId;
    private String targetId;
    private String targetName;
    private String sourceId;
    /**
     * The adapter (main list or a comment's nested reply adapter) and the row that deleteItem
     * removes once the delete request succeeds.
     */
    int mDeletePosition;
    BaseQuickAdapter mDeleteAdapter;
    private TextView mMsgCount;
    /**
     * Incremented once for each successfully posted top-level comment.
     */
    private int mTotalCommentCount;
    /**
     * One-based page number. It is reset to 1 in initViewParams and raised by onLoadMoreRequested.
     */
    private int mCurrentPage = 1;
    /**
     * Id of a featured comment. getCommentById fetches it separately and addZanItem inserts it.
     * initVideoCommentList skips it in page results so it does not show twice.
     */
    private String comId;
    CopyAndDeleteDialog mCopyAndDeleteDialog;
    ConfirmDialog mConfirmDialog;
    private boolean mIsShowKeyBord;
    /**
     * Main-list position of the last like tap. setZanCommentCount uses it when the like or cancel
     * response arrives.
     */
    private int mZanClickPosition;
    private AnserAndReplyData mZanItem;

    // The comment permission and the login state are checked by the aspects bound to these annotations.
    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showCommentInputLayout(final String id) {
        // The input dialog is created once and reused. The tag list is attached only at creation,
        // so hot tags parsed before the first opening take precedence over the defaults.
        if (mArticleCommentsLayoutDialog == null) {
            mArticleCommentsLayoutDialog = new ArticleCommentsLayoutDialog();
            mArticleCommentsLayoutDialog.setOnCommentsListener(this);
            boolean hasHotTags = !mTagList.isEmpty();
            // Runs only while mTagList is empty. For example, an empty list receives four default
            // tags with ids 0 to 3.
            for (int i = 0; !hasHotTags && i < tagLists.size(); i++) {
                Tag tag = new Tag();
                tag.tagId = i;
                tag.tagName = tagLists.get(i);
                tag.mOnTagClickListener = new DefaultTagClickListener(this, tag);
                mTagList.add(tag);
            }
            mArticleCommentsLayoutDialog.setTagList(mTagList);
        }
        // The target id is refreshed on every call because the same dialog serves top-level
        // comments and both kinds of reply.
        mArticleCommentsLayoutDialog.setId(id);
        // The isAdded check keeps a second show call from adding the same fragment twice.
        if (!mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.show(getActivity().getSupportFragmentManager(),
                    "mArticleCommentsLayoutDialog");
        }
    }

    public void setUserDefineHeight(int height) {
        this.userDefineHeight = height;
    }

    public VideoCommentsLayout setComId(String comId) {
        this.comId = comId;
        return this;
    }

    /**
     * Reuses one copy/delete dialog. The delete option appears only when mUserId equals the
     * current user's uid as text, for example "42" against uid 42. Callers build mUserId with +
     * "", so it is not null.
     */
    public void showCopyAndDeleteDialog(String msgContext, String mDeleteId, String mUserId) {
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);
        }
        mCopyAndDeleteDialog.setCopyText(msgContext);
        mCopyAndDeleteDialog.setDeleteId(mDeleteId);
        mCopyAndDeleteDialog.isShowDelete(mUserId.equals(User.getUser().uid + ""));
        mCopyAndDeleteDialog.show(getActivity().getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    @Override
    public void dismiss() {
        // Unregisters the EventBus subscriber that onActivityCreated registered, before the dialog
        // goes away.
        EventBus.getDefault().unregister(this);
        ((MyDialog) getDialog()).hideKeyBoard();
        super.dismiss();
        if (mOnDialogShowListener != null) {
            mOnDialogShowListener.onDemiss();
        }
        // Closes the delete pop-up last, after the dismiss listener has been notified.
        dimissDeletePop();
    }

    /**
     * Resets the preference stored under the given key. Callers pass videoId after a top-level
     * comment and contentId after a reply.
     */
    public void clearCommentInput(String article_id) {
        if (!tagLists.contains(article_id)) {
            SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(article_id, "");
        }
    }

    /**
     * Events arrive on a background thread. The delete and add branches do their work on the UI
     * thread. The like branch scans the adapter data off the UI thread and posts the adapter change
     * through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onBusMessageEvent(final MessageEvent event) {
        // Delete event: finds the parent comment whose id equals deleteBean.pId and rebuilds its
        // nested reply list from the bean. For example, totalSize 5 gives the child items plus a
        // count row showing 5. totalSize 0 leaves the nested list empty.
        if (MessageManager.ACTION_DELETE_ITEM.equals(event.getAction())) {
            mActivity.runOnUiThread(() -> {
                final DeleteBean deleteBean = (DeleteBean) event.getData();
                List mData = mVideoReplyListAdapter.getData();
                for (int i = 0; i < mData.size(); i++) {
                    final Object mItem = mData.get(i);
                    if ((mItem instanceof AnserAndReplyData) && ((AnserAndReplyData) mItem).id.equals(deleteBean.pId)) {
                        // Reads the same index again, so mParentItem is the matched comment.
                        final Object mParentItem = mVideoReplyListAdapter.getData().get(i);
                        if (mParentItem instanceof AnserAndReplyData) {
                            BaseAdapter mArticleReplyListAdapter = (BaseAdapter) ((AnserAndReplyData) mParentItem)
                                    .mArticleReplyListAdapter;
                            mArticleReplyListAdapter.clear();
                            if (deleteBean.totalSize != 0) {
                                mArticleReplyListAdapter.addData((List) deleteBean.childItems);
                                if (deleteBean.totalSize > 2) {
                                    ArticleCountBean mArticleCountBean = new ArticleCountBean();
                                    mArticleCountBean.totalCount = deleteBean.totalSize;
                                    // Tapping the count row opens the full reply view for this
                                    // parent comment.
                                    mArticleCountBean.onClick = ((holder, d) -> {
                                        showShortVideoCommentDetail((AnserAndReplyData) mParentItem);
                                    });
                                    mArticleReplyListAdapter.addData(mArticleCountBean);
                                }
                            }
                        }
                        break;
                    }
                }
            });
        } else if (MessageManager.ACTION_ADD_ITEM.equals(event.getAction())) {
            // Add event: finds the parent whose id equals addComment.pid and updates its nested
            // reply list, which holds at most two replies plus an optional count row.
            mActivity.runOnUiThread(() -> {
                final AnserAndReplyData addComment = (AnserAndReplyData) event.getData();
                List mData = mVideoReplyListAdapter.getData();
                for (int i = 0; i < mData.size(); i++) {
                    final Object mItem = mData.get(i);
                    if ((mItem instanceof AnserAndReplyData) && ((AnserAndReplyData) mItem).id.equals(addComment.pid)) {
                        final Object mParentItem = mVideoReplyListAdapter.getData().get(i);
                        if (mParentItem instanceof AnserAndReplyData) {
                            BaseAdapter mArticleReplyListAdapter = (BaseAdapter) ((AnserAndReplyData) mParentItem)
                                    .mArticleReplyListAdapter;
                            int count = mArticleReplyListAdapter.getData().size();
                            // With 0 or 1 rows the new reply is appended. The else branch below
                            // then finds that reply as the last row and changes nothing.
                            if (count == 0 || count == 1) {
                                mArticleReplyListAdapter.addData(addComment);
                            }

                            // With exactly 2 rows a count row showing 3 is appended in place of
                            // the reply itself.
                            if (count == 2) {
                                ArticleCountBean mArticleCountBean = new ArticleCountBean();
                                mArticleCountBean.totalCount = 3;
                                mArticleCountBean.onClick = (V, d) -> {
                                    showShortVideoCommentDetail((AnserAndReplyData) mParentItem);
                                };
                                mArticleReplyListAdapter.addData(mArticleCountBean);
                            } else {
                                // With 3 or more rows, a trailing count row is raised by one and
                                // redrawn. For example, a count of 4 becomes 5.
                                Object data = mArticleReplyListAdapter.getData()
                                        .get(mArticleReplyListAdapter.getData().size() - 1);
                                if (data instanceof ArticleCountBean) {
                                    ((ArticleCountBean) data).totalCount++;
                                    mArticleReplyListAdapter
                                            .notifyItemChanged(
                                                    mArticleReplyListAdapter.getData().size() - 1
                                            );
                                }
                            }
                        }
                        break;
                    }
                }

            });
        } else if (MessageManager.ACTION_ZAN.equals(event.getAction())) {
            // Like event: the scan runs off the UI thread, and only the adapter notification is
            // posted back to it.
            ThreadUtil.run(() -> {
                final ZanBean zanBean = (ZanBean) event.getData();
                List mData = mVideoReplyListAdapter.getData();
                for (int i = 0; i < mData.size(); i++) {
                    final Object mParentItem = mData.get(i);
                    if ((mParentItem instanceof AnserAndReplyData)) {
                        AnserAndReplyData commentItem = ((AnserAndReplyData) mParentItem);
                        if (commentItem.id.equals(zanBean.pId)) {
                            // isLike mirrors hasLike as 1 or 0, and lkNum moves by one in the same
                            // direction.
                            commentItem.isLike = zanBean.hasLike ? 1 : 0;
                            if (zanBean.hasLike) {
                                commentItem.lkNum++;
                            } else {
                                commentItem.lkNum--;
                            }
                            final int position = i;
                            mActivity.runOnUiThread(() -> {
                                // Adapter positions include header views, so the data index is
                                // shifted by the header count.
                                mVideoReplyListAdapter.notifyItemChanged(position +
                                        mVideoReplyListAdapter.getHeaderLayoutCount());
                            });
                            // Stops after the first comment with a matching id.
                            return;
                        }
                    }
                }

            });
        }
    }

    @Override
    protected void initViewParams(View root) {
        // Set-up order matters: the adapter has to exist before the three requests at the end,
        // because their responses add rows to it.
        mNoData.noDataMessage = "第一条评论的位置在为你留着哦";
        mCurrentPage = 1;
        mDeletePop = new DeletePop(getContext());
        mDeletePop.setOnDeleteComment(this);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        datasContainer = root.findViewById(R.id.datas_container);
        // Any scroll closes the delete pop-up so it does not stay over a row that has moved.
        datasContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mDeletePop.isShowing()) {
                    mDeletePop.dismiss();
                }
            }

        });
        // The second-level click listener goes to the comment item component. The count row
        // component shows a close image, which onItemChildClick handles through img_close.
        mVideoReplyListAdapter = new ShortVideoListAdapter(new ArrayList<>());
        ((ShortVideoAnserAndReplyComponent) mVideoReplyListAdapter
                .getComponent(R.layout.item_short_video_comments))
                .setOnSecondItemClickListener(this);
        ((ArticleCommentsCountComponent) mVideoReplyListAdapter
                .getComponent(R.layout.item_article_comments_count))
                .setShowCloseImg(true);

        tvMsg = root.findViewById(R.id.tv_msg);
        // Tapping the message box switches to top-level mode and aims the input at the video
        // itself.
        tvMsg.setOnClickListener(v -> {
            mCommentType = COMMENT_TYPE_ARTICLE;
            showCommentInputLayout(videoId);
        });
        mVideoReplyListAdapter.setOnItemClickListener(this);
        mVideoReplyListAdapter.setOnLoadMoreListener(this, datasContainer);
        mVideoReplyListAdapter.setOnItemChildClickListener(this);
        mVideoReplyListAdapter.setOnItemLongClickListener(this);
        datasContainer.setAdapter(mVideoReplyListAdapter);
        mMsgCount = root.findViewById(R.id.tv_msg_count);
        // The count row goes in first at index 0. getMsgInsertPosion and addZanItem's insert at
        // index 1 both depend on it being at the top.
        mVideoReplyListAdapter.addData(new CommentsCountBean());
        // The three requests run independently, so their responses can arrive in any order.
        // getCommentById sends nothing when comId is empty.
        requestArticleComments();
        getCommentById();
        hotComments();
    }

    private void hotComments() {
        // Uses videoId, so setVideoId must be called before the view is set up.
        RequestData mRequestData = RequestData.newInstance(Api.hotComments)
                .addNVP("dataType", 1)
                .addNVP("dataId", videoId);
        request(mRequestData);
    }

    @Override
    protected int getUserDefineHeight() {
        return userDefineHeight;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // When the keyboard flag is set, a simulated tap on the message box opens the input as
        // soon as the dialog shows.
        if (mIsShowKeyBord) {
            tvMsg.performClick();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Plain assignment replaces every other window flag with FLAG_NOT_FOCUSABLE.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Height comes from setUserDefineHeight, so that setter has to be called before the dialog
        // is created.
        params.height = userDefineHeight;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Registered here and unregistered in dismiss. Events delivered between the two calls
        // reach onBusMessageEvent.
        EventBusUtil.register(this);
    }

    public interface OnDialogDemissListener {
        void onDemiss();
    }

    /**
     * Notified at the end of dismiss, after the dialog has closed.
     */
    OnDialogDemissListener mOnDialogShowListener;

    public void setOnDialogDemissListener(OnDialogDemissListener onDialogShowListener) {
        mOnDialogShowListener = onDialogShowListener;
    }

    public interface OnDialogShowListener {
        void onDialogShow();
    }

    OnDialogShowListener mOnShowListener;

    public void setOnShowListener(OnDialogShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    @Override
    public void deleteMyComment(String id) {
        // The id argument is not used. The confirm dialog leads to onConfirm, which deletes the
        // target stored by the last long click.
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long click on a main-list row: for a top-level comment mDeletePid is left empty, so no
        // pid is sent. The event is consumed for every row type.
        Object mData = adapter.getData().get(position);
        if (mData instanceof AnserAndReplyData) {
            AnserAndReplyData anserAndReplyData = (AnserAndReplyData) mData;
            mDeleteId = anserAndReplyData.id;
            mDeleteAdapter = adapter;
            mDeletePosition = position;
            mDeletePid = "";
            showCopyAndDeleteDialog(anserAndReplyData.comments, mDeleteId, anserAndReplyData.replyId + "");
        }
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object mData = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_user_avatar:
                if (mData instanceof AnserAndReplyData) {
                    AnserAndReplyData anserAndReplyData = (AnserAndReplyData) mData;
                    // Only authors of type 2 have a profile page to open. saveComment also marks
                    // doctors' own comments as type 2.
                    if (anserAndReplyData.authorType == 2) {
                        Intent intent = new Intent(getActivity(), DoctorNew2Activity.class);
                        intent.putExtra("doctorId", anserAndReplyData.replyId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_replay:
                if (mData instanceof ArticleCountBean) {
                    ArticleCountBean mArticleCountBean = (ArticleCountBean) mData;
                    // The count row carries its parent comment, and that parent heads the full
                    // reply view.
                    showShortVideoCommentDetail(((AnserAndReplyData) mArticleCountBean.parent));
                }
                break;
            case R.id.tv_zan:
                // Like toggle: isLike 0 sends a like, and any other value sends a cancel. The
                // position is stored for when the response arrives.
                mZanClickPosition = position;
                if (mData instanceof AnserAndReplyData) {
                    AnserAndReplyData comment = (AnserAndReplyData) mData;
                    mZanItem = comment;
                    if (comment.isLike == 0) {
                        requestLikeComment(comment.id);
                    } else {
                        requestCancelLikeComment(comment.id);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setZanCommentCount(boolean isZan) {
        // Reads the row at the stored tap position, updates the model, then patches the visible
        // row's text and icon directly. If the row is off screen, findViewByPosition returns null,
        // so only the model changes and the next bind shows the new value.
        Object data = mVideoReplyListAdapter.getData().get(mZanClickPosition);
        if (data instanceof AnserAndReplyData) {
            if (isZan) {
                ((AnserAndReplyData) data).lkNum++;
                ((AnserAndReplyData) data).isLike = 1;
            } else {
                ((AnserAndReplyData) data).lkNum--;
                ((AnserAndReplyData) data).isLike = 0;
            }
            LinearLayoutManager mLayoutManager = ((LinearLayoutManager) datasContainer.getLayoutManager());
            // The layout manager counts header views, so the header count is added to the data
            // index.
            View view = mLayoutManager.findViewByPosition(mZanClickPosition +
                    mVideoReplyListAdapter.getHeaderLayoutCount());
            if (view != null) {
                TextView tv_zan = view.findViewById(R.id.tv_zan);
                if (tv_zan != null) {
                    tv_zan.setText(DataUtil.getStringByLong(((AnserAndReplyData) data).lkNum));
                    setDrawable(tv_zan, ((AnserAndReplyData) data).isLike == 0 ?
                            R.mipmap.icon_un_zan : R.mipmap.icon_zan);
                }

            }
        }
    }

    public void setDrawable(TextView view, int resID) {
        Drawable right = MeApplication.getApplication().getDrawable(resID);
        // setCompoundDrawables draws using the drawable's bounds, so the intrinsic size is set
        // first. The icon goes on the left.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        view.setCompoundDrawables(right, null, null, null);
    }

    private void showConfirmDialog(View view, String messsage) {
        // Shows nothing while the dialog is already added.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog
                    .setMessage(messsage)
                    .show(getActivity().getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    @Override
    public void onConfirm(View view, View clickView) {
        // Deletes using mDeleteId, mDeletePid, mDeleteAdapter and mDeletePosition as the last long
        // click left them.
        requestDelComment();
    }


    public void setIsShowKeyBord(boolean isShowKeyBord) {
        mIsShowKeyBord = isShowKeyBord;
    }

    public boolean getIsShowKeyBord() {
        return mIsShowKeyBord;
    }

    private void dimissDialog() {
        if (mArticleCommentsLayoutDialog != null && mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.dismiss();
        }
    }

    public void dimissDeletePop() {
        if (mDeletePop != null && mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    private void requestArticleComments() {
        // Requests one page in sort order -1. initVideoCommentList treats fewer than 15 results as
        // the last page.
        RequestData mRequestData =
                new RequestData(Api.listComments).addNVP("sort", -1);
        mRequestData.addNVP("bizName", "short_video");
        mRequestData.addNVP("bizId", videoId);
        mRequestData.addNVP("pageNum", mCurrentPage);
        request(mRequestData);
    }

    private void saveComment(final String data) {
        // The local copy keeps this comment even if a later send replaces currentComment before
        // the background task runs.
        final AnserAndReplyData comment = currentComment;
        ThreadUtil.run(() -> {
            comment.id = data;
            comment.authorType = User.isDoctor() ? 2 : 1;
            comment.avatarUrl = User.getAvatarUrl();
            comment.insTime = System.currentTimeMillis();
            comment.mZanClickListener = (objects) -> {
                zanImageView = ((ImageView) objects[0]);
                zanTextView = ((TextView) objects[1]);
                Api mApi = (Api) zanImageView.getTag();
                // The image view's tag holds the like state. If it is likeComment, the comment is
                // currently liked and the tap cancels the like.
                if (Api.likeComment.get().equals(mApi.get())) {
                    requestCancelLikeComment(comment.id);
                } else {
                    requestLikeComment(comment.id);
                }
            };

            // Reply click inside a newly posted comment. Here the target fields come from that
            // parent comment itself, while initVideoCommentList and addZanItem take them from the
            // clicked reply.
            comment.childListItemClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
                Object mData = adapter.getData().get(position);
                if (mData instanceof AnserAndReplyData) {
                    mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                    contentId = data;
                    targetId = comment.replyId;
                    targetName = comment.replyName;
                    sourceId = data;
                    contentId = data;
                    // The index is looked up at click time, so rows inserted since posting do not
                    // make it stale.
                    mCommentPosition = mVideoReplyListAdapter.getData().indexOf(comment);
                    showCommentInputLayout(data);
                }
            };
            // The lambda parameters shadow the fields, so this. is needed to store them.
            // mDeletePid becomes the parent id so that requestDelComment sends pid.
            comment.childListItemLongClickListener = (mDeleteAdapter, view, mDeletePosition) -> {
                Object mData = mDeleteAdapter.getData().get(mDeletePosition);
                if (mData instanceof AnserAndReplyData) {
                    AnserAndReplyData anserAndReplyData = (AnserAndReplyData) mData;
                    mDeleteId = anserAndReplyData.id;
                    this.mDeleteAdapter = mDeleteAdapter;
                    this.mDeletePosition = mDeletePosition;
                    mDeletePid = data;
                    showCopyAndDeleteDialog(anserAndReplyData.comments, mDeleteId, anserAndReplyData.replyId + "");
                }
                return true;
            };
            mTotalCommentCount++;
            mActivity.runOnUiThread(() -> {
                // Inserts just below the count row. With no count row, getMsgInsertPosion returns
                // -1 and the comment goes in at index 0.
                int msgInsertPosion = getMsgInsertPosion();
                mVideoReplyListAdapter.addData(msgInsertPosion+1, comment);
                datasContainer.scrollToPosition(0);
                mVideoReplyListAdapter.remove(mNoData);
            });
        });

    }

    /**
     * Index of the count row, or -1 when the list has none.
     */
    private int getMsgInsertPosion() {
        List data = mVideoReplyListAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof CommentsCountBean) {
                return i;
            }
        }
        return -1;
    }

    private void saveSecondeComment(String data) {
        // Completes the reply built by requestReplayReplay and adds it under the parent at
        // mCommentPosition.
        currentComment.id = data;
        currentComment.authorType = User.isDoctor() ? 2 : 1;
        currentComment.avatarUrl = User.getAvatarUrl();
        currentComment.insTime = System.currentTimeMillis();
        Object mParentItem = mVideoReplyListAdapter.getData().get(mCommentPosition);
        if (mParentItem instanceof AnserAndReplyData) {
            BaseAdapter mArticleReplyListAdapter = (BaseAdapter) ((AnserAndReplyData) mParentItem)
                    .mArticleReplyListAdapter;
            int count = mArticleReplyListAdapter.getData().size();
            // With 0 or 1 nested rows the reply goes on top. With 2 or more, a trailing count row
            // is raised by one; otherwise a count row showing 3 is appended, and the reply itself
            // is not inserted.
            if (count == 0 || count == 1) {
                mArticleReplyListAdapter.addData(0, currentComment);
            } else {
                Object data1 = mArticleReplyListAdapter.getData().
                        get(mArticleReplyListAdapter.getData().size() - 1);
                if (data1 instanceof ArticleCountBean) {
                    ((ArticleCountBean) data1).totalCount++;
                    mArticleReplyListAdapter.notifyItemChanged(mArticleReplyListAdapter.getData().size() - 1);
                } else {
                    ArticleCountBean mArticleCountBean = new ArticleCountBean();
                    mArticleCountBean.totalCount = 3;
                    mArticleCountBean.onClick = (V, d) -> {
                        showShortVideoCommentDetail((AnserAndReplyData) mParentItem);
                    };
                    mArticleReplyListAdapter.addData(mArticleCountBean);
                }
            }
        }
    }

    final void sendMsg(String msg) {
        // Empty text shows a prompt toast and sends nothing. Tag listeners and startComments both
        // come through here.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("请输入您的看法");
        } else {
            requestComments(msg);
        }
    }

    private void requestComments(String msg) {
        // A user who is not logged in gets no request and no message.
        if (User.getUser() instanceof NoLoginUser) {
            return;
        }
        // The mode set by the last click chooses the endpoint and the reply type; see the comment
        // type constants.
        if (mCommentType == COMMENT_TYPE_ARTICLE) {
            requestSaveComment(msg);
        } else if (mCommentType == COMMENT_TYPE_COMMENT) {
            requestReplayReplay(msg, 1);
        }
        if (mCommentType == COMMENT_TYPE_COMMENT_REPLY) {
            requestReplayReplay(msg, 2);
        }
        // The analytics event is logged for every logged-in send, whatever the mode.
        UMUtil.onEvent(getContext(), "EID_COMMENT_DAILY_VIDEO");
    }

    private void requestSaveComment(final String msg) {
        RequestData mRequestData = new RequestData(Api.saveComment);
        // Uses the user's reply name. If that is empty, it uses the mobile number masked by
        // Utils.replaceString with indexes 3 and 9 and six asterisks.
        String replayName = TextUtils.isEmpty(User.getReplyName())
                ? Utils.replaceString(User.getUser().mobile, 3, 9,
                "******")
                : User.getReplyName();
        mRequestData.addNVP("bizId", videoId)
                .addNVP("replyName", replayName);
        mRequestData.addNVP("comments", msg);
        mRequestData.addNVP("type", 1);
        mRequestData.addNVP("bizName", "short_video");
        mRequestData.addNVP("replyId", User.getUser().uid);
        // The local comment mirrors the request fields so it can be shown without reloading once
        // the server returns its id.
        currentComment = new AnserAndReplyData();
        currentComment.bizId = videoId;
        currentComment.replyName = replayName;
        currentComment.comments = msg;
        currentComment.type = 1;
        currentComment.replyId = User.getUser().uid;
        request(mRequestData);
    }

    private void requestDelComment() {
        RequestData requestData = RequestData.newInstance(Api.delComment)
                .addNVP("id", mDeleteId)
                .addNVP("bizId", videoId)
                .addNVP("bizName", "short_video");
        // pid is added only for nested replies, where the long-click handler stored the parent id.
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    private void requestReplayReplay(final String msg, int type) {
        // id is the parent comment (contentId). Type 1 adds targetId. Type 2 also adds targetName
        // and sourceId, which identify the reply being answered.
        RequestData mRequestData = new RequestData(Api.updateComment);
        String replayName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(
                User.getUser().mobile, 3, 9, "******")
                : User.getReplyName();
        mRequestData.addNVP("id", contentId)
                .addNVP("replyId", User.getUser().uid)
                .addNVP("replyName", replayName)
                .addNVP("comments", msg)
                .addNVP("type", type);
        currentComment = new AnserAndReplyData();
        currentComment.replyId = User.getUser().uid;
        currentComment.replyName = replayName;
        currentComment.comments = msg;
        currentComment.type = type;
        currentComment.bizId = videoId;
        if (type == 1) {
            mRequestData.addNVP("targetId", targetId);
        }
        if (type == 2) {
            mRequestData.addNVP("targetId", targetId);
            mRequestData.addNVP("targetName", targetName);
            mRequestData.addNVP("sourceId", sourceId);
        }
        mRequestData.addNVP("bizName", "short_video")
                .addNVP("bizId", videoId);
        request(mRequestData);
    }

    public void onRequestSuccess(final Api mApi, final Response response) {
        // Responses that are not successful are ignored here. Failures go to onRequestError
        // instead.
        if (response.isSuccess()) {
            if (mApi.equals(Api.listComments)) {
                // Parsing runs off the UI thread. The body is a JSON object whose "data" member is
                // the array of comments.
                ThreadUtil.run(() -> {
                    JsonParser jsonParser = new JsonParser();
                    JsonArray arry = jsonParser.parse(response.data).getAsJsonObject().get("data").getAsJsonArray();
                    List<AnserAndReplyData> list = GsonUtils.parseList(arry, AnserAndReplyData.class);
                    mActivity.runOnUiThread(() -> {
                        initVideoCommentList(list);
                        // Only the first page scrolls back to the top. Later pages keep the user's
                        // scroll position.
                        if (mCurrentPage == 1) {
                            if (mVideoReplyListAdapter.getData().size() != 0) {
                                datasContainer.scrollToPosition(0);
                            }
                        }
                    });
                });
            } else if (mApi.equals(Api.saveComment)) {
                dimissDialog();
                // Completes the pending top-level comment with the id returned in response.data.
                saveComment(response.data);
                clearCommentInput(videoId);
                ToastUtils.showToast("发布成功");
            } else if (Api.updateComment.equals(mApi)) {
                dimissDialog();
                mArticleCommentsLayoutDialog.dismiss();
                saveSecondeComment(response.data);
                clearCommentInput(contentId);
                ToastUtils.showToast("发布成功");
            } else if (Api.delComment.equals(mApi)) {
                deleteItem();
            } else if (mApi.get().equals(Api.likeComment.get())) {
                setZanCommentCount(true);
            } else if (mApi.get().equals(Api.cancelLike.get())) {
                setZanCommentCount(false);
            } else if (mApi.equals(Api.getCommentById)) {
                // The featured comment from getCommentById goes in at index 1, under the count
                // row.
                AnserAndReplyData anserAndReplyData = GsonUtils
                        .parseObject(response.data, AnserAndReplyData.class);
                addZanItem(anserAndReplyData);
            } else if (Api.hotComments.equals(mApi)) {
                parseHotComments(response.data);
            }
        }
    }

    private void parseHotComments(String data) {
        // Each element's "comment" string becomes a tag whose id is its index. An empty or missing
        // array leaves the current tags in place.
        if (!Utils.isEmpty(data)) {
            JSONArray jsonArray = JsonUtil.parseJsonToJsonArray(data);
            if (jsonArray.size() > 0) {
                mTagList.clear();
                for (int i = 0; i < jsonArray.size(); i++) {
                    String commentContent = jsonArray.getJSONObject(i).getString("comment");
                    Tag tag = new Tag();
                    tag.tagId = i;
                    tag.tagName = commentContent;
                    tag.mOnTagClickListener = new HotTagClickListener(this, tag);
                    mTagList.add(tag);
                }
            }
        }
    }

    private void addZanItem(AnserAndReplyData anserAndReplyData) {
        // A null parse result adds nothing.
        if (anserAndReplyData == null) {
            return;
        }

        anserAndReplyData.mZanClickListener = (objects) -> {
            zanImageView = ((ImageView) objects[0]);
            zanTextView = ((TextView) objects[1]);
            Api mApi = (Api) zanImageView.getTag();
            if (Api.likeComment.get().equals(mApi.get())) {
                requestCancelLikeComment(anserAndReplyData.id);
            } else {
                requestLikeComment(anserAndReplyData.id);
            }
        };
        // Reply click inside the featured comment's nested list. Login is checked first. targetId
        // and targetName name the clicked reply's author, while contentId and sourceId end up as
        // the featured comment's id, because the second assignment wins.
        anserAndReplyData.childListItemClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
            Object mData = adapter.getData().get(position);
            if (mData instanceof AnserAndReplyData) {
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                AnserAndReplyData mAnserAndReplyData = (AnserAndReplyData) mData;
                contentId = mAnserAndReplyData.id;
                targetId = mAnserAndReplyData.replyId;
                targetName = mAnserAndReplyData.replyName;
                sourceId = anserAndReplyData.id;
                contentId = anserAndReplyData.id;
                mCommentPosition = mVideoReplyListAdapter.getData().indexOf(anserAndReplyData);
                showCommentInputLayout(contentId);
            }
        };
        // Stores the delete target with the featured comment's id as pid, then offers copy/delete
        // for the long-pressed reply.
        anserAndReplyData.childListItemLongClickListener = (mDeleteAdapter, view, mDeletePosition) -> {
            Object mData = mDeleteAdapter.getData().get(mDeletePosition);
            if (mData instanceof AnserAndReplyData) {
                AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) mData;
                mDeleteId = anserAndReplyData1.id;
                this.mDeleteAdapter = mDeleteAdapter;
                this.mDeletePosition = mDeletePosition;
                mDeletePid = anserAndReplyData.id;
                showCopyAndDeleteDialog(anserAndReplyData1.comments, mDeleteId, anserAndReplyData1.replyId + "");
            }
            return true;
        };
        mVideoReplyListAdapter.addData(1, anserAndReplyData);
    }

    private void deleteItem() {
        // Removes from whichever adapter the long click recorded, main or nested. For example,
        // nested [r1, r2, count 5] minus r1 becomes [r2, count 4].
        mDeleteAdapter.remove(mDeletePosition);
        int count = mDeleteAdapter.getData().size();
        if (count > 0) {
            Object data = mDeleteAdapter.getData().get(count - 1);
            if (data instanceof ArticleCountBean) {
                ((ArticleCountBean) data).totalCount--;
                mDeleteAdapter.notifyItemChanged(count - 1);
            }

        }
        // When no comment rows remain in the main list, the placeholder row is added back.
        if (!isHaveComments()) {
            mVideoReplyListAdapter.addData(mNoData);
        }
    }

    public boolean isHaveComments() {
        int size = mVideoReplyListAdapter.getData().size();
        // Scans from the end and stops at the first comment row. Count rows and the placeholder do
        // not count.
        for (int i = size - 1; i >= 0; i--) {
            Object data = mVideoReplyListAdapter.getData().get(i);
            if (data instanceof AnserAndReplyData) {
                return true;
            }
        }
        return false;
    }

    private void initVideoCommentList(List<AnserAndReplyData> mData) {
        // A null list changes nothing, including the load-more state.
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                AnserAndReplyData anserAndReplyData = mData.get(i);
                // Skips the featured comment so it is not shown twice.
                if (!Utils.isEmpty(comId)) {
                    if (anserAndReplyData.id.equals(comId)) {
                        continue;
                    }
                }
                anserAndReplyData.mZanClickListener = (objects) -> {
                    zanImageView = ((ImageView) objects[0]);
                    zanTextView = ((TextView) objects[1]);
                    Api mApi = (Api) zanImageView.getTag();
                    if (Api.likeComment.get().equals(mApi.get())) {
                        requestCancelLikeComment(anserAndReplyData.id);
                    } else {
                        requestLikeComment(anserAndReplyData.id);
                    }
                };
                // Reply click on a nested row. The user is sent to login if needed. The target
                // comes from the clicked reply, and the parent id is kept as both contentId and
                // sourceId.
                anserAndReplyData.childListItemClickListener = (BaseQuickAdapter adapter, View view, int position) -> {
                    Object mData1 = adapter.getData().get(position);
                    if (mData1 instanceof AnserAndReplyData) {
                        if (!User.isLogin()) {
                            toLoginActivity();
                            return;
                        }
                        mCommentType = COMMENT_TYPE_COMMENT_REPLY;
                        AnserAndReplyData mAnserAndReplyData = (AnserAndReplyData) mData1;
                        contentId = mAnserAndReplyData.id;
                        targetId = mAnserAndReplyData.replyId;
                        targetName = mAnserAndReplyData.replyName;
                        sourceId = anserAndReplyData.id;
                        contentId = anserAndReplyData.id;
                        mCommentPosition = mVideoReplyListAdapter.getData().indexOf(anserAndReplyData);
                        showCommentInputLayout(contentId);
                    }
                };
                // Lambda parameters shadow the fields, so this. stores the delete target. pid is
                // the parent comment's id.
                anserAndReplyData.childListItemLongClickListener = (mDeleteAdapter, view, mDeletePosition) -> {
                    Object mData1 = mDeleteAdapter.getData().get(mDeletePosition);
                    if (mData1 instanceof AnserAndReplyData) {
                        AnserAndReplyData anserAndReplyData1 = (AnserAndReplyData) mData1;
                        mDeleteId = anserAndReplyData1.id;
                        this.mDeleteAdapter = mDeleteAdapter;
                        this.mDeletePosition = mDeletePosition;
                        mDeletePid = anserAndReplyData.id;
                        showCopyAndDeleteDialog(anserAndReplyData1.comments, mDeleteId, anserAndReplyData1.replyId + "");
                    }
                    return true;
                };
                mVideoReplyListAdapter.addData(anserAndReplyData);
            }
            if (mData != null && mData.size() > 0) {
                // A non-empty page removes the placeholder. Fewer than 15 items marks the end, for
                // example 9 items calls loadMoreEnd, while 15 items allows another load.
                mVideoReplyListAdapter.setEnableLoadMore(true);
                mVideoReplyListAdapter.remove(mNoData);
                if (mData.size() < 15) {
                    mVideoReplyListAdapter.loadMoreEnd();
                } else {
                    mVideoReplyListAdapter.loadMoreComplete();
                }
            } else {
                // A size of 1 means only the count row is present, so the placeholder is shown. A
                // later empty page instead turns load-more off.
                if (mVideoReplyListAdapter.size() == 1) {
                    mVideoReplyListAdapter.addData(mNoData);
                } else {
                    mVideoReplyListAdapter.setEnableLoadMore(false);
                }

            }
        }


    }

    /**
     * The message box view. onShow taps it programmatically to open the input.
     */
    private View tvMsg;
    /**
     * Holds each request sent through request() until its success or fail callback removes it.
     */
    private List<RequestData> requestList = new ArrayList<>();

    /**
     * Routes both success and failure back to this instance. The exception callback does nothing
     * and leaves the request in requestList.
     */
    public void request(final RequestData request) {
        request.setResultCall(new ResultCall() {
            public void onRequestSuccess(Api mApi, Response response) {
                VideoCommentsLayout.this.onRequestSuccess(mApi, response);
                requestList.remove(request);
            }

            public void onRequestException(Api mApi, RequestException.NormalException normalException) {
            }

            public void onRequestFail(Api mApi, Response response) {
                VideoCommentsLayout.this.onRequestError(mApi, response);
                requestList.remove(request);
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    /**
     * Same routing as request, but the request goes out as GET and is not added to requestList.
     */
    public void requestByGet(final RequestData request) {
        request.setResultCall(new ResultCall() {
            public void onRequestSuccess(Api mApi, Response response) {
                VideoCommentsLayout.this.onRequestSuccess(mApi, response);
            }

            public void onRequestException(Api mApi, RequestException.NormalException normalException) {
            }

            public void onRequestFail(Api mApi, Response response) {
                VideoCommentsLayout.this.onRequestError(mApi, response);
            }
        });
        RequestManager.getInstance().doGetRequest(request);
    }

    public void onRequestError(final Api mApi, Response response) {

    }

    @Override
    public void startComments(String msg) {
        sendMsg(msg);
    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object mData = adapter.getData().get(position);
        if (mData instanceof AnserAndReplyData) {
            mCommentPosition = position;
            AnserAndReplyData mAnserAndReplyData = (AnserAndReplyData) mData;
            contentId = mAnserAndReplyData.id;
            mCommentType = COMMENT_TYPE_COMMENT;
            targetId = mAnserAndReplyData.replyId;
            showCommentInputLayout(contentId);
        }

    }

    @Override
    public void deleteComment(String id, String contentId, int position, AnserAndReplyData mAnserAndReplyData) {
        // Parameters are not used. Deletion relies on the target stored by the last long click.
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    @Override
    public void onSecondItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, and the response appends to the list.
        mCurrentPage++;
        requestArticleComments();
    }

    public void toLoginActivity() {
        Intent doctorIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(doctorIntent);
    }

    private void requestLikeComment(String id) {
        // Like and cancel both send a user who is not logged in to the login screen instead of
        // sending a request.
        if (User.getUser() instanceof NoLoginUser) {
            toLoginActivity();
            return;
        }
        RequestData mRequestData = RequestData.newInstance(Api.likeComment).addNVP("id", id)
                .addNVP("bizName", "short_video");
        request(mRequestData);
    }

    private void requestCancelLikeComment(String id) {
        if (User.getUser() instanceof NoLoginUser) {
            toLoginActivity();
            return;
        }
        RequestData mRequestData = RequestData.newInstance(Api.cancelLike).addNVP("id", id)
                .addNVP("bizName", "short_video");
        request(mRequestData);
    }

    public void showShortVideoCommentDetail(AnserAndReplyData data) {
        // The detail dialog is reused. videoId is set only when it is created, while the header
        // comment and height are set on every call.
        if (mShortVideoCommentDetailDialog == null) {
            mShortVideoCommentDetailDialog = new ShortVideoCommentDetailDialog();
            mShortVideoCommentDetailDialog.setVideoId(videoId);
        }
        mShortVideoCommentDetailDialog.setHeaderBean(data);
        mShortVideoCommentDetailDialog.userDefineHeight = userDefineHeight;
        mShortVideoCommentDetailDialog.show(getActivity().getSupportFragmentManager(),
                "mShortVideoCommentDetailDialog");
    }

    public void getCommentById() {
        // Without a featured comment id no request is sent, so nothing is inserted at index 1.
        if (Utils.isEmpty(comId)) {
            return;
        }
        RequestData requestData = RequestData.newInstance(Api.getCommentById).
                addNVP("bizName", "short_video").addNVP("id", comId);
        requestByGet(requestData);

    }

    @Override
    protected int getCommentsLayout() {
        return R.layout.video_comments_layout;
    }
}
