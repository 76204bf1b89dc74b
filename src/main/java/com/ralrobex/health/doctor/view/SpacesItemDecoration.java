package com.ralrobex.health.doctor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * Even gaps between list or grid items; the space is given in dp. In a grid each column gets the
 * same share of the gaps, and every row has a gap below it; the first row also one above.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final float mSpace;

    public SpacesItemDecoration(float space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int space = Utils.dp2px(mSpace);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        int column = position % spanCount;
        // Column c of n gets c/n of a gap on its left and (n-c-1)/n on its right, so all columns
        // end up the same width: with 3 columns, 0|2/3, 1/3|1/3, 2/3|0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
