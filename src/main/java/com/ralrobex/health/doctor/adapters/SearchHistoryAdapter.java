/*
 * Turns each history string into a TextView tag inside a FlowLayout and passes taps on to the
 * inherited item-click listener. Each tag inflates item_search_history by default; setResId swaps
 * in another layout.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.FlawLayout.FlowLayout;
import com.ralrobex.health.doctor.view.FlawLayout.TagAdapter;

import java.util.List;

public class SearchHistoryAdapter extends TagAdapter<String> {

    private Context context;
    private List<String> mList;
    private int mDefaultResId = 0;

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(list);
        this.context = context;
        this.mList = list;
    }

    @Override
    public View getView(FlowLayout parent, final int position, String o) {
        // A new view is inflated on every call, and the chosen layout's root must be a TextView or
        // the cast fails.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(getResId(), parent, false);
        // The text comes from mList at this position rather than from o, while the click below
        // passes o.
        textView.setText(mList.get(position));
        textView.setOnClickListener(view -> {
            // Checked at tap time, so a listener set after the tags are drawn still receives
            // clicks.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, o, position);
            }
        });
        return textView;
    }

    /**
     * Zero means no custom layout, so setResId(0) brings back item_search_history.
     */
    private int getResId() {
        return mDefaultResId == 0 ? R.layout.item_search_history : mDefaultResId;
    }

    /**
     * Returns this so it can be chained after the constructor; it affects only tags inflated after
     * the call.
     */
    public SearchHistoryAdapter setResId(int resId) {
        mDefaultResId = resId;
        return this;
    }

}
