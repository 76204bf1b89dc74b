// Stand-in for the app's modified CityPicker fork (com.zaaach.citypicker), which no registry serves:
// written from its callers (an A–Z index of diseases: SortVideoActivity and the tag pickers).
package com.zaaach.citypicker.util;

import android.content.Context;

public class ScreenUtil {

    /** Height of the system navigation bar in px, 0 if there is none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
