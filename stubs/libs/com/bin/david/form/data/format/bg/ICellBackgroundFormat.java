// Stand-in for SmartTable (com.bin.david.form), which Maven Central does not serve: written from the
// app's callers, a table view that draws column titles and cells with the fonts and formats it is given.
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {

    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);
}
