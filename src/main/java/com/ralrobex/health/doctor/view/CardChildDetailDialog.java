/*
 * Shows a bottom-sheet list of the replies under one top-level comment (mHeaderBean), loads them
 * page by page, and lets the user reply with optional image, copy or delete a reply, or open a
 * doctor's profile from an avatar. Callers must set the header bean and the other setters before
 * the view is built, because initViewParams reads them while building the adapter and firing the
 * first page request. Every network call goes through request() or uploadFile(), which track it in
 * requestList and route success into onRequestSuccess, where the Api value selects the handler.
 * Posting and deleting share state across calls: tap or long-press fills target and delete fields,
 * and a later dialog callback sends the request that uses them. After a successful post or delete,
 * an EventBus message tells other lists about the change.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.CardChildDetailDialogComponent;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.BitmapUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.CopyAndDeleteDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级评论弹窗
 */
public class CardChildDetailDialog extends BaseBottomLayout implements
        BaseQuickAdapter.RequestLoadMoreListener, DeletePop.OnDeleteComment, BaseQuickAdapter.OnItemClickListener,
        CommentsLayoutDialog.OnCommentsListener, CopyAndDeleteDialog.MsgDeleteListener, OnConfirmClickListener,
        BaseQuickAdapter.OnItemLongClickListener, OnResultCallbackListener<LocalMedia>,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Returned to the base layout through getUserDefineHeight; set directly by whoever creates the
     * dialog, and 0 if never set.
     */
    public int userDefineHeight;

    //接口返回列表数据
    BaseAdapter mAdapter = null;
    ConfirmDialog mConfirmDialog;
    CopyAndDeleteDialog mCopyAndDeleteDialog;
    CustomProgress mCustomProgress;
    /**
     * Local model of the reply being posted, built in requestReplayReplay and completed with the
     * server id in saveSecondeComment once the post succeeds.
     */
    AnserAndReplyData pendingReply;
    /**
     * The top-level comment whose replies are listed; must be set before the view is created,
     * since initAdapter, initHeader and the input tap all dereference it.
     */
    AnserAndReplyData mHeaderBean;
    /**
     * Id of the reply chosen for deletion; set on long-press or by deleteMyComment and read by
     * requestDelComment.
     */
    String mDeleteId;
    /**
     * Parent id sent with a delete; set to the header id on long-press, and omitted from the
     * request when empty.
     */
    String mDeletePid;

    TextView tvTotalCount;
    RecyclerView datasContainer;

    /**
     * One-based page of replies; incremented before each load-more and stepped back when that page
     * fails to load.
     */
    protected int currentPage = 1;//当前分页
    private String articleId;
    private String authorId;
    private String contentId;
    /**
     * Requests in flight: each is added before dispatch and removed in its success or failure
     * callback.
     */
    private List<RequestData> requestList = new ArrayList<>();
    private String sourceId;
    private String targetId;
    private String targetName;
    /**
     * Reply kind sent as the comment type: 1 when replying to the header comment, 2 when replying
     * to a listed reply; starts at 0 until one of the taps sets it.
     */
    int mCtype = 0;
    /**
     * Adapter the long-pressed row belongs to; only mAdapter has the long-click listener, so this
     * is always the reply list.
     */
    BaseQuickAdapter mDeleteAdapter;
    private ImageView zanImageView;
    private String mHintMsg;
    private TextView zanTextView;
    /**
     * Copied into the delete event as the parent position.
     */
    private int pPosition;
    /**
     * Value 1 marks the thread as anonymous for the row component; any other value does not.
     */
    private int isAnon;
    private CommentsLayoutDialog mArticleCommentsLayoutDialog;
    /**
     * Row index from the last long-press, removed from the list once the delete succeeds.
     */
    int mDeletePosition;

    @Override
    protected int getCommentsLayout() {
        return R.layout.dialog_comments_list;
    }


    @Override
    protected void initViewParams(View v) {
        // The comment input dialog and the adapter are built first; initHeader runs last because
        // it fires the first page request, whose result goes into mAdapter.
        initComment();
        initAdapter(v);

        final TextView inputMsg = v.findViewById(R.id.input_msg);
        // Tapping the input replies to the header comment itself, so its id serves as both the
        // source and the content id.
        inputMsg.setOnClickListener(v1 -> {
            mCtype = 1;//一级评论
            targetId = mHeaderBean.replyId;
            targetName = mHeaderBean.replyName;
            sourceId = mHeaderBean.id;
            contentId = mHeaderBean.id;
            showCommentInputLayout(mHeaderBean.id);
        });

        if (!Utils.isEmpty(mHintMsg)) {
            inputMsg.setHint(mHintMsg);
        }

        initHeader(v);
    }

    // Login and comment permission checks are woven in by the aspects behind these annotations
    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showCommentInputLayout(String id) {
        doShowCommentInputLayout(id);
    }

    private void initComment() {
        // One input dialog is reused for every reply; this class receives its submitted text
        // through startComments and its picked images through onResult.
        mArticleCommentsLayoutDialog = new CommentsLayoutDialog();
        mArticleCommentsLayoutDialog.setOnCommentsListener(this);
        mArticleCommentsLayoutDialog.setOnResultCallbackListener(this).setIsCanAddPic(true);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    protected int getUserDefineHeight() {
        return userDefineHeight;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestFeature has to run before the dialog's content is set, which
            // super.onActivityCreated does, so these calls come before the super call.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xfbffffff));
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog);
            dialog.setCanceledOnTouchOutside(true);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            // Window height is three quarters of the screen height; for a 2000 px screen this
            // gives a 1500 px window and a y offset of -1500 from the bottom gravity.
            params.y = -(int) (dm.heightPixels * 0.75f);
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().setLayout(dm.widthPixels, (int) (dm.heightPixels * 0.75f));
        }
    }

    private void initAdapter(View v) {
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);

        // Starts the paging over at page one each time the view is built.
        currentPage = 1;
        mAdapter = new BaseAdapter<RecyclerViewItemData, BaseViewHolder>() {
        };
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        CardChildDetailDialogComponent itemComponent = new CardChildDetailDialogComponent();
        // Rows get the header id as their parent id; string concatenation turns a null id into
        // "null".
        itemComponent.setPid(mHeaderBean.id + "");
        itemComponent.setId(authorId);
        itemComponent.setAnon(isAnon == 1);
        // Every AnserAndReplyData row is drawn with the reply layout and the configured component.
        mAdapter.addItemType((Class<? extends BaseListBean>) (Class) AnserAndReplyData.class,
                R.layout.item_circle_comments_list_anser_and_reply, itemComponent);

        datasContainer = v.findViewById(R.id.data_list_container);
        mAdapter.bindToRecyclerView(datasContainer);

        mAdapter.setOnItemClickListener(this);
        // Scrolling to the end calls onLoadMoreRequested, which fetches the next page.
        mAdapter.setOnLoadMoreListener(this);
        datasContainer.setAdapter(mAdapter);
    }

    public void setHeaderBean(AnserAndReplyData headerBean) {
        mHeaderBean = headerBean;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    private void initHeader(View v) {
        tvTotalCount = v.findViewById(R.id.tv_total_count);
        tvTotalCount.setText("全部回复");
        v.findViewById(R.id.img_close).setOnClickListener(v1 -> {
            dismiss();
        });
        // Loads page one; the success path fills the list and decides whether more pages exist.
        requestChildComments();
    }

    private void requestChildComments() {
        final RequestData requestData = RequestData.newInstance(Api.childComments)
                .addNVP("id", mHeaderBean.id)
                .addNVP("pageNum", currentPage)
                .addNVP("bizName", "post");
        request(requestData);
    }

    /**
     * 删除单条我的动态或我的评论
     */
    private void deleteItem() {
        // The row is removed before the list is read, so the event's child items and total count
        // already exclude the deleted reply.
        mDeleteAdapter.remove(mDeletePosition);
        //EventBus更新我的动态或者我的评论列表
        DeleteBean deleteBean = new DeleteBean();
        deleteBean.childPosion = mDeletePosition;
        deleteBean.pPostion = pPosition;
        deleteBean.deletId = mDeleteId;
        deleteBean.pId = mHeaderBean.id;
        List data = mAdapter.getData();

        ArrayList<AnserAndReplyData> childItems;
        // Only the first two remaining replies go out with the event; with 5 left, childItems
        // holds replies 0 and 1 and totalSize is 5, while 2 or fewer pass the adapter's own list.
        if (data.size() > 2) {
            childItems = new ArrayList<AnserAndReplyData>(data.subList(0, 2));
        } else {
            childItems = (ArrayList<AnserAndReplyData>) data;
        }
        deleteBean.childItems = childItems;
        deleteBean.totalSize = data.size();
        EventBus.getDefault().post(
                MessageManager.obtain().setData(deleteBean).setAction(MessageManager.ACTION_DELETE_ITEM));
    }

    private void initChildCommentList(Response response) {
        List<AnserAndReplyData> datas = GsonUtils.parseList(
                response.data, AnserAndReplyData.class);
        if (datas != null && datas.size() > 0) {
            // Load-more is turned back on for every non-empty page, so a page that failed earlier
            // can be retried.
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(datas);
            // A page of fewer than 15 rows counts as the last one: 7 rows end load-more, while
            // exactly 15 keep it active for the next page; a null or empty page also ends it.
            if (datas.size() < 15) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd();
        }

    }

    private void doShowCommentInputLayout(String id) {
        // The target id is set before showing, and the isAdded check keeps the same fragment from
        // being shown twice while it is already up.
        mArticleCommentsLayoutDialog.setId(id);
        if (!mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.show(getActivity().getSupportFragmentManager(), "mArticleCommentsLayoutDialog");
        }
    }

    private void dimissDialog() {
        if (mArticleCommentsLayoutDialog != null && mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.dismiss();
        }
    }

    public void toLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    private void requestDelComment() {
        final RequestData requestData = RequestData.newInstance(Api.delComment)
                .addNVP("id", mDeleteId)
                .addNVP("bizId", articleId)
                .addNVP("bizName", "post");
        // The parent id is added only when present; long-press always sets it to the header id.
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    private void saveSecondeComment(RequestData data, String pendingReplyid) {

        // The server returns the new reply's id in the response data; author type 2 marks a
        // doctor, which is what onItemChildClick checks before opening a profile.
        pendingReply.id = pendingReplyid;
        pendingReply.insTime = System.currentTimeMillis();
        pendingReply.authorType = User.isDoctor() ? 2 : 1;
        pendingReply.avatarUrl = User.getAvatarUrl();
        // Fields set after this insert land on the same object that is in the list, so the row and
        // the event both see the parent id and images.
        mAdapter.addData(0, pendingReply);
        pendingReply.pid = mHeaderBean.id;
        pendingReply.images = (String) data.getNVP("images");
        EventBus.getDefault().post(
                MessageManager.obtain().setData(pendingReply).setAction(MessageManager.ACTION_ADD_ITEM));


        // Keeps the header's reply count in step with the reply just inserted.
        mHeaderBean.replySize += 1;
    }

    public void request(final RequestData request) {
        // Captures the reply model in use when the request is issued, so a later post cannot swap
        // in a different object before this one's success handler fills it.
        final AnserAndReplyData reply = pendingReply;
        request.setResultCall(new ResultCall() {

            @Override
            public void onRequestSuccess(Api api, Response response) {
                if (Api.updateComment.equals(api)) {
                    pendingReply = reply;
                }
                CardChildDetailDialog.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                CardChildDetailDialog.this.onRequestError(api, response);
                requestList.remove(request);
            }

            // Exceptions are not forwarded to onRequestError, so the page counter and load-more
            // state stay as they were.
            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {

            }
        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    public void onRequestError(Api api, Response response) {
        // Only a failed page load is handled: the counter goes back so the retry asks for the same
        // page, e.g. a failed page 3 returns to 2, and the next load-more requests 3 again; it
        // never drops below 1.
        if (Api.childComments.equals(api)) {
            if (currentPage > 1) {
                currentPage--;
            }
            mAdapter.loadMoreFail();
        }
    }

    public void onRequestSuccess(Api api, Response response) {
        // Responses that are not successful are dropped without any handler running.
        if (response.isSuccess()) {
            if (Api.childComments.equals(api)) {
                initChildCommentList(response);
            } else if (Api.updateComment.equals(api)) {
                dimissDialog();
                // The request data is read back from the Api object to recover the images that
                // were sent; the response data is the new reply id.
                saveSecondeComment(api.getRequestData(), response.data);
                ToastUtils.showToast("发布成功");
                mArticleCommentsLayoutDialog.clearInputMsg();
            } else if (Api.delComment.equals(api)) {
                deleteItem();
            } else if (Api.uploadFile.equals(api)) {
                if (mArticleCommentsLayoutDialog != null) {
                    // Hands the uploaded image URL to the input dialog, which returns it later
                    // through getUploadUrl.
                    mArticleCommentsLayoutDialog.onUpLoadFinish(response.data);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        requestChildComments();
    }

    @Override
    public void deleteComment(final String commentId, final String pid, final int ptPosition, AnserAndReplyData replyData) {
        // The callback arguments are ignored; the delete uses the id and parent id stored by the
        // earlier long-press or deleteMyComment.
        requestDelComment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a reply answers that reply: its parent comment is the content id, its own id is
        // the source, and its author becomes the target.
        Object o = adapter.getData().get(position);
        if (o instanceof AnserAndReplyData) {
            AnserAndReplyData replyData = (AnserAndReplyData) o;
            mCtype = 2;//二级评论
            targetId = replyData.replyId;
            targetName = replyData.replyName;
            sourceId = replyData.id;
            contentId = replyData.pid;
            showCommentInputLayout(sourceId);
        }
    }

    private void requestReplayReplay(String text, int type, String imgUrls) {
        RequestData request = new RequestData(Api.updateComment);
        // Falls back to a masked form of the mobile number built by Utils.replaceString when the
        // user has no reply name.
        String name = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();
        request.addNVP("id", contentId)
                .addNVP("replyId", User.getUser().uid)
                .addNVP("replyName", name)
                .addNVP("comments", text)
                .addNVP("type", type);

        // The local model mirrors the sent fields so the reply can be inserted on success without
        // reloading the list.
        pendingReply = new AnserAndReplyData();
        pendingReply.replyId = User.getUser().uid;
        pendingReply.replyName = name;
        pendingReply.comments = text;
        pendingReply.type = type;
        pendingReply.bizId = articleId;

        if (!Utils.isEmpty(imgUrls)) {
            request.addNVP("images", imgUrls);
        }
        request.addNVP("targetId", targetId);
        // Type 2 replies also send the target name and source id, and keep them on the local
        // model.
        if (type == 2) {
            request.addNVP("targetId", targetId);
            request.addNVP("targetName", targetName);
            request.addNVP("sourceId", sourceId);
            pendingReply.targetId = targetId + "";
            pendingReply.targetName = targetName;
            pendingReply.sourceId = sourceId;
        }


        request.addNVP("bizName", "post")
                .addNVP("bizId", articleId);
        request(request);
    }

    @Override
    public void deleteMyComment(String id) {
        // Called from the copy/delete dialog; the actual request waits for the confirm dialog's
        // onConfirm.
        mDeleteId = id;
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    private void showConfirmDialog(View invokeView, String msg) {
        // Skips showing when the confirm dialog is missing or already attached.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg).show(getActivity().getSupportFragmentManager(), "ConfirmDialog", invokeView);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCancel(View v) {
    }

    @Override
    public void onConfirm(View v, View invokerView) {
        // Confirming sends the delete for the id and parent id stored earlier; the row is removed
        // only once the server accepts.
        requestDelComment();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof AnserAndReplyData) {
            AnserAndReplyData replyData = (AnserAndReplyData) o;
            // All delete state is stored here because the later dialog callbacks do not carry the
            // position or adapter.
            mDeleteId = replyData.id;
            mDeleteAdapter = adapter;
            mDeletePosition = position;
            mDeletePid = mHeaderBean.id;
            showCopyAndDeleteDialog(replyData.comments, mDeleteId, replyData.replyId + "");
        }

        // Returning true consumes the long press, so the item click that opens a reply does not
        // also fire.
        return true;
    }

    public void showCopyAndDeleteDialog(String copyText, String deleteId, String userId) {
        // Created once and reused for every later long-press.
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);
        }
        mCopyAndDeleteDialog.setCopyText(copyText);
        mCopyAndDeleteDialog.setDeleteId(deleteId);
        // The delete option is offered only when the reply's author id matches the current user's
        // uid as a string.
        mCopyAndDeleteDialog.isShowDelete(userId.equals(User.getUser().uid + ""));
        mCopyAndDeleteDialog.show(getActivity().getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    public void setAuthorId(String authorId) {
        // Stored as a string; a null id becomes "null".
        this.authorId = authorId + "";
    }

    public void setHintMsg(String hint) {
        mHintMsg = hint;
    }

    public void setAnon(int isAnon) {
        this.isAnon = isAnon;
    }


    @Override
    public void onResult(List<LocalMedia> result) {
        // Uses only the first picked item, taking the Android Q path above API 28 and the plain
        // path otherwise.
        uploadAvatar(Build.VERSION.SDK_INT > 28 ?
                result.get(0).getAndroidQToPath() : result.get(0).getPath());
    }

    private void uploadAvatar(String path) {
        // The picked path and a fixed target path under the external Pictures directory are passed
        // to BitmapUtil.getServerSizeFile.
        File normalFile = BitmapUtil.getServerSizeFile(path,
                Environment.getExternalStorageDirectory() + "/Pictures/add_comment.JPG");
        final RequestData requestData = new RequestData(Api.uploadFile);
        // Uploads only when the returned file exists; otherwise it just logs a debug line and
        // shows no progress.
        if (normalFile != null && normalFile.exists()) {
            requestData.addFile("file", normalFile);
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
            showProgress("正在上传文件");
        } else {
            Utils.debug("文件不存在");
        }
    }

    public void showProgress(String content) {
        // Keeps a single progress dialog: a second call is skipped while one exists, and
        // closeProgress clears the field so the next call creates a new one.
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(getActivity(), content, false, null);
        }
    }

    public void closeProgress() {
        // Dismiss failures are logged instead of thrown, so a callback that arrives late does not
        // crash the dialog.
        try {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
                mCustomProgress = null;
            }
        } catch (Exception e) {
            Utils.error(e.toString());
        }
    }

    /**
     * Uses the file request path, and unlike request() also closes the progress dialog on
     * exceptions, though without calling onRequestError.
     */
    public void uploadFile(final RequestData request) {
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                CardChildDetailDialog.this.onRequestSuccess(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                CardChildDetailDialog.this.onRequestError(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                requestList.remove(request);
                closeProgress();
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doFileRequest(request);
    }

    @Override
    public void startComments(int type, String msg, AnserAndReplyData replyBean, int replyPosition) {
        // The callback's type, reply bean and position are ignored; the reply kind comes from
        // mCtype set when the input was opened, and the image URL comes from the input dialog.
        requestReplayReplay(msg, mCtype, mArticleCommentsLayoutDialog.getUploadUrl());
        UMUtil.onEvent(getActivity(), "EID_COMMENT_DAILY_CIRCLE");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.img_user_avatar) {
            Object o = adapter.getData().get(position);
            if (o instanceof AnserAndReplyData) {
                AnserAndReplyData replyData = (AnserAndReplyData) o;
                // Only authors marked as doctors (author type 2) open a profile; other avatar taps
                // do nothing.
                if (replyData.authorType == 2) {
                    Intent intent = new Intent(getActivity(), DoctorNew2Activity.class);
                    intent.putExtra("doctorId", replyData.replyId);
                    startActivity(intent);
                }
            }

        }

    }
}
