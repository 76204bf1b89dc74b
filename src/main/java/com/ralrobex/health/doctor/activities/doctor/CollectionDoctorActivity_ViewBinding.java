/*
 * Binds blankView of CollectionDoctorActivity to its TextView by id, failing if the view is absent
 * or of another type, and clears it on unbind.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class CollectionDoctorActivity_ViewBinding implements Unbinder {
  private CollectionDoctorActivity target;
  
  /**
   * Uses the window's decor view as the lookup root.
   */
  public CollectionDoctorActivity_ViewBinding( CollectionDoctorActivity target ) {
    this(target, target.getWindow().getDecorView());
  }
  
  public CollectionDoctorActivity_ViewBinding( CollectionDoctorActivity target,
                                               View source ) {
    this.target = target;
    
    target.blankView = Utils.findRequiredViewAsType(source,
                                                    R.id.activity_collect_doctor_blank,
                                                    "field 'blankView'", TextView.class);
  }
  
  @Override
  public void unbind( ) {
    CollectionDoctorActivity target = this.target;
    // Unbinding twice throws. target is cleared first, so the activity is released.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.blankView = null;
  }
}
