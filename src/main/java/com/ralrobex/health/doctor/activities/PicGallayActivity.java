/*
 * Sets the activity_pic_gallay layout as its content when created and adds no data loading,
 * listeners or other setup of its own.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;

import com.ralrobex.health.doctor.R;

/**
 * @Description: 查看大图
 */
public class PicGallayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_gallay);
    }
}
