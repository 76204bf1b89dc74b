/*
 * Runs a swipe-to-refresh, paged RecyclerView screen on top of BaseServiceActivity's request
 * calls. onCreate sets the layout from getResource and calls initDatas. It then calls initView,
 * which wires the refresh layout, the adapter's click and load-more listeners and a scroll
 * listener, and ends with the onInitFinished hook. onRefresh and onLoadMoreRequested only move
 * currentPage and raise isLoadingData; a subclass sends the request. onRequestSuccess later routes
 * the page to onPull2RefreshSuccess when currentPage is 0, or to onPull2LoadMoreSuccess otherwise,
 * and compares its size with pageSize to end loading. The error callbacks stop the spinner and
 * complete the load-more footer.
 */
package com.ralrobex.health.doctor.activities;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

public abstract class BaseListActivity extends BaseServiceActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener
{

    protected RecyclerView dataContainer;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * getListAdapter runs in this field initializer while the base class is being constructed. A
     * subclass implementation therefore runs before the subclass's own field initializers and must
     * not depend on its fields.
     */
    protected BaseAdapter  mAdapter      = getListAdapter();
    /**
     * 0 means the first page; onRequestSuccess and onRequestException both branch on it.
     */
    protected int          currentPage;

    protected NoData mNoData = new NoData();

    private boolean isScrolling;
    protected long  sortTime = -1;
    /**
     * Set by onRefresh and onLoadMoreRequested; onRequestSuccess handles a response as list data
     * only while it is true.
     */
    protected boolean isLoadingData;
    /**
     * Number of rows in a full page; a smaller page ends load-more. Subclasses may change it with
     * setPageSize before loading.
     */
    protected int     pageSize = 15;
    protected long insTime;
    protected long updTime = DataUtil.currentTimeMillis();

    @Deprecated
    protected abstract void initDatas();

    protected abstract Object getResource();

    protected abstract BaseAdapter getListAdapter();

    protected abstract void onPull2LoadMoreSuccess(Api api, Response responseData);

