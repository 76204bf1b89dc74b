// Stand-in for FlikerProgressBar (com.beiing.flikerprogressbar, in the chained-setter form this app
// calls), which no registry here serves: a rounded, bordered bar that fills to progress/max in the
// border colour and shows its text in the middle, in the text colour over the empty part and in
// white over the filled part.
package com.beiing.flikerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a still bar that repaints on each setter call; unlike the library, no flickering light
 * sweeps over the fill while it loads.
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int textColor = Color.parseColor("#57D5AC");
    private int borderColor = Color.parseColor("#57D5AC");
    private float maxProgress = 100;
    private float progress;
    private String text = "";

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View and no styled XML attributes are read, unlike the library, so
     * the text size stays at 13dp and colours come only from the setters.
     */
    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(dp(13));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public FlikerProgressBar setTextColor(int color) {
        textColor = color;
        invalidate();
        return this;
    }

    public FlikerProgressBar setBorderColor(int color) {
        borderColor = color;
        invalidate();
        return this;
    }

    public FlikerProgressBar setMaxProgress(int max) {
        maxProgress = max;
        invalidate();
        return this;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (paint.measureText(text) + dp(24)), widthMeasureSpec);
        int height = resolveSize((int) dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = dp(1);
        float radius = getHeight() / 2f;
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float ratio = maxProgress <= 0 ? 0 : Math.max(0, Math.min(1, progress / maxProgress));
        float fillRight = getWidth() * ratio;
        paint.setStyle(Paint.Style.FILL);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        if (ratio > 0) {
            canvas.save();
            canvas.clipRect(0, 0, fillRight, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
            canvas.restore();
        }
        canvas.save();
        canvas.clipRect(fillRight, 0, getWidth(), getHeight());
        paint.setColor(textColor);
        canvas.drawText(text, getWidth() / 2f, baseline, paint);
        canvas.restore();
    }
}
