// Stand-in for BottomBarLayout (com.chaychan.library), which no registry here serves: one tab of the
// bottom bar, a centred text with its icon above (android:text / android:drawableTop in the layout).
// Its selected state shows in the text colour: the layout's colour list if it gives one, else green
// when selected and grey when not.
package com.chaychan.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class BottomBarItem extends AppCompatTextView {
    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{Color.parseColor("#2FB88E"), Color.parseColor("#666666")}));
        }
    }
}
