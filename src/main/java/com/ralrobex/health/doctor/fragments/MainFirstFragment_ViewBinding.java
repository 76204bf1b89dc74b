/*
 * Looks up three views by id in the source view and stores them in a MainFirstFragment's fields,
 * with no click listeners attached. unbind nulls those fields and forgets the target.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class MainFirstFragment_ViewBinding implements Unbinder {
  private MainFirstFragment target;

  public MainFirstFragment_ViewBinding(MainFirstFragment target, View source) {
    this.target = target;

    target.tvMainMeMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_main_me_msg_count, "field 'tvMainMeMsgCount'", TextView.class);
    target.imgMainMeMsg = Utils.findRequiredViewAsType(source, R.id.img_main_me_msg, "field 'imgMainMeMsg'", ImageView.class);
    target.tvToDoctor = Utils.findRequiredViewAsType(source, R.id.tv_to_doctor, "field 'tvToDoctor'", TextView.class);
  }

  @Override
  public void unbind() {
    MainFirstFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainMeMsgCount = null;
    target.imgMainMeMsg = null;
    target.tvToDoctor = null;
  }
}
