/*
 * Runs on the UI thread once initCityInfo has built the area lists in the background, and only
 * then makes the address field clickable, so taps before the area data arrives open no picker.
 */
package com.ralrobex.health.doctor.activities;

import java.util.List;

class AddressReadyTask implements Runnable {
    final ApplyDoctorInfoNewActivity activity;
    final List options1Items;
    final List options2Items;
    final List options3Items;

    AddressReadyTask(final ApplyDoctorInfoNewActivity activity, final List options1Items, final List options2Items, final List options3Items) {
        this.activity = activity;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    public void run() {
        this.activity.tvAddress.getEditValue().setOnClickListener(new AddressClickListener(this));
    }
}
