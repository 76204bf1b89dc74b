/*
 * Binds secretWeb to the required X5WebView found by id under the given root, which defaults to
 * the window decor view. unbind nulls the field and throws IllegalStateException if called again.
 */
package com.ralrobex.health.doctor.activities.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ycbjie.webviewlib.X5WebView;

public class SecretActivity_ViewBinding implements Unbinder {
  private SecretActivity target;

  public SecretActivity_ViewBinding(SecretActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretActivity_ViewBinding(SecretActivity target, View source) {
    this.target = target;

    target.secretWeb = Utils.findRequiredViewAsType(source, R.id.secret_web, "field 'secretWeb'", X5WebView.class);
  }

  @Override
  public void unbind() {
    SecretActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secretWeb = null;
  }
}
