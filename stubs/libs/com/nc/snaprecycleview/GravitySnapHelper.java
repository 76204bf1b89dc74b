// Stand-in for the snaprecycleview library (com.nc.snaprecycleview): snaps a RecyclerView's items
// to the start, centre or end (android.view.Gravity START/LEFT, CENTER, END/RIGHT/TOP/BOTTOM); with
// page scrolling on, a fling moves by exactly one page of `column` items.
package com.nc.snaprecycleview;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private int column = 1;
    private boolean canPageScroll;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    public void setColumn(int column) {
        this.column = Math.max(1, column);
    }

    public void setCanPageScroll(boolean canPageScroll) {
        this.canPageScroll = canPageScroll;
    }

    private boolean snapsCenter() {
        return gravity == Gravity.CENTER;
    }

    private boolean snapsStart() {
        return gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
    }

    private OrientationHelper helper(RecyclerView.LayoutManager lm) {
        return lm.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(lm)
                : OrientationHelper.createVerticalHelper(lm);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View target) {
        if (snapsCenter()) {
            return super.calculateDistanceToFinalSnap(lm, target);
        }
        OrientationHelper h = helper(lm);
        int distance = snapsStart() ? h.getDecoratedStart(target) - h.getStartAfterPadding()
                : h.getDecoratedEnd(target) - h.getEndAfterPadding();
        return lm.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (snapsCenter()) {
            return super.findSnapView(lm);
        }
        OrientationHelper h = helper(lm);
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int d = snapsStart() ? Math.abs(h.getDecoratedStart(child) - h.getStartAfterPadding())
                    : Math.abs(h.getDecoratedEnd(child) - h.getEndAfterPadding());
            if (d < bestDistance) {
                bestDistance = d;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        if (!canPageScroll) {
            return super.findTargetSnapPosition(lm, velocityX, velocityY);
        }
        View snapView = findSnapView(lm);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.getPosition(snapView) / column + (velocity > 0 ? 1 : velocity < 0 ? -1 : 0);
        int target = page * column;
        return Math.max(0, Math.min(lm.getItemCount() - 1, target));
    }
}
