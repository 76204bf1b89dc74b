/*
 * Turns the three picked indices into province, city and county strings on
 * ApplyDoctorInfoNewActivity and shows their joined text in the address field; getRequestData
 * later sends the three strings as separate fields.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

class AddressOptionsListener implements OnOptionsSelectListener {
    final AddressClickListener owner;

    AddressOptionsListener(final AddressClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Each level falls back to "" when its list is empty; because initCityInfo pads missing
        // cities and areas with "", a city without areas gives a county of "", so the shown text
        // is just province plus city.
        this.owner.owner.activity.province = this.owner.owner.options1Items.size() > 0 ? (String)this.owner.owner.options1Items.get(options1) : "";
        this.owner.owner.activity.city = this.owner.owner.options2Items.size() > 0 && ((List)this.owner.owner.options2Items.get(options1)).size() > 0 ? (String)((List)this.owner.owner.options2Items.get(options1)).get(options2) : "";
        this.owner.owner.activity.county = this.owner.owner.options2Items.size() > 0 && ((List)this.owner.owner.options3Items.get(options1)).size() > 0 && ((List)((List)this.owner.owner.options3Items.get(options1)).get(options2)).size() > 0 ? (String)((List)((List)this.owner.owner.options3Items.get(options1)).get(options2)).get(options3) : "";
        this.owner.owner.activity.tvAddress.setText(this.owner.owner.activity.province + this.owner.owner.activity.city + this.owner.owner.activity.county);
    }
}
