/*
 * Contract for an animated tab indicator: callers set bounds and selected edges, advance it by
 * play time within its duration, then draw it.
 */
package com.ralrobex.health.doctor.view.dachshundtablayout;

import android.graphics.Canvas;

public interface AnimatedIndicatorInterface {

    public static final long DEFAULT_DURATION = 500;

    public void setCurrentPlayTime(long currentPlayTime);

    public void setIntValues(int left, int right, int top, int bottom, int selectedLeft, int selectedRight);

    void draw(Canvas canvas);

    long getDuration();

    void setSelectedTabIndicatorHeight(int indicatorHeight);

    void setSelectedTabIndicatorColor(int color);

}
