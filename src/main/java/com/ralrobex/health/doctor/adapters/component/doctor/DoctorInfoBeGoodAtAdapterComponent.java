/*
 * Renders the specialty block of a doctor profile in a mixed RecyclerView list. It claims
 * positions whose item is a DoctorInfoBeGoodAtData, inflates the specialty layout into a VH, and
 * writes the item's beGoodAt text into an ExpandableTextView. VH gets its view through
 * ButterKnife, whose binding class for VH assigns the shanchang field.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoBeGoodAtData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.widget.ExpandableTextView;

import java.util.List;

public class DoctorInfoBeGoodAtAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public DoctorInfoBeGoodAtAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> mDatagroup, int position) {
        // Only DoctorInfoBeGoodAtData items pass, which makes the cast in onBindViewHolder valid.
        return mDatagroup.get(position) instanceof DoctorInfoBeGoodAtData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching; RecyclerView adds the view when it places the holder.
        return new VH(inflater.inflate(R.layout.component_doctor_info_chanchang, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> mDatagroup, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        // The cast holds only for positions accepted by isForViewType.
        final DoctorInfoBeGoodAtData data = (DoctorInfoBeGoodAtData) mDatagroup.get(position);
        vh.shanchang.setText(data.beGoodAt);
    }

    static class VH extends RecyclerView.ViewHolder {
        /**
         * Package-visible rather than private, because the binding class in the same package
         * assigns it directly.
         */
        @BindView(R.id.component_doctor_info_shanchang)
        ExpandableTextView shanchang;

        VH(View view) {
            super(view);
            // ButterKnife.bind finds VH's binding class and runs it to fill shanchang. The
            // returned Unbinder is not kept, so the field stays set for the whole life of the
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
