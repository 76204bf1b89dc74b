/*
 * Binds LogOffActivity's phone, code and get-code fields to its layout. Taps on the get-code view
 * and the logoff button reach onViewClicked through DebouncingOnClickListener. The two clickable
 * views are kept so unbind can remove their listeners; unbind clears every field and throws if
 * called again.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  private View view7f09066a;

  private View view7f09012a;

  public LogOffActivity_ViewBinding(LogOffActivity target) {
    // Looks the views up in the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", FontTextview.class);
    target.tvCodeNum = Utils.findRequiredViewAsType(source, R.id.tv_code_num, "field 'tvCodeNum'", FontEditText.class);
    view = Utils.findRequiredView(source, R.id.text_get_code, "field 'textGetCode' and method 'onViewClicked'");
    target.textGetCode = Utils.castView(view, R.id.text_get_code, "field 'textGetCode'", FontTextview.class);
    view7f09066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logoff button has no field; only its view is stored, for unbind.
    view = Utils.findRequiredView(source, R.id.btn_logoff, "method 'onViewClicked'");
    view7f09012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // Fails on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNum = null;
    target.tvCodeNum = null;
    target.textGetCode = null;

    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
  }
}
