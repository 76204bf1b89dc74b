/*
 * Binds a HotHospital into a row using the same view ids and the same text and logo handling as
 * HospitalFindAdapterComponent, but through the BaseComponent interface and with no click
 * handling.
 */
package com.ralrobex.health.doctor.adapters.component.hospital;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class HospitalFindAdapterComponent2 extends BaseComponent<BaseViewHolder, HotHospital> {


    @Override
    public void showDatas(BaseViewHolder viewHolder, HotHospital data) {
        viewHolder.setText(R.id.component_title, data.hname);
        viewHolder.getView(R.id.component_title_second).setVisibility(View.VISIBLE);

        viewHolder.setText(R.id.component_title_second, data.getHospiTypeByGrade() + "医院");
        viewHolder.setText(R.id.component_title_third, data.address);

        // The image context comes from the item view, since this component holds no context of its
        // own.
        GlideUtils.loadCircleImage(viewHolder.itemView.getContext(), data.logo,
                R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital
                , (ImageView) viewHolder.getView(R.id.component_image));
    }

}
