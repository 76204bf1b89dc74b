/*
 * Binds three views from a fragment's layout into that fragment's fields, and clears them again.
 * The constructor looks up each id under the source view and stores the typed view in the target.
 * Calling unbind nulls those same fields and drops the target, so a second unbind throws.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.youth.banner.Banner;

public class SickFriendsRecommendFragment_ViewBinding implements Unbinder {
  private SickFriendsRecommendFragment target;

  public SickFriendsRecommendFragment_ViewBinding(SickFriendsRecommendFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another class; the quoted
    // field name goes into that error message.
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.sick_banner, "field 'mBanner'", Banner.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SickFriendsRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.mBanner = null;
    target.layoutRefresh = null;
  }
}
