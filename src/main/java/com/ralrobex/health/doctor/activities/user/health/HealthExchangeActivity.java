/*
 * Screen opened from HealthActivity's exchange link; it only shows the activity_health_exchange
 * layout on top of BaseActivity.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.os.Bundle;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;

/**
 * 兑换物品
 */
public class HealthExchangeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_exchange);
    }
}
