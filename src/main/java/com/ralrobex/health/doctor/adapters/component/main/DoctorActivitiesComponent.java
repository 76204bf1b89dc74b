/*
 * Binds one hot-activity Ad into a list row. It loads the activity picture with a rounded border,
 * then fills in the title and a time text. The date range is shown only when haveTerm is positive;
 * otherwise a fixed no-term label is used.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.util.Date;

/**
 * 热门活动
 */
public class DoctorActivitiesComponent extends BaseComponent<BaseViewHolder, Ad> {
    @Override
    public void showDatas (BaseViewHolder helper, Ad item) {
        GlideUtils.loadCircleBorder (helper.itemView.getContext (),
                item.picUrl,
                R.mipmap.img_banner_holder,
                R.mipmap.img_banner_holder,
                5,
                helper.getView (R.id.img_icon));
        String time;
        if (item.haveTerm > 0) {
            // startDate and endDate are wrapped in Date as epoch milliseconds and formatted with
            // the same shared pattern, then joined by a hyphen as start-end.
            time = String.format ("%s-%s", DataUtil.FORMAT_M_P_D.format (new Date (item.startDate)),
                    DataUtil.FORMAT_M_P_D.format (new Date (item.endDate)));
        } else {
            time = "不限期";
        }
        helper.setText (R.id.tv_title, item.actName).setText (R.id.tv_activity_time, time);


    }
}
