/*
 * Butter Knife binding that looks up RankOrderActivity's title bar and the two RecyclerViews
 * list_left and list_right. It throws if any of them is missing or of another type, and nulls the
 * three fields again in unbind. No click listeners are bound, so unbind only clears fields.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;

public class RankOrderActivity_ViewBinding implements Unbinder {
  private RankOrderActivity target;

  public RankOrderActivity_ViewBinding(RankOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankOrderActivity_ViewBinding(RankOrderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.listLeft = Utils.findRequiredViewAsType(source, R.id.list_left, "field 'listLeft'", RecyclerView.class);
    target.listRight = Utils.findRequiredViewAsType(source, R.id.list_right, "field 'listRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the null check above and throw.
    this.target = null;

    target.titleBar = null;
    target.listLeft = null;
    target.listRight = null;
  }
}
