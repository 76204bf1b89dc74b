/*
 * Opens the three-column province/city/county picker over the lists held by its AddressReadyTask
 * and passes the chosen indices to an AddressOptionsListener, which writes them back to the
 * activity.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import com.ralrobex.health.doctor.utils.DatePickUtils;

class AddressClickListener implements View.OnClickListener {
    final AddressReadyTask owner;

    AddressClickListener(final AddressReadyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DatePickUtils.showSelectView(this.owner.activity, this.owner.options1Items, this.owner.options2Items, this.owner.options3Items, new AddressOptionsListener(this));
    }
}
