/*
 * A selectable label that sorts by its sort field and carries a listener for edit clicks and
 * normal clicks.
 */
package com.ralrobex.health.doctor.bean;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.interfaces.Label;

public class LabelContent implements Label, Comparable<LabelContent> {
    public boolean select;
    public int sort;

    public int tagId;
    public String label;
    public OnLabelClickListener onLabelClickListener;

    @Override
    public int compareTo(LabelContent o) {
        // Sorts ascending by sort: comparing sort 3 with sort 5 gives -2, so 3 comes first.
        return this.sort - o.sort;
    }

    public interface OnLabelClickListener {
        void onLabelEditClick(RecyclerView.ViewHolder holder, LabelContent data);

        void onLabelNormalClick(RecyclerView.ViewHolder holder, LabelContent data);
    }
}
