/*
 * Shows a pull-to-refresh list made of a recommended-circles block followed by recommended posts,
 * which load page by page. A load starts with the circle request. When it succeeds, the list is
 * rebuilt and posts are then requested with the commentTime cursor. Scrolling to the end requests
 * the next page, using the commentTime of the last post card. loadType decides whether a post
 * response starts the posts section, with a title, or extends it. isLoading is set while a post
 * request is out and cleared on any response, which keeps the scroll listener from starting
 * overlapping loads. Every row lives in mDatas, the list the adapter renders.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.AllCirclsActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.RecommendAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.LookAllData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

import java.util.ArrayList;
import java.util.List;

public class SickFriendsRecommendFragment_bak extends BaseServiceFrament implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    private RecommendAdapter mAdapter;
    /**
     * A single footer row. It is taken out before a page of cards is appended, and another footer
     * entry goes after them.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    private boolean isLoading = false;
    private List<RecyclerViewItemData> mDatas = new ArrayList<>();

    /**
     * Paging cursor sent with each post request. It is reset to the current time on refresh and
     * set to the last card's commentTime before loading more.
     */
    private long commentTime = DataUtil.currentTimeMillis();
    private boolean loadType;//false 刷新  true 获取更多

    public SickFriendsRecommendFragment_bak() {
    }

    public static SickFriendsRecommendFragment_bak newInstance(Bundle bundle) {
        SickFriendsRecommendFragment_bak f = new SickFriendsRecommendFragment_bak();
        if (bundle != null) f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initNetData() {
        requestCircleList();
    }

    @Override
    protected void initView(View root) {
        layoutRefresh.setOnRefreshListener(this);
        mAdapter = new RecommendAdapter(getContext(), mDatas);
        dataListContainer.setLayoutManager(new NoExceptionLinearManager(getActivity()));
        dataListContainer.setAdapter(mAdapter);
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                MainCardData cardData = getLastItem();
                // With no post card in the list (only circles or the placeholder), there is no
                // cursor, so nothing is requested.
                if (cardData == null) return;
                commentTime = cardData.commentTime;
                loadType = true;
                // Switches the footer to its loading state before the request goes out. This only
                // happens if the footer is already in the list.
                loadingMore();
                requestRecPosts();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    //获取最后一个
    public MainCardData getLastItem() {
        // Searches from the end because the last row is usually the footer, not a card. It returns
        // the newest loaded card, or null if none exists.
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData itemData = mDatas.get(i);
            if (itemData instanceof MainCardData) {
                return (MainCardData) itemData;
            }
        }
        return null;
    }

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_sick_friends_recommend;
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Only code 0 updates the list. isLoading is cleared for every response, so a failed page
        // does not block later scroll loads.
        if (response.code == 0) {
            layoutRefresh.setRefreshing(false);
            // Responses are matched to their request by comparing the endpoint strings from get().
            if (Api.circleList.get().equals(api.get())) {
                initCircleList(GsonUtils.parseList(response.data, Expert.class));
                // Posts are requested only after the circles arrive. This keeps the post rows
                // after the circle block, which initCircleList has just rebuilt.
                requestRecPosts();
            } else if (Api.getRecPosts.get().equals(api.get())) {
                initRecPostsDatas(GsonUtils.parseList(response.data, MainCardData.class));
            }
        }
        isLoading = false;
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        isLoading = false;
        layoutRefresh.setRefreshing(false);
    }

    /**
     * 推荐列表
     *
     * @param mData 数据
     */
    private void initRecPostsDatas(List<MainCardData> mData) {
        if (mData != null && mData.size() > 0) {
            // Only a refresh-mode response adds the section title. Later pages append under the
            // existing one.
            if (!loadType) {
                MainFirstTitleData titleData = new MainFirstTitleData();
                titleData.title = "帖子推荐";
                titleData.isShowMore = false;
                mDatas.add(titleData);
            }
            removeLoading();
            //添加卡片
            for (MainCardData mcd : mData) {
                // Each listener captures its own loop variable, so a tap opens the details for
                // that card's pid.
                mcd.onItemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, Object o) {
                        openActivity(CardDetailsActivity.class, "CARD_ID", mcd.pid);
                    }
                };
                mDatas.add(mcd);
            }
            mDatas.add(mLoadMoreData.onLoadMore());
        } else {
            // An empty or null page marks the footer as finished and adds no rows. A later scroll
            // can still trigger another request for the same cursor.
            mLoadMoreData.onLoadFinish();
            mAdapter.notifyItemChanged(mDatas.size() - 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadingMore() {
        if (mDatas.contains(mLoadMoreData))
            mLoadMoreData.onLoading();
    }

    private void removeLoading() {
        if (mDatas.contains(mLoadMoreData))
            mDatas.remove(mLoadMoreData);
    }

    //圈子列表
    private void requestCircleList() {
        RequestData data = new RequestData(Api.circleList);
        // Asks for five circles.
        data.addNVP("pageSize", 5).addNVP("sortTime", -1);
        request(data);
    }

    //获取推荐帖子
    private void requestRecPosts() {
        // Set before sending, so scrolling during the request does not fire a second load.
        isLoading = true;
        RequestData data = new RequestData(Api.getRecPosts);
        data.addNVP("commentTime", commentTime);
        request(data);
    }

    private void initCircleList(List<Expert> mData) {
        if (mData != null && mData.size() > 0) {
            // Both branches clear mDatas. A refresh therefore drops the old posts and footer, and
            // fresh posts are appended after the new circle block.
            mDatas.clear();
            MainFirstSickFriendsData teamData = new MainFirstSickFriendsData();
            teamData.mTeamDataList = new ArrayList<>();
            for (Expert expert : mData) {
                expert.onItemClickListener = new OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, Object o) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("ID", expert.id);
                        bundle.putString("name", expert.name);
                        bundle.putString("url", expert.homeImg);
                        bundle.putString("ATTENTION_NUM", expert.attentionNum);
                        bundle.putString("POST_NUM", expert.postNum);
                        // Besides the bundle extras, the tapped expert is put in a static field on
                        // CircleIndexActivity, so the opened screen can reach the whole object.
                        CircleIndexActivity.GLOABLE_EXPERT = expert;
                        openActivity(CircleIndexActivity.class, bundle);
                    }
                };
                teamData.mTeamDataList.add(expert);
            }
            mDatas.add(teamData);

            // Adds a trailing row after the circle group whose button opens the full circle list.
            LookAllData d = new LookAllData();
            d.more = "查看全部";
            d.onMoreButtonClickListener = new LookAllData.OnMoreButtonClickListener() {
                @Override
                public void OnClick() {
                    openActivity(AllCirclsActivity.class);
                }
            };
            mDatas.add(d);

        } else {
            // A null or empty circle list clears the list and shows this placeholder.
            mDatas.clear();
            NoData data = new NoData();
            data.noDataImageRid = R.mipmap.icon_no_attention_circle;
            data.noDataMessage = "暂无推荐圈子";
            mDatas.add(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets to refresh mode and moves the cursor to now. The post response that follows the
        // circle reload then adds the title and starts from the newest posts.
        loadType = false;
        commentTime = DataUtil.currentTimeMillis();
        layoutRefresh.setRefreshing(true);
        requestCircleList();
    }
}
