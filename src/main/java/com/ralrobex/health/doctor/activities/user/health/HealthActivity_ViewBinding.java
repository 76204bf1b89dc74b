/*
 * Puts the views and click handlers on a HealthActivity for its @BindView and @OnClick
 * annotations. The constructor looks each view up by id in a source view and assigns it to the
 * activity's field. It points the clicks of tv_income_detail, tv_current_progress and tv_exchange
 * at onViewClicked. unbind reverses this and can run only once.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBar;

public class HealthActivity_ViewBinding implements Unbinder {
    private HealthActivity target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View viewIncomeDetail;
    private View viewCurrentProgress;
    private View viewExchange;

    /**
     * Uses the window's decor view as the source, so the activity's content must be set before
     * binding.
     */
    public HealthActivity_ViewBinding(HealthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthActivity_ViewBinding(final HealthActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the source or has another type.
        // The quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvHealthCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_health_coin_count, "field 'tvHealthCoinCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_income_detail, "field 'tvIncomeDetail' and method 'onViewClicked'");
        target.tvIncomeDetail = Utils.castView(view, R.id.tv_income_detail, "field 'tvIncomeDetail'", TextView.class);
        viewIncomeDetail = view;
        // DebouncingOnClickListener drops a click that comes right after another, so one tap
        // cannot call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_current_progress, "field 'tvGetLoginAward' and method 'onViewClicked'");
        target.tvGetLoginAward = Utils.castView(view, R.id.tv_current_progress, "field 'tvGetLoginAward'", TextView.class);
        viewCurrentProgress = view;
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
        target.tvTodayGetAward = Utils.findRequiredViewAsType(source, R.id.tv_current_progress_msg, "field 'tvTodayGetAward'", TextView.class);
        // tv_exchange has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
        viewExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HealthActivity target = this.target;
        // The target is cleared to null, so a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer holds these views after unbinding.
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

        viewIncomeDetail.setOnClickListener(null);
        viewIncomeDetail = null;
        viewCurrentProgress.setOnClickListener(null);
        viewCurrentProgress = null;
        viewExchange.setOnClickListener(null);
        viewExchange = null;
    }
}
