/*
 * Renders "look all" section header rows inside a list of mixed RecyclerViewItemData. It claims
 * positions holding LookAllData, inflates the header layout, and binds the title, an optional more
 * link and its click callback. isShowTitle applies to every header this instance binds and is set
 * through a chaining setter.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.main.LookAllData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class LookAllComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private boolean isShowTitle = true;

    /**
     * The inflater is created once from the given context and reused for every view holder.
     */
    public LookAllComponent(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LookAllComponent setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        return this;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // This type check decides which component handles a position. Items of other types return
        // false so another component can claim them.
        return items.get(position) instanceof LookAllData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new VH(inflater.inflate(R.layout.component_look_all, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        LookAllData data = (LookAllData) items.get(position);

        vh.title.setText(data.title);
        vh.title.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        vh.more.setVisibility(data.isShowMore ? View.VISIBLE : View.GONE);
        vh.more.setText(data.more);
        // Holders are recycled, so the listener is cleared first. Otherwise a row without a
        // callback would keep the previous row's click handler.
        vh.more.setOnClickListener(null);
        // The visibility just set from isShowMore decides whether a click is wired, so a hidden
        // more link never gets a listener.
        if(vh.more.getVisibility() == View.VISIBLE) {
            if(data.onMoreButtonClickListener != null) {
                vh.more.setOnClickListener(view -> data.onMoreButtonClickListener.OnClick());
            }
        }

    }


    /**
     * Holds the title and more views, looked up once when the holder is created so binding skips
     * repeated lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView title;
        TextView more;

        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.component_main_first_title_name);
            more = itemView.findViewById(R.id.component_main_first_title_more);
        }
    }
}
