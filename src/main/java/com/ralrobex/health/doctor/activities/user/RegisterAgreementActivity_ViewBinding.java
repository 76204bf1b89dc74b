/*
 * Finds RegisterAgreementActivity's web view under a root view and sends back-button clicks
 * through a debouncing listener to onViewClicked. unbind clears the field and the listener once; a
 * second call throws.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class RegisterAgreementActivity_ViewBinding implements Unbinder {
  private RegisterAgreementActivity target;

  private View viewRegisterAgreementBack;

  public RegisterAgreementActivity_ViewBinding(RegisterAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAgreementActivity_ViewBinding(final RegisterAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.register_agreement_web, "field 'webView'", WebView.class);
    // The back view gets no field; it is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.register_agreement_back, "method 'onViewClicked'");
    viewRegisterAgreementBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell by id which view fired.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener stops clicks from reaching an activity whose bindings are already
    // cleared.
    viewRegisterAgreementBack.setOnClickListener(null);
    viewRegisterAgreementBack = null;
  }
}
