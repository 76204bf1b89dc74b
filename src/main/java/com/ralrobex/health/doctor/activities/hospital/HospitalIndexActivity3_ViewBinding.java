/*
 * Binds the activity's view fields to views found by id and clears them again. The one-argument
 * constructor searches the window's decor view; the other searches any given root. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or the view has the wrong type, and the
 * description string names the field in that error. unbind sets every bound field to null and may
 * run only once.
 */
package com.ralrobex.health.doctor.activities.hospital;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.CellParentView;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.widget.HorizontalScrollBanner;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.ralrobex.health.doctor.widget.ui.MoreTextView;

public class HospitalIndexActivity3_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private HospitalIndexActivity3 target;

  public HospitalIndexActivity3_ViewBinding(HospitalIndexActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is bound in turn, so a missing view stops the binding at that field.
   */
  public HospitalIndexActivity3_ViewBinding(HospitalIndexActivity3 target, View source) {
    this.target = target;

    target.imgHosAvatar = Utils.findRequiredViewAsType(source, R.id.img_hos_avatar, "field 'imgHosAvatar'", ImageView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", FontTextview.class);
    target.tvHosTel = Utils.findRequiredViewAsType(source, R.id.tv_hos_tel, "field 'tvHosTel'", ImageView.class);
    target.tvHosAddr = Utils.findRequiredViewAsType(source, R.id.tv_hos_addr, "field 'tvHosAddr'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvHospitalRank = Utils.findRequiredViewAsType(source, R.id.tv_hospital_rank, "field 'tvHospitalRank'", TextView.class);
    target.inDoctorsBanner = Utils.findRequiredViewAsType(source, R.id.all_in_doctors, "field 'inDoctorsBanner'", HorizontalScrollBanner.class);
    target.tvHospitalDes = Utils.findRequiredViewAsType(source, R.id.tv_hospital_des, "field 'tvHospitalDes'", MoreTextView.class);
    target.hospitalKeyDept = Utils.findRequiredViewAsType(source, R.id.hospital_key_dept, "field 'hospitalKeyDept'", FontTextview.class);
    target.layoutParentDoctorIn = Utils.findRequiredViewAsType(source, R.id.layout_parent_doctor_in, "field 'layoutParentDoctorIn'", LinearLayout.class);
    target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", FontTextview.class);
    target.tvHYpe = Utils.findRequiredViewAsType(source, R.id.tv_h_ype, "field 'tvHYpe'", FontTextview.class);
    target.tvDesignated = Utils.findRequiredViewAsType(source, R.id.tv_designated, "field 'tvDesignated'", FontTextview.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.parentGuide = Utils.findRequiredViewAsType(source, R.id.parent_guide, "field 'parentGuide'", CellParentView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    HospitalIndexActivity3 target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.imgHosAvatar = null;
    target.tvHosName = null;
    target.tvHosTel = null;
    target.tvHosAddr = null;
    target.tablayout = null;
    target.viewpager = null;
    target.tvHospitalRank = null;
    target.inDoctorsBanner = null;
    target.tvHospitalDes = null;
    target.hospitalKeyDept = null;
    target.layoutParentDoctorIn = null;
    target.tvHospitalLevel = null;
    target.tvHYpe = null;
    target.tvDesignated = null;
    target.mTitleBar = null;
    target.parentGuide = null;
    target.appBarLayout = null;
  }
}
