/*
 * Shows a picker of the first-level departments cached by comDeptList(0) at start-up, with a "其他"
 * entry (id "0") put first, and passes that same list to OfficeOptionsListener so the picked
 * indices line up.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.hospital.Kept;
import com.ralrobex.health.doctor.utils.DatePickUtils;

import java.util.List;

class OfficeClickListener implements View.OnClickListener {
    final ApplyDoctorInfoNewActivity activity;

    @Override
    @QuickClickBehavior(intervalTime = 2000L)
    public void onClick(View v) {
        // 从缓存的一级科室中选择
        List<Kept> kepts = activity.cacheDbManger.getKepts();
        kepts.add(0, new Kept("0", "其他"));
        DatePickUtils.showSelectView(activity, kepts, new OfficeOptionsListener(this, kepts));
    }

    OfficeClickListener(final ApplyDoctorInfoNewActivity activity) {
        this.activity = activity;
    }
}
