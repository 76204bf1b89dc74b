/*
 * Looks up the RecyclerView and SwipeRefreshLayout of SickFriendsRecommendFragment_bak by id in
 * the source view and stores them in the fragment's fields. unbind nulls both fields and forgets
 * the target.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class SickFriendsRecommendFragment_bak_ViewBinding implements Unbinder {
  private SickFriendsRecommendFragment_bak target;

  public SickFriendsRecommendFragment_bak_ViewBinding(SickFriendsRecommendFragment_bak target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here, at bind time, rather than at first use.
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SickFriendsRecommendFragment_bak target = this.target;
    // target becomes null after the first unbind, so a second call throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.layoutRefresh = null;
  }
}
