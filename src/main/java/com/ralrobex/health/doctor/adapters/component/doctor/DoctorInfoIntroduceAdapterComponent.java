/*
 * A RecyclerView delegate that takes the rows whose item is a DoctorInfoIntroduceData and builds
 * each row's views in code, with no layout file. isForViewType picks those rows.
 * onCreateViewHolder builds the views and wraps them in a VH that keeps the two child views, so
 * binding never has to look them up. onBindViewHolder then fills a recycled or new holder from the
 * item at that position.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoIntroduceData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.ExpandableTextView;

import java.util.List;

/**
 * Shows the introduction of a DoctorInfoIntroduceData item as folding text, with a "更多" link
 * that runs the item's onMoreClickListener (the full introduction page) when one is set.
 */
public class DoctorInfoIntroduceAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    /**
     * Every view this component creates is built with this context, which it holds for its whole
     * life.
     */
    private Context context;

    public DoctorInfoIntroduceAdapterComponent(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> mDatagroup, int position) {
        // Only the element's type is tested, so any position holding a DoctorInfoIntroduceData
        // comes here, and the cast in onBindViewHolder depends on this check.
        return mDatagroup.get(position) instanceof DoctorInfoIntroduceData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Built in code: the row is a folding text and a link under it.
        int pad = Utils.dp2px(15);
        // The bottom padding is half the others by integer division; for example, if 15dp is 45px,
        // the padding is 45 on three sides and 22 at the bottom.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ExpandableTextView introduce = new ExpandableTextView(context);
        introduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        introduce.setTextColor(0xFF666666);
        root.addView(introduce, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView more = new TextView(context);
        more.setText("更多");
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        more.setTextColor(0xFF3A7CFF);
        more.setPadding(0, pad / 2, 0, 0);
        root.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The root goes to the holder as its item view, and the two children are passed along so
        // bind can reach them directly.
        return new VH(root, introduce, more);
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> mDatagroup, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        final DoctorInfoIntroduceData data = (DoctorInfoIntroduceData) mDatagroup.get(position);
        vh.introduce.setText(data.introduce);
        // Holders are reused for other items, so both the visibility and the listener are set on
        // every bind. When the item has no listener, the link is hidden and the null listener
        // replaces any earlier one, so a reused row never keeps the previous item's link.
        vh.more.setVisibility(data.onMoreClickListener != null ? View.VISIBLE : View.GONE);
        vh.more.setOnClickListener(data.onMoreClickListener);
    }

    static class VH extends RecyclerView.ViewHolder {
        final ExpandableTextView introduce;
        final TextView more;

        VH(View view, ExpandableTextView introduce, TextView more) {
            super(view);
            this.introduce = introduce;
            this.more = more;
        }
    }
}
