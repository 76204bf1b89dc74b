/*
 * Draws the tab selection indicator as a rounded bar that stretches from the centre of the
 * starting tab toward the centre of the target tab and then shrinks back to a dot. The tab layout
 * passes the geometry through setIntValues and the progress through setCurrentPlayTime, which also
 * asks the layout for a new frame. On that frame draw turns the play time into a fraction of
 * getDuration and places the bar's two ends with different interpolators. Colour lives in the
 * paint, and an optional fixed height in mHeight.
 */
package com.ralrobex.health.doctor.view.dachshundtablayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Round dot under the selected tab that stretches like a dachshund on its way to the next tab:
 * its front end runs ahead (decelerating) and its back end catches up (accelerating).
 */
public class DachshundIndicator implements AnimatedIndicatorInterface {

    private final DachshundTabLayout mTabLayout;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Interpolator mLeadInterpolator = new DecelerateInterpolator();
    private final Interpolator mTrailInterpolator = new AccelerateInterpolator();

    private int mLeft, mRight, mTop, mBottom, mSelectedLeft, mSelectedRight;
    private long mCurrentPlayTime;
    private int mHeight;

    public DachshundIndicator(DachshundTabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    @Override
    public void setCurrentPlayTime(long currentPlayTime) {
        mCurrentPlayTime = currentPlayTime;
        // The layout's next frame reaches draw through its dispatchDraw, so each new time gets
        // drawn.
        mTabLayout.postInvalidateOnAnimation();
    }

    /**
     * left/right: the tab the indicator starts under; selectedLeft/selectedRight: the tab it moves
     * to; top/bottom: the band it is drawn in.
     */
    @Override
    public void setIntValues(int left, int right, int top, int bottom, int selectedLeft, int selectedRight) {
        mLeft = left;
        mRight = right;
        mTop = top;
        mBottom = bottom;
        mSelectedLeft = selectedLeft;
        mSelectedRight = selectedRight;
    }

    @Override
    public void draw(Canvas canvas) {
        // All int fields start at 0, so nothing is drawn until setIntValues supplies a band with
        // positive height.
        if (mBottom <= mTop) {
            return;
        }
        // Play time as a share of the duration, clamped to 0..1: half the duration gives 0.5.
        float fraction = Math.max(0f, Math.min(1f, mCurrentPlayTime / (float) getDuration()));
        float fromCenter = (mLeft + mRight) / 2f;
        float toCenter = (mSelectedLeft + mSelectedRight) / 2f;
        // With the default factors, fraction 0.5 puts the head 0.75 of the way (decelerating,
        // 1-(1-t)^2) and the tail 0.25 (accelerating, t^2). Both ends meet at 0 and at 1.
        float head = fromCenter + (toCenter - fromCenter) * mLeadInterpolator.getInterpolation(fraction);
        float tail = fromCenter + (toCenter - fromCenter) * mTrailInterpolator.getInterpolation(fraction);
        // Half of the set indicator height, or half of the band when no height is set.
        float radius = (mHeight > 0 ? mHeight : mBottom - mTop) / 2f;
        // min and max keep left below right when moving to an earlier tab. Padding each end by the
        // radius makes the ends round, so at rest it is a pill 2*radius wide.
        mRect.set(Math.min(head, tail) - radius, mTop, Math.max(head, tail) + radius, mBottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public long getDuration() {
        return DEFAULT_DURATION;
    }

    @Override
    public void setSelectedTabIndicatorHeight(int indicatorHeight) {
        mHeight = indicatorHeight;
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        mPaint.setColor(color);
    }
}
