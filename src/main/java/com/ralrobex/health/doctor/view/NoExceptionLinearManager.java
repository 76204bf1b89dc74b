package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.utils.LogUtil;

/**
 * Vertical LinearLayoutManager that survives the IndexOutOfBoundsException RecyclerView throws
 * when the adapter's data changes between a notify call and the next layout pass. The failed pass
 * is dropped; the next notify lays the list out again.
 */
public class NoExceptionLinearManager extends LinearLayoutManager {

    public NoExceptionLinearManager(Context context) {
        super(context);
    }

    public NoExceptionLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoExceptionLinearManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("NoExceptionLinearManager", e.toString());
        }
    }
}
