/*
 * Binds SearchActivityNew's view fields and its cancel click to views found under a root view, and
 * unbind clears these links again.
 */
package com.ralrobex.health.doctor.activities.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

public class SearchActivityNew_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  private SearchActivityNew target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View activitySearchCancelView;

  public SearchActivityNew_ViewBinding(SearchActivityNew target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivityNew_ViewBinding(final SearchActivityNew target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.tabContainner = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainner'", TabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", ViewPager.class);
    target.layoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layoutSearchHistory'", RelativeLayout.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.activity_search_search_history, "field 'searchHistory'", TagFlowLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    // The cancel view is looked up once and serves both as the field and as the click source for
    // onClick.
    View view = Utils.findRequiredView(source, R.id.activity_search_cancel, "field 'activitySearchCancel' and method 'onClick'");
    target.activitySearchCancel = Utils.castView(view, R.id.activity_search_cancel, "field 'activitySearchCancel'", TextView.class);
    activitySearchCancelView = view;
    // The debouncing listener drops extra clicks that arrive before the next frame, so rapid taps
    // do not call finish repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activitySearchSearchHistoryDelete = Utils.findRequiredViewAsType(source, R.id.activity_search_search_history_delete, "field 'activitySearchSearchHistoryDelete'", ImageView.class);
    target.activitySearchInputClear = Utils.findRequiredViewAsType(source, R.id.activity_search_input_clear, "field 'activitySearchInputClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.tabContainner = null;
    target.fragmentContainer = null;
    target.layoutSearchHistory = null;
    target.searchHistory = null;
    target.searchInput = null;
    target.activitySearchCancel = null;
    target.activitySearchSearchHistoryDelete = null;
    target.activitySearchInputClear = null;

    // Removes the listener so the view no longer calls into the released activity.
    activitySearchCancelView.setOnClickListener(null);
    activitySearchCancelView = null;
  }
}