    protected abstract void onPull2RefreshSuccess(Api api, Response responseData);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById calls look up the
        // refresh layout and the list inside it.
        setResourceView();
        initDatas();
        initView();
    }

    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }

    private View setResourceView()
    {
        // getResource may return an inflated View or a layout resource id; anything else,
        // including null, throws. The returned View is null when a layout id was used.
        Object res = getResource();
        View v = null;
        if (res instanceof View)
        {
            v = (View) res;
            setContentView(v);
        } else if (res instanceof Integer)
        {
            setContentView((int) res);
        } else
        {
            throw new RuntimeException("请传入正确的资源文件");
        }
        return v;
    }

    protected void initView()
    {
        // The layout must contain datas_container, because the scroll listener below is added
        // without a null check; the refresh layout is optional.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        dataContainer = (RecyclerView) findViewById(R.id.datas_container);
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }

        if (mAdapter != null)
        {
            // The adapter gets this activity as its load-more, item-click and child-click listener
            // before it is attached to the list.
            mAdapter.setOnLoadMoreListener(this, dataContainer);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnItemClickListener(this);
            mAdapter.disableLoadMoreIfNotFullPage();
        }
        if (mAdapter != null && dataContainer != null)
            dataContainer.setAdapter(mAdapter);

        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Glide image loads are paused while the list is dragged or settling and resumed
                // once it goes idle; isScrolling makes the resume happen only after a pause.
                switch (newState)
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isScrolling)
                        {
                            Glide.with(getApplicationContext()).resumeRequests();
                        }
                        isScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrolling = true;
                        Glide.with(getApplicationContext()).pauseRequests();
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1)
            {
            }
        });
        // Subclass hook run last, after all views and listeners exist; CollectionArticleActivity
        // sends its first request here.
        onInitFinished();
    }

    public void onInitFinished()
    {
    }


    @Override
    public void onRefresh()
    {
        // Only resets paging state and shows the spinner. No request is sent here, so subclasses
        // must send it.
        currentPage = 0;
        isLoadingData = true;
        sortTime = -1;
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested()
    {
        // Advances the page before the response arrives, so onRequestSuccess sees a non-zero page
        // and takes the load-more path.
        currentPage++;
        isLoadingData = true;
    }

    public void dimissProgress()
    {
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public void onShowProgress()
    {
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException e)
    {
        // The network empty view is set only for the first page; a failed later page just
        // completes the footer. Tapping that view calls onRefresh.
        if (currentPage == 0)
        {
            Throwable exception = e.getException();

            // Socket, timeout, unknown-host and TLS certificate failures all count as no network;
            // other exceptions keep the current empty view.
            if (exception != null && (exception instanceof SocketException ||
                    exception instanceof NetworkErrorException
                    || exception instanceof SocketTimeoutException
                    || exception instanceof SSLHandshakeException
                    || exception instanceof CertPathValidatorException
                    || exception instanceof UnknownHostException))
            {
                View emptyView = getNodataView("网络异常，连接失败", R.mipmap.no_net);
                emptyView.setOnClickListener(view -> onRefresh());
                mAdapter.setEmptyView(emptyView);
            }
        }
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        // Completing load-more lets the footer trigger again, so a failed page can be retried by
        // scrolling.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onRequestError(Api Api, Response data)
    {
        super.onRequestError(Api, data);
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();

    }

    @Override
    public void onRequestSuccess(Api api, Response responseData)
    {
        super.onRequestSuccess(api, responseData);
        // A success is treated as a list page only while isLoadingData is set. The flag is cleared
        // right after the task below is posted, so one response per refresh or load-more is
        // handled.
        if (isLoadingData && responseData.isSuccess())
        {
            // The page is applied 500 ms later on the list's view. Example with pageSize 15: a
            // first page of 10 rows clears the adapter, calls onPull2RefreshSuccess and ends
            // load-more. A page of 15 rows completes load-more so the next page can be requested.
            // A page of 0 rows, or null data, disables load-more and shows the no-data view.
            dataContainer.postDelayed(() -> {
                try
                {
                    dimissLoadingView();
                    JSONArray data = JsonUtil.parseJsonToJsonArray(responseData.data);
                    if (currentPage == 0)
                    { //下拉刷新成功数据
                        mAdapter.clear();
                        dimissLoadingView();
                        if (data != null && data.size() > 0)
                        {
                            this.onPull2RefreshSuccess(api, responseData);
                            mAdapter.setEnableLoadMore(true);
                            if (data.size() < pageSize)
                                mAdapter.loadMoreEnd();
                            else
                                mAdapter.loadMoreComplete();

                        } else
                        {
                            //下拉刷新数据为空
                            mAdapter.setEnableLoadMore(false);
                            this.onPull2RefreshSuccessNoData();
                        }
                    } else
                    { //加载更多数据成功
                        // For later pages an empty result ends load-more instead of showing the
                        // no-data view.
                        if (data != null && data.size() > 0)
                        {
                            this.onPull2LoadMoreSuccess(api, responseData);
                            if (data.size() < pageSize)
                                mAdapter.loadMoreEnd();
                            else
                                mAdapter.loadMoreComplete();
                        } else
                        {
                            //加载更多数据为空
                            mAdapter.loadMoreEnd();
                        }
                    }
                } catch (Exception e)
                {
                    // A parse or callback failure is logged and the footer is completed, so the
                    // list does not stay stuck loading.
                    LogUtil.e(e.toString());
                    mAdapter.loadMoreComplete();
                }
            }, 500);

            isLoadingData = false;
        }
    }

    private void dimissLoadingView()
    {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 请求下拉刷新数据为空
     */
    protected void onPull2RefreshSuccessNoData()
    {
        // A View from a subclass's getNodataView takes precedence; otherwise the layout id from
        // getNodataResId is used. Either way, tapping the empty view calls noDataClick.
        View nodataView = getNodataView();
        if (nodataView == null)

            mAdapter.setEmptyView(getNodataResId());
        else
            mAdapter.setEmptyView(nodataView);

        View emptyView = mAdapter.getEmptyView();
        if (emptyView != null)
        {
            emptyView.setOnClickListener(view -> noDataClick());
        }

    }

    protected void noDataClick()
    {
    }

    protected int getNodataResId()
    {
        return R.layout.item_no_datas;
    }

    protected View getNodataView()
    {
        return null;
    }


    /**
     * 获取列表中指定类型的最后一个条目
     */
    protected <T> T getLastItem(Class<T> t)
    {
        // Scans from the end and matches the exact class name, so instances of subclasses of t are
        // not returned. Returns null for an empty list or when nothing matches.
        List data = mAdapter.getData();
        if (data != null && data.size() > 0)
        {
            for (int i = data.size() - 1; i >= 0; i--)
            {
                Object o = data.get(i);
                if (o.getClass().getName().equals(t.getName()))
                {
                    return (T) o;
                }
            }
        }
        return null;
    }

    public void clearDatas()
    {
        if (mAdapter != null)
        {
            // Clears the adapter's backing list in place and redraws the whole list.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i)
    {

    }


    public View getNodataView(String noDataMsg, int images)
    {
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_no_datas, null);
        return layout;
    }
}
