// Stand-in for the HH video-doctor SDK (com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper): dark or
// light status-bar icons.
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class HHStatusBarHelper {
    /** Dark icons, for a light status bar. */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
