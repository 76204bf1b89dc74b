// Stand-in for LargeImageView (com.shizhefei.view.largeimage), which no registry here serves: shows
// a (tall) bitmap at the view's width and lets the user drag it up and down.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the bitmap scaled to the view's width and moves it vertically by drag only; unlike the
 * real LargeImageView, it has no pinch or double-tap zoom and draws the whole bitmap instead of
 * decoding it in tiles.
 */
public class LargeImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    private Bitmap bitmap;
    private float lastY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    private float scaledHeight() {
        return bitmap == null || bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * (float) getWidth() / bitmap.getWidth();
    }

    private int maxScroll() {
        return Math.max(0, (int) scaledHeight() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(maxScroll() > 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - event.getDownTime() < 200) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float top = Math.max(0, (getHeight() - scaledHeight()) / 2);
        dst.set(0, top, getWidth(), top + scaledHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
