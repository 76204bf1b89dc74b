/*
 * Binds one third-party appointment order to its list row: hospital, department, doctor title and
 * visit date go straight into text views, and the order status picks the status label, its color
 * and the colored circle.
 */
package com.ralrobex.health.doctor.adapters.component.third_part;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.third_part.KyOrderBean;
import com.ralrobex.health.doctor.utils.ColorUtil;

public class KyOrderListComponent extends BaseComponent<BaseViewHolder, KyOrderBean> {

    @Override
    public void showDatas(BaseViewHolder helper, KyOrderBean item) {
        helper.setText(R.id.tv_hos_name, item.getVisitHospital())
                .setText(R.id.tv_grade_name, item.getRegistrationDept())
                .setText(R.id.tv_doctor_type_name, item.getDoctorTitle())
                .setText(R.id.tv_time_name, item.getVisitDate());

        // Only statuses 1 and 2 set the status text, its color and the circle background; any
        // other value leaves those three views as they were.
        if (item.getOrderStatus() == 1) { // 预约成功
            helper
                    .setText(R.id.tv_order_status_txt, "预约已成功")
                    .setTextColor(R.id.tv_order_status_txt, ColorUtil.Companion.getColorBySDK(helper.itemView.getContext(),R.color.main_color))
                    .setBackgroundRes(R.id.tv_circle, R.drawable.bg_circle_green);
        } else if (item.getOrderStatus() == 2) { // 取消成功
            helper
                    .setText(R.id.tv_order_status_txt, "预约已取消")
                    .setTextColor(R.id.tv_order_status_txt, 0xFFFF0000)
                    .setBackgroundRes(R.id.tv_circle, R.drawable.bg_circle_red);
        }
    }
}
