/*
 * Binds ApplyInResultActivity's eight view fields by id and sends taps on both the confirm text
 * and the update button to onViewClicked(View). It passes the tapped view so the activity can
 * switch on its id. unbind() nulls the fields, detaches both listeners and throws on a second
 * call.
 */
package com.ralrobex.health.doctor.activities;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontTextview;

public class ApplyInResultActivity_ViewBinding implements Unbinder {
  private ApplyInResultActivity target;

  /**
   * The tapped views are kept here so their listeners can be removed in unbind() after the
   * activity's fields are cleared.
   */
  private View tvConfirmInforView;

  private View btnUpdateInfoView;

  public ApplyInResultActivity_ViewBinding(ApplyInResultActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyInResultActivity_ViewBinding(final ApplyInResultActivity target, View source) {
    this.target = target;

    target.tvReviewedMsg = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_msg, "field 'tvReviewedMsg'", FontTextview.class);
    target.tvReviewedTitle = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_title, "field 'tvReviewedTitle'", FontTextview.class);
    target.datasContainer = Utils.findRequiredViewAsType(source, R.id.datas_container, "field 'datasContainer'", RecyclerView.class);
    target.tvReviewedPassMsg = Utils.findRequiredViewAsType(source, R.id.tv_reviewed_pass_msg, "field 'tvReviewedPassMsg'", FontTextview.class);
    View view;
    // Found untyped so the same view serves both the typed field and the listener; each lookup
    // throws if the id is missing or the class differs.
    view = Utils.findRequiredView(source, R.id.tv_confirm_infor, "field 'tvConfirmInfor' and method 'onViewClicked'");
    target.tvConfirmInfor = Utils.castView(view, R.id.tv_confirm_infor, "field 'tvConfirmInfor'", FontTextview.class);
    tvConfirmInforView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id the activity's switch uses to tell the two actions
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_info, "field 'btnUpdateInfo' and method 'onViewClicked'");
    target.btnUpdateInfo = Utils.castView(view, R.id.btn_update_info, "field 'btnUpdateInfo'", Button.class);
    btnUpdateInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", FontTextview.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ApplyInResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReviewedMsg = null;
    target.tvReviewedTitle = null;
    target.datasContainer = null;
    target.tvReviewedPassMsg = null;
    target.tvConfirmInfor = null;
    target.btnUpdateInfo = null;
    target.tvTime = null;
    target.titleBar = null;

    // Detaching the listeners releases their captured reference to the activity.
    tvConfirmInforView.setOnClickListener(null);
    tvConfirmInforView = null;
    btnUpdateInfoView.setOnClickListener(null);
    btnUpdateInfoView = null;
  }
}
