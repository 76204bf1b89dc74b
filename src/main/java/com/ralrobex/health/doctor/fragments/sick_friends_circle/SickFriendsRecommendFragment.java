/*
 * Shows recommended circles (Expert items) in a pull-to-refresh list under a collapsing app bar
 * with an ad banner. lazyInit and onRefresh request the first page of circles and the banner ads.
 * Scrolling to the end takes commentTime and sortTime from the last Expert, bumps mCurrentPageSize
 * and requests the next page. A page number of 0 means replace the list, and any higher number
 * means append. A missing-circle event removes that circle from the list.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.RecommendAdapter;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.view.BgImageView;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SickFriendsRecommendFragment extends BaseServiceFrament implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built on mDatas, so changes to that list must be followed by a notify call.
     */
    private RecommendAdapter mAdapter;
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    private boolean isLoading = false;

    private List<RecyclerViewItemData> mDatas = new ArrayList<>();
    /**
     * Zero while showing the first page. It is incremented per load-more and reset by onRefresh,
     * and it decides whether a reply clears the list or appends to it.
     */
    private int mCurrentPageSize = 0;
    /**
     * Read only by requestRecPosts. It starts at the current time and is overwritten by the last
     * Expert's commentTime on load-more.
     */
    private long commentTime = DataUtil.currentTimeMillis();

    public static SickFriendsRecommendFragment newInstance(Bundle bundle) {
        SickFriendsRecommendFragment recommendPageFragment = new SickFriendsRecommendFragment();
        if (bundle != null) {
            recommendPageFragment.setArguments(bundle);
        }
        return recommendPageFragment;
    }


    @Override
    protected void initView(final View view) {
        EventBusUtil.register(this);
        AppBarLayout appBar = (AppBarLayout) view.findViewById(R.id.layout_appbar);
        BgImageView bgImageView = (BgImageView) view.findViewById(R.id.img_bg);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // 背景透明度随折叠程度变化，完全展开时才允许下拉刷新
            float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout1.getTotalScrollRange();
            // With a scroll range of 400 and an offset of -100, alpha is 0.25; fully collapsed at
            // -400, it reaches 1.
            bgImageView.setColorAlpha(alpha);
            if (verticalOffset == 0) {
                layoutRefresh.setEnabled(true);
            } else {
                layoutRefresh.setEnabled(false);
            }
        });
        layoutRefresh.setOnRefreshListener(this);
        mAdapter = new RecommendAdapter(getContext(), mDatas);
        dataListContainer.setLayoutManager(new NoExceptionLinearManager(getActivity()));
        dataListContainer.setAdapter(mAdapter);
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Matches the exact class name, so only items whose class is Expert itself count;
                // null means no circle is shown and nothing is requested.
                Expert expert = getLastItemDate(Expert.class);
                if (expert == null) return;
                commentTime = expert.commentTime;
                sortTime = expert.sortTime;
                isLoading = true;
                mCurrentPageSize++;
                loadingMore();
                requestCircleList();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    @Override
    public void lazyInit() {

        // On first load, sortTime still holds the long default of 0, while onRefresh sends -1.
        requestCircleList();
        getBanners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 入口接收事件 分发事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        if (MessageManager.ACTION_CAN_NOT_FIND_CIRCLE.equals(messageEvent.getAction())) {
            // The event data must be a String. It is compared with each circle's id as text, and
            // only the first match is removed.
            String circleId = (String) messageEvent.getData();
            for (int i = 0; i < mDatas.size(); i++) {
                RecyclerViewItemData viewItemData = mDatas.get(i);
                if (!(viewItemData instanceof Expert)) {
                    continue;
                }
                if (circleId.equals("" + ((Expert) viewItemData).id)) {
                    mDatas.remove(i);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * These fields are filled in at binding time, and initView relies on them being already set.
     */
    @BindView(R.id.sick_banner)
    Banner mBanner;
    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_sick_friends_recommend;
    }

    @Override
    protected void initNetData() {

    }

    @Override
    public void onRequestSuccess(Api action, Response response) {
        super.onRequestSuccess(action, response);
        // The spinner stops only when response.code is 0. Circle replies are matched with
        // Api.equals, post replies by their get() strings, and ad replies also by equals.
        if (response.code == 0) {
            layoutRefresh.setRefreshing(false);
            if (Api.circleList.equals(action)) {
                initCircleList(GsonUtils.parseList(response.data, Expert.class));
            } else if (Api.getRecPosts.get().equals(action.get())) {
                initRecPostsDatas(GsonUtils.parseList(response.data, MainCardData.class));
            } else if (action.equals(Api.adList)) {
                initBanner((GsonUtils.parseList(response.data, Ad.class)));
            }
        }
        // A banner reply leaves isLoading alone, so it cannot re-enable load-more while a circle
        // page is still pending.
        if (!Api.adList.equals(action)) {
            isLoading = false;
        }
    }

    @Override
    public void onRequestError(Api action, Response response) {
        super.onRequestError(action, response);
        isLoading = false;
        layoutRefresh.setRefreshing(false);
    }

    /**
     * Each non-empty reply adds a new title item before its posts. The footer state depends on the
     * total list size: below 15 it shows finished, otherwise more.
     */
    private void initRecPostsDatas(List<MainCardData> datas) {
        if (datas == null || datas.size() <= 0) {
            if (mCurrentPageSize != 0) {
                mLoadMoreData.onLoadFinish();
            }
            mAdapter.notifyItemChanged(mDatas.size() - 1);
            mAdapter.notifyDataSetChanged();
            return;
        }
        if (mCurrentPageSize == 0) {
            mDatas.clear();
        }
        MainFirstTitleData mainFirstTitleData = new MainFirstTitleData();
        mainFirstTitleData.title = "帖子推荐";
        mainFirstTitleData.isShowMore = false;
        mDatas.add(mainFirstTitleData);
        removeLoading();
        for (MainCardData data : datas) {
            mDatas.add(data);
        }
        if (mDatas.size() < 15) {
            mDatas.add(mLoadMoreData.onLoadFinish());
        } else {
            mDatas.add(mLoadMoreData.onLoadMore());
        }
        mAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Compares class names, not instanceof, so subclasses of t are skipped; it scans from the end
     * and returns null if nothing matches.
     */
    private <T> T getLastItemDate(Class<T> t) {
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData recyclerViewItemData = mDatas.get(i);
            if (recyclerViewItemData.getClass().getName().equals(t.getName())) {
                return (T) recyclerViewItemData;
            }
        }
        return null;
    }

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

    long sortTime;

    /**
     * Asks for 15 circles before the sortTime cursor; sets isLoading first so scrolling cannot
     * start a second request.
     */
    private void requestCircleList() {
        isLoading = true;
        RequestData requestData = new RequestData(Api.circleList);
        requestData.addNVP("pageSize", 15).addNVP("sortTime", sortTime);
        request(requestData);
    }

    /**
     * Sends the page counter and the commentTime cursor to the recommended-posts endpoint.
     */
    private void requestRecPosts() {
        RequestData requestData = new RequestData(Api.getRecPosts);
        requestData.addNVP("page", mCurrentPageSize).addNVP("commentTime", commentTime);
        request(requestData);
    }

    private void initCircleList(List<Expert> experts) {
        // An empty first page replaces the list with a placeholder; an empty later page marks
        // the footer finished.
        if (experts == null || experts.size() <= 0) {
            if (mCurrentPageSize == 0) {
                mDatas.clear();
                NoData noData = new NoData();
                noData.noDataImageRid = R.mipmap.icon_no_attention_circle;
                noData.noDataMessage = "暂无推荐圈子";
                mDatas.add(noData);
            } else {
                mLoadMoreData.onLoadFinish();
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        // A first page replaces whatever is shown, and later pages are appended after the footer
        // is removed.
        if (mCurrentPageSize == 0) {
            mDatas.clear();
        }
        removeLoading();
        for (Expert expert : experts) {
            // templateType 1 opens CircleIndexActivity3 and 2 opens CircleIndexActivityNew. Other
            // types open nothing but still log the event.
            expert.onItemClickListener = (itemView, obj) -> {
                Bundle bundle = new Bundle();
                bundle.putLong("ID", expert.id);
                if (expert.templateType == 1) {
                    openActivity(CircleIndexActivity3.class, bundle);
                } else if (expert.templateType == 2) {
                    openActivity(CircleIndexActivityNew.class, bundle);
                }
                UMUtil.onEvent(getContext(), "EID_CIRCLE_CIRCLE_INDEX");
            };
            mDatas.add(expert);
        }
        // The total includes earlier pages: a first page of 10 circles gives size 10, so the
        // footer shows finished; 15 circles give the more state.
        if (mDatas.size() < 15) {
            mDatas.add(mLoadMoreData.onLoadFinish());
        } else {
            mDatas.add(mLoadMoreData.onLoadMore());
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Resets paging to the first page and sortTime to -1, and then reloads the banners as
        // well.
        layoutRefresh.setRefreshing(true);
        mCurrentPageSize = 0;
        sortTime = -1;
        requestCircleList();
        getBanners();
    }

    /**
     * With ads, the banner gets an adapter and an indicator, starts, and is shown. With none, it
     * is hidden and the background image's top margin is set to 0; this needs getView() to be
     * non-null.
     */
    private void initBanner(List<Ad> adList) {
        if (adList != null && adList.size() > 0) {
            mBanner.setAdapter(new AdBannerAdapter(adList))
                    .setIndicator(new RectangleIndicator(mBanner.getContext()))
                    .start();
            mBanner.setVisibility(View.VISIBLE);
        } else {
            BgImageView bgImageView = (BgImageView) getView().findViewById(R.id.img_bg);
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) bgImageView.getLayoutParams();
            layoutParams.topMargin = 0;
            mBanner.setVisibility(View.GONE);
        }
    }

    public void getBanners() {
        // Requests ads of type 5; the reply is routed to initBanner through onRequestSuccess.
        request(RequestData.newInstance(Api.adList).addNVP("type", 5));
    }
}
