/*
 * Asks the server, through comDeptList, for the second-level departments under the id kept as
 * tvDoctorOffice's tag, which must be a String holding a number; onRequestSuccess then shows the
 * picker.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;

class DeptClickListener implements View.OnClickListener {
    final ApplyDoctorInfoNewActivity activity;

    @Override
    @QuickClickBehavior(intervalTime = 2000L)
    public void onClick(View v) {
        // 按所选一级科室加载二级科室
        activity.comDeptList(Long.parseLong((String) activity.tvDoctorOffice.getTag()));
    }

    DeptClickListener(final ApplyDoctorInfoNewActivity activity) {
        this.activity = activity;
    }
}
