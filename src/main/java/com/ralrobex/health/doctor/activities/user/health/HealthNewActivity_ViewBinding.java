/*
 * Connects a HealthNewActivity to its title bar, coin and award text views, progress bars and arc
 * seek bar. It also routes four clickable views to the activity's single onViewClicked handler,
 * which receives the tapped view and can tell them apart by id. Construction runs every lookup
 * once. unbind nulls the activity's fields, then detaches each listener through the views this
 * binding kept, and it can run only once.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.ArcSeekBar;
import com.ralrobex.health.doctor.view.TitleBar;

public class HealthNewActivity_ViewBinding implements Unbinder {
  private HealthNewActivity target;

  /**
   * These four references exist only so that unbind can remove the click listeners; two of these
   * clicked views are not kept as activity fields at all.
   */
  private View tvIncomeDetailView;

  private View tvGetLoginAwardView;

  private View tvExchangeView;

  private View tvRegisterNowView;

  public HealthNewActivity_ViewBinding(HealthNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthNewActivity_ViewBinding(final HealthNewActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvHealthCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_health_coin_count, "field 'tvHealthCoinCount'", TextView.class);
    // The description names both the field and the method, so a missing view reports both in the
    // lookup error. The view is found untyped first, kept, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_income_detail, "field 'tvIncomeDetail' and method 'onViewClicked'");
    target.tvIncomeDetail = Utils.castView(view, R.id.tv_income_detail, "field 'tvIncomeDetail'", TextView.class);
    this.tvIncomeDetailView = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until the main
    // thread has run the re-enable it posts, which guards the handler against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_login_award, "field 'tvGetLoginAward' and method 'onViewClicked'");
    target.tvGetLoginAward = Utils.castView(view, R.id.tv_get_login_award, "field 'tvGetLoginAward'", TextView.class);
    this.tvGetLoginAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", FlikerProgressBar.class);
    target.btnArticleVideo = Utils.findRequiredViewAsType(source, R.id.btn_article_video, "field 'btnArticleVideo'", FlikerProgressBar.class);
    target.tvArticleVideo = Utils.findRequiredViewAsType(source, R.id.tv_article_video, "field 'tvArticleVideo'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", FlikerProgressBar.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tvLive'", TextView.class);
    target.btnLive = Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btnLive'", FlikerProgressBar.class);
    target.tvTodayGetAward = Utils.findRequiredViewAsType(source, R.id.tv_today_get_award, "field 'tvTodayGetAward'", TextView.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arcSeekBar, "field 'mArcSeekBar'", ArcSeekBar.class);
    // Exchange and register-now are only click targets: each gets a listener and a kept reference
    // but no activity field.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    this.tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_now, "method 'onViewClicked'");
    this.tvRegisterNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above.
    this.target = null;

    target.titleBar = null;
    target.tvHealthCoinCount = null;
    target.tvIncomeDetail = null;
    target.tvGetLoginAward = null;
    target.btnLogin = null;
    target.btnArticleVideo = null;
    target.tvArticleVideo = null;
    target.btnShare = null;
    target.tvShare = null;
    target.tvLive = null;
    target.btnLive = null;
    target.tvTodayGetAward = null;
    target.mArcSeekBar = null;

    // Listeners are removed from the kept views, not from the activity fields, which were nulled
    // just above and never covered two of these views.
    this.tvIncomeDetailView.setOnClickListener(null);
    this.tvIncomeDetailView = null;
    this.tvGetLoginAwardView.setOnClickListener(null);
    this.tvGetLoginAwardView = null;
    this.tvExchangeView.setOnClickListener(null);
    this.tvExchangeView = null;
    this.tvRegisterNowView.setOnClickListener(null);
    this.tvRegisterNowView = null;
  }
}
