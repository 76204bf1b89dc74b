/*
 * Supplies a vertical line row to a multi-type RecyclerView. isForViewType claims positions
 * holding a LineVertical, and onCreateViewHolder inflates layout_line_vertical for them. The bind
 * step is empty because the row shows no data from the item.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.LineVertical;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class LineVerticalAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    public LineVerticalAdapterComponent(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        // The check is by exact marker type, so a Line item at the same position goes to the other
        // divider component.
        return data.get(position) instanceof LineVertical;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.layout_line_vertical,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, RecyclerView.ViewHolder holder) {

    }
}
