/*
 * Provides the shared list machinery for search result tabs. onCreateView inflates or directly
 * uses the layout from getLayout, then onViewCreated wires a RecyclerView with a SearchAdapter
 * over itemData, a pull-to-refresh handler and an endless scroll listener. Subclasses fill
 * itemData and usually end it with the single mLoadMoreData footer, while isLoading stops the
 * scroll listener from firing loadMoreDatas again until a request reply or failure clears it.
 * setUserVisibleHint waits on lockObj until the views exist, then calls the search listener on the
 * UI thread.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.SearchAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected SearchAdapter adapter;
    /**
     * The adapter is built over this same list, so any change needs a notifyDataSetChanged before
     * it appears.
     */
    protected List<RecyclerViewItemData> itemData = new ArrayList<>();
    /**
     * Monitor that hands off between onViewCreated and the waiting task started in
     * setUserVisibleHint.
     */
    private Object lockObj = new Object();
    protected long mCurrentTime = DataUtil.currentTimeMillis();
    public int articlePage = 0;
    /**
     * Set by onRefresh so that the next reply replaces itemData instead of appending to it;
     * subclasses clear it after use or on error.
     */
    protected boolean isRefresh = false;
    /**
     * One shared footer item whose state is switched by onLoading, onLoadMore and onLoadFinish to
     * tell the adapter what to show at the end of the list.
     */
    protected LoadMoreData mLoadMoreData = new LoadMoreData();
    protected boolean isLoading = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (mRootView != null) {
            recyclerView = mRootView.findViewById(R.id.list_search_result);
            mSwipeRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
            // wake up a visibility callback that is waiting for the views
            synchronized (lockObj) {
                // notifyAll runs after mSwipeRefreshLayout is assigned, so the waiting loop finds
                // it set when it wakes.
                lockObj.notifyAll();
            }
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }
            NoExceptionLinearManager linearLayoutManager = new NoExceptionLinearManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            // The adapter is only created here, which is why clearData and onRefresh check it for
            // null.
            recyclerView.setAdapter(adapter = new SearchAdapter(getActivity(), itemData));
            // getLoadingState lets the scroll listener skip onLoadMore while a request is running.
            recyclerView.setOnScrollListener(new EndLessOnScrollListener() {
                @Override
                public void onLoadMore() {
                    loadMoreDatas();
                }

                @Override
                public boolean getLoadingState() {
                    return isLoading;
                }
            });
            initView(mRootView);
        }
    }

    /**
     * Marks a load as running and the footer as loading, and redraws. Subclasses call this first
     * and then request the next page; the request's reply or failure clears isLoading again.
     */
    protected void loadMoreDatas() {
        isLoading = true;
        mLoadMoreData.onLoading();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        isLoading = false;
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        isLoading = false;
    }

    public void loadingMore() {
        if (itemData.contains(mLoadMoreData)) {
            mLoadMoreData.onLoading();
        }
    }

    public void removeLoading() {

        // The footer is taken out before a page of results is appended, so that it can be added
        // again once at the end.
        if (itemData.contains(mLoadMoreData)) {
            itemData.remove(mLoadMoreData);
        }
    }
    protected abstract void initView(View view);

    protected abstract Object getLayout();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getLayout may return a ready View or a layout resource id, and any other value throws.
        Object layout = getLayout();
        if (layout instanceof View) {
            mRootView = (View) layout;
        } else if (layout instanceof Integer) {
            mRootView = inflater.inflate((Integer) layout, container, false);
        } else {
            throw new RuntimeException("fuction getLayout is back for View or int");
        }
        return mRootView;
    }


    protected View mRootView;

    public int dataSize() {
        return itemData == null ? 0 : itemData.size();
    }

    public void updateUI(Object datas) {

    }

    /**
     * When needModuleTitle is true nothing is updated; otherwise the call goes to the one-argument
     * updateUI that subclasses override.
     */
    public void updateUI(Object datas, boolean needModuleTitle) {
        if (needModuleTitle) {
            return;
        } else {
            updateUI(datas);
        }
    }

    public SearchAdapter getAdapter() {
        return adapter;
    }

    public void clearData() {
        if (itemData != null) {
            itemData.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The time is taken before the list is cleared, so getCurrentTime reports when the latest
        // refresh started.
        mCurrentTime = DataUtil.currentTimeMillis();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        itemData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        articlePage = 0;
        isRefresh = true;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    protected String mSearchInputText;

    /**
     * Only stores the search text here; subclasses override this to start a search, and their
     * onRefresh reads mSearchInputText.
     */
    public void requestData(String key, String sortTime, int needModuletitle) {
        mSearchInputText = key;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The task may block on lockObj.wait until onViewCreated calls notifyAll, so it must
            // not run on the UI thread, which is where the views are created.
            ThreadUtil.run(() -> {
                // wait until onViewCreated has set up the views
                if (mSwipeRefreshLayout == null) {
                    try {
                        synchronized (lockObj) {
                            // The while loop checks again after each wake-up, so a wake-up before
                            // the views exist keeps it waiting.
                            while (mSwipeRefreshLayout == null) {
                                lockObj.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        // On interrupt the wait ends and the code goes on to the listener even if
                        // the views are still missing.
                        e.printStackTrace();
                    }
                }
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // startSearch runs on the UI thread, and it is skipped if the fragment has no
                    // activity by then.
                    activity.runOnUiThread(() -> {
                        if (mOnSearchLisener != null) {
                            mOnSearchLisener.startSearch();
                        }
                    });
                }
            });
        }
    }

    public interface OnSearchLisener {
        void startSearch();
    }

    private OnSearchLisener mOnSearchLisener;

    public BaseSearchFragment setOnSearchLisener(OnSearchLisener onSearchLisener) {
        mOnSearchLisener = onSearchLisener;
        return this;
    }

    /**
     * Replaces all rows, footer included, with one NoData row and redraws; the shown message is
     * the fixed text set below.
     */
    protected void addNoDataToList(String noDataMsg) {
        itemData.clear();
        NoData data = new NoData();
        data.noDataMessage = "暂无相关内容，试试搜索其他内容吧";
        data.noDataImageRid = R.mipmap.icon_no_post;
        itemData.add(data);
        adapter.notifyDataSetChanged();
    }


    public int getItemSize() {
        return itemData == null ? 0 : itemData.size();
    }


}
