package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class CircleIntroduceActivity_ViewBinding implements Unbinder {
  private CircleIntroduceActivity target;

  public CircleIntroduceActivity_ViewBinding(CircleIntroduceActivity target) {
    // Looks up views under the decor view, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CircleIntroduceActivity_ViewBinding(CircleIntroduceActivity target, View source) {
    this.target = target;

    target.dataListContainer = Utils.findRequiredViewAsType(source, R.id.datas_container, "field 'dataListContainer'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleIntroduceActivity target = this.target;
    // A second unbind throws; the target reference is cleared before its view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataListContainer = null;
  }
}
