/*
 * Fills CircleLiveActivity's list and refresh-view fields from the layout by id and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType finds each view and casts it to its field's type.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.SwipeRefreshView;

public class CircleLiveActivity_ViewBinding implements Unbinder {
  private CircleLiveActivity target;

  public CircleLiveActivity_ViewBinding(CircleLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleLiveActivity_ViewBinding(CircleLiveActivity target, View source) {
    this.target = target;

    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    CircleLiveActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.refreshLayout = null;
  }
}
