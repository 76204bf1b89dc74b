/*
 * Registers a list row type for DoctorInfoNoVideoData elements and inflates
 * component_doctor_info_zhibo for it. Binding only casts the holder and the item, so the row shows
 * the inflated layout unchanged, and the holder keeps no view references.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoNoVideoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class DoctorInfoNoVideoAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private Context context;
    private LayoutInflater inflater;

    public DoctorInfoNoVideoAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * The instance check is what makes the cast in onBindViewHolder hold for the positions routed
     * here.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof DoctorInfoNoVideoData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params.
        return new VH(inflater.inflate(R.layout.component_doctor_info_zhibo, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int itemPosition, final RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        final DoctorInfoNoVideoData noVideoData = (DoctorInfoNoVideoData) data.get(itemPosition);
    }

    static class VH extends RecyclerView.ViewHolder {

        VH(View itemView) {
            super(itemView);
        }
    }
}
