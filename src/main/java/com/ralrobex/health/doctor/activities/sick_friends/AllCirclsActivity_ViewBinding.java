/*
 * Connects an AllCirclsActivity to its list and pull-to-refresh views, and later disconnects them.
 * The one-argument constructor searches the activity's window decor view, while the other searches
 * any given view tree. Either one fails at construction if an id is missing or holds another view
 * type. unbind clears both fields and may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class AllCirclsActivity_ViewBinding implements Unbinder {
  private AllCirclsActivity target;

  public AllCirclsActivity_ViewBinding(AllCirclsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllCirclsActivity_ViewBinding(AllCirclsActivity target, View source) {
    this.target = target;

    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AllCirclsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.refreshLayout = null;
  }
}
