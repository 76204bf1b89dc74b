/*
 * Looks up each annotated view of CircleDoctorsActivity by id, stores it in the matching field,
 * and clears those fields again on unbind. The activity is held in target between the two calls,
 * and unbind may run only once. mExpert, mCancelAttentionPop and shareContent carry no @BindView,
 * so they are not touched.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontTextview;

public class CircleDoctorsActivity_ViewBinding implements Unbinder {
  private CircleDoctorsActivity target;
  
  /**
   * The one-argument form uses the window's decor view as the search root, so lookups cover the
   * whole content hierarchy.
   */
  public CircleDoctorsActivity_ViewBinding( CircleDoctorsActivity target ) {
    this(target, target.getWindow().getDecorView());
  }
  
  public CircleDoctorsActivity_ViewBinding( CircleDoctorsActivity target, View source ) {
    this.target = target;
    
    // Each findRequiredViewAsType finds the view by id and casts it to the given class. If the
    // view is absent it fails with an exception that names the quoted field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
                                                    TitleBar.class);
    target.imgCircleLogo = Utils.findRequiredViewAsType(source, R.id.img_circle_logo,
                                                        "field 'imgCircleLogo'",
                                                        ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.detail_toolbar,
                                                   "field 'mToolbar'",
                                                   Toolbar.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name,
                                                       "field 'tvCircleName'",
                                                       FontTextview.class);
    target.tvBeGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_be_good_at,
                                                     "field 'tvBeGoodAt'",
                                                     FontTextview.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout,
                                                        "field 'mAppBarLayout'",
                                                        AppBarLayout.class);
    target.tvRound = Utils.findRequiredViewAsType(source, R.id.tv_round,
                                                  "field 'tvRound'",
                                                  TextView.class);
    target.tvCircleDoctorTitle = Utils.findRequiredViewAsType(source,
                                                              R.id.tv_circle_doctor_title,
                                                              "field 'tvCircleDoctorTitle'",
                                                              TextView.class);
    // parentUserHeader is typed as a plain View, so findRequiredView does no cast.
    target.parentUserHeader = Utils.findRequiredView(source, R.id.parent_user_header,
                                                     "field 'parentUserHeader'");
  }
  
  @Override
  public void unbind( ) {
    CircleDoctorsActivity target = this.target;
    // A second unbind throws IllegalStateException. target is nulled before the fields, so the
    // binding no longer holds the activity.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mTitleBar = null;
    target.imgCircleLogo = null;
    target.mToolbar = null;
    target.tvCircleName = null;
    target.tvBeGoodAt = null;
    target.mAppBarLayout = null;
    target.tvRound = null;
    target.tvCircleDoctorTitle = null;
    target.parentUserHeader = null;
  }
}
