/*
 * Base fragment for paged lists backed by a BaseAdapter, optionally inside a SwipeRefreshLayout.
 * Subclasses supply the layout through getResource() and the adapter through getListAdapter().
 * initView wires the list, its listeners and image-load pausing, then wakes any thread waiting on
 * mLockObject. onRefresh() and onLoadMoreRequested() only set currentPage and reopen the
 * isLoadingData gate. The next successful onRequestSuccess closes that gate and, 500 ms later on
 * the UI thread, hands the parsed page to onPull2RefreshSuccess or onPull2LoadMoreSuccess. An
 * empty first page, or a network failure on the first page, replaces the list with a view inserted
 * as the root's first child.
 */
package com.ralrobex.health.doctor.fragments;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MyLockObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public abstract class BaseListFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    protected RecyclerView dataContainer;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Zero-based page index. The value 0 marks a refresh, and both onRequestSuccess and
     * onRequestException branch on it.
     */
    protected int currentPage;
    protected View mView;
    public View errorView;
    /**
     * Gate for onRequestSuccess: any response that arrives while this is false is ignored
     * entirely.
     */
    protected boolean isLoadingData;
    /**
     * When true, the empty view gets a click listener that calls noDataClick(), which refreshes by
     * default.
     */
    protected boolean nodataViewIsRefresh = true;
    public View nodataView;

    /**
     * Records whether Glide requests were paused, so they are resumed only after a drag or fling,
     * not on every idle state.
     */
    private boolean isScrolling;

    /**
     * initView reads this to enable pull-to-refresh, and onRefresh uses it as the spinner state.
     * With false, the user cannot pull and no spinner shows.
     */
    private boolean isRecyclerViewCanScroll = true;
    /**
     * This is assigned while the base constructor runs, before any subclass field initializers, so
     * getListAdapter() cannot rely on the subclass's own instance fields.
     */
    protected BaseAdapter mAdapter = getListAdapter();
    protected long sortTime = -1;
    /**
     * A page shorter than this ends paging. With the default of 15, a 9-item response calls
     * loadMoreEnd() and a 15-item response calls loadMoreComplete().
     */
    protected int pageSize = 15;

    protected long commentTime = DataUtil.currentTimeMillis();
    /**
     * Pull-to-refresh is enabled only in initView and the spinner is set only in onRefresh, so a
     * change takes effect at the next of those calls.
     */
    public void setRecyclerViewCanScroll(boolean recyclerViewCanScroll) {
        isRecyclerViewCanScroll = recyclerViewCanScroll;
    }

    public Long aTime = 0L, vTime = 0L, svTime = 0L;

    /**
     * 如果需要在此方法中添加动态内容，返回一个View值即可
     */
    protected abstract Object getResource();

    /**
     * getResource() may return a ready View or a layout id. Any other value, null included,
     * throws.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Object resource = getResource();
        if (resource instanceof View) {
            mView = (View) resource;
        } else if (resource instanceof Integer) {
            mView = inflater.inflate((int) resource, container, false);
        } else {
            throw new RuntimeException("请传入正确的资源文件");
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mView);
    }


    @Override
    public void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // The first lazy initialisation resets paging as a refresh, so the first accepted response
        // is handled as page 0.
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Returns null until onCreateView has set mView. The cast is unchecked, so requesting the
        // wrong view type fails with a ClassCastException at the caller.
        return mView == null ? null : (T) mView.findViewById(id);
    }

    protected void initView(View view) {
        // The refresh layout may be absent, but dataContainer is used below without a null check,
        // so the layout must contain datas_container.
        mSwipeRefreshLayout = view.findViewById(R.id.layout_refresh);
        dataContainer = view.findViewById(R.id.datas_container);
        if (mAdapter != null) {
            if (dataContainer != null)
                dataContainer.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnLoadMoreListener(this, dataContainer);
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        // A background takes effect only if it was set before the view was created, because it is
        // applied only here.
        if (mDataContainerBackground != 0) {
            dataContainer.setBackgroundResource(mDataContainerBackground);
        }
        // If the fragment is hidden at this point, it gets no refresh listener, so pulling does
        // not call onRefresh.
        if (mSwipeRefreshLayout != null && !isHidden()) {
            mSwipeRefreshLayout.setEnabled(isRecyclerViewCanScroll);
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        FragmentActivity activity = getActivity();
        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                    // Image loads pause while the list is dragged or flinging and resume once it
                    // is idle, using the activity captured when the view was set up.
                    Glide.with(activity).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolling) {
                        Glide.with(activity).resumeRequests();
                    }
                    isScrolling = false;
                }
            }
        });
        // 唤醒等待列表初始化的数据处理线程
        synchronized (mLockObject) {
            LogUtil.d("LockObject", "notifyAll....");
            // A worker blocked in onRequestSuccess rechecks dataContainer, which is now set, and
            // continues.
            mLockObject.notifyAll();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and the time fields to their first-page values and reopens the success
        // gate; no request is sent from here.
        currentPage = 0;
        isLoadingData = true;
        aTime = 0L;
        vTime = 0L;
        svTime = 0L;
        sortTime = -1;
        if (mSwipeRefreshLayout != null && !isHidden()) {
            mSwipeRefreshLayout.setRefreshing(isRecyclerViewCanScroll);
        }
        sortTime = -1;
        // Removes any error or empty view and shows the list again: the refresh layout if present,
        // otherwise the RecyclerView.
        removeExceptionView();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (dataContainer != null) {
                dataContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Monitor shared by initView, which notifies, and the wait in onRequestSuccess, which blocks
     * until dataContainer exists.
     */
    private MyLockObject mLockObject = new MyLockObject();

    /**
     * Detaches the views only when the root is a ViewGroup. The fields keep their references
     * afterwards.
     */
    private void removeExceptionView() {
        if (errorView != null) {
            if (mView instanceof ViewGroup) {
                ((ViewGroup) mView).removeView(errorView);
            }
        }
        if (nodataView != null) {
            if (mView instanceof ViewGroup) {
                ((ViewGroup) mView).removeView(nodataView);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page and reopens the success gate, so the next successful response is
        // appended.
        currentPage++;
        isLoadingData = true;
    }

    /**
     * 进度显示，只需要重写该方法在请求数据之前进行数据显示
     */
    public void onShowProgress() {
    }

    public void dimissProgress() {
        if (mSwipeRefreshLayout != null && !isHidden()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException requestException) {
        // Only a first-page failure caused by one of these connection or TLS exception types shows
        // the error view. Later pages and other causes only stop the loading indicators below.
        if (currentPage == 0) {
            Throwable exception = requestException.getException();
            if (exception != null && (exception instanceof SocketException || exception instanceof NetworkErrorException || exception instanceof SocketTimeoutException || exception instanceof SSLHandshakeException || exception instanceof CertPathValidatorException || exception instanceof UnknownHostException)) {
                // The base getNodataView inflates getNodataResId() whatever text and icon are
                // passed.
                errorView = getNodataView("网络异常，连接失败", R.mipmap.no_net);
                // Tapping the error view retries through onRefresh, which also removes the error
                // view.
                errorView.setOnClickListener(view -> onRefresh());
                removeExceptionView();
                if (null != errorView) {
                    if (mView instanceof ViewGroup) {
                        ((ViewGroup) mView).addView(errorView, 0);
                    }
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        dataContainer.setVisibility(View.GONE);
                    }
                }
                LogUtil.e("onRequestException", exception.toString());
            }
        }
        if (mSwipeRefreshLayout != null && !isHidden()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Ends the adapter's load-more state for every page, not only the first.
        mAdapter.loadMoreComplete();
    }

    /**
     * 获取空数据View
     * @return View
     */
    public View getNodataView(String noDataMsg, int resId) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are dropped
        // and addView later applies the parent's default layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(getNodataResId(), null);
        return view;
    }

    protected int getNodataResId() {
        return R.layout.item_no_datas;
    }

    protected void noDataClick(View v) {
        onRefresh();
    }

    /**
     * Subclass hook for a custom empty view. The default null makes onPull2RefreshSuccessNoData
     * inflate getNodataResId() instead.
     */
    protected View getNodataView() {
        return null;
    }

    /**
     * Unlike the other paths, this stops the spinner even when the fragment is hidden.
     */
    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        mAdapter.loadMoreComplete();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSuccess(final Api api, final Response responseData) {
        // Both an open gate and a successful response are needed; otherwise nothing happens and
        // the gate stays as it was.
        if (isLoadingData && responseData.isSuccess()) {
            // This is cleared as soon as the response is accepted, before the update runs. A later
            // success callback is then skipped until onRefresh() or onLoadMoreRequested() sets the
            // flag again.
            isLoadingData = false;
            // The body passed to ThreadUtil.run can start before initView has set dataContainer.
            // In that case it blocks on mLockObject until initView notifies.
            ThreadUtil.run(() -> {
                if (dataContainer == null) {
                    try {
                        synchronized (mLockObject) {
                            LogUtil.d("LockObject", "wait....");
                            // The loop rechecks the field after every wake-up, so a spurious
                            // wake-up does not let it through while dataContainer is still null.
                            while (dataContainer == null) {
                                mLockObject.wait();
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.d("LockObject", e.toString());
                    }
                }
                // The update runs 500 ms later on the UI thread. It reads currentPage at that
                // moment, not when the response arrived.
                dataContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dimissLoadingView();
                            // The response data must parse as a JSON array. A null or empty array
                            // counts as no data.
                            JSONArray array = JsonUtil.parseJsonToJsonArray(responseData.data);
                            if (currentPage == 0) {
                                if (array != null && array.size() > 0) {
                                    // On refresh, old rows are cleared before the subclass fills
                                    // the adapter. Load-more is switched back on because an
                                    // earlier empty refresh may have turned it off.
                                    mAdapter.clear();
                                    onPull2RefreshSuccess(api, responseData);
                                    mAdapter.setEnableLoadMore(true);
                                    if (array.size() < pageSize) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty first page turns load-more off and shows the empty
                                    // view in place of the list.
                                    mAdapter.setEnableLoadMore(false);
                                    onPull2RefreshSuccessNoData();
                                }
                            } else {
                                if (array != null && array.size() > 0) {
                                    onPull2LoadMoreSuccess(api, responseData);
                                    if (array.size() < pageSize) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty later page means there is nothing more to fetch.
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(getClass().getName(), e.toString());
                            // Any exception here, including one from a subclass callback, shows
                            // the empty view only when a refresh left the adapter with no rows.
                            // Otherwise the footer shows a load-more failure.
                            if (currentPage == 0 && mAdapter.getData().isEmpty()) {
                                onPull2RefreshSuccessNoData();
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 500);
            });
        }
    }

    /**
     * Stops the spinner only if it is running. Unlike dimissProgress, it ignores whether the
     * fragment is hidden.
     */
    final void dimissLoadingView() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    protected void onPull2RefreshSuccessNoData() {
        // Uses the subclass view from getNodataView() if there is one; otherwise inflates
        // getNodataResId(), which needs a context. If neither produces a view, the list stays
        // visible.
        removeExceptionView();
        nodataView = getNodataView();
        if (nodataView == null && getContext() != null) {
            nodataView = LayoutInflater.from(getContext()).inflate(getNodataResId(), null);
        }
        if (nodataView != null) {
            if (nodataViewIsRefresh) {
                nodataView.setOnClickListener(view -> noDataClick(view));
            }
            if (mView instanceof ViewGroup) {
                ((ViewGroup) mView).addView(nodataView, 0);
            }
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
            } else {
                dataContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans from the end for an item whose runtime class name equals clz exactly, so subclass
     * instances do not match. Returns null if none is found.
     */
    protected <T> T getLastItem(Class<T> clz) {
        List<Object> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int index = list.size() - 1; index >= 0; index--) {
                Object baseBean = list.get(index);
                if (baseBean.getClass().getName().equals(clz.getName())) {
                    return (T) baseBean;
                }
            }
        }
        return null;
    }
    /**
     * Uses the same exact-class match as getLastItem, scanning from the start.
     */
    protected <T> T getFirstClassTypeItem(Class<T> clz) {
        List<Object> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                Object baseBean = list.get(index);
                if (baseBean.getClass().getName().equals(clz.getName())) {
                    return (T) baseBean;
                }
            }
        }
        return null;
    }
    /**
     * Returns the index of the first exact-class match, or -1 if there is none.
     */
    protected <T> int getFirstClassTypeItemPosition(Class<T> clz) {
        List<Object> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                Object baseBean = list.get(index);
                if (baseBean.getClass().getName().equals(clz.getName())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the index of the last exact-class match, or -1 if there is none.
     */
    protected <T> int getLastClassTypeItemPosition(Class<T> clz) {
        List<Object> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (int index = list.size() -1; index >= 0; index--) {
                Object baseBean = list.get(index);
                if (baseBean.getClass().getName().equals(clz.getName())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Called once, from mAdapter's field initializer during construction.
     */
    protected abstract BaseAdapter getListAdapter();


    protected void loadBannerData(RequestData requestData, Response responseData) {
    }

    /**
     * Called on the UI thread after the adapter was cleared, with a non-empty array in
     * responseData.data; the subclass adds the rows.
     */
    protected abstract void onPull2RefreshSuccess(final Api api, final Response responseData);

    /**
     * Called on the UI thread for a later page with a non-empty array; the subclass appends the
     * rows.
     */
    protected abstract void onPull2LoadMoreSuccess(final Api api, final Response responseData);


    /**
     * If either end is negative, the list is left untouched.
     */
    public void clearRangeDatas(int fromPosition, int toPosition) {
        if (fromPosition >= 0 && toPosition >= 0) {
            List<Object> datas = mAdapter.getData();
            // Both ends are inclusive: (2, 4) removes rows 2, 3 and 4. List.subList throws if
            // toPosition is at or past the list size, or if fromPosition is greater than
            // toPosition + 1.
            datas.subList(fromPosition, toPosition +1).clear();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 为列表设置tag
     */
    public void setListTag(Object tag) {
        // dataContainer is set only by initView, so this method and getListTag need the view to
        // exist.
        dataContainer.setTag(tag);
    }

    public Object getListTag() {
        return dataContainer.getTag();
    }

    /**
     * 0 means no background. The value is read only in initView.
     */
    int mDataContainerBackground = 0;

    public void setDataContainerBackground(int res) {
        mDataContainerBackground = res;
    }
}
