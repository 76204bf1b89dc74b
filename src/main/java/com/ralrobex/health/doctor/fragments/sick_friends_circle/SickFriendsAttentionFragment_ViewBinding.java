/*
 * Looks up the fragment's list and refresh views by id and stores them in its fields, then sets
 * those fields back to null on unbind.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class SickFriendsAttentionFragment_ViewBinding implements Unbinder {
  private SickFriendsAttentionFragment target;

  public SickFriendsAttentionFragment_ViewBinding(SickFriendsAttentionFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is absent or the
    // view has the wrong type.
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SickFriendsAttentionFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
    target.mSwipeRefreshLayout = null;
  }
}
