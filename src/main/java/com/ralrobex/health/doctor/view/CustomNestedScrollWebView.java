/*
 * Web view that measures its height unbounded so it takes its full content height, letting an
 * enclosing scroll container do the scrolling. It logs every measure and layout pass and sets
 * isFirstLayout once a layout has a non-zero bottom.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.ycbjie.webviewlib.LocalWebView;

public class CustomNestedScrollWebView extends LocalWebView {

    /**
     * Becomes true on the first layout with a non-zero bottom and is never reset here.
     */
    boolean isFirstLayout = false;

    public CustomNestedScrollWebView(Context context) {
        super(context);
    }

    public CustomNestedScrollWebView(Context context, AttributeSet att) {
        super(context, att);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("onJsAlert==> ", "onMeasure。。。。");
        // measure height unbounded so the page's full content height is used
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (b != 0) {
            isFirstLayout = true;
        }
        Log.d("onJsAlert==> ", String.format("bottom=%d", b));
    }
}
