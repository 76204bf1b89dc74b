// Stand-in for BottomBarLayout (com.chaychan.library), which no registry here serves: a horizontal
// bar whose BottomBarItem children (from the layout) are the tabs. Tapping another tab selects it
// and reports onItemSelected(item, previousPosition, currentPosition); onPageSelected only moves
// the selection, to follow a ViewPager.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private int currentPosition = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                final BottomBarItem item = (BottomBarItem) getChildAt(i);
                final int position = items.size();
                items.add(item);
                item.setOnClickListener(v -> {
                    if (position != currentPosition) {
                        int previous = currentPosition;
                        select(position);
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(item, previous, position);
                        }
                    }
                });
            }
        }
        select(0);
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
    }

    /** Follows the ViewPager: selects the tab at position without reporting it. */
    public void onPageSelected(int position) {
        if (position >= 0 && position < items.size()) {
            select(position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
