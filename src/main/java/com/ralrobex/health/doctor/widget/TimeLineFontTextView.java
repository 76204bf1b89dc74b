/*
 * A text view that draws a timeline marker in its left margin: a vertical line above and/or below
 * the vertical centre of its content, plus a dot at that centre. init reads colours, sizes and the
 * up, down and circle flags from XML attributes. The fluent setters only change these fields, so
 * reDraw must be called for the change to show. Nothing is drawn when the text is empty.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.ColorUtil;
import com.ralrobex.health.doctor.utils.Utils;

public class TimeLineFontTextView extends FontTextview {

    int mDefaultLineColor = 0;
    boolean up = true;
    boolean down = true;

    Paint mLinePaint;

    boolean isDrawCircle;
    int lineColor;
    int circleColor;
    int lineSize;
    int circleRadius;

    public TimeLineFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimeLineFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        mDefaultLineColor = ColorUtil.Companion.getColorBySDK(getContext(), R.color.main_color);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLineFontTextView);
        // Attributes are read by their raw index in the R.styleable array, so each index depends
        // on the order in which the attributes are declared. Line size defaults to 2 and radius to
        // 5, both in pixels.
        circleColor = typedArray.getColor(0, mDefaultLineColor);
        lineColor = typedArray.getColor(5, mDefaultLineColor);
        lineSize = typedArray.getInt(6, 2);
        circleRadius = typedArray.getInt(1, 5);
        up = typedArray.getBoolean(4, true);
        down = typedArray.getBoolean(2, true);
        isDrawCircle = typedArray.getBoolean(3, true);
        typedArray.recycle();

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        // The stroke width starts from the attribute value; setLineSize updates it.
        mLinePaint.setStrokeWidth(lineSize);
        // This colour does not last: onDraw sets lineColor and then circleColor before every
        // stroke.
        mLinePaint.setColor(mDefaultLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With empty text no line or dot is drawn, even if up or down is set.
        if (Utils.isEmpty(getText().toString())) {
            return;
        }
        // mid is half the content height. For example, height 100 with paddings 10 top and 20
        // bottom gives (100-30)/2 = 35, so the centre is at y = 35 + 10 = 45.
        int mid = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        mLinePaint.setColor(lineColor);
        if (up) {
            // Drawing at x = circleRadius puts the dot flush with the left edge and runs the line
            // through its centre. The upper segment goes from y 0 to the centre; the lower segment
            // goes from the centre to the full height.
            canvas.drawLine(circleRadius, 0, circleRadius, mid + getPaddingTop(), mLinePaint);
        }
        if (down) {
            canvas.drawLine(circleRadius, mid + getPaddingTop(), circleRadius, getMeasuredHeight(), mLinePaint);
        }
        if (isDrawCircle) {
            // The dot is drawn after the lines so it covers their joint. The shared paint changes
            // colour here, which is why every draw resets it to lineColor first.
            mLinePaint.setColor(circleColor);
            canvas.drawCircle(circleRadius, mid + getPaddingTop(), circleRadius, mLinePaint);
        }

    }

    public TimeLineFontTextView setDefaultLineColor(int defaultLineColor) {
        mDefaultLineColor = defaultLineColor;
        return this;
    }

    public TimeLineFontTextView setUp(boolean up) {
        this.up = up;
        return this;
    }

    public TimeLineFontTextView setDown(boolean down) {
        this.down = down;
        return this;
    }

    public TimeLineFontTextView setDrawCircle(boolean drawCircle) {
        isDrawCircle = drawCircle;
        return this;
    }

    public TimeLineFontTextView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public TimeLineFontTextView setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public TimeLineFontTextView setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        return this;
    }

    /**
     * Only this setter also updates the paint, since the stroke width is stored on mLinePaint
     * rather than read each draw.
     */
    public TimeLineFontTextView setLineSize(int lineSize) {
        this.lineSize = lineSize;
        mLinePaint.setStrokeWidth(lineSize);
        return this;
    }

    public void reDraw() {
        invalidate();
    }

}
