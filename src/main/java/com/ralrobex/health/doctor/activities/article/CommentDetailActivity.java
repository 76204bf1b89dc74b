/*
 * Shows one top-level article comment as a header above a paged list of its replies, and lets the
 * user like or unlike any of them, post a new reply, and delete their own replies. Every server
 * result comes back through onRequestSuccess, which picks the matching Api and then updates the
 * views. Each completed like, reply or delete is also posted on EventBus so that other screens can
 * stay in step. Some state is shared between a user action and the later response: the last
 * clicked like views and zanId, the pendingReply draft, and the mDelete* fields set by an item
 * click before the confirm dialog sends the delete.
 */
package com.ralrobex.health.doctor.activities.article;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.article.ArticleCommentDetailComponent;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideCircleTransform;
import com.ralrobex.health.doctor.view.ArticleCommentsLayoutDialog;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseListActivity implements DeletePop.OnDeleteComment, ArticleCommentsLayoutDialog.OnCommentsListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, OnConfirmClickListener {

    /**
     * Adapter whose row was tapped for deletion; deleteItem reads the row's id from it and removes
     * the row from it.
     */
    BaseQuickAdapter mDeleteAdapter;

    String mDeleteId;
    String mDeletePid;
    /**
     * Top-level comment read from the intent extra "head_comment"; its id is the parent of every
     * reply, like and delete request here.
     */
    AnserAndReplyData mHeaderBean;
    /**
     * List position passed in by the caller; it is only forwarded in the delete event so the
     * sender can find its own row.
     */
    private int pPosition;
    /**
     * Reply built before the post request; saveSecondeComment fills in the server id and inserts
     * it once the request succeeds.
     */
    AnserAndReplyData pendingReply;
    ConfirmDialog mConfirmDialog;
    DeletePop mDeletePop;
    /**
     * Row index of the reply chosen for deletion, within mDeleteAdapter's data.
     */
    int mDeletePosition;

    private String articleId;

    /**
     * Like views of the header row, kept so the header click can pick them as the current like
     * target.
     */
    ImageView headerZanImageView;
    TextView headerZanTextView;
    /**
     * Like views of whichever header or reply was clicked last; the like response updates these,
     * so if a second click comes before a response, the change lands on the second item.
     */
    private ImageView zanImageView;
    private TextView zanTextView;
    private String zanId;

    private ArticleCommentsLayoutDialog mArticleCommentsLayoutDialog;

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter<RecyclerViewItemData, BaseViewHolder> adapter = new BaseAdapter<RecyclerViewItemData, BaseViewHolder>() {
        };
        // Every reply row is an AnserAndReplyData drawn with the child layout by
        // ArticleCommentDetailComponent.
        adapter.addItemType((Class) AnserAndReplyData.class, R.layout.item_article_comments_detail_child, new ArticleCommentDetailComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        // Replies posted from the bottom bar always go to the header comment's id.
        findViewById(R.id.bottom_input).setOnClickListener(view -> showCommentInputLayout(mHeaderBean.id));
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        if (responseData.isSuccess()) {
            if (Api.childComments.equals(api)) {
                initChildCommentList(responseData);
            } else if (api.get().equals(Api.likeComment.get())) {
                zanImageView.setImageResource(R.mipmap.icon_zan);
                // The tag stores the state just reached, so the next click on the same view sends
                // the opposite request.
                zanImageView.setTag(Api.likeComment);
                String s = zanTextView.getText().toString();
                zanTextView.setText("" + (Integer.parseInt(s) + 1));
                ZanBean zanBean = new ZanBean();
                // The event carries the id of the comment that was liked, header or child reply.
                zanBean.pId = zanId;
                zanBean.hasLike = true;
                EventBus.getDefault().post(MessageManager.obtain().setData(zanBean).setAction(MessageManager.ACTION_ZAN));
            } else if (api.get().equals(Api.cancelLike.get())) {
                zanImageView.setImageResource(R.mipmap.icon_un_zan);
                zanImageView.setTag(Api.cancelLike);
                String s = zanTextView.getText().toString();
                zanTextView.setText("" + (Integer.parseInt(s) - 1));

                ZanBean zanBean = new ZanBean();
                zanBean.hasLike = false;
                zanBean.pId = zanId;
                EventBus.getDefault().post(MessageManager.obtain().setData(zanBean).setAction(MessageManager.ACTION_ZAN));
            } else if (Api.updateComment.equals(api)) {
                dimissDialog();
                saveSecondeComment(responseData.data);
                SharePreferenceHelp helper = SharePreferenceHelp.getInstance(MeApplication.getApplication());
                // Clears the stored preference value keyed by the header comment id.
                helper.setStringValue(mHeaderBean.id, "");
                ToastUtils.showToast("发布成功");
            } else if (Api.delComment.equals(api)) {
                deleteItem();
            }
        }
    }

    /**
     * Sends the reply's id, both positions, the first two remaining replies and the remaining
     * count. For example, with 5 replies, deleting one leaves totalSize 4 and childItems holding
     * replies 0 and 1.
     */
    private void deleteItem() {
        DeleteBean deleteBean = new DeleteBean();
        deleteBean.childPosion = mDeletePosition;
        deleteBean.pPostion = pPosition;
        // The id must be read before remove, because after removal that index holds the next
        // reply.
        deleteBean.deletId = ((AnserAndReplyData) mDeleteAdapter.getData().get(mDeletePosition)).id;
        mDeleteAdapter.remove(mDeletePosition);
        deleteBean.pId = mHeaderBean.id;
        ArrayList data = (ArrayList) mAdapter.getData();
        ArrayList childItems;
        if (data.size() > 2) {
            // A copy is taken so the preview does not stay a live view into the adapter's list;
            // with two or fewer items, the list itself is sent.
            childItems = new ArrayList(data.subList(0, 2));
        } else {
            childItems = data;
        }
        deleteBean.childItems = childItems;
        deleteBean.totalSize = data.size();
        EventBus.getDefault().post(MessageManager.obtain().setData(deleteBean).setAction(MessageManager.ACTION_DELETE_ITEM));
    }

    /**
     * Adds one page of replies and sets up paging: fewer than 15 items means this was the last
     * page, and an empty or unparsable result ends paging too.
     */
    private void initChildCommentList(Response responseData) {
        List<AnserAndReplyData> list = GsonUtils.parseList(responseData.data, AnserAndReplyData.class);
        if (list != null && list.size() > 0) {
            for (AnserAndReplyData anserAndReplyData : list) {
                // The row's component calls this with the row's like image and count views as
                // objects[0] and objects[1]; these become the current like target.
                anserAndReplyData.mZanClickListener = objects -> {
                    if (TimeUtil.isFastClick()) {
                        return;
                    }
                    zanImageView = (ImageView) objects[0];
                    zanTextView = (TextView) objects[1];
                    Api tag = (Api) zanImageView.getTag();
                    // A likeComment tag means the item is already liked, so the click cancels; any
                    // other tag sends a like.
                    if (Api.likeComment.get().equals(tag.get())) {
                        requestCancelLikeComment(anserAndReplyData.id);
                    } else {
                        requestLikeComment(anserAndReplyData.id);
                    }
                };
            }
            mAdapter.addData(list);
            mAdapter.setEnableLoadMore(true);
            if (list.size() < 15) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        // Pull-to-refresh is turned off, which is why onPull2RefreshSuccess is empty.
        mSwipeRefreshLayout.setEnabled(false);
        // Any scroll change hides an open delete popup.
        dataContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mDeletePop != null) {
                    if (mDeletePop.isShowing()) {
                        mDeletePop.dismiss();
                    }
                }
            }
        });
        // initHeader issues the first page request, and initComment then creates the popup and
        // dialogs that the click handlers use.
        initAdapter();
        initHeader();
        initComment();
    }

    private void initAdapter() {
        mAdapter.setOnItemClickListener(CommentDetailActivity.this);
        mAdapter.setOnItemChildClickListener(CommentDetailActivity.this);
    }

    private void initComment() {
        mDeletePop = new DeletePop(this);
        mDeletePop.setOnDeleteComment(this);
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        mArticleCommentsLayoutDialog = new ArticleCommentsLayoutDialog().setOnCommentsListener(this);
    }

    private void initHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_article_comments_detail, null);
        header.setBackgroundColor(Color.WHITE);
        // The extra must be present, since its fields are read right after; the position defaults
        // to 0.
        mHeaderBean = getIntent().getParcelableExtra("head_comment");
        pPosition = getIntent().getIntExtra("position", 0);
        articleId = mHeaderBean.articleId;
        TextView tv_user_name = (TextView) header.findViewById(R.id.tv_user_name);
        TextView tv_conmment = (TextView) header.findViewById(R.id.tv_conmment);
        headerZanTextView = (TextView) header.findViewById(R.id.tv_zan);
        TextView tv_time = (TextView) header.findViewById(R.id.tv_time);
        ImageView img_user_avatar = (ImageView) header.findViewById(R.id.img_user_avatar);
        headerZanImageView = (ImageView) header.findViewById(R.id.img_zan);
        tv_user_name.setText(mHeaderBean.replyName);
        tv_conmment.setText(mHeaderBean.comments);
        headerZanTextView.setText(DataUtil.getStringByLong(mHeaderBean.lkNum));
        tv_time.setText(DataUtil.long2Msg(mHeaderBean.insTime));
        // The avatar URL is the base URL plus replyId; with disk caching off and the current time
        // as signature, every load skips Glide's cache.
        Glide.with(this).load(HostManager.HostList.ImageBaseUrlBuUid + mHeaderBean.replyId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.moren).transform(new GlideCircleTransform(MeApplication.getApplication())).signature(new ObjectKey(System.currentTimeMillis()))).into(img_user_avatar);
        // isLike 0 shows the unliked icon and cancelLike tag; any other value shows the liked icon
        // and likeComment tag.
        headerZanImageView.setImageResource(mHeaderBean.isLike == 0 ? R.mipmap.icon_un_zan : R.mipmap.icon_zan);
        headerZanImageView.setTag(mHeaderBean.isLike == 0 ? Api.cancelLike : Api.likeComment);
        headerZanImageView.setOnClickListener(view -> {
            if (TimeUtil.isFastClick()) {
                return;
            }
            zanImageView = headerZanImageView;
            zanTextView = headerZanTextView;
            Api tag = (Api) zanImageView.getTag();
            if (Api.likeComment.get().equals(tag.get())) {
                requestCancelLikeComment(mHeaderBean.id);
            } else {
                requestLikeComment(mHeaderBean.id);
            }
        });
        mAdapter.addHeaderView(header);
        // The page counter is raised before the first request, so the header's first page uses the
        // incremented value.
        currentPage++;
        requestChildComments();
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {

    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        requestChildComments();
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
    }

    private void requestChildComments() {
        // Replies are requested for the header id with sort -1 and the current page number.
        request(RequestData.newInstance(Api.childComments).addNVP("id", mHeaderBean.id).addNVP("sort", -1).addNVP("pageNum", currentPage).addNVP("bizName", "article"));
    }

    //点赞
    private void requestLikeComment(String cid) {
        // Logged-out users are sent to login, and no request is made; zanId and the views stay
        // unchanged.
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }
        // zanId records which comment the pending request is for, so the success handler can tag
        // its event.
        zanId = cid;
        RequestData data = RequestData.newInstance(Api.likeComment).addNVP("id", cid).addNVP("bizName", "article");
        // When cid is non-empty, the header id is added as pid.
        if (!TextUtils.isEmpty(cid)) data.addNVP("pid", mHeaderBean.id);
        request(data);
    }

    //取消点赞
    private void requestCancelLikeComment(String cid) {
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }
        zanId = cid;
        RequestData data = RequestData.newInstance(Api.cancelLike).addNVP("id", cid).addNVP("bizName", "article");
        if (!TextUtils.isEmpty(cid)) data.addNVP("pid", mHeaderBean.id);
        request(data);
    }

    //二级回复
    private void saveSecondeComment(String cid) {
        // cid is the response body, used as the new reply's id; the other fields come from the
        // local user and current time.
        pendingReply.id = cid;
        pendingReply.insTime = System.currentTimeMillis();
        pendingReply.authorType = User.isDoctor() ? 2 : 1;
        pendingReply.avatarUrl = User.getAvatarUrl();
        // The new reply goes to the top of the list; pid is set afterwards on the same object, so
        // the posted event carries it too.
        mAdapter.addData(0, pendingReply);
        pendingReply.pid = mHeaderBean.id;
        EventBus.getDefault().post(MessageManager.obtain().setData(pendingReply).setAction(MessageManager.ACTION_ADD_ITEM));
    }

    private void requestReplayReplay(String msgContent) {
        RequestData data = new RequestData(Api.updateComment);
        // With no reply name, the user's mobile number, passed through replaceString with 3, 9 and
        // "******", is used as the shown name.
        String name = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();
        data.addNVP("id", mHeaderBean.id)
                .addNVP("replyId", User.getUser().uid)
                .addNVP("replyName", name)
                .addNVP("comments", msgContent).addNVP("type", 1);
        pendingReply = new AnserAndReplyData();
        pendingReply.replyId = User.getUser().uid;
        pendingReply.replyName = name;
        pendingReply.comments = msgContent;
        pendingReply.type = 1;
        pendingReply.bizId = articleId;
        data.addNVP("bizName", "article").addNVP("bizId", articleId);
        request(data);
    }

    private void requestDelComment() {
        RequestData data = RequestData.newInstance(Api.delComment).addNVP("id", mDeleteId).addNVP("bizId", articleId).addNVP("bizName", "article");
        // pid is only sent when set; onItemClick always sets it to the header id.
        if (!TextUtils.isEmpty(mDeletePid))
            data.addNVP("pid", mDeletePid);
        request(data);
    }

    @Override
    public void deleteComment(String s, String pid, int pPosition, AnserAndReplyData mDeleteData) {
        // The callback's arguments are not used; the target comes from the mDelete* fields that
        // onItemClick set earlier.
        showConfirmDialog(null, "确定删除您的评论吗?");
    }

    @Override
    public void startComments(String comment) {
        requestReplayReplay(comment);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap while the popup is open only closes it.
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
            return;
        }
        Object o = adapter.getData().get(position);
        if (o instanceof AnserAndReplyData) {
            AnserAndReplyData data = (AnserAndReplyData) o;
            // The delete popup is offered only for replies whose replyId equals the current user's
            // uid.
            if (data.replyId == User.getUser().uid) {
                if (!mDeletePop.isShowing()) {
                    mDeleteId = data.id;
                    mDeleteAdapter = adapter;
                    mDeletePosition = position;
                    mDeletePop.showInTopAndCenter(view);
                    mDeletePid = mHeaderBean.id;
                } else {
                    mDeletePop.dismiss();
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void showCommentInputLayout(String id) {
        mArticleCommentsLayoutDialog.setId(id);
        if (!mArticleCommentsLayoutDialog.isAdded()) {
            mArticleCommentsLayoutDialog.show(getSupportFragmentManager(), "mArticleCommentsLayoutDialog");
        }
    }

    private void dimissDialog() {
        if (mArticleCommentsLayoutDialog != null) {
            if (mArticleCommentsLayoutDialog.isAdded()) mArticleCommentsLayoutDialog.dismiss();
        }
    }
    private void showConfirmDialog(View view, String message) {
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage(message).show(getSupportFragmentManager(), "ConfirmDialog", view);
        }
    }

    @Override
    public void onConfirm(android.view.View confirmDialog, View view) {
        // Confirming only sends the request; the row is removed in deleteItem after the server
        // reports success.
        requestDelComment();
    }

    @Override
    public void onCancel(android.view.View confirmDialog) {

    }
}
