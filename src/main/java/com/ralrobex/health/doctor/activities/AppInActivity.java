package com.ralrobex.health.doctor.activities;

import android.os.Bundle;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Entry to settling in (route applyIn): apply as a doctor or as a hospital. Both forms need a
 * signed-in user, so a signed-out tap opens the login screen first.
 */
public class AppInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_in);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("申请入驻");
        findViewById(R.id.btn_apply_doctor).setOnClickListener(v -> {
            if (!User.isLogin()) {
                toLoginActivity();
                return;
            }
            // DOCTOR -1 opens an empty application form.
            Bundle bundle = new Bundle();
            bundle.putInt("DOCTOR", -1);
            openActivity(ApplyDoctorInfoNewActivity.class, bundle);
        });
        findViewById(R.id.btn_apply_hospital).setOnClickListener(v -> {
            if (!User.isLogin()) {
                toLoginActivity();
                return;
            }
            openActivity(ApplyHospitalInfoActivity.class);
        });
    }
}
