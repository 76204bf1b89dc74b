/*
 * Binds HealthScienceContentActivity's title, web view, blank view and clickable controls from a
 * root view into the activity's fields, and sends clicks on six views to its onViewClicked. The
 * single-argument constructor takes the window's decor view as the root. The clickable views are
 * also held here so that unbind can detach their listeners before it nulls everything. Calling
 * unbind twice throws IllegalStateException.
 */
package com.ralrobex.health.doctor.activities.scinece;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ycbjie.webviewlib.X5WebView;

public class HealthScienceContentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as released.
     */
    private HealthScienceContentActivity target;
    /**
     * The six clickable views are stored only so that unbind can remove their listeners.
     */
    private View view7f0902c9;
    private View view7f0902ca;
    private View view7f0902c7;
    private View view7f0902d0;
    private View view7f0902c8;
    private View view7f090181;

    public HealthScienceContentActivity_ViewBinding( HealthScienceContentActivity healthScienceContentActivity) {
        // The decor view covers the whole window, so ids anywhere in the activity's layout
        // resolve.
        this( healthScienceContentActivity,  healthScienceContentActivity.getWindow().getDecorView());
    }

    public HealthScienceContentActivity_ViewBinding( final HealthScienceContentActivity healthScienceContentActivity,  View source) {
        this.target = healthScienceContentActivity;
        // A missing id makes findRequiredViewAsType throw at bind time, with this description in
        // the message.
        healthScienceContentActivity.tvTitle = Utils.findRequiredViewAsType(source, R.id.health_science_content_title, "field 'tvTitle'", TextView.class);
        View collectView = Utils.findRequiredView(source, R.id.health_science_content_collect, "field 'collect' and method 'onViewClicked'");
        // Here collect and share must be ImageViews, while HealthScienceContentActivity1's binding
        // casts the same ids to TextView; each activity's layout has to match its own binding.
        healthScienceContentActivity.collect = Utils.castView(collectView, R.id.health_science_content_collect, "field 'collect'", ImageView.class);
        this.view7f0902c9 = collectView;
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.health_science_content_share, "field 'share' and method 'onViewClicked'");
        healthScienceContentActivity.share = Utils.castView(shareView, R.id.health_science_content_share, "field 'share'", ImageView.class);
        this.view7f0902ca = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
        healthScienceContentActivity.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", RelativeLayout.class);
        // Resolved as X5WebView, so the view with id web_view in this layout must be of that type
        // or a subtype.
        healthScienceContentActivity.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", X5WebView.class);
        View closeView = Utils.findRequiredView(source, R.id.health_science_close, "field 'imgClose' and method 'onViewClicked'");
        healthScienceContentActivity.imgClose = Utils.castView(closeView, R.id.health_science_close, "field 'imgClose'", ImageView.class);
        this.view7f0902c7 = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
        View toUserView = Utils.findRequiredView(source, R.id.health_science_to_user, "field 'tvToUser' and method 'onViewClicked'");
        // tvToUser is assigned the found View directly with no castView, so no type is enforced
        // for it.
        healthScienceContentActivity.tvToUser = toUserView;
        this.view7f0902d0 = toUserView;
        toUserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
        // The back and blank-reply views have no field on the activity and are reachable only
        // through this binding.
        View backView = Utils.findRequiredView(source, R.id.health_science_content_back, "method 'onViewClicked'");
        this.view7f0902c8 = backView;
        // Every click target routes to the same onViewClicked, which must tell the views apart
        // from the View argument.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
        View blankReplyView = Utils.findRequiredView(source, R.id.component_blank_reply, "method 'onViewClicked'");
        this.view7f090181 = blankReplyView;
        blankReplyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        HealthScienceContentActivity healthScienceContentActivity = this.target;
        // Only the first call gets past this check; target is cleared straight away, so a repeated
        // unbind falls through to the exception.
        if (healthScienceContentActivity != null) {
            this.target = null;
            healthScienceContentActivity.tvTitle = null;
            healthScienceContentActivity.collect = null;
            healthScienceContentActivity.share = null;
            healthScienceContentActivity.blankView = null;
            healthScienceContentActivity.webView = null;
            healthScienceContentActivity.imgClose = null;
            healthScienceContentActivity.tvToUser = null;
            // Listeners are removed after the activity's fields are nulled, so a later click on
            // these views no longer reaches the activity.
            this.view7f0902c9.setOnClickListener(null);
            this.view7f0902c9 = null;
            this.view7f0902ca.setOnClickListener(null);
            this.view7f0902ca = null;
            this.view7f0902c7.setOnClickListener(null);
            this.view7f0902c7 = null;
            this.view7f0902d0.setOnClickListener(null);
            this.view7f0902d0 = null;
            this.view7f0902c8.setOnClickListener(null);
            this.view7f0902c8 = null;
            this.view7f090181.setOnClickListener(null);
            this.view7f090181 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
