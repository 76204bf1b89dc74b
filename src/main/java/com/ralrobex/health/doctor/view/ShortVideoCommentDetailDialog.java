/*
 * A bottom dialog that shows one comment of a short video, taken from mHeaderBean, and pages
 * through its replies. From it the user can like or unlike a reply, reply to the comment or to a
 * reply, copy or delete their own reply, and open a doctor's page from an avatar. Each server call
 * goes through request(), which wraps the RequestData in a callback; onRequestSuccess and
 * onRequestError then pick the handler by Api. Likes, additions and deletions are posted on
 * EventBus as MessageManager events. setHeaderBean, and setVideoId for posting and deleting, must
 * be called before the view is built, because initAdapter reads mHeaderBean.id at once.
 */
package com.ralrobex.health.doctor.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentDetailComponent;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.aspect.CommentBehaviorAspect;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.UpdateBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.CopyAndDeleteDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The one instance takes every callback itself: adapter clicks, long clicks and child clicks,
 * load-more, comment input, confirmation and copy/delete. Each of these callbacks works on the
 * fields below.
 */
public class ShortVideoCommentDetailDialog extends BaseBottomLayout implements BaseQuickAdapter.RequestLoadMoreListener,
        DeletePop.OnDeleteComment, BaseQuickAdapter.OnItemClickListener,
        ArticleCommentsLayoutDialog.OnCommentsListener, OnConfirmClickListener,
        BaseQuickAdapter.OnItemLongClickListener, CopyAndDeleteDialog.MsgDeleteListener, BaseQuickAdapter.OnItemChildClickListener {
    RecyclerView datasContainer;
    AnserAndReplyData mHeaderBean;
    BaseAdapter mAdapter = null;
    /**
     * A 1-based page of replies. It is reset to 1 in initAdapter, raised before each load-more
     * request, and lowered again when a later page fails.
     */
    protected int currentPage = 1;
    /**
     * The delete target is captured on a long press. mDeleteId and mDeletePid go to the server,
     * and once the server reports success, deleteItem uses mDeleteAdapter and mDeletePosition to
     * remove the row.
     */
    BaseQuickAdapter mDeleteAdapter;
    String mDeletePid;
    int mDeletePosition;
    String mDeleteId;
    ConfirmDialog mConfirmDialog;
    ImageView headerZanImageView;
    TextView headerZanTextView;
    /**
     * These point at the like icon and count of whichever row or header was tapped last, and the
     * like and unlike success branches update that pair.
     */
    private ImageView zanImageView;
    private TextView zanTextView;
    /**
     * The comment id from the last like or unlike request; it is reported as ZanBean.pId.
     */
    private String zanId;
    /**
     * This is copied into DeleteBean.pPostion when a delete succeeds.
     */
    private int pPosition;
    CopyAndDeleteDialog mCopyAndDeleteDialog;
    /**
     * Requests in flight. Each is added before dispatch and removed once its callback reports
     * success or failure.
     */
    private List<RequestData> requestList = new ArrayList<>();
    /**
     * targetId, targetName and sourceId are set by the click that opens the input, and they are
     * sent only when mCtype is 2.
     */
    private String targetId;
    private String targetName;
    private String sourceId;
    private String contentId;
    /**
     * The reply mode that startComments sends: 1 when the bottom input replies to the header
     * comment, 2 when a tapped reply is answered.
     */
    int mCtype = 0;
    String videoId;
    private ArticleCommentsLayoutDialog mArticleCommentsLayoutDialog;
    /**
     * A local copy of the reply being sent. requestReplayReplay fills in the text and author, and
     * saveSecondeComment adds the server id and time before inserting it.
     */
    AnserAndReplyData pendingReply;


    /**
     * A call passes through two gates before the input opens. CommentBehaviorAspect's advice
     * checks the comment permission first. Then NeedLoginBehaviorAspect's advice checks login, and
     * only after that does aroundBody0 show the input dialog.
     */
    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    private void showCommentInputLayout(String id){
        // This builds the join point from the static part ajc$tjp_0, which the static initializer
        // sets up before any call.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, id);
        showCommentInputLayout_aroundBody3$advice(this, id, joinPoint, CommentBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window slides in from the right. Assigning flags, instead of OR-ing them in,
            // replaces any flags already set with FLAG_NOT_FOCUSABLE alone, so this window does
            // not take key input focus.
            dialog.getWindow().setWindowAnimations(R.style.animate_dialog_right_in_and_out);
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
    }

    public int userDefineHeight;
    //设置dialog高度
    @Override
    protected int getUserDefineHeight() {
        // The value the caller stored in the public userDefineHeight field before showing the
        // dialog.
        return userDefineHeight;
    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    protected void initViewParams(View view) {
        // initComment must run first, because the input dialog it creates is used by aroundBody0
        // whenever the input is shown.
        initComment();
        initAdapter(view);

        view.findViewById(R.id.bottom_input).setOnClickListener(v->{
            // Mode 1 replies to the header comment. The target fields are filled in, but
            // requestReplayReplay sends them only in mode 2.
            mCtype = 1;
            targetId = mHeaderBean.replyId;
            targetName = mHeaderBean.replyName;
            sourceId  = mHeaderBean.id;
            contentId = mHeaderBean.id;
            showCommentInputLayout(mHeaderBean.id);
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }


    private void initComment() {
        // The comment input dialog and the confirm dialog are created again each time the view is
        // built, and this instance is registered to get their startComments and onConfirm
        // callbacks.
        mArticleCommentsLayoutDialog = new ArticleCommentsLayoutDialog()
                .setOnCommentsListener(this);
        mConfirmDialog = new ConfirmDialog()
                .setOnConfirmClickListener(this);

    }

    private void initAdapter(View view) {
        currentPage = 1;

        // A multi-type adapter. Each AnserAndReplyData row is drawn with the child layout by
        // ArticleCommentDetailComponent, which is given the header id as its pid.
        mAdapter = new BaseAdapter<RecyclerViewItemData, BaseViewHolder>() {
        };
        ArticleCommentDetailComponent component = new ArticleCommentDetailComponent();
        component.setPid(mHeaderBean.id);
        //注册组件所用的adapter 并传入回调
        mAdapter.addItemType(AnserAndReplyData.class,
                R.layout.item_short_video_comments_detail_child, component);

        TitleBar titleBar = view.findViewById(R.id.title_bar);
        titleBar.getBackImageView().setOnClickListener(v -> {
            dismiss();
        });
        datasContainer = view.findViewById(R.id.datas_container);
        // The adapter is bound first, and the listeners are then attached to it, so clicks, long
        // clicks and load-more reach this instance.
        mAdapter.bindToRecyclerView(datasContainer);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnLoadMoreListener(this);
        datasContainer.setAdapter(mAdapter);
        // This fetches the first page; the result arrives in initChildCommentList.
        requestChildComments();
    }

    public void setHeaderBean(AnserAndReplyData headerBean) {
        mHeaderBean = headerBean;
    }

    private void initHeader() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_article_comments_detail_header, null);
        if (mHeaderBean == null) {
            throw new RuntimeException("请给dialog设置数据头");
        }
        // The tag records the current state and not the next action. If isLike is 0, the icon is
        // un-liked and the tag is cancelLike, so a tap sends a like. If isLike is 1, the tag is
        // likeComment, so a tap sends cancelLike.
        headerZanImageView.setImageResource(mHeaderBean.isLike == 0 ? R.mipmap.icon_un_zan : R.mipmap.icon_zan);
        headerZanImageView.setTag(mHeaderBean.isLike == 0 ? Api.cancelLike : Api.likeComment);
        headerZanImageView.setOnClickListener(v -> {
            // The shared like views are pointed at the header pair, so the success handler updates
            // the header's icon and count.
            zanImageView = headerZanImageView;
            zanTextView = headerZanTextView;
            Api api = (Api) zanImageView.getTag();
            if (Api.likeComment.get().equals(api.get())) {
                requestCancelLikeComment(mHeaderBean.id);

            } else {
                requestLikeComment(mHeaderBean.id);
            }
        });


        mAdapter.addHeaderView(headView);
        requestChildComments();//请求二级数据
        TextView headerContent = (TextView) headView.findViewById(R.id.tv_header_content);
        TextView userNanme = (TextView) headView.findViewById(R.id.tv_user_name);
        TextView time = (TextView) headView.findViewById(R.id.tv_time);
        ImageView userAvatar = (ImageView) headView.findViewById(R.id.img_user_avatar);
        TextView allComments = (TextView) headView.findViewById(R.id.tv_all_comments);
        headerContent.setText(mHeaderBean.comments);
        userNanme.setText(mHeaderBean.replyName);
        time.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(mHeaderBean.insTime));
        GlideUtils.loadCircleImage(getContext(), "" + mHeaderBean.id, R.mipmap.moren, R.mipmap.moren, userAvatar);

    }

    /**
     * 请求评论的评论
     */
    private void requestChildComments() {
        // Asks for one page of replies to the header comment, sorted by -1, with pageNum taken
        // from currentPage.
        request(RequestData.newInstance(Api.childComments)
                .addNVP("id", mHeaderBean.id)
                .addNVP("sort", -1).addNVP("pageNum", currentPage)
                .addNVP("bizName", "short_video"));

    }

    /**
     * 请求点赞
     */
    private void requestLikeComment(String id) {
        // Without a login, the login screen opens and no request is sent.
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        zanId = id;
        RequestData requestData = RequestData.newInstance(Api.likeComment)
                .addNVP("id", id).addNVP("bizName", "short_video");
        // pid, the header id, is attached only when the liked id is non-empty.
        if (!TextUtils.isEmpty(id)) {
            requestData.addNVP("pid", mHeaderBean.id);
        }
        request(requestData);
    }

    /**
     * 取消点赞
     */
    private void requestCancelLikeComment(String id) {
        // This is the same login check and request shape as requestLikeComment, sent to cancelLike
        // instead.
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        zanId = id;
        RequestData requestData = RequestData.newInstance(Api.cancelLike)
                .addNVP("id", id).addNVP("bizName", "short_video");
        if (!TextUtils.isEmpty(id)) {
            requestData.addNVP("pid", mHeaderBean.id);
        }
        request(requestData);
    }

    /**
     * 删除成功后
     */
    private void deleteItem() {
        // The row must be read before remove(), so that its id survives for the event.
        BaseQuickAdapter adapter = mDeleteAdapter;
        AnserAndReplyData deleteBean = (AnserAndReplyData) adapter.getData().get(mDeletePosition);
        String id = deleteBean.id;
        adapter.remove(mDeletePosition);//删除成功后移除集合的数据

        DeleteBean data = new DeleteBean();
        data.childPosion = mDeletePosition;
        data.pPostion = pPosition;
        data.deletId = id;
        data.pId = mHeaderBean.id;
        List adapterData = mAdapter.getData();
        List list;
        // subList is a view on the adapter's own list and not a copy. For example, with 5 rows,
        // deleting one leaves 4: childItems holds rows 0 and 1, and totalSize is 4.
        if (adapterData.size() > 2) {//只传前两条
            list = adapterData.subList(0, 2);
        } else {
            list = adapterData;
        }
        data.childItems = list;
        data.totalSize = adapterData.size();
        EventBus.getDefault().post(MessageManager.obtain()
                .setData(data)
                .setAction(MessageManager.ACTION_DELETE_ITEM));
        // Once the last reply is removed, the dialog closes itself.
        if (data.totalSize == 0) {//如果已经没有评论了，自动关闭
            dismiss();
        }
    }

    public void onRequestSuccess(Api api, Response response) {
        // Nothing happens unless the response reports success; failures of this kind do not reach
        // onRequestError.
        if (response.isSuccess()) {
            if (Api.childComments.equals(api)) {
                initChildCommentList(response);
            } else if (api.get().equals(Api.likeComment.get())) {
                // The count is read back from the view's text and raised by one; for example, "12"
                // becomes "13". The tag becomes likeComment, so the next tap unlikes.
                zanImageView.setImageResource(R.mipmap.icon_zan);
                zanImageView.setTag(Api.likeComment);
                String zanCountStr = zanTextView.getText().toString();
                int zanCount = Integer.parseInt(zanCountStr);
                zanTextView.setText("" + (zanCount + 1));
                ZanBean data = new ZanBean();
                data.pId = zanId;
                data.hasLike = true;
                EventBus.getDefault().post(MessageManager.obtain()
                        .setData(data).setAction(MessageManager.ACTION_ZAN));
            } else if (api.get().equals(Api.cancelLike.get())) {
                // This mirrors the like branch. The icon is un-liked, the tag becomes cancelLike,
                // the count drops by one, and hasLike false is posted.
                zanImageView.setImageResource(R.mipmap.icon_un_zan);
                zanImageView.setTag(Api.cancelLike);
                String zanCountStr = zanTextView.getText().toString();
                int zanCount = Integer.parseInt(zanCountStr);
                zanTextView.setText("" + (zanCount - 1));
                ZanBean data = new ZanBean();
                data.hasLike = false;
                data.pId = zanId;
                EventBus.getDefault().post(MessageManager.obtain()
                        .setData(data).setAction(MessageManager.ACTION_ZAN));
            } else if (Api.updateComment.equals(api)) {
                ToastUtils.showToast("发布成功");
                // The input closes first. The new reply is then built locally, with response.data
                // as its server id.
                dimissDialog();

                saveSecondeComment(response.data);
            } else if (Api.delComment.equals(api)) {
                deleteItem();
            }
        }
    }

    public void onRequestError(Api api, Response response) {
        // Only a failed later page is rolled back. For example, if page 3 fails, currentPage
        // returns to 2, so the next load-more asks for page 3 again. A failed first page changes
        // nothing.
        if (Api.childComments.equals(api) && currentPage > 1) {
            currentPage--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Describes the execution of showCommentInputLayout. It is built once in ajc$preClinit and
     * shared by every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    private void initChildCommentList(Response response) {
        List<AnserAndReplyData> commentList = GsonUtils.parseList(response.data, AnserAndReplyData.class);
        // A null or empty page ends load-more, as the final else does.
        if (commentList != null && commentList.size() > 0) {
            mAdapter.setEnableLoadMore(true);

            for (AnserAndReplyData item : commentList) {
                // Each row gets its own like listener, which captures that row's id. The listener
                // expects views[0] to be the icon and views[1] the count, and it uses the same tag
                // check as the header.
                item.mZanClickListener = views -> {
                    zanImageView = (ImageView) views[0];
                    zanTextView = (TextView) views[1];
                    Api api = (Api) zanImageView.getTag();
                    if (Api.likeComment.get().equals(api.get())) {
                        requestCancelLikeComment(item.id);

                    } else {
                        requestLikeComment(item.id);
                    }
                };
            }
            mAdapter.addData(commentList);
            // A page of fewer than 15 rows is taken as the last page. For example, 7 rows calls
            // loadMoreEnd, while 15 rows calls loadMoreComplete and allows another page.
            if (commentList.size() < 15) {
                mAdapter.loadMoreEnd();
            } else mAdapter.loadMoreComplete();
            //如果是第一页刷新，需要滚动到顶部
            if (currentPage == 1)
                datasContainer.scrollToPosition(0);
        } else mAdapter.loadMoreEnd();
    }

    private static final void showCommentInputLayout_aroundBody2(ShortVideoCommentDetailDialog shortVideoCommentDetailDialog, String id, JoinPoint joinPoint) {
        // The second stage: the permission gate passed, so control goes on to the login gate's
        // advice.
        showCommentInputLayout_aroundBody1$advice(shortVideoCommentDetailDialog, id, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    private static final void showCommentInputLayout_aroundBody0(ShortVideoCommentDetailDialog shortVideoCommentDetailDialog, String id, JoinPoint jp) {
        // The id is set on every call, but the dialog is shown only when it is not already added,
        // so the same fragment is not shown twice.
        shortVideoCommentDetailDialog.mArticleCommentsLayoutDialog.setId(id);
        if (!shortVideoCommentDetailDialog.mArticleCommentsLayoutDialog.isAdded()) {
            shortVideoCommentDetailDialog.mArticleCommentsLayoutDialog.show(shortVideoCommentDetailDialog.getActivity().getSupportFragmentManager(), "mArticleCommentsLayoutDialog");
        }
    }


    /**
     * Login gate, which runs after the comment permission gate. The input opens when the
     * annotation does not require login or the user is logged in. In every other case it stops
     * here, and it opens LoginActivity when isNeedToLoginActivity is set.
     */
    private static final Object showCommentInputLayout_aroundBody1$advice(ShortVideoCommentDetailDialog shortVideoCommentDetailDialog, String id, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        BehaviorNeedLogin behaviorNeedLogin =
                ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                        .getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        if (!isNeedLogin || isLogin) {
            showCommentInputLayout_aroundBody0(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
            return null;
        }
        if (behaviorNeedLogin.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }



    @Override
    public void onLoadMoreRequested() {
        // The page number is incremented before the request and is rolled back if the request
        // fails.
        currentPage++;
        requestChildComments();
    }

    @Override
    public void deleteComment(String deletId, String pId, int deletePosition, AnserAndReplyData data) {
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof AnserAndReplyData) {
            AnserAndReplyData data = (AnserAndReplyData) o;
            // Mode 2 replies to a reply. The target is that row's author, the source is the row's
            // id, and the input receives the row id.
            targetId = data.replyId;
            targetName = data.replyName;
            sourceId = data.id;
            contentId = data.pid;
            mCtype = 2;
            showCommentInputLayout(sourceId);
        }
    }

    @Override
    public void startComments(String msg) {
        // The text from the input dialog is sent in the mode chosen by the click that opened the
        // input, and an analytics event is recorded.
        requestReplayReplay(msg, mCtype);
        UMUtil.onEvent(getContext(), "EID_COMMENT_DAILY_VIDEO");
    }

    /**
     * 评论的评论
     */
    private void requestReplayReplay(String msg, int type) {
        RequestData requestData = new RequestData(Api.updateComment);
        // The display name is the stored reply name. When that is empty, it falls back to the
        // user's mobile number masked by Utils.replaceString between positions 3 and 9.
        String name = "";
        if (TextUtils.isEmpty(User.getReplyName())) {
            name = Utils.replaceString(User.getUser().mobile, 3, 9, "******");
        } else {
            name = User.getReplyName();
        }
        // The request's id is always the header comment, and its type is the constant 1; the mode
        // is stored only in pendingReply.type.
        requestData.addNVP("id", mHeaderBean.id)
                    .addNVP("replyId", User.getUser().uid)
                    .addNVP("replyName", name)
                    .addNVP("comments", msg).addNVP("type", 1);
        // Each send creates a new pending reply, and request() keeps it with its own request.
        pendingReply = new AnserAndReplyData();
        pendingReply.replyId = User.getUser().uid;
        pendingReply.replyName = name;
        pendingReply.comments = msg;
        pendingReply.type = type;
        pendingReply.bizId = videoId;

        // Only mode 2 adds the target fields, both to the request and to the local copy.
        if (type == 2) {
            requestData.addNVP("targetId", targetId);
            requestData.addNVP("targetName", targetName);
            requestData.addNVP("sourceId", sourceId);
            pendingReply.targetId = "" + targetId;
            pendingReply.targetName = targetName;
            pendingReply.sourceId = sourceId;
        }

        requestData.addNVP("bizName", "short_video").addNVP("bizId", videoId);
        request(requestData);
    }

    private void saveSecondeComment(String id) {
        // pendingReply has been restored by request()'s callback to the reply of the request that
        // succeeded.
        pendingReply.id = id;
        pendingReply.insTime = System.currentTimeMillis();
        pendingReply.authorType = User.isDoctor() ? 2 : 1;
        pendingReply.avatarUrl = User.getAvatarUrl();
        // The new reply goes at the top of the list. pid is set after the insert, but since it is
        // the same object, the row shows it too.
        mAdapter.addData(0, pendingReply);
        pendingReply.pid = mHeaderBean.id;
        EventBus.getDefault().post(MessageManager.obtain().setData(pendingReply).setAction(MessageManager.ACTION_ADD_ITEM));
    }

    private void dimissDialog() {
        // The input is dismissed only if it is showing.
        if (mArticleCommentsLayoutDialog != null && mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.dismiss();
        }
    }

    public void toLoginActivity() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 请求删除评论
     */
    private void requestDelComment() {
        // The id comes from a long press or from deleteMyComment. pid, the header id, is attached
        // when non-empty.
        RequestData requestData = RequestData.newInstance(Api.delComment)
                .addNVP("id", mDeleteId)
                .addNVP("bizId", videoId)
                .addNVP("bizName", "short_video");
        if (!TextUtils.isEmpty(mDeletePid)) {
            requestData.addNVP("pid", mDeletePid);
        }
        request(requestData);
    }

    private void showConfirmDialog(View v, String msg) {
        // When the dialog is already added, the request to show it is dropped.
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(msg)
                    .show(getActivity().getSupportFragmentManager(), "ConfirmDialog", v);
        }
    }

    @Override
    public void onConfirm(View v, View clickView) {
        // The row is not removed here. deleteItem removes it only after the server reports
        // success.
        requestDelComment();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (o instanceof AnserAndReplyData) {
            AnserAndReplyData data = (AnserAndReplyData) o;
            // The whole delete target is captured here, because later callbacks carry no position.
            mDeleteId = data.id;
            mDeleteAdapter = adapter;
            mDeletePosition = position;
            // The delete target's pid is set to the header comment's id.
            mDeletePid = mHeaderBean.id;
            showCopyAndDeleteDialog(data.comments, mDeleteId, "" + data.replyId);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public void showCopyAndDeleteDialog(String copyText, String deleteId, String userId) {
        // The dialog is created once and reused, and only its text, id and delete flag change
        // between shows.
        if (mCopyAndDeleteDialog == null) {
            mCopyAndDeleteDialog = new CopyAndDeleteDialog();
            mCopyAndDeleteDialog.setMsgDeleteListener(this);
        }
        mCopyAndDeleteDialog.setCopyText(copyText);
        mCopyAndDeleteDialog.setDeleteId(deleteId);
        // Both ids are compared as strings; a uid of 42 matches a replyId of "42". Delete is
        // offered only on the user's own replies.
        boolean isShowDelete = userId.equals(User.getUser().uid + "");

        mCopyAndDeleteDialog.isShowDelete(isShowDelete);
        mCopyAndDeleteDialog.show(getActivity().getSupportFragmentManager(), "mCopyAndDeleteDialog");
    }

    @Override
    public void deleteMyComment(String deleteId) {
        // Only the id is replaced. The adapter and position stay as they were set by the long
        // press that opened the dialog.
        mDeleteId = deleteId;
        showConfirmDialog(null, "确定删除您的评论吗?");
    }


    public void setVideoId(String videoId) {
        // Sent as bizId when posting and deleting, and stored on each pending reply.
        this.videoId = videoId;
    }



    public void request(final RequestData request) {
        // pendingReply is captured when the request is sent. If reply A is still in flight when
        // reply B is sent, A's success restores pendingReply to A before saveSecondeComment runs,
        // so each success saves its own reply.
        final AnserAndReplyData reply = pendingReply;
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                if (Api.updateComment.equals(api)) {
                    pendingReply = reply;
                }
                // The handler runs before the request leaves requestList.
                ShortVideoCommentDetailDialog.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                ShortVideoCommentDetailDialog.this.onRequestError(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {

            }
        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    @Override
    protected int getCommentsLayout() {
        // Layout that the base class inflates for this dialog.
        return R.layout.short_video_comment_detail;
    }

    // 判断是不是头像,如果是医生就进去医生详情
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.img_user_avatar:
                Object o = adapter.getData().get(position);
                if (o instanceof AnserAndReplyData) {
                    AnserAndReplyData data = (AnserAndReplyData) o;
                    //2医生
                    if (data.authorType == 2) {
                        Intent intent = new Intent(getActivity(), DoctorNew2Activity.class);
                        intent.putExtra("doctorId", data.replyId);
                        startActivity(intent);
                    }
                }
                break;

        }

    }

    private static final Object showCommentInputLayout_aroundBody3$advice(
            ShortVideoCommentDetailDialog shortVideoCommentDetailDialog,
            String id, JoinPoint joinPoint,
            CommentBehaviorAspect commentBehaviorAspect,
            ProceedingJoinPoint proceedingJoinPoint) {

        // The annotation on showCommentInputLayout is read by reflection, and it decides which
        // permission flag applies and which toast to show.
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        CommentBehavior annotation = method.getAnnotation(CommentBehavior.class);

        // The permission record is cached in a static field of the aspect. When that is empty, it
        // is parsed from JSON saved in shared preferences under KeyConfig.UPDATEBEAN and then
        // cached.
        UpdateBean updateBean = CommentBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$UPDATEBEAN();
        if (null == updateBean){
            String updateBeanStr = SharePreferenceHelp.getInstance(
                    MeApplication.getApplication().getApplicationContext())
                    .getStringValue(KeyConfig.UPDATEBEAN, "");
            if (!Utils.isEmpty(updateBeanStr)){
                updateBean = GsonUtils.parseObject(updateBeanStr, UpdateBean.class);
                CommentBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$UPDATEBEAN(updateBean);
            }
        }
        // Each CommentType is matched to its own flag. For this method the type is COMMENTABLE, so
        // only updateBean.commentable lets the input open.
        if (null != updateBean){
            CommentType commentType = annotation.commentType();
            if (commentType == CommentType.COMMENTABLE && updateBean.commentable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
            else if (commentType == CommentType.UPLOADABLE && updateBean.uploadable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
            else if (commentType == CommentType.POSTABLE && updateBean.postable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
            else if (commentType == CommentType.QUESTIONABLE && updateBean.questionable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
            else if (commentType == CommentType.ENTERABLE && updateBean.enterable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
            else if (commentType == CommentType.FEEDBACKABLE && updateBean.feedbackable){
                showCommentInputLayout_aroundBody2(shortVideoCommentDetailDialog, id, proceedingJoinPoint);
                return null;
            }
        }

        // With no record, or with the flag off, the call stops here and the annotation's toast
        // message is shown if it is not empty.
        String toastMsg = annotation.toastMsg();
        if (!Utils.isEmpty(toastMsg)){
            ToastUtils.showToast(toastMsg);
        }
        return null;
    }

    static {
        // This runs before any instance exists, so ajc$tjp_0 is ready for the first call.
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("ShortVideoCommentDetailDialog.java", ShortVideoCommentDetailDialog.class);
        // The signature is recorded as a method execution of the private void
        // showCommentInputLayout with a single String parameter named id.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showCommentInputLayout", "com.ralrobex.health.doctor.view.ShortVideoCommentDetailDialog", "java.lang.String", "id", "", "void"), 363);
    }

}
