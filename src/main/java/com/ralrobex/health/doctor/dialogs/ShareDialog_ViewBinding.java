/*
 * Connects ShareDialog's eight share buttons to its onViewClicked method and undoes that link on
 * request. The constructor looks up each button by id in the given view tree, keeps it in a field
 * of its own, and sets a debouncing listener that forwards the tapped view. unbind clears the
 * target and every listener, so nothing here still references the dialog or its views.
 */
package com.ralrobex.health.doctor.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where a null value marks the binding as already released.
   */
  private ShareDialog target;

  /**
   * Each view field holds one bound button, so unbind can remove its listener later.
   */
  private View view7f090226;

  private View view7f090229;

  private View view7f09022a;

  private View view7f090225;

  private View view7f090224;

  private View view7f090228;

  private View view7f09022b;

  private View view7f090227;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already contain
    // the buttons when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with a message naming onViewClicked, so every one
    // of the eight ids must be in the layout.
    view = Utils.findRequiredView(source, R.id.dialog_share_wx, "method 'onViewClicked'");
    view7f090226 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_p, "method 'onViewClicked'");
    view7f090229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_qq, "method 'onViewClicked'");
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_refresh, "method 'onViewClicked'");
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_haibao, "method 'onViewClicked'");
    view7f090224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_k, "method 'onViewClicked'");
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_sin, "method 'onViewClicked'");
    view7f09022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_share_wx_copy, "method 'onViewClicked'");
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that hold the dialog, and then each view
    // field is nulled as well.
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090224.setOnClickListener(null);
    view7f090224 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
  }
}
