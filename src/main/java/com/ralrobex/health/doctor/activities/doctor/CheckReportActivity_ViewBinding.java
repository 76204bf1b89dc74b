/*
 * Butter Knife binding that assigns CheckReportActivity's layoutAddReport, a FontTextview, and
 * sends its debounced taps to onViewClicked. unbind nulls the field and removes the listener,
 * throwing if the binding was already cleared.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.FontTextview;

public class CheckReportActivity_ViewBinding implements Unbinder {
  private CheckReportActivity target;

  private View viewLayoutAddReport;

  public CheckReportActivity_ViewBinding(CheckReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckReportActivity_ViewBinding(final CheckReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_add_report, "field 'layoutAddReport' and method 'onViewClicked'");
    // castView throws when layout_add_report is not a FontTextview.
    target.layoutAddReport = Utils.castView(view, R.id.layout_add_report, "field 'layoutAddReport'", FontTextview.class);
    viewLayoutAddReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAddReport = null;

    // Detached through the saved view, since target.layoutAddReport is already null here.
    viewLayoutAddReport.setOnClickListener(null);
    viewLayoutAddReport = null;
  }
}
