/*
 * Draws the load-more footer row for LoadMoreData items. Each bind copies the item's hint and
 * progress flag onto the cached views and routes taps to the item's own listener. All state lives
 * on the data object, so callers change its fields and rebind to refresh the footer.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class LoadMoreAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private LayoutInflater inflater;
    private Context context;

    public LoadMoreAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof LoadMoreData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The VH caches the progress bar and hint views, so binds avoid repeated lookups.
        return new VH(this.inflater.inflate(R.layout.component_load_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, final RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        final LoadMoreData d = (LoadMoreData) data.get(position);
        // The spinner is indeterminate because the footer never reports a progress amount.
        vh.progressBar.setIndeterminate(true);
        vh.hint.setText(d.hint);
        // When showProgressBar is false the bar is GONE rather than hidden, so the hint takes the
        // freed space.
        if (!d.showProgressBar) {
            vh.progressBar.setVisibility(View.GONE);
        } else {
            vh.progressBar.setVisibility(View.VISIBLE);
        }
        // The listener field is read at click time, so a listener attached after binding still
        // fires, and a null listener makes the tap do nothing.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (d.onItemClickListener == null) {
                    return;
                }
                d.onItemClickListener.onItemClick(vh, d);
            }
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView hint;

        public VH(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.component_load_more_pb);
            hint = (TextView) itemView.findViewById(R.id.component_load_more_text);
        }
    }
}
