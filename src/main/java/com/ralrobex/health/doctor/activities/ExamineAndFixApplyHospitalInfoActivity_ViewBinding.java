/*
 * Binds the widgets of a hospital-information screen to fields of an
 * ExamineAndFixApplyHospitalInfoActivity and wires its commit button to the activity's
 * onViewClicked. The constructor looks up each required id under a root view and also keeps the
 * commit button's uncast View in btnCommitView. unbind nulls the activity's fields, then uses that
 * stored View to detach the click listener, and throws if called a second time.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

public class ExamineAndFixApplyHospitalInfoActivity_ViewBinding implements Unbinder {
  private ExamineAndFixApplyHospitalInfoActivity target;

  /**
   * Kept apart from target.btnCommit because unbind clears the activity's fields first; this
   * reference still reaches the button afterwards to remove its listener.
   */
  private View btnCommitView;

  public ExamineAndFixApplyHospitalInfoActivity_ViewBinding(ExamineAndFixApplyHospitalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener created below captures it; the listener calls the
   * activity directly, not through this.target, so it keeps firing until unbind detaches it.
   */
  public ExamineAndFixApplyHospitalInfoActivity_ViewBinding(final ExamineAndFixApplyHospitalInfoActivity target,
      View source) {
    this.target = target;

    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", CommonInertView.class);
    target.tvContactPersonAdministJob = Utils.findRequiredViewAsType(source, R.id.tv_contact_person_administJob, "field 'tvContactPersonAdministJob'", CommonInertView.class);
    target.tvContactPerson = Utils.findRequiredViewAsType(source, R.id.tv_contact_person, "field 'tvContactPerson'", CommonInertView.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.tv_contact_num, "field 'tvContactNum'", CommonInertView.class);
    // The button is found and cast in two steps instead of one so the uncast View can be saved for
    // unbind; the description names both the field and the method, so a missing btn_commit is
    // reported against both.
    View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a handled
    // one, so a quick double tap on commit normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining fields get no listeners; as with the fields above, a missing id throws and
    // leaves every later field unassigned.
    target.tvMsgBack = Utils.findRequiredViewAsType(source, R.id.tv_msg_back, "field 'tvMsgBack'", TextView.class);
    target.tvHospitalSimpleName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_simple_name, "field 'tvHospitalSimpleName'", CommonInertView.class);
    target.tvHospitalType = Utils.findRequiredViewAsType(source, R.id.tv_hospital_type, "field 'tvHospitalType'", CommonInertTextView.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", CommonInertTextView.class);
    target.tvHospitalCode = Utils.findRequiredViewAsType(source, R.id.tv_hospital_code, "field 'tvHospitalCode'", CommonInertView.class);
    target.editStudioFront = Utils.findRequiredViewAsType(source, R.id.edit_studio_front, "field 'editStudioFront'", EditText.class);
    target.editStudioNum = Utils.findRequiredViewAsType(source, R.id.edit_studio_num, "field 'editStudioNum'", EditText.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", FontTextview.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", FontTextview.class);
    target.editHospitalAddress = Utils.findRequiredViewAsType(source, R.id.edit_hospital_address, "field 'editHospitalAddress'", EditText.class);
    target.tvKey5 = Utils.findRequiredViewAsType(source, R.id.tv_key5, "field 'tvKey5'", FontTextview.class);
    target.imgAddPic = Utils.findRequiredViewAsType(source, R.id.img_add_pic, "field 'imgAddPic'", ImageView.class);
    target.imgAddWorkPic = Utils.findRequiredViewAsType(source, R.id.img_add_work_pic, "field 'imgAddWorkPic'", ImageView.class);
    // editHospitalDes uses the app's FontEditText while the studio and address inputs are plain
    // EditText; the layout must declare a matching type for each id or the cast fails.
    target.editHospitalDes = Utils.findRequiredViewAsType(source, R.id.edit_hospital_des, "field 'editHospitalDes'", FontEditText.class);
    target.tvFix = Utils.findRequiredViewAsType(source, R.id.tv_fix, "field 'tvFix'", TextView.class);
    target.imgMustInput10 = Utils.findRequiredViewAsType(source, R.id.img_must_input10, "field 'imgMustInput10'", ImageView.class);
    target.imgMustInput1 = Utils.findRequiredViewAsType(source, R.id.img_must_input1, "field 'imgMustInput1'", ImageView.class);
    target.imgMustInput5 = Utils.findRequiredViewAsType(source, R.id.img_must_input5, "field 'imgMustInput5'", ImageView.class);
    target.imgMustInput6 = Utils.findRequiredViewAsType(source, R.id.img_must_input6, "field 'imgMustInput6'", ImageView.class);
    target.imgMustInput2 = Utils.findRequiredViewAsType(source, R.id.img_must_input2, "field 'imgMustInput2'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    // The local copy survives clearing this.target, and a repeat call finds null and throws before
    // touching any field.
    ExamineAndFixApplyHospitalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalName = null;
    target.tvContactPersonAdministJob = null;
    target.tvContactPerson = null;
    target.tvContactNum = null;
    target.btnCommit = null;
    target.tvMsgBack = null;
    target.tvHospitalSimpleName = null;
    target.tvHospitalType = null;
    target.tvHospitalLevel = null;
    target.tvHospitalCode = null;
    target.editStudioFront = null;
    target.editStudioNum = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.editHospitalAddress = null;
    target.tvKey5 = null;
    target.imgAddPic = null;
    target.imgAddWorkPic = null;
    target.editHospitalDes = null;
    target.tvFix = null;
    target.imgMustInput10 = null;
    target.imgMustInput1 = null;
    target.imgMustInput5 = null;
    target.imgMustInput6 = null;
    target.imgMustInput2 = null;
    target.titleBar = null;

    // Removing the listener detaches the anonymous listener, and with it the captured activity,
    // from the button; without it a later click would still call onViewClicked on an activity
    // whose fields are now null.
    btnCommitView.setOnClickListener(null);
    // Cleared last; a later unbind never reaches this line because the guard above throws first.
    btnCommitView = null;
  }
}
