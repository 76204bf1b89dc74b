// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.utils;

import android.graphics.Paint;

import com.bin.david.form.data.style.FontStyle;

public class DrawUtils {

    /** Height of one line of text in the given style. */
    public static int getTextHeight(FontStyle style, Paint paint) {
        style.fillPaint(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** Baseline that centres the text vertically on centerY. */
    public static float getTextCenterY(int centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    /** x to draw at so that text with the paint's alignment is centred between left and right. */
    public static float getTextCenterX(int left, int right, Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.LEFT) {
            return left;
        }
        if (align == Paint.Align.RIGHT) {
            return right;
        }
        return (left + right) / 2f;
    }
}
