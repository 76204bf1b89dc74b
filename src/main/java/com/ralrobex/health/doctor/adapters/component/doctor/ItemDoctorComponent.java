/*
 * Binds a Doctor into a list row with an avatar, name, hdname, title, hospital and an optional
 * good-at line; setShowOrder is chained during setup to reveal an order button.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemDoctorComponent extends BaseComponent<BaseViewHolder,Doctor> {
    /**
     * Read on every bind, but only its true value changes the order button.
     */
    private boolean isShowOrder;

    public ItemDoctorComponent setShowOrder(boolean showOrder) {
        isShowOrder = showOrder;
        return this;
    }

    @Override
    public void showDatas(BaseViewHolder helper, Doctor item) {
        ImageView imgKept = helper.getView(R.id.img_kept);
        TextView name = helper.getView(R.id.component_doctor_name);
        TextView home = helper.getView(R.id.component_doctor_home);
        TextView title = helper.getView(R.id.component_doctor_title);
        TextView tvHospital = helper.getView(R.id.component_doctor_yiyuan);
        TextView tvGoodAt = helper.getView(R.id.component_doctor_shanchang);
        TextView tvOrder = helper.getView(R.id.tv_order);

        // Only the true case is handled: the button becomes visible and clickable, while false
        // leaves its visibility as the layout or an earlier bind set it.
        if(isShowOrder){
            tvOrder.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_order);
        }
        GlideUtils.loadCircleImage(this,item.avatarUrl,R.mipmap.yishengzhuye_yisheng_moren,R.mipmap.yishengzhuye_yisheng_moren, imgKept);
        title.setText(item.getTitleName());
        name.setText(item.dname);
        home.setText(item.hdname);
        tvHospital.setText(item.hname);
        // A null or empty goodAt hides the line; otherwise the line reads 擅长: followed by the
        // text.
        if(TextUtils.isEmpty(item.goodAt)){
            tvGoodAt.setVisibility(View.GONE);
        }else{
            tvGoodAt.setVisibility(View.VISIBLE);
            tvGoodAt.setText("擅长: " + item.goodAt);
        }

    }
}
