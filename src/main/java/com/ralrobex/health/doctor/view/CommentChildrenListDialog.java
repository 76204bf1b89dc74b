/*
 * Shows, in a bottom dialog, the replies under one parent comment held in mHeaderBean, fetched
 * page by page from Api.childComments. The user can reply to the parent or to a single reply
 * through CommentsLayoutDialog, optionally with one picture that is uploaded first. The user can
 * also delete their own reply through CopyAndDeleteDialog followed by ConfirmDialog. Every request
 * goes through request or uploadFile, and results return to onRequestSuccess or onRequestError,
 * which branch on the Api. Click handlers set the shared target and delete fields that later
 * requests read. Added and deleted replies are posted on EventBus. setHeaderBean, and the other
 * setters that initialization reads, must be called before the view is created.
 */
package com.ralrobex.health.doctor.view;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * 分页加载楼中楼评论
 */
public class CommentChildrenListDialog extends BaseBottomLayout implements BaseQuickAdapter.RequestLoadMoreListener,
        DeletePop.OnDeleteComment, BaseQuickAdapter.OnItemClickListener, CommentsLayoutDialog.OnCommentsListener,
        CopyAndDeleteDialog.MsgDeleteListener, OnConfirmClickListener, BaseQuickAdapter.OnItemLongClickListener, OnResultCallbackListener<LocalMedia>, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Found and bound to the adapter in initAdapter, so it is null before initViewParams runs.
     */
    RecyclerView datasContainer;
    /**
     * Handed to the base class through getUserDefineHeight.
     */
    public int userDefineHeight;

    TextView tvTotalCount;

    BaseAdapter mAdapter = null;
    /**
     * Sent as bizName with every comment, delete and page request, so an unset name is sent as an
     * empty string.
     */
    private String bizName = "";

    /**
     * One-based page index. It is incremented before each load-more request, and onRequestError
     * steps it back when a later page fails.
     */
    protected int currentPage = 1;

    private String articleId;//文章对应的id

    /**
     * Copied into the delete event as pPostion.
     */
    private int pPosition;
    AnserAndReplyData mHeaderBean;

    /**
     * The request method adds each request before dispatch and removes it in its success and fail
     * callbacks; uploadFile also removes it on an exception.
     */
    private List<RequestData> requestList = new ArrayList<>();//存储网络请求集合

    CopyAndDeleteDialog mCopyAndDeleteDialog;

    private CommentsLayoutDialog mArticleCommentsLayoutDialog;

    ConfirmDialog mConfirmDialog;

    /**
     * Delete state. onItemLongClick fills these four fields, and deleteMyComment may overwrite the
     * id. requestDelComment and deleteItem then read them.
     */
    String mDeleteId;
    BaseQuickAdapter mDeleteAdapter;
    int mDeletePosition;
    String mDeletePid;

    /**
     * 评论的类型 1=回复楼主 2=回复子级评论
     */
    int mCtype = 0;

    /**
     * Reply target state. The bottom input box fills it for a reply to the parent, and onItemClick
     * fills it for a reply to a reply. requestReplayReplay reads it when the reply is sent.
     */
    private String sourceId;
    private String targetId;
    private String targetName;
    private String contentId;

    /**
     * Local copy of the reply being sent, so a successful send can insert it into the list without
     * reloading the page.
     */
    AnserAndReplyData pendingReply;
    private String mHintMsg;
    /**
     * Value 1 makes the row component show replies as anonymous; any other value does not.
     */
    private int isAnon;//是否匿名

    /**
     * 登录状态和评论权限由切面在执行前检查
     */
    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showCommentInputLayout(String id) {
        // The id is set on every call, but the input dialog is only shown when it is not already
        // added, because showing an added fragment again would fail.
        mArticleCommentsLayoutDialog.setId(id);
        if (!mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.show(getActivity().getSupportFragmentManager(), "mArticleCommentsLayoutDialog");
        }
    }

    private void dimissDialog() {
        // Checks that the input dialog exists and is added before dismissing it, because dismiss
        // would otherwise be called on a dialog that is not showing.
        if (mArticleCommentsLayoutDialog != null && mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.dismiss();
        }
    }

    public void setAnon(int isAnon) {
        this.isAnon = isAnon;
    }

    public void toLoginActivity() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    public CommentChildrenListDialog setBizName(String bizName) {
        this.bizName = bizName;
        return this;
    }

    /**
     * 删除评论
     */
    private void requestDelComment() {
        // Removes the reply whose id is in mDeleteId from the article in articleId. pid is added
        // only when it is non-empty; onItemLongClick always sets it to the header comment id.
        RequestData requestData = RequestData.newInstance(Api.delComment)
                .addNVP("id", mDeleteId)
                .addNVP("bizId", articleId)
                .addNVP("bizName", bizName);
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    /**
     * 二级回复楼中楼回复
     */
    private void requestReplayReplay(String content, int type, String imag) {

        // Sends the reply, with contentId as the parent comment id. When the user has no reply
        // name, the nickname falls back to the user's mobile passed through Utils.replaceString
        // with 3, 9 and a run of asterisks.
        RequestData requestData = new RequestData(Api.updateComment);

        String nickname;
        if (TextUtils.isEmpty(User.getReplyName())) {
            nickname = Utils.replaceString(User.getUser().mobile, 3, 9, "******");
        } else {
            nickname = User.getReplyName();
        }

        requestData.addNVP("id", contentId)
                .addNVP("replyId", User.getUser().uid)
                .addNVP("replyName", nickname)
                .addNVP("comments", content)
                .addNVP("type", type);

        // pendingReply copies the sent fields so saveSecondeComment can finish it once the server
        // returns the new id.
        pendingReply = new AnserAndReplyData();

        pendingReply.replyId = User.getUser().uid;
        pendingReply.replyName = nickname;
        pendingReply.comments = content;
        pendingReply.type = type;
        pendingReply.bizId = articleId;


        // Upload URL from the input dialog; images is sent only when a picture was uploaded.
        if (!Utils.isEmpty(imag)) {
            requestData.addNVP("images", imag);
        }

        // type is mCtype. Type 1, a reply to the parent, sends only targetId. Type 2, a reply to a
        // reply, also sends the target name and source id and copies all three into pendingReply.
        // Any other value sends no target.
        if (type == 1) {
            requestData.addNVP("targetId", targetId);
        }

        if (type == 2) {//此数据为二级评论：回复 在 回复弹窗上的回复
            requestData.addNVP("targetId", targetId);
            requestData.addNVP("targetName", targetName);
            requestData.addNVP("sourceId", sourceId);

            pendingReply.targetId = targetId + "";
            pendingReply.targetName = targetName;
            pendingReply.sourceId = sourceId;

        }
        requestData.addNVP("bizName", bizName)
                .addNVP("bizId", articleId);

        request(requestData);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to full screen width and 75% of screen height, at the bottom. For
        // example, a 2000 px tall screen gives a height of 1500 and y = -1500.
        if (getDialog() != null) {
            //获取屏幕宽高
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            //设置dialog高度为屏幕的75%
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.dimAmount = 0.3f;
            windowParams.y = -(int) ((float) dm.heightPixels * 0.75f);
            getDialog().getWindow().setAttributes(windowParams);
            getDialog().getWindow().setLayout(dm.widthPixels, (int) ((float) dm.heightPixels * 0.75f));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content view is set, so this block comes
        // before super.onActivityCreated, where DialogFragment attaches the content.
        if (getDialog() != null) {
            //设置背景色以及dialog的显示隐藏动画
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xfbffffff));
            //设置进出动画效果
            getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
            getDialog().setCanceledOnTouchOutside(true);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getCommentsLayout() {
        return R.layout.dialog_comments_list;
    }

    @Override
    protected int getUserDefineHeight() {
        return userDefineHeight;
    }

    @Override
    protected void initViewParams(View view) {

        // The order matters. initAdapter needs mHeaderBean, and initHeader starts the first page
        // load, so the adapter must already exist when the load's result arrives.
        initComment();
        initAdapter(view);
        view.findViewById(R.id.input_msg).setOnClickListener(v -> {//底部写评论方法
            // The bottom box replies to the parent comment. The target is the parent's author, and
            // both sourceId and contentId are the parent id.
            mCtype = 1;
            targetId = mHeaderBean.replyId;
            targetName = mHeaderBean.replyName;
            sourceId = mHeaderBean.id;
            contentId = mHeaderBean.id;
            showCommentInputLayout(mHeaderBean.id);
        });

        initHeader(view);
    }

    private void initComment() {
        mArticleCommentsLayoutDialog = new CommentsLayoutDialog();
        mArticleCommentsLayoutDialog.setOnCommentsListener(this);
        mArticleCommentsLayoutDialog.setOnResultCallbackListener(this);
        mArticleCommentsLayoutDialog.setIsCanAddPic(true);
    }

    private void initAdapter(View view) {

        // Created here so that showConfirmDialog, which skips a null dialog, can show it later.
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);

        currentPage = 1;
        mAdapter = new BaseAdapter<RecyclerViewItemData, BaseViewHolder>() {
        };
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        // Renders each AnserAndReplyData row. It is given the parent id, the author id set through
        // setAuthorId, the fixed biz name "article" and the anonymous flag, so those setters must
        // run first.
        CardChildDetailDialogComponent component = new CardChildDetailDialogComponent();
        component.setPid(mHeaderBean.id);
        component.setId(authorId);
        component.setBizName("article");
        component.setAnon(isAnon == 1 ? true : false);
        component.setLikeApi(Api.childComments);
        mAdapter.addItemType(AnserAndReplyData.class, R.layout.item_circle_comments_list_anser_and_reply, component);
        datasContainer = view.findViewById(R.id.data_list_container);
        // Binds the adapter to the list and registers the load-more and click listeners.
        mAdapter.bindToRecyclerView(datasContainer);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
        datasContainer.setAdapter(mAdapter);
    }

    public void setHeaderBean(AnserAndReplyData headerBean) {
        this.mHeaderBean = headerBean;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    private void initHeader(View view) {
        tvTotalCount = view.findViewById(R.id.tv_total_count);
        tvTotalCount.setText("全部回复");
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        // Loads page one (currentPage was reset in initAdapter) so the list fills as soon as the
        // dialog opens.
        requestChildComments();
    }

    private void requestChildComments() {
        // Requests the page of replies under the parent whose number is in currentPage.
        request(RequestData.newInstance(Api.childComments)
                .addNVP("id", mHeaderBean.id)
                .addNVP("pageNum", currentPage)
                .addNVP("bizName", bizName)
        );
    }

    private void deleteItem() {//删除成功后移除条目并通知外层列表
        // The id is read before remove, because remove shifts the later items down.
        String deletedId = ((AnserAndReplyData) mDeleteAdapter.getData().get(mDeletePosition)).id;
        mDeleteAdapter.remove(mDeletePosition);
        DeleteBean deleteBean = new DeleteBean();
        deleteBean.childPosion = mDeletePosition;
        deleteBean.pPostion = pPosition;
        deleteBean.deletId = deletedId;
        deleteBean.pId = mHeaderBean.id;

        // The event carries up to the first two remaining replies as a preview, plus the count
        // still loaded. For example, with 5 loaded, one deletion leaves 4, so the event gets items
        // 0 and 1 and a totalSize of 4. With 2 or fewer left, it passes the adapter's own list.
        ArrayList<AnserAndReplyData> replyDataList = (ArrayList<AnserAndReplyData>) mAdapter.getData();

        ArrayList<AnserAndReplyData> replyDataTempList = replyDataList.size() > 2 ? new ArrayList<>(replyDataList.subList(0, 2)) : replyDataList;
        int totalSize = replyDataList.size();

        deleteBean.childItems = replyDataTempList;
        deleteBean.totalSize = totalSize;

        EventBus.getDefault().post(MessageManager
                .obtain().setData(deleteBean)
                .setAction(MessageManager.ACTION_DELETE_ITEM));
    }

    private void saveSecondeComment(RequestData req, String id) {//发布成功后把新回复插入列表顶部并通知外层
        // Completes the optimistic reply: the id comes from the response, the time is now,
        // authorType is 2 for a doctor and 1 otherwise, and images are read back from the request
        // parameters.
        pendingReply.id = id;

        pendingReply.insTime = System.currentTimeMillis();
        pendingReply.authorType = User.isDoctor() ? 2 : 1;
        pendingReply.avatarUrl = User.getAvatarUrl();
        pendingReply.images = (String) req.getNVP("images");

        // The new reply goes to position 0, so it shows at the top. pid is set afterwards on the
        // same object, before the event is posted.
        mAdapter.addData(0, pendingReply);
        pendingReply.pid = mHeaderBean.id;

        EventBus.getDefault().post(MessageManager
                .obtain()
                .setData(pendingReply)
                .setAction(MessageManager.ACTION_ADD_ITEM));

        // Keeps the parent's reply count in step with the added reply.
        mHeaderBean.replySize += 1;
    }

    public void request(final RequestData request) {
        // Captures the reply being sent now. If another reply is built before this response
        // arrives, a successful updateComment puts this one back so it is saved with its own
        // server id.
        final AnserAndReplyData reply = pendingReply;
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(@NonNull Api api, @NonNull Response response) {
                if (Api.updateComment.equals(api)) {
                    pendingReply = reply;
                }
                CommentChildrenListDialog.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(@NonNull Api api, @NonNull RequestException.NormalException normalException) {
            }

            @Override
            public void onRequestFail(@NonNull Api api, @NonNull Response response) {
                CommentChildrenListDialog.this.onRequestError(api, response);
                requestList.remove(request);
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    /**
     * Same callback routing as request, but sends a file through doFileRequest and does not touch
     * pendingReply.
     */
    public void uploadFile(final RequestData request) {
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(@NonNull Api api, @NonNull Response response) {
                CommentChildrenListDialog.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(@NonNull Api api, @NonNull RequestException.NormalException normalException) {
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(@NonNull Api api, @NonNull Response response) {
                CommentChildrenListDialog.this.onRequestError(api, response);
                requestList.remove(request);
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doFileRequest(request);
    }

    //请求成功
    public void onRequestSuccess(@NonNull Api api, @NonNull Response response) {
        // Responses whose isSuccess is false are ignored here; only onRequestFail reaches
        // onRequestError.
        if (response.isSuccess()) {
            if (Api.childComments.equals(api)) {//评论"全部"接口，进入的接口
                initChildCommentList(response);
            } else if (Api.updateComment.equals(api)) {//发布回复成功
                dimissDialog();
                // Reads the images parameter back from the request data attached to the api.
                saveSecondeComment(api.getRequestData(), response.data);
                ToastUtils.showToast("发布成功");
                mArticleCommentsLayoutDialog.clearInputMsg();
            } else if (Api.delComment.equals(api)) {
                deleteItem();
            } else if (Api.uploadFile.equals(api)) {//文件上传到服务器的返回
                if (mArticleCommentsLayoutDialog != null) {
                    // Gives the uploaded URL to the input dialog; startComments later reads it
                    // back with getUploadUrl.
                    mArticleCommentsLayoutDialog.onUpLoadFinish(response.data);
                }
            }
        }
    }

    //请求失败
    public void onRequestError(Api api, Response response) {
        // Rolls the page back so that the next load-more asks for the same page again. For
        // example, if page 3 fails, currentPage becomes 2 and the next scroll requests 3. Page 1
        // is never lowered.
        if (Api.childComments.equals(api)) {
            if (currentPage > 1) {
                currentPage--;
            }
            mAdapter.loadMoreFail();
        }
    }

    private void initChildCommentList(Response response) {//接口请求 "全部***条回复"
        // Takes 15 as the page size. A full page of 15 keeps load-more open. A shorter page, such
        // as 7, ends loading, and an empty or unparsable page ends it as well.
        List<AnserAndReplyData> data = GsonUtils.parseList(response.data, AnserAndReplyData.class);
        if (data == null || data.size() <= 0) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(data);
            if (data.size() < 15) {
                mAdapter.loadMoreEnd(); //当前页项目数小于每页应该显示的项目时，这里调用loadMoreEnd方法就可以。
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    //列表触摸加载
    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request is built, so requestChildComments sends the new
        // number.
        ++currentPage;
        requestChildComments();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void deleteComment(String deleteId, String pid, int pPostion, AnserAndReplyData anserAndReplyData) {
        // Ignores its arguments and deletes using the fields set by the long click.
        requestDelComment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getData().get(position);
        if (!(data instanceof AnserAndReplyData)) {
            return;
        }
        AnserAndReplyData anserAndReplyData = (AnserAndReplyData) data;
        mCtype = 2;
        targetId = anserAndReplyData.replyId;
        targetName = anserAndReplyData.replyName;
        sourceId = anserAndReplyData.id;
        // Replying to a reply: the target is that reply's author, sourceId is the reply's id, and
        // contentId is its parent pid, which becomes the request id.
        contentId = anserAndReplyData.pid;
        showCommentInputLayout(sourceId);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object data = adapter.getData().get(position);
        if (!(data instanceof AnserAndReplyData)) {
            // Returns true in every case, so the long press is always consumed and never becomes a
            // click.
            return true;
        }

        AnserAndReplyData anserAndReplyData = (AnserAndReplyData) data;
        mDeleteId = anserAndReplyData.id;
        mDeleteAdapter = adapter;
        mDeletePosition = position;
        mDeletePid = mHeaderBean.id;
        // replyId is turned into a string so it can be compared with the current user's uid.
        showCopyAndDeleteDialog(anserAndReplyData.comments, mDeleteId, anserAndReplyData.replyId + "");
        return true;
    }

    public void showCopyAndDeleteDialog(String msg, String deleteId, String uid) {
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);
        }
        mCopyAndDeleteDialog.setCopyText(msg);
        mCopyAndDeleteDialog.setDeleteId(deleteId);
        // The delete option appears only when the reply's author uid matches the logged-in user's
        // uid, both compared as strings.
        mCopyAndDeleteDialog.isShowDelete(uid.equals(User.getUser().uid + ""));
        mCopyAndDeleteDialog.show(getActivity().getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    @Override
    public void deleteMyComment(String deleteId) {
        this.mDeleteId = deleteId;
        // Confirming in this dialog calls onConfirm, which sends the delete request.
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    private void showConfirmDialog(View view, String message) {
        // Skips showing if the dialog is already added, so a second tap cannot add it twice.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog
                    .setMessage(message)
                    .show(getActivity().getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    @Override
    public void onConfirm(View parentView, View view) {
        requestDelComment();
    }

    private String authorId;

    public void setAuthorId(long authorId) {
        // Stored as a string because the row component takes a string id.
        this.authorId = authorId + "";
    }

    public void setHintMsg(String hintMsg) {
        this.mHintMsg = hintMsg;
    }

    @Override
    public void startComments(int type, String content, AnserAndReplyData anserAndReplyData, int pPosition) {
        // Ignores the type and position arguments and uses mCtype, which the last click handler
        // set, along with any uploaded image URL.
        requestReplayReplay(content, mCtype, mArticleCommentsLayoutDialog.getUploadUrl());

        UMUtil.onEvent(getContext(), "EID_COMMENT_DAILY_ARTICLE");
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first picked item is used. On SDK levels above 28 it uses the Android Q path,
        // and below that the plain path.
        uploadAvatar(Build.VERSION.SDK_INT > 28 ? result.get(0).getAndroidQToPath() : result.get(0).getPath());
    }

    private void uploadAvatar(String url) {
        File targetFile;
        // Resizes the picture into a fixed file under external storage. The upload is sent only if
        // that file exists; otherwise only a debug message is logged.
        File resizedFile = BitmapUtil.getServerSizeFile(url, Environment.getExternalStorageDirectory() + "/Pictures/add_comment.JPG");
        RequestData requestData = new RequestData(Api.uploadFile);
        if (resizedFile != null && resizedFile.exists()) {
            targetFile = resizedFile;
            requestData.addFile("file", targetFile);
            requestData.addNVP("type", "1_10");
            requestData.addNVP("fromId", User.getUser().uid);
            uploadFile(requestData);
        } else {
            Utils.debug("文件不存在");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_user_avatar:
                Object data = adapter.getData().get(position);
                if (!(data instanceof AnserAndReplyData)) {
                    return;
                }
                AnserAndReplyData anserAndReplyData = (AnserAndReplyData) data;
                // Only authors with authorType 2, the value saveSecondeComment gives doctors, open
                // the doctor page, with replyId passed as doctorId; tapping other avatars does
                // nothing.
                if (anserAndReplyData.authorType == 2) {
                    Intent intent = new Intent(getActivity(), DoctorNew2Activity.class);
                    intent.putExtra("doctorId", anserAndReplyData.replyId);
                    startActivity(intent);
                }

                break;
        }
    }

}
