/*
 * Connects MainLiveFragment's search input. The constructor finds the view, stores it in the
 * fragment's field and sends its clicks to onViewClicked through a debouncing listener. unbind
 * reverses this, and it can run only once.
 */
package com.ralrobex.health.doctor.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;

public class MainLiveFragment_ViewBinding implements Unbinder {
  private MainLiveFragment target;

  /**
   * The view is kept here so unbind can remove its click listener after clearing the fragment's
   * field.
   */
  private View viewComponentSearchInput;

  public MainLiveFragment_ViewBinding(final MainLiveFragment target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the view, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.component_search_input, "field 'componentSearchInput' and method 'onViewClicked'");
    target.componentSearchInput = Utils.castView(view, R.id.component_search_input, "field 'componentSearchInput'", EditText.class);
    viewComponentSearchInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainLiveFragment target = this.target;
    // A second unbind throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.componentSearchInput = null;

    viewComponentSearchInput.setOnClickListener(null);
    viewComponentSearchInput = null;
  }
}
