package com.ralrobex.health.doctor.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that sizes a wrap_content RecyclerView to its rows (RecyclerView's auto-measure, which
 * GridLayoutManager keeps on).
 */
public class AutoGridLayoutManager extends GridLayoutManager {

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
