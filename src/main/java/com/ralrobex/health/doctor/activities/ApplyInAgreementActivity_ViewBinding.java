/*
 * Binds ApplyInAgreementActivity's webView field to the agreement_web view and clears it in
 * unbind(), which throws if called a second time.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.html5.DoctorWebView;

public class ApplyInAgreementActivity_ViewBinding implements Unbinder {
  private ApplyInAgreementActivity target;

  public ApplyInAgreementActivity_ViewBinding(ApplyInAgreementActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyInAgreementActivity_ViewBinding(ApplyInAgreementActivity target, View source) {
    this.target = target;

    // Throws if agreement_web is missing or is not a DoctorWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.agreement_web, "field 'webView'", DoctorWebView.class);
  }

  @Override
  public void unbind() {
    ApplyInAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
