package com.ralrobex.health.doctor.impl;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter;

/**
 * Swipe a row left to slide it open by up to swipeWidth px and show the delete button placed past
 * its right edge. The row scrolls (scrollX) instead of leaving the list: on release it stays open
 * when more than half of swipeWidth shows, else it closes. LeftSrollDeleteListener closes open rows
 * on the next touch.
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final int swipeWidth;
    private int startScrollX;

    public RecycleItemTouchHelper(ItemTouchHelperAdapter adapter, int swipeWidth) {
        this.adapter = adapter;
        this.swipeWidth = swipeWidth;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Not reached in practice: the thresholds below keep a swipe from ever dismissing a row.
        adapter.onItemDissmiss(viewHolder.getAdapterPosition());
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return Integer.MAX_VALUE;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            startScrollX = viewHolder.itemView.getScrollX();
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        View itemView = viewHolder.itemView;
        if (isCurrentlyActive) {
            int x = (int) Math.max(0, Math.min(swipeWidth, startScrollX - dX));
            itemView.scrollTo(x, 0);
        } else {
            itemView.scrollTo(itemView.getScrollX() > swipeWidth / 2 ? swipeWidth : 0, 0);
        }
    }
}
