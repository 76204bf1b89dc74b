// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A 1 px line under each row, inset by the margins (dp). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static class Margin {
        final int left;
        final int top;
        final int right;
        final int bottom;

        public Margin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private final Paint paint = new Paint();
    private final Margin margin;
    private final float density;

    public DividerItemDecoration(Context context) {
        this(context, new Margin(0, 0, 0, 0), 0xFFE6E6E6);
    }

    public DividerItemDecoration(Context context, Margin margin, int color) {
        this.margin = margin;
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + (int) (margin.left * density);
        int right = parent.getWidth() - parent.getPaddingRight() - (int) (margin.right * density);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom() + child.getTranslationY() + margin.top * density;
            c.drawRect(left, top, right, top + 1, paint);
        }
    }
}
