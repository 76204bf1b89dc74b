/*
 * Butter Knife binding for DoctorMoreActivity: moreText is looked up, and iv_back is bound to
 * onViewClicked with no field of its own. Its view is kept in viewIvBack only so unbind can detach
 * the listener.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class DoctorMoreActivity_ViewBinding implements Unbinder {
  private DoctorMoreActivity target;

  private View viewIvBack;

  public DoctorMoreActivity_ViewBinding(DoctorMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorMoreActivity_ViewBinding(final DoctorMoreActivity target, View source) {
    this.target = target;

    View view;
    target.moreText = Utils.findRequiredViewAsType(source, R.id.activity_doctor_more_text, "field 'moreText'", TextView.class);
    // The message names only the method because iv_back has no field. It appears in the exception
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreText = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
