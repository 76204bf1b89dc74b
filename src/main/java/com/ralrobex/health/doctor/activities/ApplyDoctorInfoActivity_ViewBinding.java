/*
 * Binds the activity's fifteen view fields to views looked up by id in a source view, and nulls
 * them again on unbind. The one-argument constructor uses the window's decor view as the source.
 * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the view is
 * missing or has the wrong type and names the field in its message.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;

public class ApplyDoctorInfoActivity_ViewBinding implements Unbinder
{
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ApplyDoctorInfoActivity target;

  public ApplyDoctorInfoActivity_ViewBinding(ApplyDoctorInfoActivity target)
  {
    // The decor view covers the whole content view set by setContentView, so it must run after
    // that call.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyDoctorInfoActivity_ViewBinding(ApplyDoctorInfoActivity target, View source)
  {
    this.target = target;

    // The field-name strings appear only in error messages and do not affect binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CommonInertView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", CommonInertView.class);
    target.tvDoctorOffice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_office, "field 'tvDoctorOffice'", CommonInertView.class);
    target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_type, "field 'tvDoctorType'", CommonInertTextView.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", CommonInertView.class);
    target.imgLicenseCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate1, "field 'imgLicenseCertificate1'", ImageView.class);
    target.imgLicenseCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate2, "field 'imgLicenseCertificate2'", ImageView.class);
    target.imgQualifiCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate1, "field 'imgQualifiCertificate1'", ImageView.class);
    target.imgQualifiCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate2, "field 'imgQualifiCertificate2'", ImageView.class);
    target.img_take_identify = Utils.findRequiredViewAsType(source, R.id.img_take_identify, "field 'img_take_identify'", ImageView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.btnMoreInfor = Utils.findRequiredViewAsType(source, R.id.btn_more_infor, "field 'btnMoreInfor'", Button.class);
    target.editStudioFront = Utils.findRequiredViewAsType(source, R.id.edit_studio_front, "field 'editStudioFront'", EditText.class);
    target.editStudioNum = Utils.findRequiredViewAsType(source, R.id.edit_studio_num, "field 'editStudioNum'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar,"field 'titleBar'",TitleBar.class);
  }

  @Override
  public void unbind()
  {
    ApplyDoctorInfoActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the state is already marked cleared when they are
    // nulled.
    this.target = null;

    // Nulling the fields lets the views be released with the layout; anything that reads them
    // afterwards gets null.
    target.tvName = null;
    target.tvHospital = null;
    target.tvDoctorOffice = null;
    target.tvDoctorType = null;
    target.tvContactNum = null;
    target.imgLicenseCertificate1 = null;
    target.imgLicenseCertificate2 = null;
    target.imgQualifiCertificate1 = null;
    target.imgQualifiCertificate2 = null;
    target.img_take_identify = null;
    target.btnCommit = null;
    target.btnMoreInfor = null;
    target.editStudioFront = null;
    target.editStudioNum = null;
    target.titleBar = null;
  }
}
