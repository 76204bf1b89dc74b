// Stand-in for IndicatorSeekBar (com.warkiz.widget, in the form this app calls), which no registry
// here serves: a seek bar from min to max that the user drags, with the tick texts spread evenly
// under the track and an indicator text above the thumb (the listener's text, else the progress).
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackColor = Color.parseColor("#DDDDDD");
    private final int progressColor = Color.parseColor("#2FB88E");
    private float min = 0;
    private float max = 100;
    private float progress = 0;
    private String[] tickTexts = new String[0];
    private OnSeekIndicatorTextListener indicatorTextListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void customTickTexts(String[] texts) {
        tickTexts = texts == null ? new String[0] : texts;
        invalidate();
    }

    public void setMin(float min) {
        this.min = min;
        setValue(progress);
    }

    public void setMax(float max) {
        this.max = max;
        setValue(progress);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setOnSeekIndicatorTextListener(OnSeekIndicatorTextListener listener) {
        indicatorTextListener = listener;
        invalidate();
    }

    private void setValue(float value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(20);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(72), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || max <= min) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float ratio = (event.getX() - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
                setValue(min + (max - min) * ratio);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float trackY = getHeight() / 2f;
        float ratio = max > min ? (progress - min) / (max - min) : 0;
        float thumbX = left + (right - left) * ratio;

        paint.setStrokeWidth(dp(3));
        paint.setColor(trackColor);
        canvas.drawLine(left, trackY, right, trackY, paint);
        paint.setColor(progressColor);
        canvas.drawLine(left, trackY, thumbX, trackY, paint);
        canvas.drawCircle(thumbX, trackY, dp(8), paint);

        String indicator = indicatorTextListener != null ? indicatorTextListener.onText(progress)
                : String.valueOf(getProgress());
        canvas.drawText(indicator == null ? "" : indicator, thumbX, trackY - dp(14), paint);

        paint.setColor(Color.parseColor("#666666"));
        for (int i = 0; i < tickTexts.length; i++) {
            float x = tickTexts.length == 1 ? left : left + (right - left) * i / (tickTexts.length - 1);
            canvas.drawText(tickTexts[i], x, trackY + dp(26), paint);
        }
    }

    /** Gives the indicator text for a progress value. */
    public interface OnSeekIndicatorTextListener {
        String onText(float progress);
    }
}
