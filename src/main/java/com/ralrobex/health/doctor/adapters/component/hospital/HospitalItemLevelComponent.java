/*
 * Adapter delegate that shows each HotHospital item of a RecyclerView list as a grade-and-name row
 * inflated from layout_item_hospital_level. It needs no constructor state, because the inflater
 * comes from the parent's context. onBindViewHolder writes the two texts and sets or clears the
 * row's click listener from the bean.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class HospitalItemLevelComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof HotHospital;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_hospital_level, parent, false);
        return new BaseViewHolder(itemView);

    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        HotHospital data = (HotHospital) items.get(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.setText(R.id.component_doctor_info_hospital_grade, data.getHospiTypeByGrade())
                .setText(R.id.component_doctor_info_hospital, data.hname);
        // The listener is chosen at bind time; when the bean has none, the old one is removed,
        // because a reused holder would otherwise keep the click handler of the item it showed
        // before.
        if (data.onItemClickListener!=null) {
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.onItemClickListener.onItemClick(baseViewHolder, data);
                }
            });
        } else {
            baseViewHolder.getConvertView().setOnClickListener(null);
        }
    }
}
