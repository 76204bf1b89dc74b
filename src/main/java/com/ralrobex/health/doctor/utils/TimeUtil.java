/*
 * Throttles repeated clicks by comparing the current wall-clock time with a stored timestamp,
 * either one shared static value or a per-View map. The no-argument and interval overloads share
 * lastClickTime, so a call to either one moves the window for both.
 */
package com.ralrobex.health.doctor.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class TimeUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 and 1250 ms differ by 250, within 300, so this returns true and
        // still moves the timestamp, so a steady burst stays blocked.
        if ( time - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     *
     * @param interval  时间间隔
     * @return
     */
    public static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if ( now - lastClickTime <= interval) {
            lastClickTime = now;
            return true;
        }
        lastClickTime = now;
        return false;
    }


    private static final int MIN_CLICK_DELAY_TIME = 300;

    /**
     * Entries keep their View keys until releaseView or releaseViewTims removes them.
     */
    private static Map<View, Long> VIEW_TIMES = new HashMap<>();

    public static boolean isFastClick(View view) {
        boolean hasTime = VIEW_TIMES.containsKey(view);
        long time = System.currentTimeMillis();
        if (hasTime) {
            // A blocked click leaves the stored time alone, so here the window counts from the
            // last accepted click.
            if (time - VIEW_TIMES.get(view) <= MIN_CLICK_DELAY_TIME) {
                return true;
            }else {
                VIEW_TIMES.put(view, time);
                return false;
            }
        }
        VIEW_TIMES.put(view, time);
        return false;
    }

    public static void releaseViewTims() {
        VIEW_TIMES.clear();
    }

    public static void releaseView(View view) {
        if (VIEW_TIMES.containsKey(view)) {
            VIEW_TIMES.remove(view);
        }
    }
}
