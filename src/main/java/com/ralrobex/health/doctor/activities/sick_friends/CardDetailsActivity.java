/*
 * Shows one post and its comment thread in a RecyclerView, and lets the user comment, reply, like,
 * delete, collect and share. onCreate reads the post id from the intent and requests the post;
 * when that response arrives, initCardViewDatas puts the post at row 0 and the first comment page
 * is requested. Every network result comes back through onRequestSuccess, which picks a handler by
 * Api, changes mDatas and notifies the adapter. Sending a comment goes showCommentLayout, then the
 * dialog's startComments, then sendMsg and requestComments. The fields mCommentType, targetId,
 * targetName, sourceId, contentId, oneLevelData and mCommentsData are filled before a request and
 * read back when its response arrives.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.ArticleReplyListAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ChildReplayComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.CardDetailAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.ArticleCountBean;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.bean.sick_friends.MeReplyData;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.CardChildDetailDialog;
import com.ralrobex.health.doctor.view.CommentsLayoutDialog;
import com.ralrobex.health.doctor.view.CopyDialog;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.DeletePop;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：帖子详情
 */
public class CardDetailsActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener
        , TitleBar.OnShareClickLisenner
        , TitleBar.OnCollectClickLisenner
        , ChildReplayComponent.OnShowAllCommentsListener
        , DeletePop.OnDeleteComment
        , CommentsLayoutDialog.OnCommentsListener
        , View.OnTouchListener, ShareListener.OnShareListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;
    @BindView(R.id.bottom_layout)
    View bottom_layout;
    @BindView(R.id.input_msg)
    TextView inputMsg;
    /**
     * Holds one of the COMMENT_TYPE_* values. commentsCard, commentUser and commentReplyUser set
     * it before the dialog opens. It is passed to the dialog as "COMMENT_TYPE" and sent as "type"
     * when commenting on the post.
     */
    private int mCommentType = 1;
    CardDetailAdapter mAdapter;
    /**
     * Row list shared with CardDetailAdapter. Once the post has loaded, index 0 is the
     * MainCardData. Top-level comments follow, then either the mLoadMoreData footer or a NoData
     * placeholder.
     */
    List<RecyclerViewItemData> mDatas = new ArrayList<>();
    private UMShareUtil.ShareContent shareContent;
    private boolean isCollected;
    /**
     * Page number sent as pageNum. onRefresh resets it to 1 and load-more increments it.
     */
    private int mCurrentPage = 1;
    /**
     * A single footer instance, reused on every page. contains and remove find it by this exact
     * object, so a new instance must not be swapped in.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    /**
     * True while a comment page request is outstanding. It is reported through getLoadingState and
     * cleared by either the success or the error callback for listComments.
     */
    private boolean isLoading = false;
    private String mCardId;
    /**
     * Captured in startComments. A newly posted comment's back-location listener scrolls back to
     * this row.
     */
    private int mFirstVisibleItemPosition = 0;
    private CardChildDetailDialog mCommentsListDialog;
    private DeletePop mDeletePop;
    /**
     * Local copy of the comment being sent. It is built before the request and completed with the
     * id the server returns, in saveComment or saveSecondeComment.
     */
    private MeReplyData mCommentsData = null;
    /**
     * Position reported by DeletePop. For a top-level comment it indexes mDatas; for a nested
     * reply it indexes the parent's replies list.
     */
    private int mDeletePosition;
    CommentsLayoutDialog mCommentsLayout;
    private String targetId;
    private String targetName;
    private String sourceId;
    private int oneLevelPosition;//一级评论的位置
    private AnserAndReplyData oneLevelData;//一级评论的对象
    /**
     * 评论帖子
     */
    public final static int COMMENT_TYPE_NOTE = 1;
    /**
     * 评论， 评论的评论,为了区分,这里加一,
     */
    public final static int COMMENT_TYPE_COMMENT = COMMENT_TYPE_NOTE + 1;
    /**
     * 评论评论
     */
    public final static int COMMENT_TYPE_COMMENT_REPLY = COMMENT_TYPE_COMMENT + 1;
    /**
     * Created lazily on the first long press and then reused by every row's long-click listener.
     */
    CopyDialog mCopyDialog;

    /**
     * Views must be bound before initViewData uses them, and the card id must be read before
     * requestCardData sends it. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details2);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        getCardId();
        initViewData();
        requestCardData();
    }

    private void getCardId() {
        // If the extra is missing, getSerializableExtra returns null and the post request is sent
        // with a null pid.
        mCardId = (String) getIntent().getSerializableExtra("CARD_ID");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A refresh action redraws the list, and a login action re-checks the collect state. A delete
     * action removes one nested reply from the matching top-level comment's own adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_REFRESH.equals(messageEvent.getAction())) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())) {
            //登录成功
            requestIsCollect();
        } else if (MessageManager.ACTION_DELETE_ITEM.equals(messageEvent.getAction())) {
            //删除子评论通知.
            DeleteBean data = (DeleteBean) messageEvent.getData();
            // This local variable shadows the field but refers to the same list.
            List<RecyclerViewItemData> mDatas = this.mDatas;
            for (int i = 0; i < mDatas.size(); i++) {
                RecyclerViewItemData mData = mDatas.get(i);
                // Matches the top-level comment whose id equals the event's pId. Inside its nested
                // adapter, the first row whose id equals deletId is removed.
                if (mData instanceof AnserAndReplyData && (((AnserAndReplyData) mData).id).equals(data.pId)) {
                    Object obj = mDatas.get(i);
                    if (obj instanceof AnserAndReplyData) {
                        ArticleReplyListAdapter mArticleReplyListAdapter = (ArticleReplyListAdapter) ((AnserAndReplyData) obj).mArticleReplyListAdapter;
                        int size = mArticleReplyListAdapter.getData().size();
                        for (int j = 0; j < size; j++) {
                            Object o = mArticleReplyListAdapter.getData().get(j);
                            if (o instanceof AnserAndReplyData) {
                                if (((AnserAndReplyData) o).id.equals(data.deletId)) {
                                    mArticleReplyListAdapter.remove(j);
                                    break;
                                }
                            }
                        }
                        // 更新头布局
                        // The last element of the nested reply data is expected to be the
                        // ArticleCountBean header. With any other type the count is left
                        // unchanged.
                        Object headData = mArticleReplyListAdapter.getData().get(mArticleReplyListAdapter.getData().size() - 1);
                        if (headData instanceof ArticleCountBean) {
                            ((ArticleCountBean) headData).totalCount -= 1;

                            // When the count drops to 0, the whole nested list is cleared, so the
                            // header goes too. For example, a totalCount of 3 becomes 2 and only
                            // the header row is redrawn.
                            if (((ArticleCountBean) headData).totalCount == 0) {
                                mArticleReplyListAdapter.clear();
                            } else {
                                mArticleReplyListAdapter.notifyItemChanged(mArticleReplyListAdapter.getData().size() - 1);
                            }
                        }
                        // Only the first matching top-level comment is handled, and the outer
                        // notifyDataSetChanged is never reached.
                        return;
                    }
                    break;
                }
            }
            return;

        } else if (MessageManager.ACTION_ADD_ITEM.equals(messageEvent.getAction())) {

        }
    }

    /**
     * When this succeeds, onRequestSuccess fills the post row and then chains the first comment
     * page request.
     */
    private void requestCardData() {
        RequestData data = new RequestData(Api.getPost);
        data.addNVP("pid", mCardId);
        request(data);
    }

    /**
     * Requests a page of comments for bizName "post" and this card id, using the current
     * mCurrentPage.
     */
    private void requestCommentsData() {
        RequestData data = new RequestData(Api.listComments);
        data.addNVP("bizName", "post");
        data.addNVP("bizId", mCardId);
        data.addNVP("pageNum", mCurrentPage);
        request(data);
    }

    /**
     * Wires the title bar, the adapter, the touch handler, the delete popup and both dialogs. It
     * runs before any data arrives, so mDatas starts empty.
     */
    private void initViewData() {
        titleBar.setOnCollectClickLisenner(this);
        titleBar.setOnShareClickLisenner(this);
        mAdapter = new CardDetailAdapter(this, mDatas);
        mAdapter.setShowAllComments(this);

        dataListContainer.setLayoutManager(new NoExceptionLinearManager(this));
        dataListContainer.setAdapter(mAdapter);
        // Any touch on the list closes the delete popup and the comment dialog; see onTouch.
        dataListContainer.setOnTouchListener(this);
        mDeletePop = new DeletePop(this);
        mDeletePop.setOnDeleteComment(this);
        mCommentsListDialog = new CardChildDetailDialog();

        mCommentsLayout = new CommentsLayoutDialog();
        mCommentsLayout.setOnCommentsListener(this);
        // Tapping the input field opens the dialog for commenting on the post itself.
        inputMsg.setOnClickListener(v -> commentsCard());
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With fewer than 16 rows, for example a post, 12 comments and a footer (14 rows),
                // no further page is requested.
                if (mDatas.size() < 16) {
                    return;
                }
                // With more than 16 rows, the last locally added MeReplyData row is dropped before
                // the next page is fetched. With exactly 16 rows it stays.
                MeReplyData lastItem = getLastItem();
                if (lastItem != null && mDatas.size() > 16) {
                    mDatas.remove(lastItem);
                }
                // The page is incremented and the footer is switched to its loading state.
                // isLoading is set before the request so that the next check does not fire another
                // load.
                mCurrentPage++;
                loadingMore();

                isLoading = true;
                requestCommentsData();
            }

            @Override
            public boolean getLoadingState() {
                // Each time the loading state is queried, an open delete popup is closed, so
                // scrolling dismisses it.
                if (mDeletePop != null && mDeletePop.isShowing()) {
                    mDeletePop.dismiss();
                }
                return isLoading;
            }
        });

    }

    /**
     * 类描述：获取数组最后一个item
     */
    public MeReplyData getLastItem() {
        // Scans from the end of the list and returns the last MeReplyData found, or null if the
        // list has none.
        MeReplyData replyData = null;
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData item = mDatas.get(i);
            if (item instanceof MeReplyData) {
                replyData = (MeReplyData) item;
                break;
            }
        }
        return replyData;
    }

    private void loadingMore() {
        // Does nothing when the footer is absent. It redraws the last row because the footer is
        // kept at the end.
        if (mDatas.contains(mLoadMoreData)) {
            //加载中
            mLoadMoreData.onLoading();
            mAdapter.notifyItemChanged(mDatas.size() - 1);
        }
    }

    /**
     * The footer is removed before new comments are appended; initCommentsData adds it back
     * afterwards so it stays last.
     */
    private void removeLoading() {
        if (mDatas.contains(mLoadMoreData)) {
            mDatas.remove(mLoadMoreData);
        }
    }

    /**
     * Resets paging and reloads the post. initCardViewDatas clears mDatas, and the comment request
     * that follows starts again from page 1.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        requestCardData();
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (api.get().equals(Api.listComments.get())) {
            isLoading = false;
        }
        if (response.code != 0) {
            return;
        }


        if (api.get().equals(Api.listComments.get())) {
            // response.data is expected to be a JSON object whose "data" member is an array of
            // comments.
            JsonArray jsonArray = new JsonParser().parse(response.data).getAsJsonObject().get("data").getAsJsonArray();
            List<AnserAndReplyData> data = GsonUtils.parseList(jsonArray, AnserAndReplyData.class);
            initCommentsData(data);
        } else if (api.get().equals(Api.saveComment.get())) {
            //评论帖子
            dismissDialog();
            saveComment(response.data);

        } else if (api.get().equals(Api.updateComment.get())) {
            //评论用户 或 修改评论
            saveSecondeComment(response.data);
        } else if (api.get().equals(Api.getPost.get())) {
            //卡片详情
            MainCardData data = GsonUtils.parseObject(response.data, MainCardData.class);
            // Comments are requested only after the post row is in place, so comment rows always
            // come after index 0.
            initCardViewDatas(data);
            requestCommentsData();
        } else if (api.get().equals(Api.collect.get())) {
            // Shows a toast and switches the title bar icon. The collect state changes only on a
            // successful response, not on the click itself.
            ToastUtils.showToast("已收藏");
            isCollected = true;
            titleBar.collect();

        } else if (api.get().equals(Api.cancelCollect.get())) {
            ToastUtils.showToast("取消收藏");
            isCollected = false;
            titleBar.unCollect();

        } else if (api.get().equals(Api.delComment.get())) {
            deleteCommentsSuccess();
        } else if (api.get().equals(Api.likeComment.get())) {
            //点赞
            mZanImageView.setImageResource(R.mipmap.icon_zan);
            mZanImageView.setTag(Api.likeComment);
            String zan = mZanTextView.getText().toString();
            mZanTextView.setText((Integer.parseInt(zan) + 1) + "");

        } else if (api.get().equals(Api.cancelLike.get())) {
            //取消点赞
            mZanImageView.setImageResource(R.mipmap.icon_un_zan);
            mZanImageView.setTag(Api.cancelLike);
            String zan = mZanTextView.getText().toString();
            mZanTextView.setText((Integer.parseInt(zan) - 1) + "");
        } else if (Api.isCollected == api) {
            if (TextUtils.isEmpty(response.data)) {
                isCollected = false;
                titleBar.unCollect();
            } else {
                isCollected = true;
                titleBar.collect();
            }
        }
    }

    /**
     * 类描述：评论评论
     */
    private void saveSecondeComment(String data) {
        // A reply is only added when a pending mCommentsData exists.
        if (mCommentsData == null) {
            return;
        }
        mCommentsLayout.dismiss();

        // oneLevelData and oneLevelPosition come from the dialog through startComments.
        // commentsCard passes position -1, and that value is rejected here.
        if (oneLevelData == null || oneLevelPosition < 0) {
            return;
        }


        if (oneLevelData.replies == null) {
            oneLevelData.replies = new ArrayList<>();
        }

        AnserAndReplyData dat = new AnserAndReplyData();
        dat.targetId = "" + targetId;
        dat.targetName = targetName;

        dat.sourceId = sourceId;
        dat.replyId = mCommentsData.replyId;

        // The response data is used as the new reply's id.
        dat.id = data;

        dat.listLevel = mCommentsData.listLevel;
        dat.comments = mCommentsData.comments;
        dat.replyName = mCommentsData.replyName;
        dat.bizId = mCommentsData.bizId;
        dat.type = mCommentsData.type;
        dat.insTime = mCommentsData.insTime;
        dat.clientType = 1;
        dat.parent = mCommentsData.parent;
        // This listener reads dat.pid, which is assigned below before the row is shown.
        dat.onItemPositionClickListener = (item, position, holder) -> {
            targetId = dat.replyId;
            targetName = dat.replyName;
            sourceId = dat.id;
            contentId = dat.pid;
            commentReplyUser(holder, dat, position);
        };
        dat.mOnLongClickListener = v -> {
            if (mCopyDialog == null) {
                mCopyDialog = new CopyDialog();

            }
            mCopyDialog.show(getSupportFragmentManager(), "mCopyDialog", dat.comments);
            return false;
        };
        // A reply to a top-level comment attaches directly to it. replySize always grows, but the
        // reply is added to replies only while the count stays under 2. For example, 0 becomes 1
        // and the reply is added; 1 becomes 2 and it is not.
        if (oneLevelData.listLevel == 1) {
            dat.pid = oneLevelData.id;
            dat.parent = oneLevelData;
            oneLevelData.replySize++;
            if (oneLevelData.replySize < 2) {//安卓端默认只显示一条
                (oneLevelData).replies.add(dat);
            }
        }

        // A reply to a nested reply attaches to that reply's top-level parent instead, so the
        // thread stays two levels deep.
        if (oneLevelData.listLevel == 2) {
            if (oneLevelData.parent.replies == null) {
                oneLevelData.parent.replies = new ArrayList<>();
            }
            dat.pid = oneLevelData.parent.id;
            dat.parent = oneLevelData.parent;
            oneLevelData.parent.replySize++;
            if (oneLevelData.parent.replySize < 2) {//安卓端默认只显示一条
                (oneLevelData.parent).replies.add(dat);
            }
        }

        // A full redraw is needed because the change is inside a row's nested list, not a row of
        // mDatas.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 类描述：删除子级评论
     */
    private void deleteCommentsSuccess() {
        // mDeleteData and mDeletePosition are set in deleteComment, before the delete request is
        // sent.
        if (mDeleteData == null) {
            return;
        }
        if (mDeleteData.listLevel == 1) {
            // A top-level comment is its own row, so mDeletePosition indexes mDatas.
            mDatas.remove(mDeletePosition);
        } else if (mDeleteData.listLevel == 2) {
            AnserAndReplyData mParent = mDeleteData.parent;
            if (mParent != null) {
                mDatas.indexOf(mParent);
                // For a nested reply, the position refers to the parent's replies list, and the
                // parent's replySize is decreased to match.
                mParent.replies.remove(mDeletePosition);
                mParent.replySize--;
            }

        }
        // If index 1 is now the footer, no comments remain between the post and the footer, so the
        // footer is replaced by the placeholder. For example, [post, footer] becomes [post,
        // NoData]. A list shorter than two rows makes get(1) throw, and the exception is ignored.
        try {
            RecyclerViewItemData nodata = mDatas.get(1);
            if (nodata != null && nodata instanceof LoadMoreData) {
                mDatas.remove(nodata);
                mDatas.add(getNoData());
            }
        } catch (Exception e) {

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 类描述：处理卡片数据
     */
    private void initCardViewDatas(MainCardData data) {
        // A null post leaves the current list untouched.
        if (data == null) {
            return;
        }
        // Clearing here means a refresh rebuilds the list from scratch. The input bar is shown
        // only once a post exists.
        mDatas.clear();
        bottom_layout.setVisibility(View.VISIBLE);

        if (data.isCollected == 0) {
            isCollected = false;
        } else {
            //已收藏
            isCollected = true;
        }
        // A collect flag of 0 means not collected, and any other value means collected. The title
        // bar icon is set to match.
        if (data.isCollected == 0) {
            titleBar.unCollect();
            isCollected = false;
        } else {
            isCollected = true;
            titleBar.collect();
        }
        // Tapping the author avatar opens DoctorNew2Activity with the post's authorId as
        // "doctorId".
        data.onAvatarListener = v -> {
            // 头像点击
            openActivity(DoctorNew2Activity.class, "doctorId", data.authorId);
        };
        mDatas.add(data);
        mAdapter.notifyDataSetChanged();
        // The share content is rebuilt from each loaded post, so sharing is possible only after
        // the post has loaded.
        initShareContent(data);
    }


    /**
     * These are set by the latest like click, so the like and unlike responses update whichever
     * row was tapped last.
     */
    private TextView mZanTextView;
    private ImageView mZanImageView;

    /**
     * 分享
     */
    public void requestShare(String dataId, int dataType) {
        request(RequestData.newInstance(Api.share)
                .addNVP("dataId", dataId)
                .addNVP("dataType", dataType)
        );
    }

    /**
     * 类描述：评论帖子
     */
    private void saveComment(String data) {


        try {
            // Searches from the end down to index 1 for a NoData placeholder and removes it, so
            // the first comment takes its place. Index 0, the post, is never checked.
            int size = mDatas.size() - 1;
            int insertIndex = -1;
            for (int i = size; i >= 1; i--) {
                RecyclerViewItemData data1 = mDatas.get(i);
                if (data1 instanceof NoData) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex > 0) {
                mDatas.remove(insertIndex);
            }

            // The id returned by the server replaces the local draft's missing id.
            mCommentsData.id = data;
            // Tapping this comment starts a reply to it through commentUser.
            mCommentsData.onItemPositionClickListener = (item, position, holder) -> {
                commentUser(holder, (AnserAndReplyData) item, position);
            };
            mCommentsData.onBackLocationLisener = v -> moveToPosition((LinearLayoutManager) dataListContainer.getLayoutManager(), mFirstVisibleItemPosition);
            // The lambdas below capture this final copy. The mCommentsData field is replaced on
            // the next send, and the copy keeps these listeners tied to this comment.
            final MeReplyData commentsData = mCommentsData;
            mCommentsData.mZanClickListener = v -> {
                mZanImageView = (ImageView) v[0];
                mZanTextView = (TextView) v[1];
                Api tag = (Api) mZanImageView.getTag();
                if (Api.likeComment.get().equals(tag.get())) {
                    requestCancelLikeComment(commentsData.id);
                } else {
                    requestLikeComment(commentsData.id);
                }
            };
            mCommentsData.mOnLongClickListener = v -> {
                if (mCopyDialog == null) {
                    mCopyDialog = new CopyDialog();
                }
                mCopyDialog.show(getSupportFragmentManager(), "mCopyDialog", commentsData.comments);
                return false;
            };
            int last = ((LinearLayoutManager) dataListContainer.getLayoutManager()).findLastVisibleItemPosition();
            int firt = ((LinearLayoutManager) dataListContainer.getLayoutManager()).findFirstVisibleItemPosition();
            // The back link is shown when more than 10 rows run from the first visible row to the
            // end, and the last visible row is past 5. For example, 20 rows with rows 3 to 8
            // visible gives 17 > 10 and 8 > 5, so it is shown.
            mCommentsData.isShowBackTextView = (mDatas.size() - firt) > 10 && last > 5;
            // getLastItem runs before the new comment is inserted, so it returns the previous
            // local comment. Hiding its back link leaves the link only on the newest one.
            MeReplyData lastItem = getLastItem();
            if (lastItem != null) {
                lastItem.isShowBackTextView = false;
            }
            if (mCommentsData.listLevel == 1) {

                // If the last row is the footer, the comment goes in just before it. If the last
                // row is the post, for example [post] after the NoData row was removed, the
                // comment and the footer are appended. With any other last row the comment is not
                // added.
                RecyclerViewItemData mLoadMore = mDatas.get(mDatas.size() - 1);
                if (mLoadMore instanceof LoadMoreData) {
                    mDatas.add(mDatas.size() - 1, mCommentsData);

                }
                if (mLoadMore instanceof MainCardData) {
                    mDatas.add(mCommentsData);
                    mDatas.add(mLoadMoreData);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Past 16 rows, the footer is set to its load-more state and the list scrolls to the
            // last row.
            if (mDatas.size() > 16) {
                mLoadMoreData.onLoadMore();
                moveToPosition((LinearLayoutManager) dataListContainer.getLayoutManager(), mDatas.size() - 1);
            }
        } catch (Exception e) {
            Utils.debug("saveComment", "保存数据错误==> " + e.toString());
        }
    }


    /**
     * Puts row n at the top with no offset, then leaves the manager stacking from the end. That
     * setting stays on the manager afterwards.
     */
    public void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    /**
     * 类描述：处理评论数据
     */
    private void initCommentsData(List<AnserAndReplyData> data) {
        // A non-empty page removes the footer and appends each comment with its listeners wired,
        // then puts the footer back at the end.
        if (data != null && data.size() > 0) {
            removeLoading();

            for (AnserAndReplyData replyData : data) {
                replyData.listLevel = 1;
                // The count covers only the replies returned with the page. For example, 3
                // embedded replies give 3.
                replyData.totalReplysCount = replyData.replies == null ? 0 : replyData.replies.size();
                replyData.onItemPositionClickListener = (item, position, holder) -> {
                    targetId = replyData.replyId;
                    targetName = replyData.replyName;
                    sourceId = replyData.id;
                    // contentId becomes this comment's id, which requestReplayReplay sends as
                    // "id".
                    contentId = replyData.id;
                    commentUser(holder, (AnserAndReplyData) item, position);

                };
                replyData.mOnLongClickListener = v -> {
                    if (mCopyDialog == null) {
                        mCopyDialog = new CopyDialog();
                    }
                    mCopyDialog.show(getSupportFragmentManager(), "mCopyDialog", replyData.comments);
                    return false;
                };
                replyData.mZanClickListener = v -> {
                    mZanImageView = (ImageView) v[0];
                    mZanTextView = (TextView) v[1];
                    Api tag = (Api) mZanImageView.getTag();
                    if (Api.likeComment.get().equals(tag.get())) {
                        requestCancelLikeComment(replyData.id);
                    } else {
                        requestLikeComment(replyData.id);
                    }
                };
                replyData.onAvatarClickListener = v -> {
                    // 评论头像点击
                    openActivity(DoctorNew2Activity.class, "doctorId", replyData.replyId);
                };
                if (replyData.replies != null) {
                    for (AnserAndReplyData reply : replyData.replies) {
                        // Nested replies are marked level 2 and linked to their top-level comment.
                        // saveSecondeComment and deleteCommentsSuccess both rely on the parent
                        // link.
                        reply.listLevel = 2;
                        reply.parent = replyData;
                        reply.onItemPositionClickListener = (item, position, holder) -> {
                            targetId = reply.replyId;
                            targetName = reply.replyName;
                            sourceId = reply.id;
                            // A reply to a reply still uses the top-level comment's id as
                            // contentId.
                            contentId = replyData.id;
                            commentReplyUser(holder, reply, position);

                        };
                        reply.mOnLongClickListener = v -> {
                            if (mCopyDialog == null) {
                                mCopyDialog = new CopyDialog();
                            }
                            mCopyDialog.show(getSupportFragmentManager(), "mCopyDialog", reply.comments);
                            return false;
                        };
                    }
                }

                mDatas.add(replyData);
            }
            mDatas.add(mLoadMoreData);


        } else {
            // If row 1 is already a placeholder, the method returns and skips the final redraw.
            // With fewer than two rows, get(1) throws, the exception is ignored and the code
            // continues.
            try {
                RecyclerViewItemData nodata = mDatas.get(1);

                if (nodata != null && nodata instanceof NoData) {
                    return;
                }
            } catch (Exception e) {

            }
            // An empty first page shows the placeholder. An empty later page marks the footer
            // finished, and mCurrentPage keeps its incremented value.
            if (mCurrentPage == 1) {
                NoData noData = getNoData();
                mDatas.add(noData);
            } else {
                mLoadMoreData.onLoadFinish();
                mAdapter.notifyItemChanged(mDatas.size() - 1);
            }
        }
        mAdapter.notifyDataSetChanged();


    }

    private void dismissPopWindow() {
        if (mDeletePop != null && mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
    }

    /**
     * A new placeholder is created on each call, with the message shown when there are no replies.
     */
    private NoData getNoData() {
        NoData noData = new NoData();
        noData.noDataMessage = "暂无回复，等你来评哦~";
        return noData;
    }

    private void requestLikeComment(String id) {
        // A user who is not logged in is sent to LoginActivity, and nothing is requested.
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }
        request(RequestData.newInstance(Api.likeComment)
                .addNVP("id", id)

                .addNVP("bizName", "post"));

    }

    private void requestCancelLikeComment(String id) {

        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
            return;
        }
        request(RequestData.newInstance(Api.cancelLike)
                .addNVP("id", id)
                .addNVP("bizName", "post"));

    }


    private void commentReplyUser(RecyclerView.ViewHolder holder, AnserAndReplyData replyData, int position) {
        // While the delete popup is open, a tap only closes it.
        if (mDeletePop.isShowing()) {
            dismissPopWindow();
            return;
        }
        if (replyData == null) {
            return;
        }
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);

            return;
        }

        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        AnserAndReplyData data = (replyData);
        // When the tapped reply belongs to the current user, the delete popup opens at the
        // horizontal middle of the row and the row's top in the window. Otherwise the reply dialog
        // opens with the author's name as the hint.
        if (TextUtils.equals(User.getUser().uid, data.replyId)) {
            //自己,删除
            View itemView = baseViewHolder.itemView;
            int xy[] = new int[2];
            itemView.getLocationInWindow(xy);


            mDeletePop.show(itemView, itemView.getMeasuredWidth() / 2, xy[1], data.id, data.pid, position, replyData);
        } else {

            mCommentType = COMMENT_TYPE_COMMENT_REPLY;

            showCommentLayout(data.replyName, replyData, position);


        }
    }

    /**
     * Handles a tap on a top-level comment. It follows the same steps as commentReplyUser but
     * anchors the popup on the holder's convert view and uses COMMENT_TYPE_COMMENT.
     */
    private void commentUser(RecyclerView.ViewHolder holder, AnserAndReplyData replyData, int position) {
        if (mDeletePop.isShowing()) {
            dismissPopWindow();

            return;
        }
        if (replyData == null) {
            return;
        }

        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);

            return;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        AnserAndReplyData data = (replyData);
        if (TextUtils.equals(User.getUser().uid, data.replyId)) {

            //自己,删除
            View contentView = baseViewHolder.getConvertView();
            int xy[] = new int[2];
            contentView.getLocationInWindow(xy);


            mDeletePop.show(contentView, contentView.getMeasuredWidth() / 2, xy[1], data.id, data.pid, position, replyData);
        } else {

            mCommentType = COMMENT_TYPE_COMMENT;
            contentId = data.id;

            showCommentLayout(data.replyName, replyData, position);


        }
    }


    /**
     * Handles commenting on the post itself. It passes null data and position -1 to the dialog.
     */
    private void commentsCard() {
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
            return;
        }
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);

            return;
        }


        mCommentType = COMMENT_TYPE_NOTE;
        showCommentLayout("", null, -1);
    }

    /**
     * The first argument becomes an "@" hint, or an empty hint when it is empty. The arguments
     * must be set before show for the dialog to receive them.
     */
    private void showCommentLayout(String replayId, AnserAndReplyData replyData, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("COMMENT_TYPE", mCommentType);
        bundle.putString("HINT_MSG", TextUtils.isEmpty(replayId) ? "" : ("@" + replayId));
        mCommentsLayout.setArguments(bundle);
        mCommentsLayout.show(getSupportFragmentManager(), "mCommentsLayout", replyData, position);
    }

    /**
     * Clears the page-loading flag for a failed comment page. After any failed request, the
     * dialog's send button is enabled again.
     */
    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        if (api.get().equals(Api.listComments.get())) {
            isLoading = false;
        }
        if (mCommentsLayout != null) {
            mCommentsLayout.setCanSend(true);
        }
    }

    /**
     * An empty message shows a toast and sends nothing. Otherwise send is disabled after the
     * request is issued; within this class, only onRequestError enables it again.
     */
    private void sendMsg(int commentType, String msg) {

        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showToast("请输入您的看法");
            return;
        }
        requestComments(commentType, msg);
        mCommentsLayout.setCanSend(false);

    }



    private void requestComments(int commentType, String msg) {
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);

            return;
        }

        // Dialog type 1 becomes a post comment. Type 2 is sent to updateComment as type 1, and
        // type 3 as type 2.
        if (commentType == COMMENT_TYPE_NOTE) {
            //评论帖子
            requestSaveComment(msg);
        } else if (commentType == COMMENT_TYPE_COMMENT) {
            //评论用户
            requestReplayReplay(msg, 1);
        }
        if (commentType == COMMENT_TYPE_COMMENT_REPLY) {
            //评论评论
            requestReplayReplay(msg, 2);
        }
    }

    /**
     * 类描述：请求评论帖子
     */
    private void requestSaveComment(String msg) {

        RequestData data = new RequestData(Api.saveComment);
        // Uses the user's reply name. If that is empty, it uses the mobile number passed through
        // Utils.replaceString with 3, 9 and "******".
        String replyName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();
        data.addNVP("bizId", mCardId)
                .addNVP("replyName", replyName);
        data.addNVP("comments", msg);
        data.addNVP("type", mCommentType);
        data.addNVP("bizName", "post");
        data.addNVP("replyId", User.getUser().uid);
        // The local draft is prepared before the request so that saveComment can finish it with
        // the server id. insTime comes from the device clock.
        mCommentsData = new MeReplyData();
        mCommentsData.replyId = User.getUser().uid;
        mCommentsData.listLevel = 1;
        mCommentsData.comments = msg;
        mCommentsData.replyName = replyName;
        mCommentsData.bizId = mCardId;
        mCommentsData.type = mCommentType;
        mCommentsData.bizId = mCardId;
        mCommentsData.insTime = System.currentTimeMillis();
        request(data);
    }

    /**
     * 类描述：评论帖子的评论,或者评论用户
     */
    private void requestReplayReplay(String msg, int type) {
        mCommentsData = new MeReplyData();
        RequestData data = new RequestData(Api.updateComment);
        String replyName = TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User.getReplyName();
        // contentId is the top-level comment being replied to, set earlier by a row's click
        // listener.
        data.addNVP("id", contentId);
        data.addNVP("replyId", User.getUser().uid);
        data.addNVP("replyName", replyName);

        data.addNVP("comments", msg);
        data.addNVP("type", type);
        // Only type 2, a reply to a reply, sends the target and source fields.
        if (type == 2) {
            data.addNVP("targetId", targetId);
            data.addNVP("targetName", targetName);

            data.addNVP("sourceId", sourceId);
            mCommentsData.targetId = targetId + "";
            mCommentsData.targetName = targetName;
            mCommentsData.sourceId = sourceId;

        }

        data.addNVP("bizName", "post").addNVP("bizId", mCardId);

        mCommentsData.replyId = User.getUser().uid;
        // This temporary id is not the one shown: saveSecondeComment builds the displayed row with
        // the id the server returns.
        mCommentsData.id = mCommentsData.replyId + "";
        mCommentsData.listLevel = 2;
        mCommentsData.comments = msg;
        mCommentsData.replyName = replyName;
        mCommentsData.bizId = mCardId;
        mCommentsData.type = type;
        mCommentsData.bizId = mCardId;
        mCommentsData.insTime = System.currentTimeMillis();
        request(data);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initShareContent(MainCardData data) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.SharePostBaseUrl + data.pid;
        shareContent.title = data.title;
        shareContent.imageUrl = Utils.isBlank(data.avatarUrl) ? "" : (HostManager.HostList.ImageBaseUrl + data.avatarUrl);
        shareContent.text = ("人民好医生 " + (data.circleName) + "权威发布");
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }

    @Override
    public void onShareClick(View v) {
        // Nothing happens until a post has loaded and shareContent exists.
        if (shareContent != null) {

            new ShareDialog(this, shareContent).show();
        }
    }

    @Override
    public void onCollectClick(View v) {
        // Not logged in leads to the login screen. Otherwise the current isCollected value picks
        // between cancel and collect.
        if (!User.isLogin()) {

            toLoginActivity();
            return;
        }

        if (isCollected) {
            requestUnCollect();
        } else {
            requestCollect();
        }
    }

    /**
     * The collect check, collect and cancel requests all send dataType 5 with this card id.
     */
    private void requestIsCollect() {
        RequestData data = new RequestData(Api.isCollected);
        data.addNVP("dataType", 5);
        data.addNVP("dataId", mCardId);
        request(data);
    }

    private void requestCollect() {
        RequestData data = new RequestData(Api.collect);
        data.addNVP("dataType", 5);
        data.addNVP("dataId", mCardId);
        request(data);
    }

    private void requestUnCollect() {
        RequestData data = new RequestData(Api.cancelCollect);
        data.addNVP("dataType", 5);
        data.addNVP("dataId", mCardId);
        request(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch on the activity closes the delete popup and the comment dialog, and returns
        // false so the touch is not consumed.
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
        dismissDialog();
        return false;
    }


    private void dismissDialog() {
        // The keyboard is hidden before the dialog is dismissed, and only when the dialog exists
        // and is showing.
        if (mCommentsLayout != null && mCommentsLayout.getDialog() != null && mCommentsLayout.getDialog().isShowing()) {

            ((CommentsLayoutDialog.MyDialog) mCommentsLayout.getDialog()).hideKeyBoard();
            mCommentsLayout.dismiss();
        }
    }

    /**
     * 类描述：查看二级评论
     */
    @Override
    public void showAllComments(final AnserAndReplyData headerBean) {
        // The same dialog instance is reused each time. CARD_ID is set as its argument only when a
        // header comment is given, while the header and article id are set on every call.
        if (mCommentsListDialog != null) {
            if (headerBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("CARD_ID", mCardId);
                mCommentsListDialog.setArguments(bundle);
            }
            mCommentsListDialog.setHeaderBean(headerBean);
            mCommentsListDialog.setArticleId(mCardId);
            mCommentsListDialog.show(getSupportFragmentManager(), "CommentsListDialog");

        }
    }

    /**
     * 类描述：删除评论
     */
    @Override
    public void deleteComment(String id, String pId, int position, AnserAndReplyData deleteData) {
        // Stores what deleteCommentsSuccess needs to update the list once the server confirms the
        // delete.
        mDeletePosition = position;
        mDeleteData = deleteData;
        //删除
        requestDelComment(id, pId);
    }

    private AnserAndReplyData mDeleteData;

    private void requestDelComment(String id, String pId) {

        RequestData newInstance = RequestData.newInstance(Api.delComment);
        newInstance
                .addNVP("id", id)
                .addNVP("bizId", mCardId)
                .addNVP("bizName", "post");
        // pid is sent only when it is non-empty.
        if (!TextUtils.isEmpty(pId)) {
            newInstance.addNVP("pid", pId);
        }
        request(newInstance);
    }

    @Override
    public void startComments(int commentType, String msg, AnserAndReplyData data, int position) {
        // Called back by the comment dialog on send. It records the scroll position and the
        // comment being answered before sending.
        mFirstVisibleItemPosition = ((LinearLayoutManager) dataListContainer.getLayoutManager()).findFirstVisibleItemPosition();
        oneLevelData = data;
        oneLevelPosition = position;
        sendMsg(commentType, msg);
    }

    /**
     * Id of the top-level comment that replies are sent against. It is sent as "id" to
     * updateComment.
     */
    private String contentId;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the list close the popup and the dialog. Returning false lets the
        // RecyclerView keep scrolling.
        if (mDeletePop.isShowing()) {
            mDeletePop.dismiss();
        }
        dismissDialog();

        return false;
    }

    /**
     * 类描述：友盟分享监听
     */

    @Override
    public void onStartShare() {
        // Shows progress while sharing. After a completed share, the card id is recorded with type
        // 5 through HeathRewardDbHelper.
        showProgress("正在分享...");
    }

    @Override
    public void onResultShare(int platformName) {
        closeProgress();
        HeathRewardDbHelper.getInstance(MeApplication.getApplication()).insertShare(mCardId, 5);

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
        // Progress and the comment dialog are closed whenever the activity pauses.
        super.onPause();
        closeProgress();
        dismissDialog();
    }

    public void joinTalk(View view) {
        User.getUser();
        // Opens JoinTalkActivity only for a logged-in user; otherwise it goes to the login screen.
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        openActivity(JoinTalkActivity.class);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds three menu items with ids 1 to 3. onContextItemSelected does not handle them and
        // passes every selection to the base class.
        menu.add(0, 1, 0, "复制文字");
        menu.add(0, 2, 0, "粘贴文字");
        menu.add(0, 3, 0, "全选文字");
        showDebugToast("onCreateContextMenu...");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        showDebugToast("onContextItemSelected...");
        return super.onContextItemSelected(item);

    }
}
