/*
 * Connects ReserveDoctorActivity's @BindView fields and click handlers to the views of its layout.
 * The constructor looks up each required view by id in the source view (the window's decor view by
 * default), casts it to the field's type and stores it on the target. The add-report row and the
 * submit button also get debouncing click listeners that call onViewClicked. unbind reverses this
 * by clearing every field and both listeners, and it may run only once.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.FontTextview;

public class ReserveDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark that the bindings are
   * already cleared.
   */
  private ReserveDoctorActivity target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields have been set to
   * null.
   */
  private View layoutAddReportView;
  private View btnSubmitView;

  public ReserveDoctorActivity_ViewBinding(ReserveDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReserveDoctorActivity_ViewBinding(final ReserveDoctorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name when the id is missing or the view
    // has another type, so the layout and the fields must agree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextview.class);
    target.imgDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgDoctorAvatar'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", FontTextview.class);
    target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_type, "field 'tvDoctorType'", FontTextview.class);
    target.placeHold = Utils.findRequiredViewAsType(source, R.id.place_hold, "field 'placeHold'", Space.class);
    target.tvDoctorHos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hos, "field 'tvDoctorHos'", FontTextview.class);
    target.tvDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good_at, "field 'tvDoctorGoodAt'", FontTextview.class);
    target.layoutDoctorInfo = Utils.findRequiredViewAsType(source, R.id.layout_doctor_info, "field 'layoutDoctorInfo'", ConstraintLayout.class);
    target.datasContainer = Utils.findRequiredViewAsType(source, R.id.datas_container, "field 'datasContainer'", RecyclerView.class);
    target.tvNameValue = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tvNameValue'", EditText.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneValue'", EditText.class);
    target.tvIdentifyValue = Utils.findRequiredViewAsType(source, R.id.tv_identify_value, "field 'tvIdentifyValue'", EditText.class);
    target.tvDetailValue = Utils.findRequiredViewAsType(source, R.id.tv_detail_value, "field 'tvDetailValue'", EditText.class);
    // Found first as a plain View so it can be cast into the field and also given a listener; the
    // description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.layout_add_report, "field 'layoutAddReport' and method 'onViewClicked'");
    target.layoutAddReport = Utils.castView(view, R.id.layout_add_report, "field 'layoutAddReport'", LinearLayout.class);
    layoutAddReportView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layoutUserInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReserveDoctorActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgDoctorAvatar = null;
    target.tvDoctorName = null;
    target.tvDoctorType = null;
    target.placeHold = null;
    target.tvDoctorHos = null;
    target.tvDoctorGoodAt = null;
    target.layoutDoctorInfo = null;
    target.datasContainer = null;
    target.tvNameValue = null;
    target.tvPhoneValue = null;
    target.tvIdentifyValue = null;
    target.tvDetailValue = null;
    target.layoutAddReport = null;
    target.layoutUserInfo = null;
    target.btnSubmit = null;

    // The listeners are removed too, because each one holds a reference to the target activity.
    layoutAddReportView.setOnClickListener(null);
    layoutAddReportView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
