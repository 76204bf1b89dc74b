/*
 * Image view that paints a white layer of adjustable opacity over its image after the normal draw.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Header background image that fades to white as its collapsing bar folds: setColorAlpha(0)
 * shows the image as is, setColorAlpha(1) covers it completely.
 */
public class BgImageView extends AppCompatImageView {

    private float mColorAlpha;

    public BgImageView(Context context) {
        super(context);
    }

    public BgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorAlpha(float alpha) {
        float clamped = Math.max(0f, Math.min(1f, alpha));
        // Only a changed value after clamping triggers a redraw, so repeated calls with the same
        // value cost nothing.
        if (clamped != mColorAlpha) {
            mColorAlpha = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mColorAlpha > 0f) {
            // Opacity maps to 0..255; for example, 0.5 gives 127 after truncation.
            canvas.drawColor(Color.argb((int) (mColorAlpha * 255), 255, 255, 255));
        }
    }
}
