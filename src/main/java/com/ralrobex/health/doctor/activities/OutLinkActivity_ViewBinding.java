/*
 * Binds OutLinkActivity's views for ButterKnife: the constructor finds each view by id, stores the
 * ones the activity keeps as fields, and routes clicks on five views to onViewClicked. unbind
 * reverses this by clearing the activity's fields and the click listeners.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ycbjie.webviewlib.X5WebView;

public class OutLinkActivity_ViewBinding implements Unbinder {
  private OutLinkActivity target;

  private View viewCollect;

  private View viewShare;

  private View viewBack;

  private View viewClose;

  private View viewBlankReply;

  public OutLinkActivity_ViewBinding(OutLinkActivity target) {
    // With no source view given, lookups start from the activity window's decor view, so this must
    // run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OutLinkActivity_ViewBinding(final OutLinkActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an IllegalStateException naming the field or method when the id is
    // missing from the layout, so a layout change fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.health_science_content_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.health_science_content_collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.health_science_content_collect, "field 'collect'", ImageView.class);
    viewCollect = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_science_content_share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.health_science_content_share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
    // Back, close and retry are only click targets, so they get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.health_science_content_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_science_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.component_blank_reply, "method 'onViewClicked'");
    viewBlankReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OutLinkActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.collect = null;
    target.share = null;
    target.blankView = null;
    target.webView = null;

    // Listeners are removed so the views stop holding the activity through these anonymous
    // classes.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBlankReply.setOnClickListener(null);
    viewBlankReply = null;
  }
}
