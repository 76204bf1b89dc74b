/*
 * Models the footer item of a paged list as three values: a load status, the hint text to show,
 * and whether a progress bar is visible. Each on... method sets all three together and returns the
 * same object, so calls can be chained.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class LoadMoreData implements RecyclerViewItemData {
    private int currentLoadStatus = LOADSTATUS_LOADMORE;
    public String hint;
    public boolean showProgressBar = true;

    public static final int LOADSTATUS_LOADING = 1;
    public static final int LOADSTATUS_FINISH = 2;
    public static final int LOADSTATUS_ERROR = 3;
    public static final int LOADSTATUS_LOADMORE = 4;

    /**
     * The constructor runs after the field initializers, so a new instance starts in FINISH with
     * the no-more-data hint and no progress bar, not in LOADMORE.
     */
    public LoadMoreData() {
        onLoadFinish();
    }

    public LoadMoreData onLoading() {
        hint = "正在加载中...";
        showProgressBar = true;
        currentLoadStatus = LOADSTATUS_LOADING;
        return this;
    }

    public LoadMoreData onLoadFinish() {
        hint = "已无更多数据";
        showProgressBar = false;
        currentLoadStatus = LOADSTATUS_FINISH;
        return this;
    }

    public  LoadMoreData onLoadError() {
        hint = "加载失败，稍后再试...";
        showProgressBar = false;
        currentLoadStatus = LOADSTATUS_ERROR;
        return this;
    }

    public LoadMoreData onLoadMore() {
        hint = "加载更多";
        showProgressBar = false;
        currentLoadStatus = LOADSTATUS_LOADMORE;
        return this;
    }

    /**
     * True only after onLoadFinish, and that includes a freshly constructed instance.
     */
    public boolean isFinished() {
        return currentLoadStatus == LOADSTATUS_FINISH;
    }

    public OnItemClickListener<LoadMoreData> onItemClickListener;
}
