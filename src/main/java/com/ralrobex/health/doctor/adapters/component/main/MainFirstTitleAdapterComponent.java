/*
 * Adapter delegate for MainFirstTitleData headers in a mixed list of RecyclerViewItemData. Each
 * header shows a title, an optional "more" button, an optional divider line and a background
 * color. The title and line switches are set once through chained setters and apply to every
 * header this instance binds. The "more" text and its click handler come from each data item.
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
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MainFirstTitleAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private boolean isShowTitle = true;
    private boolean isShowLine = false;
    private LayoutInflater inflater;

    public MainFirstTitleAdapterComponent(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public MainFirstTitleAdapterComponent setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        return this;
    }

    public MainFirstTitleAdapterComponent setShowLine(boolean showLine) {
        isShowLine = showLine;
        return this;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof MainFirstTitleData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_main_first_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        final MainFirstTitleData data = (MainFirstTitleData) items.get(position);
        if (isShowTitle) {
            vh.title.setText(data.title);
            vh.title.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the title's space, so the header height stays the same when the
            // title is hidden.
            vh.title.setVisibility(View.INVISIBLE);
        }
        vh.more.setVisibility(data.isShowMore ? View.VISIBLE : View.GONE);
        vh.more.setText(data.more);
        // Checks visibility after setting it, so a hidden button never gets a handler. The else
        // branch clears a handler left on a recycled view by an earlier row.
        if (vh.more.getVisibility() == View.VISIBLE && data.onMoreButtonClickListener != null) {
            vh.more.setOnClickListener(view -> data.onMoreButtonClickListener.OnClick());
        } else {
            vh.more.setOnClickListener(null);
        }
        vh.line.setVisibility(isShowLine ? View.VISIBLE : View.GONE);
        // bgColor is set on every bind, so a recycled header never shows an earlier row's color.
        vh.itemView.setBackgroundColor(data.bgColor);
    }

    /**
     * Looks up the title, "more" and divider views once per holder and reuses them on every bind.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView title, more;
        View line;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.component_main_first_title_name);
            more = (TextView) itemView.findViewById(R.id.component_main_first_title_more);
            line = itemView.findViewById(R.id.view_line);
        }
    }

}
