/*
 * Binds VideoInfoFragment's fields to views in the source view by id and routes tv_live_yy clicks
 * to onViewClick through a DebouncingOnClickListener. unbind nulls those fields and removes the
 * listener, and it may run only once.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.youth.banner.Banner;

public class VideoInfoFragment_ViewBinding implements Unbinder {
  private VideoInfoFragment target;

  private View tvLiveYYView;

  /**
   * Each findRequired call throws when its id is missing from source, naming the field in the
   * message.
   */
  public VideoInfoFragment_ViewBinding(final VideoInfoFragment target, View source) {
    this.target = target;

    target.layoutDoctor = Utils.findRequiredView(source, R.id.layout_doctor, "field 'layoutDoctor'");
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.video_doctor_info_normal, "field 'mRootView'", CoordinatorLayout.class);
    target.parentDoctorVideoInfo = Utils.findRequiredViewAsType(source, R.id.parent_doctor_video_info, "field 'parentDoctorVideoInfo'", RecyclerView.class);
    target.videoBanner = Utils.findRequiredViewAsType(source, R.id.video_banner, "field 'videoBanner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_live_yy, "field 'tvLiveYY' and method 'onViewClick'");
    target.tvLiveYY = Utils.castView(view, R.id.tv_live_yy, "field 'tvLiveYY'", TextView.class);
    // Keeps its own reference to the view, so unbind can remove the listener after target.tvLiveYY
    // is nulled.
    tvLiveYYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvVideoDes = Utils.findRequiredViewAsType(source, R.id.tv_video_des, "field 'tvVideoDes'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoInfoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDoctor = null;
    target.mRootView = null;
    target.parentDoctorVideoInfo = null;
    target.videoBanner = null;
    target.tvLiveYY = null;
    target.tvVideoDes = null;

    // Removing the listener stops it from calling onViewClick on a fragment whose views are
    // already unbound.
    tvLiveYYView.setOnClickListener(null);
    tvLiveYYView = null;
  }
}
