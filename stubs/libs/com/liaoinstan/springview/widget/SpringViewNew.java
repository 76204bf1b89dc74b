// Stand-in for the app's SpringView fork class com.liaoinstan.springview.widget.SpringViewNew (not part of
// any published library): a SpringView under another name, with the same header, listener and drag rules.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SpringViewNew extends SpringView {

    public SpringViewNew(Context context) {
        super(context);
    }

    public SpringViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
