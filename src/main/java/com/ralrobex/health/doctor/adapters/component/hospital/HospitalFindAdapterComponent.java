/*
 * Adapter delegate that claims every HotHospital item in a mixed RecyclerView list and shows it in
 * a CommonHospitalOrderView. isForViewType picks out the items, and onCreateViewHolder builds the
 * view in code rather than from a layout. onBindViewHolder fills in the name, grade type, address
 * and logo, and forwards row clicks to the listener carried by the bean.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.CommonHospitalOrderView;

import java.util.List;

public class HospitalFindAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private Context context;
    private LayoutInflater inflater;

    public HospitalFindAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        return items.get(position) instanceof HotHospital;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The view is built in code, so the ids bound below must exist inside
        // CommonHospitalOrderView.
        CommonHospitalOrderView orderView = new CommonHospitalOrderView(context);
        return new BaseViewHolder(orderView);
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        HotHospital data = (HotHospital) items.get(position);
        viewHolder.setText(R.id.component_title, data.hname);
        // The second title is made visible on every bind before its text is set, so a reused
        // holder always shows it.
        viewHolder.getView(R.id.component_title_second).setVisibility(View.VISIBLE);
        // A fixed suffix is appended to the grade type from getHospiTypeByGrade.
        viewHolder.setText(R.id.component_title_second, data.getHospiTypeByGrade() + "医院");
        viewHolder.setText(R.id.component_title_third, data.address);


        GlideUtils.loadCircleImage(this.context, data.logo,
                R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital
                , (ImageView) viewHolder.getView(R.id.component_image));
        viewHolder.itemView.setOnClickListener(v -> {
            // The listener is read from the bean when the click happens, not at bind time, so one
            // assigned after binding is still used; with none set, the click does nothing.
            if (data.onItemClickListener != null) {
                data.onItemClickListener.onItemClick(viewHolder, data);
            }

        });
    }
}
