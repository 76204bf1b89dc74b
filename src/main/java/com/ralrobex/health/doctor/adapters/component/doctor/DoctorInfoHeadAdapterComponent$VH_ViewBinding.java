/*
 * Binds and releases the nine view fields of DoctorInfoHeadAdapterComponent.VH for ButterKnife.
 * The constructor looks up each id in source and assigns the typed view to the holder: background,
 * avatar, back, share and collect buttons, name, status icon, title and department. unbind clears
 * the same fields so the holder no longer references those views.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class DoctorInfoHeadAdapterComponent$VH_ViewBinding implements Unbinder {
  private DoctorInfoHeadAdapterComponent.VH target;

  public DoctorInfoHeadAdapterComponent$VH_ViewBinding(DoctorInfoHeadAdapterComponent.VH target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, and the quoted
    // field name appears in that error. The class passed on each line must match the field's
    // declared type in VH.
    target.headDoctorBg = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_doctor_bg, "field 'headDoctorBg'", ImageView.class);
    target.headDoctorHead = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_doctor_head, "field 'headDoctorHead'", ImageView.class);
    target.headBack = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_back, "field 'headBack'", ImageView.class);
    target.headShare = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_share, "field 'headShare'", ImageView.class);
    target.headCollect = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_collect, "field 'headCollect'", ImageView.class);
    target.headName = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_name, "field 'headName'", TextView.class);
    target.headStatus = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_status, "field 'headStatus'", ImageView.class);
    target.headZhicheng = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_zhicheng, "field 'headZhicheng'", TextView.class);
    target.headKeshi = Utils.findRequiredViewAsType(source, R.id.component_doctor_info_head_keshi, "field 'headKeshi'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorInfoHeadAdapterComponent.VH target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here; a field added to VH needs an entry
    // in both places.
    target.headDoctorBg = null;
    target.headDoctorHead = null;
    target.headBack = null;
    target.headShare = null;
    target.headCollect = null;
    target.headName = null;
    target.headStatus = null;
    target.headZhicheng = null;
    target.headKeshi = null;
  }
}
