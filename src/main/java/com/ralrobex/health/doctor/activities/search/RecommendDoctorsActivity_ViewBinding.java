/*
 * Looks up the activity's list and refresh views by id and stores them in its fields, with the
 * one-argument constructor searching the window's decor view. unbind nulls both fields and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.ralrobex.health.doctor.activities.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.SwipeRefreshView;

public class RecommendDoctorsActivity_ViewBinding implements Unbinder {
  private RecommendDoctorsActivity target;

  public RecommendDoctorsActivity_ViewBinding(RecommendDoctorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecommendDoctorsActivity_ViewBinding(RecommendDoctorsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or has
    // another view type.
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    RecommendDoctorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.refreshLayout = null;
  }
}
