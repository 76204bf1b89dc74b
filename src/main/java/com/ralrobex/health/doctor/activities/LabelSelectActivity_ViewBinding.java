/*
 * Generated ButterKnife binding that, from ButterKnife.bind in onCreate, links the back view to
 * LabelSelectActivity.onViewClicked through a debouncing click listener.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class LabelSelectActivity_ViewBinding implements Unbinder {
  private LabelSelectActivity target;

  private View view2131296377;

  public LabelSelectActivity_ViewBinding(LabelSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelSelectActivity_ViewBinding(final LabelSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id; the text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.activity_label_select_back, "method 'onViewClicked'");
    view2131296377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Drops the listener so the view no longer holds a reference to the activity.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
