/*
 * Binds a MainDoctorManagerFragment's views to its fields by id and sends taps on four image views
 * to the fragment's onViewClicked. unbind undoes this. The constructor finds each view in the
 * given source view and casts it to the field's type. The four clickable views are also kept in
 * private fields, so unbind can still reach them after it has nulled the fragment's fields. Each
 * binding can be unbound only once, because a second unbind call throws IllegalStateException.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.FontTextview;
import com.youth.banner.Banner;

public class MainDoctorManagerFragment_ViewBinding implements Unbinder {
  private MainDoctorManagerFragment target;

  /**
   * Holds the img_to_user view after the constructor runs, so unbind can detach its click
   * listener. The three fields below do the same for the other clickable images.
   */
  private View view7f090322;

  private View view7f090302;

  private View view7f090303;

  private View view7f090304;

  public MainDoctorManagerFragment_ViewBinding(final MainDoctorManagerFragment target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails at once if the layout lacks this id, rather than leaving
    // the field null. The message names both the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_to_user, "field 'imgToUser' and method 'onViewClicked'");
    target.imgToUser = Utils.castView(view, R.id.img_to_user, "field 'imgToUser'", ImageView.class);
    view7f090322 = view;
    // All four listeners call the same onViewClicked and pass the tapped view. That view is the
    // only thing that tells the four images apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_ask, "field 'imgMyAsk' and method 'onViewClicked'");
    target.imgMyAsk = Utils.castView(view, R.id.img_my_ask, "field 'imgMyAsk'", ImageView.class);
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_create, "field 'imgMyCreate' and method 'onViewClicked'");
    target.imgMyCreate = Utils.castView(view, R.id.img_my_create, "field 'imgMyCreate'", ImageView.class);
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_new_disease, "field 'imgMyNewDisease' and method 'onViewClicked'");
    target.imgMyNewDisease = Utils.castView(view, R.id.img_my_new_disease, "field 'imgMyNewDisease'", ImageView.class);
    view7f090304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The banner and tvNoUser get no listener, so there is nothing of theirs to keep for unbind.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.tvNoUser = Utils.findRequiredViewAsType(source, R.id.tv_no_user, "field 'tvNoUser'", FontTextview.class);
  }

  @Override
  public void unbind() {
    MainDoctorManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a repeated call fails at the null check above
    // instead of running twice.
    this.target = null;

    target.imgToUser = null;
    target.imgMyAsk = null;
    target.imgMyCreate = null;
    target.imgMyNewDisease = null;
    target.mBanner = null;
    target.tvNoUser = null;

    // Each retained view's listener refers to target. Removing the listener drops that reference
    // along with the stored view.
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
  }
}
