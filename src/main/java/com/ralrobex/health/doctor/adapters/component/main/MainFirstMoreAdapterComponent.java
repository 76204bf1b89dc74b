/*
 * Adapter delegate for MainFirstMoreData entries in a mixed list of RecyclerViewItemData. It
 * claims positions holding that type, inflates the "more" layout for them, and wires the text view
 * so a tap calls the listener stored on the data object.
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
import com.ralrobex.health.doctor.bean.main.MainFirstMoreData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MainFirstMoreAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private LayoutInflater inflater;
    private Context context;

    public MainFirstMoreAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Decides which delegate handles a position, so each list item must be checked by its
        // runtime type.
        return items.get(position) instanceof MainFirstMoreData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView.
        return new VH(inflater.inflate(R.layout.component_main_first_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(final List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        final MainFirstMoreData data = (MainFirstMoreData) items.get(position);
        // Only the text view responds to taps, not the whole row. The listener is reset on each
        // bind, so a recycled holder always points at its current item.
        vh.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.onItemClickListener != null) {
                    data.onItemClickListener.onItemClick(vh, data);
                }
            }
        });
    }

    /**
     * Keeps the text view lookup to once per holder instead of once per bind.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView content;

        public VH(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.component_main_first_more_text);
        }
    }

}
