package com.ralrobex.health.doctor.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoad when the list is scrolled up to its top and no load is running (older history).
 */
public abstract class TopEndOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy < 0 && !recyclerView.canScrollVertically(-1) && !getLoadingState()) {
            onLoad();
        }
    }

    public abstract void onLoad();

    /**
     * @return true while a load is in flight
     */
    public abstract boolean getLoadingState();
}
