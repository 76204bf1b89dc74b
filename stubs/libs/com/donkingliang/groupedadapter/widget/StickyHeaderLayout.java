// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter.widget.StickyHeaderLayout),
// which Maven Central does not serve: a frame around a RecyclerView with a GroupedRecyclerViewAdapter that
// keeps the header of the group at the top of the list pinned while the group's rows scroll under it.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Pins the top group's header: the first RecyclerView child gets a scroll listener and an overlay
 * frame, holding one header holder created once and rebound on every scroll.
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private FrameLayout stickyContainer;
    private BaseViewHolder stickyHolder;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView && recyclerView == null) {
            recyclerView = (RecyclerView) child;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    updateStickyHeader();
                }
            });
            stickyContainer = new FrameLayout(getContext());
            super.addView(stickyContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void updateStickyHeader() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        View top = recyclerView.getChildAt(0);
        int position = top == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(top);
        if (!(adapter instanceof GroupedRecyclerViewAdapter) || position == RecyclerView.NO_POSITION
                || (position == 0 && top.getTop() >= 0)) {
            stickyContainer.setVisibility(View.GONE);
            return;
        }
        GroupedRecyclerViewAdapter grouped = (GroupedRecyclerViewAdapter) adapter;
        int group = grouped.getGroupPositionForPosition(position);
        if (group < 0 || !grouped.hasHeader(group)) {
            stickyContainer.setVisibility(View.GONE);
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = grouped.onCreateViewHolder(stickyContainer, GroupedRecyclerViewAdapter.TYPE_HEADER);
            stickyContainer.addView(stickyHolder.itemView);
        }
        // Unlike the library, the next group's header does not push this one up; the copy just
        // swaps.
        grouped.onBindViewHolder(stickyHolder, grouped.getPositionForGroup(group));
        stickyContainer.setVisibility(View.VISIBLE);
    }
}
