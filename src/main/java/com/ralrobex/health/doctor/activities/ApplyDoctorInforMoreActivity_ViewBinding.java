/*
 * Wires the activity's fields and click handlers to views looked up in a root view, by default the
 * window's decor view. Each lookup fails fast if a view is missing or of the wrong type, and the
 * error names the field. Four clickable views get listeners that forward to onViewClicked. Those
 * views are kept so unbind can detach them later. unbind clears every field and listener and may
 * run only once.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.MyCheckBox;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.CommonInertLargeView;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.CommonInertView;
import com.ralrobex.health.doctor.widget.FontTextview;

public class ApplyDoctorInforMoreActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; a second unbind detects this and throws.
   */
  private ApplyDoctorInforMoreActivity target;

  /**
   * These four view references exist only so unbind can remove their click listeners.
   */
  private View imgAddPicView;

  private View btnCommitView;

  private View editEduView;

  private View editEduTimeView;

  public ApplyDoctorInforMoreActivity_ViewBinding(ApplyDoctorInforMoreActivity target) {
    // The single-argument form binds against the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyDoctorInforMoreActivity_ViewBinding(final ApplyDoctorInforMoreActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only to build the error message when the view is missing or
    // has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.edit_doctor_good_at, "field 'editDoctorGoodAt'", CommonInertLargeView.class);
    target.editDoctorDes = Utils.findRequiredViewAsType(source, R.id.edit_doctor_des, "field 'editDoctorDes'", CommonInertLargeView.class);
    target.editTreatInfor = Utils.findRequiredViewAsType(source, R.id.edit_treat_infor, "field 'editTreatInfor'", CommonInertLargeView.class);
    target.editOutInfor = Utils.findRequiredViewAsType(source, R.id.edit_out_infor, "field 'editOutInfor'", CommonInertLargeView.class);
    // The view is looked up first and cast separately, because the same view is both assigned to a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.img_add_pic, "field 'imgAddPic' and method 'onViewClicked'");
    target.imgAddPic = Utils.castView(view, R.id.img_add_pic, "field 'imgAddPic'", ImageView.class);
    imgAddPicView = view;
    // The debouncing listener drops further clicks that arrive while one is still being handled.
    // The click is forwarded to the activity with the clicked view, whose id onViewClicked
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", FontTextview.class);
    target.editTradeInfo = Utils.findRequiredViewAsType(source, R.id.edit_trade_info, "field 'editTradeInfo'", CommonInertLargeView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editService = Utils.findRequiredViewAsType(source, R.id.edit_service, "field 'editService'", CommonInertView.class);
    target.editNation = Utils.findRequiredViewAsType(source, R.id.edit_nation, "field 'editNation'", CommonInertView.class);
    // The education field's root view gets this forwarding listener as well as the value listener
    // added by the activity.
    view = Utils.findRequiredView(source, R.id.edit_edu, "field 'editEdu' and method 'onViewClicked'");
    target.editEdu = Utils.castView(view, R.id.edit_edu, "field 'editEdu'", CommonInertTextView.class);
    editEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSchool = Utils.findRequiredViewAsType(source, R.id.edit_school, "field 'editSchool'", CommonInertView.class);
    view = Utils.findRequiredView(source, R.id.edit_edu_time, "field 'editEduTime' and method 'onViewClicked'");
    target.editEduTime = Utils.castView(view, R.id.edit_edu_time, "field 'editEduTime'", CommonInertTextView.class);
    editEduTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", CommonInertView.class);
    target.editPolitics = Utils.findRequiredViewAsType(source, R.id.edit_politics, "field 'editPolitics'", CommonInertView.class);
    target.ckPictureArticle = Utils.findRequiredViewAsType(source, R.id.ck_picture_article, "field 'ckPictureArticle'", MyCheckBox.class);
    target.ckPhone = Utils.findRequiredViewAsType(source, R.id.ck_phone, "field 'ckPhone'", MyCheckBox.class);
    target.ckVideo = Utils.findRequiredViewAsType(source, R.id.ck_video, "field 'ckVideo'", MyCheckBox.class);
    target.ckOrder = Utils.findRequiredViewAsType(source, R.id.ck_order, "field 'ckOrder'", MyCheckBox.class);
  }

  @Override
  public void unbind() {
    ApplyDoctorInforMoreActivity target = this.target;
    // Guards against unbinding twice: the target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editDoctorGoodAt = null;
    target.editDoctorDes = null;
    target.editTreatInfor = null;
    target.editOutInfor = null;
    target.imgAddPic = null;
    target.tvPoint = null;
    target.editTradeInfo = null;
    target.btnCommit = null;
    target.editService = null;
    target.editNation = null;
    target.editEdu = null;
    target.editSchool = null;
    target.editEduTime = null;
    target.editEmail = null;
    target.editPolitics = null;
    target.ckPictureArticle = null;
    target.ckPhone = null;
    target.ckVideo = null;
    target.ckOrder = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    imgAddPicView.setOnClickListener(null);
    imgAddPicView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    editEduView.setOnClickListener(null);
    editEduView = null;
    editEduTimeView.setOnClickListener(null);
    editEduTimeView = null;
  }
}
