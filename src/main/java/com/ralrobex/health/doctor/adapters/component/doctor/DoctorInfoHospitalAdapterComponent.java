/*
 * Renders one hospital row inside a multi-type RecyclerView list. The host asks isForViewType
 * about each position, creates holders through onCreateViewHolder and fills them in
 * onBindViewHolder. The text comes from DoctorInfoHospitalData, and a tap on the row is passed to
 * the item's own listener along with the holder.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoHospitalData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class DoctorInfoHospitalAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>>{

    private Context context;
    private LayoutInflater inflater;

    public DoctorInfoHospitalAdapterComponent(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(this.context);
    }

    /**
     * Claims a position only when its element is a DoctorInfoHospitalData, and this same instance
     * check is what makes the cast in onBindViewHolder hold.
     */
    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof DoctorInfoHospitalData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it to the parent.
        return new VH(inflater.inflate(R.layout.component_doctor_info_hospital,parent,false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int itemPosition, final RecyclerView.ViewHolder holder) {
        final VH vh=(VH)holder;
        final DoctorInfoHospitalData hispitalData=(DoctorInfoHospitalData)data.get(itemPosition);
        vh.hospital.setText(hispitalData.hospital);
        vh.grade.setText(hispitalData.grade);
        // With no listener on the item, any click listener left from an earlier bind is cleared.
        if(hispitalData.onItemClickListener!=null){
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hispitalData.onItemClickListener.onItemClick(vh,hispitalData);
                }
            });
        }else{
            vh.itemView.setOnClickListener(null);
        }

    }

    /**
     * Fields are bound in the constructor, so hospital and grade are ready before the first bind.
     */
    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.component_doctor_info_hospital)
        TextView hospital;
        @BindView(R.id.component_doctor_info_hospital_grade)
        TextView grade;
        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
