/*
 * Banner indicator that sizes itself to fit all its bars and draws them left to right in one pass.
 * It reads the page count, current page, sizes, radius and colours from the inherited config and
 * paints with the inherited mPaint.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Banner indicator drawn as a row of rounded bars; the bar of the current page is drawn in the
 * selected colour and width. Sizes and colours come from the banner's IndicatorConfig.
 */
public class ImageIndicator extends BaseIndicator {

    private final RectF mRect = new RectF();

    public ImageIndicator(Context context) {
        this(context, null);
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        // With one page or none, the superclass measurement stands and onDraw draws nothing.
        if (count <= 1) {
            return;
        }
        // Only one bar is selected. Three pages with a 20 px selected width, a 10 px normal width
        // and 5 px spacing measure 20 + 2 × 15 = 50 px, with no spacing after the last bar.
        int width = config.getSelectedWidth() + (count - 1) * (config.getNormalWidth() + config.getIndicatorSpace());
        setMeasuredDimension(width, config.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        float radius = config.getRadius();
        for (int i = 0; i < count; i++) {
            boolean selected = i == config.getCurrentPosition();
            int width = selected ? config.getSelectedWidth() : config.getNormalWidth();
            mPaint.setColor(selected ? config.getSelectedColor() : config.getNormalColor());
            mRect.set(left, 0, left + width, config.getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            // Each bar starts after the previous bar's own width plus the spacing, so the selected
            // bar's extra width shifts every bar after it.
            left += width + config.getIndicatorSpace();
        }
    }
}
