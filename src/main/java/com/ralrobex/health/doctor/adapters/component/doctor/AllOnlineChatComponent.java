/*
 * Fills one question row from a Doctor.DoctorQuestionBean through a BaseViewHolder: question text,
 * asker nickname, formatted time, view count and an answered marker, then loads the asker's avatar
 * as a circle image into img_user_avatar.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;

public class AllOnlineChatComponent extends BaseComponent<BaseViewHolder, Doctor.DoctorQuestionBean> {

    @Override
    public void showDatas(BaseViewHolder helper, Doctor.DoctorQuestionBean item) {
        // insTime is read as epoch milliseconds by new Date. rNum is a string, so a non-numeric or
        // null value makes Long.parseLong throw before any later setter runs. The answered marker
        // is hidden only when state is exactly 0; every other value shows it.
        helper.setText(R.id.tv_question, item.text)
                .setText(R.id.tv_user_name, item.nickname)
                .setText(R.id.tv_time, DataUtil.FORMAT_YYYY_MM_DD_HH_MM_SS.format(new Date(item.insTime)))
                .setText(R.id.tv_scan_num, DataUtil.getStringByLong(Long.parseLong(item.rNum)))
                .getView(R.id.tv_is_anwser)
                .setVisibility(item.state == 0 ? View.GONE : View.VISIBLE);

        GlideUtils.loadCircleImage(helper.itemView.getContext(), item.avatarUrl, R.mipmap.moren, R.mipmap.moren, (ImageView) helper.getView(R.id.img_user_avatar));

    }
}
