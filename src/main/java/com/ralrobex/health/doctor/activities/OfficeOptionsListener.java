/*
 * Applies a first-level department choice: the name and id go onto tvDoctorOffice, and the choice
 * decides whether the second-level picker or the free-text department field is shown.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.ralrobex.health.doctor.bean.hospital.Kept;

import java.util.List;

class OfficeOptionsListener implements OnOptionsSelectListener {
    final OfficeClickListener owner;
    final List kepts;

    OfficeOptionsListener(final OfficeClickListener owner, final List kepts) {
        this.owner = owner;
        this.kepts = kepts;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String dname = ((Kept)this.kepts.get(options1)).dname;
        this.owner.activity.tvDoctorOffice.setText(dname);
        this.owner.activity.tvDoctorOffice.setTag(((Kept)this.kepts.get(options1)).did);
        if ("其他".equals(dname)) {
            this.owner.activity.tvDoctorOffice2.setVisibility(View.GONE);
            this.owner.activity.tvDoctorOffice3.setVisibility(View.VISIBLE);
        } else {
            this.owner.activity.tvDoctorOffice2.setVisibility(View.VISIBLE);
            this.owner.activity.tvDoctorOffice3.setVisibility(View.GONE);
        }

        // Both lower fields are cleared on every choice, since a second-level pick or typed name
        // made under the previous first level no longer fits; getRequestData then asks for them
        // again.
        this.owner.activity.tvDoctorOffice2.setText("");
        this.owner.activity.tvDoctorOffice3.setText("");
    }
}
