/*
 * Connects the fields of an ApplyHospitalInfoActivity to views found by id under a root view, and
 * sends commit-button taps to its onViewClicked(). The constructor fills each field once. Later,
 * unbind() nulls them all and detaches the click listener, so it may run at most once after
 * construction. The commit button is also kept in a private field, so its listener can still be
 * removed after the activity's own reference has been cleared.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

public class ApplyHospitalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null and checks it to detect a second call.
   */
  private ApplyHospitalInfoActivity target;

  /**
   * The same view object as target.btnCommit, held here so unbind() can detach its listener even
   * after the activity field has been nulled.
   */
  private View btnCommitView;

  public ApplyHospitalInfoActivity_ViewBinding(ApplyHospitalInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id below is searched across the
    // whole activity layout; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyHospitalInfoActivity_ViewBinding(final ApplyHospitalInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the named class,
    // so a layout missing any of these views fails here rather than later through a null field.
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", CommonInertView.class);
    target.tvContactPersonAdministJob = Utils.findRequiredViewAsType(source, R.id.tv_contact_person_administJob, "field 'tvContactPersonAdministJob'", CommonInertView.class);
    target.tvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", CommonInertView.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", CommonInertView.class);
    View view;
    // The button is first found untyped because the same view object is needed both for the typed
    // field and for registering the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables itself, so a
    // quick double tap calls onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvHospitalSimpleName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_simple_name, "field 'tvHospitalSimpleName'", CommonInertView.class);
    target.tvHospitalType = Utils.findRequiredViewAsType(source, R.id.tv_hospital_type, "field 'tvHospitalType'", CommonInertTextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", CommonInertTextView.class);
    target.editStudioFront = Utils.findRequiredViewAsType(source, R.id.edit_studio_front, "field 'editStudioFront'", EditText.class);
    target.editStudioNum = Utils.findRequiredViewAsType(source, R.id.edit_studio_num, "field 'editStudioNum'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", FontTextview.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", FontTextview.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", FontTextview.class);
    target.editHospitalAddress = Utils.findRequiredViewAsType(source, R.id.edit_hospital_address, "field 'editHospitalAddress'", EditText.class);
    target.tvKey5 = Utils.findRequiredViewAsType(source, R.id.tv_key5, "field 'tvKey5'", FontTextview.class);
    target.imgAddPic = Utils.findRequiredViewAsType(source, R.id.img_add_pic, "field 'imgAddPic'", ImageView.class);
    target.imgAddWorkPic = Utils.findRequiredViewAsType(source, R.id.img_add_work_pic, "field 'imgAddWorkPic'", ImageView.class);
    target.editHospitalDes = Utils.findRequiredViewAsType(source, R.id.edit_hospital_des, "field 'editHospitalDes'", FontEditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvHospitalCode = Utils.findRequiredViewAsType(source, R.id.tv_hospital_code, "field 'tvHospitalCode'", CommonInertView.class);
  }

  @Override
  public void unbind() {
    ApplyHospitalInfoActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity no longer holds references to the bound views after
    // unbinding.
    target.tvHospitalName = null;
    target.tvContactPersonAdministJob = null;
    target.tvContactPerson = null;
    target.tvContactNum = null;
    target.btnCommit = null;
    target.tvHospitalSimpleName = null;
    target.tvHospitalType = null;
    target.tvHospitalLevel = null;
    target.editStudioFront = null;
    target.editStudioNum = null;
    target.tvAddress = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.editHospitalAddress = null;
    target.tvKey5 = null;
    target.imgAddPic = null;
    target.imgAddWorkPic = null;
    target.editHospitalDes = null;
    target.titleBar = null;
    target.tvHospitalCode = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
