/*
 * Links each view field of ReserveInfoActivity to its view in the inflated layout and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root, so binding must follow setContentView. Every lookup is required, so
 * a single missing or mistyped view stops the whole bind. unbind nulls each field and the stored
 * target, and a second call throws.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.ralrobex.health.doctor.widget.TimeLineFontTextView;
import com.ralrobex.health.doctor.widget.TopTimeLineFontTextView;

public class ReserveInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a binding is marked
   * as cleared.
   */
  private ReserveInfoActivity target;

  public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target) {
    // The decor view is the root of the window, so every id from setContentView's layout lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted field name is put in that message.
    target.imgDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgDoctorAvatar'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", FontTextview.class);
    target.tvDoctorType = Utils.findRequiredViewAsType(source, R.id.tv_doctor_type, "field 'tvDoctorType'", FontTextview.class);
    target.placeHold = Utils.findRequiredViewAsType(source, R.id.place_hold, "field 'placeHold'", Space.class);
    target.tvDoctorHos = Utils.findRequiredViewAsType(source, R.id.tv_doctor_hos, "field 'tvDoctorHos'", FontTextview.class);
    target.tvDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good_at, "field 'tvDoctorGoodAt'", FontTextview.class);
    target.layoutDoctorInfo = Utils.findRequiredViewAsType(source, R.id.layout_doctor_info, "field 'layoutDoctorInfo'", ConstraintLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TimeLineFontTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TimeLineFontTextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TimeLineFontTextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextview.class);
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layoutUserInfo'", LinearLayout.class);
    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", FontTextview.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", FontTextview.class);
    target.tvReserveInfo = Utils.findRequiredViewAsType(source, R.id.tv_reserve_info, "field 'tvReserveInfo'", FontTextview.class);
    target.tvReserveFirst = Utils.findRequiredViewAsType(source, R.id.tv_reserve_first, "field 'tvReserveFirst'", TimeLineFontTextView.class);
    target.tvReserveFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_first_time, "field 'tvReserveFirstTime'", TimeLineFontTextView.class);
    target.tvReserveSecond = Utils.findRequiredViewAsType(source, R.id.tv_reserve_second, "field 'tvReserveSecond'", TimeLineFontTextView.class);
    target.tvReserveThird = Utils.findRequiredViewAsType(source, R.id.tv_reserve_third, "field 'tvReserveThird'", TimeLineFontTextView.class);
    target.tvReserveSecondTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_second_time, "field 'tvReserveSecondTime'", TimeLineFontTextView.class);
    target.layoutReserveInfo = Utils.findRequiredViewAsType(source, R.id.layout_reserve_info, "field 'layoutReserveInfo'", LinearLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TopTimeLineFontTextView.class);
  }

  @Override
  public void unbind() {
    ReserveInfoActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so any repeat call
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view from this layout, and any use of these
    // fields sees null.
    target.imgDoctorAvatar = null;
    target.tvDoctorName = null;
    target.tvDoctorType = null;
    target.placeHold = null;
    target.tvDoctorHos = null;
    target.tvDoctorGoodAt = null;
    target.layoutDoctorInfo = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvIdentify = null;
    target.titleBar = null;
    target.tvTitle = null;
    target.layoutUserInfo = null;
    target.tvReportTitle = null;
    target.tvReportTime = null;
    target.tvReserveInfo = null;
    target.tvReserveFirst = null;
    target.tvReserveFirstTime = null;
    target.tvReserveSecond = null;
    target.tvReserveThird = null;
    target.tvReserveSecondTime = null;
    target.layoutReserveInfo = null;
    target.tvDetail = null;
  }
}
