/*
 * Turns the children of view_tablayoutroot into single-choice tabs. initTab gives each visible
 * child its index as a tag and sends its clicks to selectTab, which unselects the previous child,
 * selects the new one and notifies the listener. The constructor selects tab 0 before a listener
 * can be set, so that first selection is never reported.
 */
package com.ralrobex.health.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrobex.health.doctor.R;

public class ZhTabLayout extends LinearLayout {

    private OnTabSelectListener mOnTabSelectListener;
    private int mCurrentIndex;

    private LinearLayout mLinearLayoutContent;

    public ZhTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tablayout, this, true);
        mLinearLayoutContent = view.findViewById(R.id.view_tablayoutroot);
        initTab();
        selectTab(0);
    }

    public void selectTab(int position) {
        // A position with no child returns before any change, so the current selection is kept.
        View view = mLinearLayoutContent.getChildAt(position);
        View viewLast = mLinearLayoutContent.getChildAt(mCurrentIndex);
        if (view == null) {
            return;
        }
        if (viewLast != null) {
            viewLast.setSelected(false);
            mCurrentIndex = 0;
        }
        view.setSelected(true);
        mCurrentIndex = position;
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelect(position);
        }

    }

    private void initTab() {
        int count = mLinearLayoutContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mLinearLayoutContent.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }

            // The tag is the index among all children, hidden ones included, so reported positions
            // match getChildAt indices; hidden children get no click handler.
            view.setTag(i);
            view.setOnClickListener(view1 -> {
                int tag = (int) view1.getTag();
                selectTab(tag);
            });
        }

        mCurrentIndex = 0;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.mOnTabSelectListener = onTabSelectListener;
    }
}
