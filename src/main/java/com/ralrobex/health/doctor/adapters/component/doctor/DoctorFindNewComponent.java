/*
 * Fills a doctor search row from a Doctor through a BaseViewHolder, in the same way as the
 * RecyclerView-holder version. It shows a circular avatar, title, name, department and hospital,
 * adds a specialty line only when goodAt is non-empty, and toggles the img_king view from the
 * item's isShowKingIcon flag.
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

public class DoctorFindNewComponent extends BaseComponent<BaseViewHolder, Doctor> {
    @Override
    public void showDatas(BaseViewHolder helper, Doctor data) {
        GlideUtils.loadCircleImage(helper.itemView.getContext(), data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, (ImageView) helper.getView(R.id.img_kept));
        helper.setText(R.id.component_doctor_title, data.getTitleName())
                .setText(R.id.component_doctor_name, data.dname)
                .setText(R.id.component_doctor_home, data.hdname)
                .setText(R.id.component_doctor_yiyuan, data.hname)
                .setText(R.id.component_doctor_title, data.getTitleName());

        TextView beGoodAt = helper.getView(R.id.component_doctor_shanchang);
        // Null or empty goodAt hides the line. The visible branch resets VISIBLE because the
        // holder may be reused from a row where the line was hidden.
        if (TextUtils.isEmpty(data.goodAt)) {
            beGoodAt.setVisibility(View.GONE);
        } else {
            beGoodAt.setVisibility(View.VISIBLE);
            // The fixed label is prepended here, so goodAt holds only the specialty text.
            beGoodAt.setText("擅长: " + data.goodAt);
        }

        // Set both ways on every bind for the same reuse reason, so one item's flag never carries
        // over to another row.
        helper.getView(R.id.img_king).setVisibility(data.isShowKingIcon ? View.VISIBLE : View.GONE);
    }
}
