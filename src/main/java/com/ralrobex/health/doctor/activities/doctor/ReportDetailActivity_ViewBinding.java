/*
 * Butter Knife binding for ReportDetailActivity: the title bar, the picture list and the delete
 * button are looked up. A debounced tap on btn_delete_detail calls onViewClicked with no
 * arguments. unbind nulls the three fields and removes the button's listener, throwing on a second
 * call.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.LongListRecyclerView;
import com.ralrobex.health.doctor.view.TitleBar;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  private View viewBtnDeleteDetail;

  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.picList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'picList'", LongListRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_detail, "field 'btnDeleteDetail' and method 'onViewClicked'");
    // castView requires btn_delete_detail to be a Button and throws otherwise.
    target.btnDeleteDetail = Utils.castView(view, R.id.btn_delete_detail, "field 'btnDeleteDetail'", Button.class);
    viewBtnDeleteDetail = view;
    // Debounced, so a quick double tap on delete reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.picList = null;
    target.btnDeleteDetail = null;

    // Uses the saved view, since target.btnDeleteDetail is already null.
    viewBtnDeleteDetail.setOnClickListener(null);
    viewBtnDeleteDetail = null;
  }
}
