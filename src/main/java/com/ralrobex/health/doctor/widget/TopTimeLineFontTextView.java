/*
 * A FrameLayout that wraps an inflated TextView and draws a timeline marker to its left. The
 * marker is a line from the top down to the middle of the first text line, with a dot there. Each
 * constructor calls loadView and then init: loadView enables drawing and inflates the child, and
 * init reads the attributes and builds the paint. onDraw finds the middle of the first line by
 * measuring a fixed sample string at the child's text size. The fluent setters only store values,
 * so reDraw is needed to repaint.
 */
package com.ralrobex.health.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.utils.ColorUtil;

public class TopTimeLineFontTextView extends FrameLayout {

    private TextView mTextView;
    int mDefaultLineColor = 0;
    boolean up = true;
    boolean down = true;

    Paint mLinePaint;

    boolean isDrawCircle;
    int lineColor;
    int circleColor;
    int lineSize;
    int circleRadius;
    /**
     * Used only to measure glyph height. Measuring a fixed string keeps the marker position
     * independent of the actual text.
     */
    String sampleText = "爱我中华";

    public TopTimeLineFontTextView(Context context) {
        super(context);
        loadView(context);
        init(context, null);
    }

    public TopTimeLineFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadView(context);
        init(context, attrs);
    }

    public TopTimeLineFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(context);
        init(context, attrs);
    }

    public void loadView(Context context) {
        // A ViewGroup skips its own onDraw by default; without this line the marker would never be
        // painted.
        setWillNotDraw(false);
        // Attaching to this view makes the inflated layout its child; the TextView is then found
        // by id.
        LayoutInflater.from(context).inflate(R.layout.top_time_line_text_view, this, true);
        mTextView = findViewById(R.id.text);
    }

    public void init(Context context, AttributeSet attrs) {
        mDefaultLineColor = ColorUtil.Companion.getColorBySDK(context, R.color.main_color);
        // The one-argument constructor passes null attrs, so the defaults below apply there.
        // Indices follow the same positional order as in TimeLineFontTextView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopTimeLineFontTextView);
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
        mLinePaint.setStrokeWidth(lineSize);
        mLinePaint.setColor(mDefaultLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the TextView paints on top of the marker.
        super.onDraw(canvas);
        if (mTextView != null) {

            Log.d("TopTimeLineFontTextView", "11111111111111");

            mLinePaint.setColor(lineColor);
            // The paint takes the child's text size so the measured bounds match its font. Text
            // size has no effect on stroke width or on the circle.
            mLinePaint.setTextSize(mTextView.getTextSize());
            Rect bounds = new Rect();
            mLinePaint.getTextBounds(sampleText, 0, sampleText.length(), bounds); // 用示例文本测量一行文字的高度

            int textHeight = bounds.height(); // 获取字符的高度
            // For example, with child paddingTop 8, own paddingTop 4 and a measured text height of
            // 30, mid = 8 + 4 + 15 = 27. The child's position inside the frame is not added.
            int mid = mTextView.getPaddingTop() + getPaddingTop() + textHeight / 2;
            if (up) {
                Log.d("TopTimeLineFontTextView", "222222222222");
                canvas.drawLine(circleRadius, 0, circleRadius, mid, mLinePaint);
            }


            if (isDrawCircle) {
                Log.d("TopTimeLineFontTextView", "444444444");
                mLinePaint.setColor(circleColor);
                // The dot is centred at (circleRadius, mid), the same point where the upper line
                // ends.
                canvas.drawCircle(circleRadius, mid, circleRadius, mLinePaint);
            }
            Log.d("TopTimeLineFontTextView", "55555555555555");
        }

    }

    public TopTimeLineFontTextView setDefaultLineColor(int defaultLineColor) {
        mDefaultLineColor = defaultLineColor;
        return this;
    }

    public TopTimeLineFontTextView setUp(boolean up) {
        this.up = up;
        return this;
    }

    public TopTimeLineFontTextView setDown(boolean down) {
        this.down = down;
        return this;
    }

    public TopTimeLineFontTextView setDrawCircle(boolean drawCircle) {
        isDrawCircle = drawCircle;
        return this;
    }

    public TopTimeLineFontTextView setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public TopTimeLineFontTextView setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public TopTimeLineFontTextView setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        return this;
    }

    /**
     * The stroke width lives on the paint, so unlike the other setters this one updates mLinePaint
     * directly.
     */
    public TopTimeLineFontTextView setLineSize(int lineSize) {
        this.lineSize = lineSize;
        mLinePaint.setStrokeWidth(lineSize);
        return this;
    }

    public void reDraw() {
        invalidate();
    }

    /**
     * Delegates to the inner TextView, which loadView sets in every constructor before this can be
     * called.
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
