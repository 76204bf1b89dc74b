// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.data.style;

import android.content.Context;
import android.graphics.Paint;

import com.bin.david.form.utils.DensityUtils;

public class FontStyle {

    private final int textSize;
    private final int textColor;

    public FontStyle(Context context, int sp, int textColor) {
        this(Math.round(DensityUtils.sp2px(context, sp)), textColor);
    }

    public FontStyle(int textSizePx, int textColor) {
        this.textSize = textSizePx;
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
    }
}
