/*
 * Draws a centred row of dots, one per page, with the selected index in the highlight colour.
 * initIndicator sets the count, resets the selection to 0 and asks for new measurement;
 * setSelectedPage only redraws. Dot radius and gap are 3dp and 8dp, converted with the screen
 * density.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, centred; the dot of the selected page (counted from 0) is drawn in
 * the highlight colour.
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    /**
     * Gap between the edges of neighbouring dots.
     */
    private final float mSpace;
    private int mPageCount;
    private int mSelectedPage;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    public void initIndicator(int pageCount) {
        // A negative count is treated as zero.
        mPageCount = Math.max(0, pageCount);
        mSelectedPage = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The index is not range checked; an index outside 0..count-1 highlights no dot.
     */
    public void setSelectedPage(int page) {
        mSelectedPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameters plus gaps plus padding. At density 2 with 4 pages: 4*12 + 3*16 = 96px, then
        // fitted to the parent's spec by resolveSize.
        int width = (int) (mPageCount * 2 * mRadius + Math.max(0, mPageCount - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageCount <= 0) {
            return;
        }
        float rowWidth = mPageCount * 2 * mRadius + (mPageCount - 1) * mSpace;
        // The first centre sits half a row left of the view's middle, plus one radius; horizontal
        // padding plays no part here.
        float x = (getWidth() - rowWidth) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mSelectedPage ? 0xFF3A7CFF : 0xFFD2D2D2);
            canvas.drawCircle(x, y, mRadius, mPaint);
            // Steps one diameter plus one gap to the next centre.
            x += 2 * mRadius + mSpace;
        }
    }
}
