/*
 * Binds a Doctor into a find-doctor row: a circular avatar with a default doctor image, followed
 * by the name, hdname, title and hospital text.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemFindDoctorComponent extends BaseComponent<BaseViewHolder, Doctor> {
    @Override
    public void showDatas(BaseViewHolder helper, Doctor item) {
        ImageView imgKept = helper.getView(R.id.img_kept);
        GlideUtils.loadCircleImage(helper.itemView.getContext(), item.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren, imgKept);

        helper.setText(R.id.component_doctor_name, item.dname)
                .setText(R.id.component_doctor_home, item.hdname)
                .setText(R.id.component_doctor_title, item.getTitleName())
                .setText(R.id.component_doctor_yiyuan, item.hname);
        // setGone takes a visibility flag: false removes the good-at line from layout, and true
        // shows it with 擅长: placed before goodAt.
        if(TextUtils.isEmpty(item.goodAt)){
            helper.setGone(R.id.component_doctor_shanchang,false);
        }else{
            helper.setGone(R.id.component_doctor_shanchang,true)
                  .setText(R.id.component_doctor_shanchang, "擅长: " + item.goodAt);
        }
    }
}
