/*
 * Adapter delegate that claims each MainFirstTitleData item of a RecyclerView list and gives it a
 * row inflated from the component_title layout. The view holder is the plain VH class, and
 * onBindViewHolder writes nothing into it, so the row shows the layout as inflated.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class TitleAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private  LayoutInflater inflater;

    public TitleAdapterComponent(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return  items.get(position) instanceof MainFirstTitleData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return  new VH(inflater.inflate(R.layout.component_title,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {

    }


    /**
     * Minimal holder that only keeps the item view; it exists because RecyclerView.ViewHolder is
     * abstract.
     */
    static class VH extends RecyclerView.ViewHolder{
        public VH(View itemView) {
            super(itemView);
        }
    }
}
