/*
 * Binds SearchActivity's search box, result list, history tags, history panel and blank view to
 * views found under a root, and routes four clickable views to its onViewClicked handler. unbind
 * removes these links and listeners again.
 */
package com.ralrobex.health.doctor.activities.search;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so calling unbind twice throws.
   */
  private SearchActivity target;

  /**
   * These four view fields exist so that unbind can detach the listeners. The back, delete, cancel
   * and clear views have no fields in the activity.
   */
  private View backView;

  private View historyDeleteView;

  private View cancelView;

  private View inputClearView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before that view is stored in its own
    // field.
    View view;
    // A missing or wrongly typed view throws at bind time, so the layout must contain all nine ids
    // looked up here.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.searchInput, "field 'searchInput'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_search_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.activity_search_search_history, "field 'searchHistory'", TagFlowLayout.class);
    target.searchHistoryRl = Utils.findRequiredViewAsType(source, R.id.activity_search_search_history_rl, "field 'searchHistoryRl'", RelativeLayout.class);
    target.blankView = Utils.findRequiredViewAsType(source, R.id.activity_search_blank, "field 'blankView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_search_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked receives whichever of the four views fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_search_history_delete, "method 'onViewClicked'");
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_input_clear, "method 'onViewClicked'");
    inputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;
    target.recyclerView = null;
    target.searchHistory = null;
    target.searchHistoryRl = null;
    target.blankView = null;

    // Listeners are removed so the views no longer call back into the released activity.
    backView.setOnClickListener(null);
    backView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    inputClearView.setOnClickListener(null);
    inputClearView = null;
  }
}
