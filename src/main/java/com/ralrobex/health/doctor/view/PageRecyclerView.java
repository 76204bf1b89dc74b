/*
 * Turns a horizontal grid RecyclerView into a pager: each page holds spanRow × spanColumn items,
 * every finger release snaps the list to a page start, and a linked PageIndicatorView tracks the
 * selected page. onScrolled keeps a running horizontal offset in scrollX. onTouchEvent picks the
 * target page from the drag distance and scrolls by the gap between that page's start and scrollX.
 * update recomputes the page count from the adapter. setIndicator must be called before
 * setAdapter, because setAdapter runs update, which calls the indicator whenever the count
 * changes.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.manager.AutoGridLayoutManager;
import com.ralrobex.health.doctor.widget.PageIndicatorView;

public class PageRecyclerView extends RecyclerView {

    private Context mContext = null;
    private BaseAdapter myAdapter = null;
    /**
     * downX is the x of the last ACTION_DOWN; scrollX is the sum of all dx seen in onScrolled,
     * i.e. the current horizontal offset in pixels.
     */
    private float downX = 0, slideDistance = 0, scrollX = 0;
    /**
     * currentPage is 1-based while the indicator is 0-based; shortestDistance is filled in by
     * onMeasure.
     */
    private int spanRow = 2, spanColumn = 2, totalPage = 0, currentPage = 1, pageMargin = 0, shortestDistance;
    private PageIndicatorView mIndicatorView = null;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultInit(context);
    }

    private void defaultInit(Context context) {
        this.mContext = context;
        // For a horizontal grid the span count is the number of rows, so spanColumn only enters
        // the page-size arithmetic in update.
        AutoGridLayoutManager autoGridLayoutManager = new AutoGridLayoutManager(context, spanRow, HORIZONTAL, false);
        setLayoutManager(autoGridLayoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPageSize(int spanRow, int spanColumn) {
        // Non-positive arguments keep the previous value; the page count is not recomputed here,
        // so update must be called afterwards.
        this.spanRow = spanRow > 0 ? spanRow : this.spanRow;
        this.spanColumn = spanColumn > 0 ? spanColumn : this.spanColumn;
        AutoGridLayoutManager autoGridLayoutManager = new AutoGridLayoutManager(mContext, this.spanRow, HORIZONTAL, false);
        setLayoutManager(autoGridLayoutManager);
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setIndicator(PageIndicatorView mIndicatorView) {
        this.mIndicatorView = mIndicatorView;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Minimum drag that changes page, e.g. a measured width of 1080 px gives 120 px.
        shortestDistance = getMeasuredWidth() / 9;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not a BaseAdapter makes this cast throw.
        myAdapter = (BaseAdapter) adapter;
        update();
    }

    public void update() {
        // Example: 9 items with 2×2 pages gives ceil(9 / 4.0) = 3 pages; an empty adapter gives 0.
        int newTotalPage = (int) Math.ceil(myAdapter.size() / (double) (spanRow * spanColumn));
        if (newTotalPage != totalPage) {
            mIndicatorView.initIndicator(newTotalPage);
            // If the page count shrinks below the page showing, move back to the new last page
            // so an empty page is not left on screen.
            if (newTotalPage < totalPage && currentPage > newTotalPage) {
                currentPage = Math.max(newTotalPage, 1);
                // The scroll amount is the target page start minus the current offset, e.g. page 2
                // at width 1080 with scrollX 2500 scrolls by 1080 − 2500 = −1420.
                smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
            }
            if (newTotalPage > 0) {
                mIndicatorView.setSelectedPage(currentPage - 1);
            }
            totalPage = newTotalPage;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                slideDistance = event.getX() - downX;
                // Shorter drags leave currentPage unchanged, so the snap below returns to the same
                // page.
                if (Math.abs(slideDistance) > shortestDistance) {
                    // A positive distance means the finger moved right, which goes back a page;
                    // both directions are clamped to 1..totalPage.
                    if (slideDistance > 0) {
                        currentPage = currentPage == 1 ? 1 : currentPage - 1;
                    } else {
                        currentPage = currentPage == totalPage ? totalPage : currentPage + 1;
                    }
                    mIndicatorView.setSelectedPage(currentPage - 1);
                }
                // Runs on every release, so a partial drag always settles on a page boundary.
                smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the last page a leftward drag is consumed, so the list cannot be dragged past
                // the final page.
                if (currentPage == totalPage) {
                    if (downX - event.getX() > 0) {
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 监听滑动
     */
    @Override
    public void onScrolled(int dx, int dy) {
        // scrollX only stays correct if every scroll passes through this override.
        scrollX += dx;
        super.onScrolled(dx, dy);
    }
}
