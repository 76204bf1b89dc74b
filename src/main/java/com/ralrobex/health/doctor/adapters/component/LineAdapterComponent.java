/*
 * Supplies a horizontal divider row to a multi-type RecyclerView. The host adapter asks
 * isForViewType whether the item at a position is a Line, then calls onCreateViewHolder to inflate
 * layout_line_oritation. Binding does nothing because the divider shows no item data.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.Line;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class LineAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    /**
     * The inflater is built once from the given context and reused for every holder this component
     * creates.
     */
    public LineAdapterComponent(Context context){
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof Line;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(R.layout.layout_line_oritation,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, RecyclerView.ViewHolder holder) {

    }
}
