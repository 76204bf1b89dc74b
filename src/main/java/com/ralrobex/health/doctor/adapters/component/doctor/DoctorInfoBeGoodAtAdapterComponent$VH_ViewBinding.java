/*
 * Binds and releases the single view field of DoctorInfoBeGoodAtAdapterComponent.VH for
 * ButterKnife. The constructor looks up the specialty view in source and assigns it to the holder,
 * and unbind later clears it.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.ExpandableTextView;

public class DoctorInfoBeGoodAtAdapterComponent$VH_ViewBinding implements Unbinder {
  private DoctorInfoBeGoodAtAdapterComponent.VH target;

  public DoctorInfoBeGoodAtAdapterComponent$VH_ViewBinding(DoctorInfoBeGoodAtAdapterComponent.VH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'shanchang' in its message, if the id is missing
    // from source or the view is not an ExpandableTextView.
    target.shanchang = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_shanchang, "field 'shanchang'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    DoctorInfoBeGoodAtAdapterComponent.VH target = this.target;
    // A second unbind is rejected because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the holder's reference to the view.
    target.shanchang = null;
  }
}
