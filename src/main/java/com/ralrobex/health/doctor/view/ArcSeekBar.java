/*
 * Custom view that draws an open arc gauge. The setters clamp and store the label and the progress
 * pair, then request a redraw. onMeasure defaults to a 160 dp square. onDraw fits a square arc box
 * inside the padding, draws the full track, overlays the progress sweep with the same stroke and
 * centres the label on it.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * Open arc gauge: a grey track, a coloured arc for progress / maxProgress, and a label (the
 * user's gold count) in the middle.
 */
public class ArcSeekBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock. Starting at 150 degrees and sweeping 240
     * ends at 30 degrees, leaving a 120-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;
    private int mMaxProgress = 100;
    private String mLabelText = "0";

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(8 * density);
        mTrackPaint.setColor(0x33FFFFFF);
        // Copies the stroke style, round caps and width from the track so both arcs line up; only
        // the colour then differs.
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(0xFFFFB300);
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setFakeBoldText(true);
        mLabelPaint.setTextSize(28 * density);
    }

    public void setLabelText(String labelText) {
        mLabelText = labelText == null ? "" : labelText;
        invalidate();
    }

    public String getLabelText() {
        return mLabelText;
    }

    /**
     * The arc fills progress / maxProgress of its sweep; a progress above the maximum fills it.
     */
    public void setProgressAndMaxProgress(int progress, int maxProgress) {
        // A maximum of 0 or less becomes 1, so onDraw never divides by zero; negative progress
        // becomes 0.
        mMaxProgress = Math.max(1, maxProgress);
        mProgress = Math.max(0, Math.min(progress, mMaxProgress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Utils.dp2px(160);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mTrackPaint.getStrokeWidth();
        // The stroke is subtracted so that the half stroke outside the arc box still fits: a 320
        // px square with a 16 px stroke gets a 304 px box.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mArcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // The sweep grows with the ratio: progress 30 of 100 draws 72 of the 240 degrees.
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / mMaxProgress, false, mProgressPaint);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent puts the text's vertical middle on
        // cy.
        canvas.drawText(mLabelText, cx, cy - (fm.ascent + fm.descent) / 2, mLabelPaint);
    }
}
