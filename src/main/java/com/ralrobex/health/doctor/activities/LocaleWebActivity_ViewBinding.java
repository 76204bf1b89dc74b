/*
 * Butter Knife binding for LocaleWebActivity: it assigns the title bar, the reason text, the two
 * action texts and the LocalWebView. Taps on tv_finish and tv_send go to onViewClicked with the
 * tapped view. unbind nulls those fields, detaches both listeners and may run only once; a second
 * call throws.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ycbjie.webviewlib.LocalWebView;

public class LocaleWebActivity_ViewBinding implements Unbinder {
  private LocaleWebActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewTvFinish;

  private View viewTvSend;

  public LocaleWebActivity_ViewBinding(LocaleWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocaleWebActivity_ViewBinding(final LocaleWebActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // findRequiredView throws when tv_finish is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    // Same handler as tv_finish. onViewClicked receives the view, so the activity must tell the
    // two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", LocalWebView.class);
  }

  @Override
  public void unbind() {
    LocaleWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvReason = null;
    target.tvFinish = null;
    target.tvSend = null;
    target.webView = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
