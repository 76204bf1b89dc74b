/*
 * Connects a MyCollectedPostActivity to its list view and to its refresh view, which is typed as
 * the app's own SwipeRefreshView, and disconnects them on unbind. Construction with only the
 * activity searches its window decor view, so the layout must already be set on the window or the
 * required lookups fail.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.SwipeRefreshView;

public class MyCollectedPostActivity_ViewBinding implements Unbinder {
  private MyCollectedPostActivity target;

  public MyCollectedPostActivity_ViewBinding(MyCollectedPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectedPostActivity_ViewBinding(MyCollectedPostActivity target, View source) {
    this.target = target;

    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    MyCollectedPostActivity target = this.target;
    // A cleared target marks a binding that was already unbound, so a repeated unbind call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.refreshLayout = null;
  }
}
