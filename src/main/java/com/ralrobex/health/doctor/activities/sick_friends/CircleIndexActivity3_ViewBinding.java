/*
 * Binds twenty views of CircleIndexActivity3, found by id under one root, into its fields, and
 * nulls the same twenty fields in unbind. The constructor keeps the activity in target. unbind
 * takes the activity from target, clears target so that a repeated call throws, and then clears
 * each field. The bound fields and the cleared fields must stay in step: a field added to only one
 * list is either never bound or left set after unbinding.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;

public class CircleIndexActivity3_ViewBinding implements Unbinder {
  private CircleIndexActivity3 target;

  public CircleIndexActivity3_ViewBinding(CircleIndexActivity3 target) {
    // Delegates with the decor view as the root, so every id below must exist in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleIndexActivity3_ViewBinding(CircleIndexActivity3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout mismatch shows up at bind time rather than on first use.
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.layoutCardContainer = Utils.findRequiredViewAsType(source, R.id.layout_card_container, "field 'layoutCardContainer'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", DachshundTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imgDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgDoctorAvatar'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
    target.layoutDoctor = Utils.findRequiredViewAsType(source, R.id.layout_doctor, "field 'layoutDoctor'", LinearLayout.class);
    target.imgAddAttention = Utils.findRequiredViewAsType(source, R.id.img_add_attention, "field 'imgAddAttention'", ImageView.class);
    // This field is looked up by R.id.toolbar_layout, whose name differs from the field name.
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // The toolbar comes from the androidx appcompat package, so the layout must use that Toolbar
    // class or a subclass.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.img_send, "field 'imgSend'", ImageView.class);
    target.tvTitleCircleName = Utils.findRequiredViewAsType(source, R.id.tv_title_circle_name, "field 'tvTitleCircleName'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.tvAllDoctors = Utils.findRequiredViewAsType(source, R.id.tv_all_doctors, "field 'tvAllDoctors'", TextView.class);
    target.avatarListContainer = Utils.findRequiredViewAsType(source, R.id.avatar_list_container, "field 'avatarListContainer'", LinearLayout.class);
    // line is bound as a TextView, so the layout element with id line must be a TextView or a
    // subclass.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleIndexActivity3 target = this.target;
    // target is copied into a local first, so the fields can still be cleared after this.target is
    // set to null; a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every reference lets the views be released even while this binding object is still
    // held.
    target.tvIntroduce = null;
    target.layoutCardContainer = null;
    target.tablayout = null;
    target.viewpager = null;
    target.imgDoctorAvatar = null;
    target.tvCircleName = null;
    target.tvJoinNum = null;
    target.tvPostNum = null;
    target.layoutDoctor = null;
    target.imgAddAttention = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.imgSend = null;
    target.tvTitleCircleName = null;
    target.imgMore = null;
    target.imgShare = null;
    target.tvAllDoctors = null;
    target.avatarListContainer = null;
    target.line = null;
  }
}
