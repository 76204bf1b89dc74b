/*
 * Screen opened from HealthActivity's title bar; it only shows the activity_health_detail layout
 * on top of BaseActivity.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.os.Bundle;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;

public class HealthDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
    }
}
