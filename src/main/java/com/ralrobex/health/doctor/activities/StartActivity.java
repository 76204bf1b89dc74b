package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;

/**
 * First screen after the privacy terms are accepted on a first launch. It shows the splash once
 * more and continues the start chain the way WelcomeActivity does: the role picker when no role is
 * stored yet, otherwise the main screen of the stored role.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler(Looper.getMainLooper()).postDelayed(this::start, 300);
    }

    private void start() {
        int userType = DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1);
        Bundle bundle = new Bundle();
        bundle.putBoolean(KeyConfig.IS_FIRST_OPEN_APP, true);
        if (userType == KeyConfig.USER_TYPE_DOCTOR) {
            openActivity(DoctorMainActivity.class, bundle);
        } else if (userType == KeyConfig.USER_TYPE_USER) {
            openActivity(MainActivity.class, bundle);
        } else {
            openActivity(SelectActActivity.class, bundle);
        }
        finish();
    }
}
