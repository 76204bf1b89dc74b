/*
 * Binds the hospital row holder's two TextViews by resource id and clears them again on unbind.
 * Both lookups are required, so a layout that lacks either id fails while the binding is being
 * built.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class DoctorInfoHospitalAdapterComponent$VH_ViewBinding implements Unbinder {
  private DoctorInfoHospitalAdapterComponent.VH target;

  public DoctorInfoHospitalAdapterComponent$VH_ViewBinding(DoctorInfoHospitalAdapterComponent.VH target,
      View source) {
    this.target = target;

    target.hospital = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_hospital, "field 'hospital'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_hospital_grade, "field 'grade'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorInfoHospitalAdapterComponent.VH target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hospital = null;
    target.grade = null;
  }
}
