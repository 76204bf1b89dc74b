/*
 * Fills one appointment row from a Doctor bean: the doctor's name, two descriptive fields, a
 * specialty line, a formatted time and a circular avatar. All the work happens in showDatas, which
 * looks up each child view through the holder and writes the bean's fields into it.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;

public class MyAppointmentItemComponent extends BaseComponent<BaseViewHolder, Doctor> {

    @Override
    public void showDatas(BaseViewHolder holder, Doctor data) {
        TextView tvDoctorName = (TextView) holder.getView(R.id.tv_doctor_name);
        TextView tvDoctorJobTitle= (TextView) holder.getView(R.id.tv_doctor_type);
        TextView tvDoctorHospital= (TextView) holder.getView(R.id.tv_doctor_hos);
        TextView tvDoctorGoodAt= (TextView) holder.getView(R.id.tv_doctor_good_at);
        TextView tvReserveTime= (TextView) holder.getView(R.id.tv_reserve_time);
        ImageView imgDoctorAvater= (ImageView) holder.getView(R.id.img_doctor_avatar);

        // The name gets a trailing " |" separator appended, while hdname and hname are shown as
        // they stand.
        tvDoctorName.setText(data.dname+" |");
        tvDoctorJobTitle.setText(data.hdname);
        tvDoctorHospital.setText(data.hname);

        tvDoctorGoodAt.setText("擅长: "+data.goodAt);
        // insTime is read as milliseconds since the epoch, which is what java.util.Date expects,
        // and is rendered through the shared formatter in DataUtil.
        tvReserveTime.setText(DataUtil.FORMAT_YYYY_MM_DD_HH_MM.format(new Date(data.insTime)));
        // The same default doctor image is passed for both resource arguments of
        // GlideUtils.loadCircleImage.
        GlideUtils.loadCircleImage(this, data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgDoctorAvater);
    }
}
