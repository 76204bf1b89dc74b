/*
 * Binds GenarateStudyRecordActivity's views and clicks. The constructor looks up edit_name and
 * tv_select_address into the activity's fields and routes clicks on tv_select_address and
 * btn_genarate_record to onViewClicked through debouncing listeners. unbind clears those fields
 * and listeners, and it may run only once.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class GenarateStudyRecordActivity_ViewBinding implements Unbinder {
  private GenarateStudyRecordActivity target;

  private View tvSelectAddressView;

  private View btnGenarateRecordView;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * binding is created.
   */
  public GenarateStudyRecordActivity_ViewBinding(GenarateStudyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenarateStudyRecordActivity_ViewBinding(final GenarateStudyRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvAddress'", TextView.class);
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_genarate_record, "method 'onViewClicked'");
    btnGenarateRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenarateStudyRecordActivity target = this.target;
    // Nulling target on the first unbind is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.tvAddress = null;

    // Removing the listeners drops their references to the activity.
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    btnGenarateRecordView.setOnClickListener(null);
    btnGenarateRecordView = null;
  }
}
