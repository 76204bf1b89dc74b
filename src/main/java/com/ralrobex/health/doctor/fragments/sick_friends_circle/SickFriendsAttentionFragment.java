/*
 * Shows the circles the signed-in user follows as a header row, followed by posts from those
 * circles, in a pull-to-refresh list. A guest gets only a login placeholder. Otherwise the circle
 * list is fetched first; its success handler rebuilds mDatas and then chains the posts request, so
 * posts always land after the header. Later pages are fetched by a scroll listener, using the last
 * post's insTime as the next cursor, while isLoading blocks overlapping requests. EventBus
 * messages trigger a reload or change one post's comment count in place.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardNewComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.AttentionCirclesAdapter;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionHeaderItem;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.view.CopyDialog;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SickFriendsAttentionFragment extends BaseServiceFrament implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by SickFriendsAttentionFragment_ViewBinding, so these must not be used before
     * binding or after unbind clears them.
     */
    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private AttentionCirclesAdapter mAttentionAdapter;
    private List<AttentionData> mAttentionDatas;
    /**
     * The adapter is built on this same list, so every add, remove or clear here must be followed
     * by a notify call on mAttentionAdapter.
     */
    private List<RecyclerViewItemData> mDatas = new ArrayList<>();
    /**
     * Cursor sent as commentTime with each posts request. It starts at the current time, becomes
     * the last card's insTime on load-more, and is reset on refresh; for example, a last card with
     * insTime 5000 makes the next request send commentTime 5000.
     */
    private long mCurrentTime = DataUtil.currentTimeMillis();
    /**
     * A single footer instance is reused across pages, so contains/remove in loadingMore and
     * removeLoading find it again.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    /**
     * Reported to the scroll listener to suppress load-more. It is set by requestPostsOfMyCircles
     * and cleared by every success or error reply.
     */
    private boolean isLoading = false;
    private boolean isExpand = false;
    CopyDialog mCopyDialog;

    /**
     * Arguments are attached only when a bundle is given; a null bundle leaves the fragment with
     * no arguments.
     */
    public static SickFriendsAttentionFragment newInstance(Bundle bundle) {
        SickFriendsAttentionFragment instance = new SickFriendsAttentionFragment();
        if (bundle != null) {
            instance.setArguments(bundle);
        }
        return instance;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_sick_friends_attention;
    }

    @Override
    protected void initView(View view) {
        EventBusUtil.register(this);
        dataListContainer.setLayoutManager(new NoExceptionLinearManager(getContext()));
        mAttentionAdapter = new AttentionCirclesAdapter(getContext(), mDatas);
        // The adapter's component for key 32 must be a MainCardNewComponent for this cast to
        // succeed. setAttention(true) is applied before the adapter is attached to the list.
        MainCardNewComponent mainCardComponent = (MainCardNewComponent) mAttentionAdapter.getCommponent(32);
        mainCardComponent.setAttention(true);
        dataListContainer.setAdapter(mAttentionAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                try {
                    // Returns null when the list holds no post card (only the header, a
                    // placeholder or the footer), in which case no page is requested.
                    MainCardData mainCardData = getLastItemDate();
                    if (mainCardData == null) {
                        return;
                    }
                    mCurrentTime = mainCardData.insTime;
                    loadingMore();
                    requestPostsOfMyCircles();
                } catch (Exception e) {

                }

            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    /**
     * Scans from the end so the footer and header are skipped and the newest card at the bottom is
     * found; it returns null on an empty list.
     */
    private MainCardData getLastItemDate() {
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData recyclerViewItemData = mDatas.get(i);
            if (recyclerViewItemData instanceof MainCardData) {
                return (MainCardData) recyclerViewItemData;
            }
        }
        return null;
    }

    @Override
    public void lazyInit() {

        requestAttentionCircle();
    }

    @Override
    protected void initNetData() {

    }

    private void requestAttentionCircle() {
        // Guests get no request at all. The list is replaced by a login placeholder, and the
        // refresh spinner is stopped here because no reply will come to stop it.
        if (User.getUser() instanceof NoLoginUser) {
            mDatas.clear();
            NoData noData = new NoData();
            noData.noDataMessage = Html.fromHtml("查看关注的圈子，请<font color=#f55a54>登录</font>");
            noData.noDataImageRid = R.mipmap.icon_no_attention_circle;
            // Tapping the highlighted message opens LoginActivity with the extra from=1.
            noData.noDataMessageClickLisener = (view) -> {
                openActivity(LoginActivity.class, "from", 1);
            };
            mDatas.add(noData);
            mAttentionAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Asks for a page size one below Integer.MAX_VALUE, so all followed circles are requested
        // as a single page.
        request(new RequestData(Api.getAttentionCircle).addNVP("pageSize", 2147483646).addNVP("sortTime", -1));
    }

    @Override
    public void onRequestSuccess(Api action, Response response) {
        // The spinner stops on any successful transport reply, even when response.code is
        // non-zero.
        mSwipeRefreshLayout.setRefreshing(false);
        super.onRequestSuccess(action, response);
        if (response.code == 0) {

            // Replies are told apart by comparing the endpoint strings from get(). A circle reply
            // rebuilds the list and then immediately chains the posts request, using the current
            // mCurrentTime.
            if (Api.getAttentionCircle.get().equals(action.get())) {
                initAttentionCircleData(GsonUtils.parseList(response.data, AttentionData.class));
                requestPostsOfMyCircles();
            } else if (Api.postsOfMyCircles.get().equals(action.get())) {
                addDataToPostsOfMyCircles(GsonUtils.parseList(response.data, MainCardData.class));
            }

        }
        // Cleared after both branches and on a non-zero code, so load-more is re-enabled after
        // every reply.
        isLoading = false;
    }

    /**
     * An empty page shows a no-posts placeholder only when the list is empty. Otherwise it marks
     * the existing footer as finished, and notifyItemChanged on the last row redraws that footer
     * or the new placeholder.
     */
    private void addDataToPostsOfMyCircles(List<MainCardData> datas) {
        if (datas == null || datas.size() <= 0) {
            if ((datas == null || datas.size() == 0) && mDatas.size() == 0) {
                NoData mNoData = new NoData();
                mNoData.noDataMessage = "暂无帖子";
                mDatas.add(mNoData);
            } else {
                mLoadMoreData.onLoadFinish();
            }
            mAttentionAdapter.notifyItemChanged(mDatas.size() - 1);
            return;
        }
        // The footer is taken out before the cards are appended and added back at the end, so it
        // always stays the last row.
        removeLoading();
        for (MainCardData data : datas) {
            // Each card opens CardDetailsActivity2 with its pid as the CARD_ID string, adds
            // IS_POST=true only for templateType 2, and logs EID_CIRCLE_CARD.
            data.onItemClickListener = (itemView, obj) -> {
                Bundle bundle = new Bundle();
                bundle.putString("CARD_ID", "" + data.pid);
                if (data.templateType == 2) {
                    bundle.putBoolean("IS_POST", true);
                }
                openActivity(CardDetailsActivity2.class, bundle);
                UMUtil.onEvent(getContext(), "EID_CIRCLE_CARD");
            };
            mDatas.add(data);
        }
        mDatas.add(mLoadMoreData);
        mAttentionAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the footer to its loading state only if the footer is already shown.
     */
    private void loadingMore() {
        if (mDatas.contains(mLoadMoreData)) {
            mLoadMoreData.onLoading();
        }
    }

    private void removeLoading() {
        if (mDatas.contains(mLoadMoreData)) {
            mDatas.remove(mLoadMoreData);
        }
    }

    @Override
    public void onRequestError(Api action, Response response) {
        super.onRequestError(action, response);
        // Stops the spinner and clears isLoading so the user can pull or scroll again after a
        // failure.
        mSwipeRefreshLayout.setRefreshing(false);
        isLoading = false;
    }

    /**
     * Clears everything, so any posts already shown are dropped and must come back through the
     * posts request chained in onRequestSuccess.
     */
    private void initAttentionCircleData(List<AttentionData> mAttentionDatas) {
        mDatas.clear();
        if (mAttentionDatas != null && mAttentionDatas.size() > 0) {
            AttentionHeaderItem attentionHeaderItem = new AttentionHeaderItem();
            for (int i = 0, size = mAttentionDatas.size(); i < size; i++) {
                AttentionData attentionData = mAttentionDatas.get(i);
                // True only for a single circle (size 1), so that card can fill the width; with 3
                // circles, each gets false.
                attentionData.isMatchParent = size <= 1;
                // templateType 1 opens CircleIndexActivity3 and 2 opens CircleIndexActivityNew.
                // Any other type opens nothing but still logs the event.
                attentionData.mOnItemClickListener = (view, object) -> {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ID", attentionData.id);
                    if (attentionData.templateType == 1) {
                        openActivity(CircleIndexActivity3.class, bundle);
                    } else if (attentionData.templateType == 2) {
                        openActivity(CircleIndexActivityNew.class, bundle);
                    }
                    UMUtil.onEvent(getContext(), "EID_CIRCLE_CIRCLE_INDEX");
                };
            }
            // The header keeps a reference to the reply list itself, with click listeners already
            // attached.
            attentionHeaderItem.mAttentionDataList = mAttentionDatas;
            mDatas.add(attentionHeaderItem);
        } else {
            NoData noData = new NoData();
            noData.noDataMessage = "还没有圈子哦，赶快去关注吧....";
            noData.noDataImageRid = R.mipmap.icon_no_attention_circle;
            noData.btnGoMsg = "前往";
            // The parent fragment must be a MainSickFriendsFragment, or this cast throws when the
            // button is tapped.
            noData.noDatasClickLisener = (v) -> ((MainSickFriendsFragment) getParentFragment()).switchFragment(1);
            mDatas.add(noData);
        }
        mAttentionAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // A pull resets the cursor to now, so the chained posts request starts from the newest
        // posts again.
        isExpand = false;
        mCurrentTime = DataUtil.currentTimeMillis();
        mSwipeRefreshLayout.setRefreshing(true);
        requestAttentionCircle();
    }

    private void requestPostsOfMyCircles() {
        // Marks a request as in flight before it is sent, so the scroll listener cannot fire a
        // second page meanwhile.
        isLoading = true;
        request(new RequestData(Api.postsOfMyCircles).addNVP("commentTime", mCurrentTime));
    }

    /**
     * 入口接收事件 分发事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        // Follow changes, logout and missing-circle events reload the circles without resetting
        // mCurrentTime, so the chained posts request reuses the current cursor.
        if (MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION.equals(messageEvent.getAction())
                || MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())
                || MessageManager.ACTION_CAN_NOT_FIND_CIRCLE.equals(messageEvent.getAction())) {
            requestAttentionCircle();

        } else if (MessageManager.ACTION_REFRESH.equals(messageEvent.getAction())) {
            // Runs after 500 ms. It resets the cursor like onRefresh but shows no spinner.
            dataListContainer.postDelayed(() -> {
                isExpand = false;
                mCurrentTime = DataUtil.currentTimeMillis();
                requestAttentionCircle();
            }, 500);

        } else if (MessageManager.ACTION_DELETE_ITEM_NUM.equals(messageEvent.getAction())) {
            // The event data must be a DeleteBean with a numeric pId, since Long.parseLong throws
            // otherwise. Only the first card with a matching pid has its commentNum lowered by one
            // and is redrawn.
            dataListContainer.post(() -> {
                DeleteBean deleteBean = (DeleteBean) messageEvent.getData();
                for (int i = 0; i < mDatas.size(); i++) {
                    RecyclerViewItemData recyclerViewItemData = mDatas.get(i);
                    if (!(recyclerViewItemData instanceof MainCardData)) {
                        continue;
                    }
                    if (((MainCardData) recyclerViewItemData).pid == Long.parseLong(deleteBean.pId)) {
                        ((MainCardData) recyclerViewItemData).commentNum -= 1;
                        int position = i;
                        mAttentionAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            });
        } else if (MessageManager.ACTION_ADD_ITEM_NUM.equals(messageEvent.getAction())) {
            // Same lookup as the delete branch, but it raises the matching card's commentNum by
            // one.
            dataListContainer.post(() -> {
                DeleteBean deleteBean = (DeleteBean) messageEvent.getData();
                for (int i = 0; i < mDatas.size(); i++) {
                    RecyclerViewItemData recyclerViewItemData = mDatas.get(i);
                    if (!(recyclerViewItemData instanceof MainCardData)) {
                        continue;
                    }
                    if (((MainCardData) recyclerViewItemData).pid == Long.parseLong(deleteBean.pId)) {
                        ((MainCardData) recyclerViewItemData).commentNum += 1;
                        int position = i;
                        mAttentionAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            });
        }
    }

}
