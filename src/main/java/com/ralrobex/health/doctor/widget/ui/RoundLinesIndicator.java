/*
 * Draws a horizontal indicator: a rounded track fills the whole view, then a shorter rounded thumb
 * is drawn over it. The thumb's width is a fraction of the view width, and its position is a
 * fraction of the space left over. setScale stores both fractions and invalidates, so onDraw
 * repaints. One Paint draws both shapes and is recolored before each.
 */
package com.ralrobex.health.doctor.widget.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RoundLinesIndicator extends View {
    Paint mPaint = new Paint();
    float dp_10 = 0;
    int longBgColor = Color.parseColor("#fff9f9f9"), shortBgColor = Color.parseColor("#fff55a54");
    /**
     * Both fractions start at 0, so until setScale is called the thumb has zero width and sits at
     * the left edge.
     */
    float scale = 0, scaleSelectInWholeWidth = 0;

    public RoundLinesIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public RoundLinesIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundLinesIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.FILL);
        // Corner radius for both rounded rectangles: 10dp converted to pixels with this display's
        // metrics.
        dp_10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(longBgColor);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, dp_10, dp_10, mPaint);
        int selectWidth = (int) ((((float) canvas.getWidth() * scaleSelectInWholeWidth)));
        mPaint.setColor(shortBgColor);
        // Example: width 300 with width fraction 0.25 gives a 75px thumb. Scale 0.5 then places it
        // at (300-75)*0.5 = 112.5, truncated to 112. Scale 0 pins the thumb left and 1 pins it
        // right.
        int selectLeft = (int) (((getWidth() - selectWidth) * scale));
        RectF rectFShort = new RectF(selectLeft, 0, selectLeft + selectWidth, getHeight());
        canvas.drawRoundRect(rectFShort, dp_10, dp_10, mPaint);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /**
     * The width fraction is stored first so the repaint that setScale triggers sees both new
     * values.
     */
    public void setScale(float scale, float scaleSelectInWholeWidth) {
        this.scaleSelectInWholeWidth = scaleSelectInWholeWidth;
        setScale(scale);
    }
}
