/*
 * Adapter delegate that shows each HotHospital item of a RecyclerView list as a header inflated
 * from comment_hospital_header. onBindViewHolder writes the hospital name and the bare grade type
 * from getHospiTypeByGrade. It also loads a circular logo with the constructor's context, using
 * the same default image for both resource arguments.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.List;

public class HospitalHeaderAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    private Context context;
    private LayoutInflater inflater;

    public HospitalHeaderAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof HotHospital;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot set to false gives the row its layout params from
        // the RecyclerView, while leaving the attach step to the RecyclerView itself.
        return new BaseViewHolder(inflater.inflate(R.layout.comment_hospital_header, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        HotHospital data = (HotHospital) items.get(position);
        // Unlike the find components, this one shows the grade type without a suffix and has no
        // address or click handling.
        viewHolder.setText(R.id.component_title, data.hname)
                .setText(R.id.tv_hospital_type, data.getHospiTypeByGrade());
        GlideUtils.loadCircleImage(this.context, data.logo,
                R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital
                , (ImageView) viewHolder.getView(R.id.component_image));
    }
}
