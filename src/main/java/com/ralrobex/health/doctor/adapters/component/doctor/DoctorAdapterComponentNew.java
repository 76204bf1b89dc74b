/*
 * Fills a doctor row through a BaseViewHolder from a Doctor: a circular avatar with the same
 * default drawable for both placeholder arguments, then title, name, department, hospital and
 * specialty text, and registers a delete child for click handling.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class DoctorAdapterComponentNew extends BaseComponent<BaseViewHolder, Doctor> {
    @Override
    public void showDatas(BaseViewHolder helper, Doctor data) {
        GlideUtils.loadCircleImage(helper.itemView.getContext(), data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, (ImageView) helper.getView(R.id.img_kept));
        // addOnClickListener records img_delete_article so taps on it go to the adapter's
        // item-child click listener; no handler is set in this class.
        helper.setText(R.id.component_doctor_title, data.getTitleName())
                .setText(R.id.component_doctor_name, data.dname)
                .setText(R.id.component_doctor_home, data.hdname)
                .setText(R.id.component_doctor_yiyuan, data.hname)
                .setText(R.id.component_doctor_shanchang, data.goodAt)
                .addOnClickListener(R.id.img_delete_article);
    }
}
