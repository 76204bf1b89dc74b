package com.ralrobex.health.doctor.view.FlawLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;

import com.ralrobex.health.doctor.utils.Utils;

/**
 * FlowLayout filled from a TagAdapter: one tag per item, rebuilt whenever the adapter reports a
 * change. Each tag view is placed in a small frame of its own (so getChildAt(i) is the frame and
 * its child 0 the adapter's view). Clicks are handled by the adapters' own views. Items the
 * adapter marks as checked start selected, at most setMaxSelectCount of them (-1: no limit).
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        int defaultMargin = Utils.dp2px(5);
        int selectedCount = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tagView = adapter.getView(this, i, item);
            FrameLayout frame = new FrameLayout(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            MarginLayoutParams frameParams;
            if (lp instanceof MarginLayoutParams) {
                frameParams = new MarginLayoutParams((MarginLayoutParams) lp);
                frameParams.width = LayoutParams.WRAP_CONTENT;
                frameParams.height = LayoutParams.WRAP_CONTENT;
            } else {
                frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                frameParams.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(
                    lp != null ? lp.width : LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT);
            frame.addView(tagView, innerParams);
            addView(frame, frameParams);

            boolean checked = preChecked.contains(i) || adapter.setSelected(i, item);
            if (checked && (mSelectedMax < 0 || selectedCount < mSelectedMax)) {
                tagView.setSelected(true);
                selectedCount++;
            }
        }
    }
}
