package com.ralrobex.health.doctor.fragments;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.mall.DoctorMallActivity;

/**
 * Doctor side "Me" tab: the same header and personal entries as the patient tab, with the doctor
 * points mall in place of the patient-only entries.
 */
public class MainDoctorMeFragment extends MainMeFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_doctor_me;
    }

    @Override
    protected void openOther(int id) {
        if (id == R.id.tv_me_mall) {
            openActivity(DoctorMallActivity.class);
        }
    }
}
