/*
 * Binds the views of the doctor-application screen's layout to fields of
 * ApplyDoctorInfoNewActivity using ButterKnife, and later clears them. A constructor runs once per
 * activity and fills every field by looking up its view id under a root view. unbind() sets the
 * same fields back to null and can run only once per binding. The two methods must stay in step: a
 * field added to one should be added to the other.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.DoctorInfoInsertView;

/**
 * Holds the activity from binding until unbind(); a non-null target means the bindings are still
 * live.
 */
public class ApplyDoctorInfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first thing in unbind(), which is how a repeated unbind() is detected and rejected.
   */
  private ApplyDoctorInfoNewActivity target;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's hierarchy
   * are found; the content view must already be set, or the first required lookup throws.
   */
  public ApplyDoctorInfoNewActivity_ViewBinding(ApplyDoctorInfoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if its id is not found under source, so a layout missing any of these
   * views fails here rather than with a later null field.
   */
  public ApplyDoctorInfoNewActivity_ViewBinding(ApplyDoctorInfoNewActivity target, View source) {
    // The target is recorded before the lookups; if one throws, the binding object is not returned
    // to the caller.
    this.target = target;

    // findRequiredView returns a plain View with no cast; the quoted text names the field in the
    // exception message when the id is missing.
    target.parent_identify = Utils.findRequiredView(source, R.id.parent_identify, "field 'parent_identify'");
    target.parent_qualifiCertificate = Utils.findRequiredView(source, R.id.parent_qualifiCertificate, "field 'parent_qualifiCertificate'");
    target.parent_other_cer = Utils.findRequiredView(source, R.id.parent_other_cer, "field 'parent_other_cer'");
    target.tv_photo_des = Utils.findRequiredView(source, R.id.tv_photo_des, "field 'tv_photo_des'");
    target.tv_qualifiCertificate1 = Utils.findRequiredView(source, R.id.tv_qualifiCertificate1, "field 'tv_qualifiCertificate1'");
    target.tv_qualifiCertificate2 = Utils.findRequiredView(source, R.id.tv_qualifiCertificate2, "field 'tv_qualifiCertificate2'");
    target.parentStatus = Utils.findRequiredView(source, R.id.parent_status, "field 'parentStatus'");
    target.tv_other_cer = Utils.findRequiredView(source, R.id.tv_other_cer, "field 'tv_other_cer'");
    // findRequiredViewAsType also casts to the given class and throws if the layout's element is
    // of another type, for example a TextView where an EditText is expected.
    target.editStudioFront = Utils.findRequiredViewAsType(source, R.id.edit_studio_front, "field 'editStudioFront'", EditText.class);
    target.editStudioNum = Utils.findRequiredViewAsType(source, R.id.edit_studio_num, "field 'editStudioNum'", EditText.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_status_des, "field 'tvStatusDes'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.editDes = Utils.findRequiredViewAsType(source, R.id.edit_des, "field 'editDes'", EditText.class);
    target.tvDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.tv_doctor_avatar, "field 'tvDoctorAvatar'", ImageView.class);
    // The class argument is the app's own DoctorInfoInsertView, so the layout element with this id
    // must be that class or a subclass of it.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DoctorInfoInsertView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", DoctorInfoInsertView.class);
    target.tvDoctorIdentifyCode = Utils.findRequiredViewAsType(source, R.id.tv_doctor_identify_code, "field 'tvDoctorIdentifyCode'", DoctorInfoInsertView.class);
    target.tvDoctorOffice = Utils.findRequiredViewAsType(source, R.id.tv_doctor_office, "field 'tvDoctorOffice'", DoctorInfoInsertView.class);
    target.tvDoctorOffice2 = Utils.findRequiredViewAsType(source, R.id.tv_doctor_office2, "field 'tvDoctorOffice2'", DoctorInfoInsertView.class);
    target.tvDoctorOffice3 = Utils.findRequiredViewAsType(source, R.id.tv_doctor_office3, "field 'tvDoctorOffice3'", DoctorInfoInsertView.class);
    target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_type, "field 'tvDoctorType'", DoctorInfoInsertView.class);
    target.tvDoctorCode = Utils.findRequiredViewAsType(source, R.id.tv_doctor_code, "field 'tvDoctorCode'", DoctorInfoInsertView.class);
    // These container views are bound as plain View, so the activity can only use View methods
    // such as visibility on them without casting.
    target.parent_goodat_disease = Utils.findRequiredView(source, R.id.parent_goodat_disease, "field 'parent_goodat_disease'");
    target.parent_doctor_avatar = Utils.findRequiredView(source, R.id.parent_doctor_avatar, "field 'parent_doctor_avatar'");
    target.parent_doctor_des = Utils.findRequiredView(source, R.id.parent_doctor_des, "field 'parent_doctor_des'");
    target.tvAddGoodAtDiseases = Utils.findRequiredViewAsType(source, R.id.tv_add_good_at_diseases, "field 'tvAddGoodAtDiseases'", TextView.class);
    target.parentStudio = Utils.findRequiredView(source, R.id.parent_studio, "field 'parentStudio'");
    target.imgAddGoodAtDiseases = Utils.findRequiredViewAsType(source, R.id.img_add_good_at_diseases, "field 'imgAddGoodAtDiseases'", ImageView.class);
    target.tvHospitalOther = Utils.findRequiredViewAsType(source, R.id.tv_hospital_other, "field 'tvHospitalOther'", DoctorInfoInsertView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", DoctorInfoInsertView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", DoctorInfoInsertView.class);
    target.imgLicenseCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate1, "field 'imgLicenseCertificate1'", ImageView.class);
    target.imgLicenseCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_licenseCertificate2, "field 'imgLicenseCertificate2'", ImageView.class);
    target.imgQualifiCertificate1 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate1, "field 'imgQualifiCertificate1'", ImageView.class);
    target.imgQualifiCertificate2 = Utils.findRequiredViewAsType(source, R.id.img_qualifiCertificate2, "field 'imgQualifiCertificate2'", ImageView.class);
    target.imgOtherCer = Utils.findRequiredViewAsType(source, R.id.img_other_cer, "field 'imgOtherCer'", ImageView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btnRetry'", Button.class);
    target.parentBtn = Utils.findRequiredView(source, R.id.parent_btn, "field 'parentBtn'");
    // The field is typed RecyclerView, so the element with this id must be a RecyclerView or a
    // subclass for the cast to succeed.
    target.tagDiseaseSelectedFlowlayout = Utils.findRequiredViewAsType(source, R.id.tag_disease_selected_flowlayout, "field 'tagDiseaseSelectedFlowlayout'", RecyclerView.class);
    // The last lookup; any field added to the activity needs a matching line here and a null
    // assignment in unbind().
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  /**
   * Releases every view reference so the activity no longer holds the old hierarchy; fields read
   * after this are null.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are reset.
    ApplyDoctorInfoNewActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means the binding itself no longer references the activity either, even
    // though the fields are reset afterwards.
    this.target = null;

    // Resets the fields in the same order they were bound, covering each field the constructor
    // set.
    target.parent_identify = null;
    target.parent_qualifiCertificate = null;
    target.parent_other_cer = null;
    target.tv_photo_des = null;
    target.tv_qualifiCertificate1 = null;
    target.tv_qualifiCertificate2 = null;
    target.parentStatus = null;
    target.tv_other_cer = null;
    target.editStudioFront = null;
    target.editStudioNum = null;
    target.tvStatus = null;
    target.tvStatusDes = null;
    target.imgStatus = null;
    target.editDes = null;
    target.tvDoctorAvatar = null;
    target.tvName = null;
    target.tvHospital = null;
    target.tvDoctorIdentifyCode = null;
    target.tvDoctorOffice = null;
    target.tvDoctorOffice2 = null;
    target.tvDoctorOffice3 = null;
    target.tvDoctorType = null;
    target.tvDoctorCode = null;
    target.parent_goodat_disease = null;
    target.parent_doctor_avatar = null;
    target.parent_doctor_des = null;
    target.tvAddGoodAtDiseases = null;
    target.parentStudio = null;
    target.imgAddGoodAtDiseases = null;
    target.tvHospitalOther = null;
    target.tvHospitalLevel = null;
    target.tvAddress = null;
    target.imgLicenseCertificate1 = null;
    target.imgLicenseCertificate2 = null;
    target.imgQualifiCertificate1 = null;
    target.imgQualifiCertificate2 = null;
    target.imgOtherCer = null;
    target.btnCommit = null;
    target.btnRetry = null;
    target.parentBtn = null;
    target.tagDiseaseSelectedFlowlayout = null;
    // After this the activity keeps no view references from this binding; binding again needs a
    // new instance.
    target.titleBar = null;
  }
}
