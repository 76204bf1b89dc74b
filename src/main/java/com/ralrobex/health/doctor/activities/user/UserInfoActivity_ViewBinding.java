/*
 * Connects UserInfoActivity's annotated view fields and its click handler to views in the given
 * root, which defaults to the window's decor view. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the activity. The eight clickable views each
 * get a debouncing listener that forwards to onViewClicked, and each is also kept in a field of
 * this class. unbind reverses this a single time: it nulls every bound field on the activity,
 * removes the listeners and drops the view references, and a second call throws.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the bindings as already released.
   */
  private UserInfoActivity target;

  /**
   * Each of these view fields is kept only so unbind can remove that view's click listener.
   */
  private View view7f090840;

  private View view7f0900a8;

  private View view7f0906b4;

  private View view7f0900ab;

  private View view7f0900a7;

  private View view7f0900aa;

  private View view7f0900a6;

  private View view7f0900a9;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the search root, so the activity's content must already be set;
    // initChildView calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.activity_user_info_image, "field 'mUserImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.activity_user_info_name, "field 'mUserName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.activity_user_info_sex, "field 'mSex'", TextView.class);
    target.mBirth = Utils.findRequiredViewAsType(source, R.id.activity_user_info_birth, "field 'mBirth'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_user_info_phone, "field 'mPhone'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.activity_user_info_password, "field 'mPassword'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, stored,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_set_password, "field 'tvSetPassword' and method 'onViewClicked'");
    target.tvSetPassword = Utils.castView(view, R.id.tv_set_password, "field 'tvSetPassword'", TextView.class);
    view7f090840 = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one it has just handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_edit_password, "field 'layoutPwd' and method 'onViewClicked'");
    target.layoutPwd = view;
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_address_manage, "field 'tvAddressManage' and method 'onViewClicked'");
    target.tvAddressManage = Utils.castView(view, R.id.tv_address_manage, "field 'tvAddressManage'", TextView.class);
    view7f0906b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining rows have no field on the activity and are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_user_info_head, "method 'onViewClicked'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_edit_name, "method 'onViewClicked'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_edit_sex, "method 'onViewClicked'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_edit_birth, "method 'onViewClicked'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone row gets a listener, but onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.activity_user_info_edit_phone, "method 'onViewClicked'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mUserImage = null;
    target.mUserName = null;
    target.mSex = null;
    target.mBirth = null;
    target.mPhone = null;
    target.mPassword = null;
    target.tvSetPassword = null;
    target.layoutPwd = null;
    target.titleBar = null;
    target.tvAddressManage = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view7f090840.setOnClickListener(null);
    view7f090840 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0906b4.setOnClickListener(null);
    view7f0906b4 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
  }
}
