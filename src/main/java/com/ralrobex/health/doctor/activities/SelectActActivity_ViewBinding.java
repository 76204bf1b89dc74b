package com.ralrobex.health.doctor.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.FontTextview;

/**
 * Binds SelectActActivity's three FontTextview fields to the views with matching ids under the
 * given root. findRequiredView fails if any of them is missing. Each view's clicks go through a
 * DebouncingOnClickListener to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as the root. The clicked views are kept in fields so that unbind can remove
 * their listeners. unbind nulls the target's fields and those references, and a second call throws
 * IllegalStateException because the target is already cleared.
 */
public class SelectActActivity_ViewBinding implements Unbinder {
  private SelectActActivity target;

  private View viewTvUser;

  private View viewTvDoctor;

  private View viewTvHos;

  public SelectActActivity_ViewBinding(SelectActActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectActActivity_ViewBinding(final SelectActActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", FontTextview.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor, "field 'tvDoctor' and method 'onViewClicked'");
    target.tvDoctor = Utils.castView(view, R.id.tv_doctor, "field 'tvDoctor'", FontTextview.class);
    viewTvDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hos, "field 'tvHos' and method 'onViewClicked'");
    target.tvHos = Utils.castView(view, R.id.tv_hos, "field 'tvHos'", FontTextview.class);
    viewTvHos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectActActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.tvDoctor = null;
    target.tvHos = null;

    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewTvDoctor.setOnClickListener(null);
    viewTvDoctor = null;
    viewTvHos.setOnClickListener(null);
    viewTvHos = null;
  }
}
