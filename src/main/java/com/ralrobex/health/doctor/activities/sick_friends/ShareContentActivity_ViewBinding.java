/*
 * Binds the share-content screen's blank view, web view and title bar into fields of a
 * ShareContentActivity, and sets them back to null on unbind, which may run only once.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.html5.DoctorWebView;
import com.ralrobex.health.doctor.view.TitleBarNew;

public class ShareContentActivity_ViewBinding implements Unbinder {
  private ShareContentActivity target;

  public ShareContentActivity_ViewBinding(ShareContentActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareContentActivity_ViewBinding(ShareContentActivity target, View source) {
    this.target = target;

    target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.health_science_content_web, "field 'webView'", DoctorWebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarNew.class);
  }

  @Override
  public void unbind() {
    ShareContentActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankView = null;
    target.webView = null;
    target.titleBar = null;
  }
}
