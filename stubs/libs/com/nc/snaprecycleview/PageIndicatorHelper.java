// Stand-in for the snaprecycleview library (com.nc.snaprecycleview): follows a paged RecyclerView
// and reports the page under its middle (pages of `pageColumn` items) each time it changes.
package com.nc.snaprecycleview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorHelper {
    private int pageColumn = 1;
    private int currentPageIndex = -1;
    private GravityPageChangeListener listener;

    public void setPageColumn(int pageColumn) {
        this.pageColumn = Math.max(1, pageColumn);
    }

    public void setOnPageChangeListener(GravityPageChangeListener listener) {
        this.listener = listener;
    }

    public void setRecyclerView(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    update(rv);
                }
            }
        });
        recyclerView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> update(recyclerView));
    }

    private void update(RecyclerView rv) {
        View middle = rv.findChildViewUnder(rv.getWidth() / 2f, rv.getHeight() / 2f);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (middle == null || adapter == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(middle);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int pageIndex = position / pageColumn;
        if (pageIndex != currentPageIndex) {
            currentPageIndex = pageIndex;
            int totalPage = (adapter.getItemCount() + pageColumn - 1) / pageColumn;
            if (listener != null) {
                listener.onPageSelected(pageIndex, pageIndex + 1, totalPage);
            }
        }
    }
}
