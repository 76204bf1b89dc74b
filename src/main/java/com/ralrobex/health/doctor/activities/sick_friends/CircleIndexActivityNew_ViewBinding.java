/*
 * Binds fifteen views of CircleIndexActivityNew by id under one root into its fields and clears
 * them in unbind. It uses the same ids as the CircleIndexActivity3 binding, except for the tab
 * layout, the doctor layout, the send button, the doctor list text and the avatar list. As in that
 * binding, the bound fields and the cleared fields must match one for one.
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

public class CircleIndexActivityNew_ViewBinding implements Unbinder {
  private CircleIndexActivityNew target;

  public CircleIndexActivityNew_ViewBinding(CircleIndexActivityNew target) {
    // Uses the decor view as the root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public CircleIndexActivityNew_ViewBinding(CircleIndexActivityNew target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the field in the message.
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.layoutCardContainer = Utils.findRequiredViewAsType(source, R.id.layout_card_container, "field 'layoutCardContainer'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imgDoctorAvatar = Utils.findRequiredViewAsType(source, R.id.img_doctor_avatar, "field 'imgDoctorAvatar'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    target.tvPostNum = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
    target.imgAddAttention = Utils.findRequiredViewAsType(source, R.id.img_add_attention, "field 'imgAddAttention'", ImageView.class);
    // This field is looked up by R.id.toolbar_layout, not by an id matching its name.
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitleCircleName = Utils.findRequiredViewAsType(source, R.id.tv_title_circle_name, "field 'tvTitleCircleName'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    // line must be a TextView in the layout, since it is bound with that type.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleIndexActivityNew target = this.target;
    // Prevents a double unbind; the check works because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fifteen fields bound in the constructor, so no view reference outlives the
    // binding.
    target.tvIntroduce = null;
    target.layoutCardContainer = null;
    target.viewpager = null;
    target.imgDoctorAvatar = null;
    target.tvCircleName = null;
    target.tvJoinNum = null;
    target.tvPostNum = null;
    target.imgAddAttention = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.tvTitleCircleName = null;
    target.imgMore = null;
    target.imgShare = null;
    target.line = null;
  }
}
