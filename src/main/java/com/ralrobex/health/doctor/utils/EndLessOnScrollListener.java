package com.ralrobex.health.doctor.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to its end and no load is running.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1) && !getLoadingState()) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    /**
     * @return true while a load is in flight
     */
    public abstract boolean getLoadingState();
}
