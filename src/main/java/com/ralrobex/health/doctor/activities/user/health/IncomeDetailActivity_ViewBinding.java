/*
 * Connects IncomeDetailActivity's annotated fields to layout views by id, and routes debounced
 * clicks on the month selector to onViewClicked. unbind clears the fields and the click listener.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralrobex.health.doctor.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  private View layoutSelectMonthView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is for a required view; the quoted field names label the error raised when an id
   * is absent or of another type.
   */
  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    target.tvMonthTime = Utils.findRequiredViewAsType(source, R.id.tv_month_time, "field 'tvMonthTime'", TextView.class);
    target.imgMonth = Utils.findRequiredViewAsType(source, R.id.img_month, "field 'imgMonth'", ImageView.class);
    target.tvMonthCount = Utils.findRequiredViewAsType(source, R.id.tv_month_count, "field 'tvMonthCount'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.layout_select_month, "field 'layoutSelectMonth' and method 'onViewClicked'");
    target.layoutSelectMonth = Utils.castView(view, R.id.layout_select_month, "field 'layoutSelectMonth'", LinearLayout.class);
    // Kept so unbind can detach the click listener it sets below.
    layoutSelectMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvNoIncome = Utils.findRequiredViewAsType(source, R.id.tv_no_income, "field 'tvNoIncome'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthTime = null;
    target.imgMonth = null;
    target.tvMonthCount = null;
    target.layoutSelectMonth = null;
    target.stickyLayout = null;
    target.rvList = null;
    target.tvNoIncome = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    layoutSelectMonthView.setOnClickListener(null);
    layoutSelectMonthView = null;
  }
}
