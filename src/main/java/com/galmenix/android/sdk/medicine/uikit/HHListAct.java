/*
 * Abstract base for list screens built from a toolbar, a pull-to-refresh layout, a RecyclerView
 * and a status layout. initView finds and wires these views. initData creates the subclass's data
 * controller and calls loadData, which shows a loading state and calls onRefresh, where the
 * subclass fetches its data. The subclass answers with setAdapter on success or showError on
 * failure, and the error view's retry starts loadData again. Whether loading uses the full-screen
 * status view or only the refresh spinner depends on whether an adapter is set yet.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenix.android.sdk.medicine.uikit.widget.HHStatusLayout;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.sdk.hhmedicinesdk.R;

/**
 * A is the adapter type; D is whatever createDataController returns.
 */
public abstract class HHListAct<A extends BaseQuickAdapter, D> extends HHActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected D mDataController;
    protected Toolbar mToolbar;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected A mAdapter;
    protected HHStatusLayout mStatusView;
    protected RecyclerView mRecyclerView;

    @Override
    protected int bindContentLayout() {
        return R.layout.hh_medicine_common_list_layout;
    }

    @Override
    protected void initView() {
        HHTheme.INSTANCE.setStatusBar(this);
        mToolbar = findViewById(R.id.toolbar);
        initActionBar(mToolbar);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        mRecyclerView = findViewById(R.id.hh_recycler);
        // Every view is optional: missing ones are skipped here and in the helpers below, so a
        // layout without the refresh view only loses pull-to-refresh.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.hh_medicine_blue);
        }

        if (mRecyclerView != null) {
            recyclerViewConfig();
        }
        mStatusView = findViewById(R.id.status);
    }

    private void recyclerViewConfig() {
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clicks, child clicks and long clicks go to the do* hooks; only doItemClick must be
        // implemented by a subclass.
        this.mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                doItemClick(position);
            }


            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                doItemChildClick(view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                doItemLongClick(position);
            }
        });
    }

    protected void doItemChildClick(View view, int position) {

    }

    protected void doItemLongClick(int position) {

    }

    protected abstract void doItemClick(int position);

    /**
     * Requires mRecyclerView to exist. A null adapter leaves the list's current adapter in place
     * but still switches the status view to content.
     */
    protected void setAdapter(A adapter) {
        this.mAdapter = adapter;
        if (this.mAdapter != null) {
            adapterSetting();
            mRecyclerView.setAdapter(this.mAdapter);
        }
        showContent();
    }

    protected void showContent() {
        if (mStatusView != null) {
            mStatusView.showContent();
        }
    }


    protected void adapterSetting() {

    }

    /**
     * Uses the list's parent for layout params without attaching the view, so the caller decides
     * where it goes.
     */
    protected View getEmptyView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, (ViewGroup) mRecyclerView.getParent(), false);
    }

    protected void showEmpty(String confirm) {
        if (mStatusView != null) {
            mStatusView.showEmpty(R.drawable.hh_status_empty, confirm);
        }
    }

    protected void showEmpty(int resId, String confirm) {
        if (mStatusView != null) {
            mStatusView.showEmpty(resId, confirm);
        }
    }

    /**
     * The RecyclerView keeps its adapter, but the next doLoading shows the full-screen loading
     * view again.
     */
    protected void clearAdapter() {
        mAdapter = null;
    }

    protected void loadData() {
        doLoading();
        onRefresh();
    }

    protected void doLoading() {
        // Example: before any setAdapter, the status view shows loading; after it, a reload only
        // turns on the refresh spinner so the list stays visible.
        if (mStatusView != null && needCreateAdapter()) {
            mStatusView.showLoading();
        } else {
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    protected void closeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void disableRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void showError(String cause) {
        if (mStatusView == null) {
            errorTips(cause);
        } else {
            // The retry action reruns loadData.
            mStatusView.showError(R.drawable.hh_status_loading_error, cause, v -> loadData());
        }
    }

    protected abstract D createDataController();

    protected boolean needCreateAdapter() {
        return mAdapter == null;
    }

    @Override
    protected void initData() {
        // Created before the first load so onRefresh can use it.
        mDataController = createDataController();
        loadData();
    }

    protected void addDivider() {
        if (mRecyclerView != null) {
            mRecyclerView.addItemDecoration(UIHelper.getRecyclerDiver(HHListAct.this));
        }
    }

}
