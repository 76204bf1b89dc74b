/*
 * Binds CircleIndexActivity's refresh layout, list RecyclerView and send-card edit text by
 * resource id when it is constructed, and clears those same three fields on unbind.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class CircleIndexActivity_ViewBinding implements Unbinder {
  private CircleIndexActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this binding is created.
   */
  public CircleIndexActivity_ViewBinding(CircleIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleIndexActivity_ViewBinding(CircleIndexActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the view tree or the view has another
    // type, so every bound field is non-null afterwards.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);
    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.data_list_container, "field 'dataListContainer'", RecyclerView.class);
    target.editSendCard = Utils.findRequiredViewAsType(source, R.id.edit_send_card, "field 'editSendCard'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    CircleIndexActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefresh = null;
    target.dataListContainer = null;
    target.editSendCard = null;
  }
}
