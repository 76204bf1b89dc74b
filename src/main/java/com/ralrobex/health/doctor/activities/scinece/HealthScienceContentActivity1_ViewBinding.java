/*
 * Binds HealthScienceContentActivity1's views from a root view into the activity's fields and
 * sends clicks on five of them to its onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. Each view with a click listener is also kept in a field here so
 * that unbind can detach it. unbind clears the activity's fields and these references, and a
 * second call throws IllegalStateException.
 */
package com.ralrobex.health.doctor.activities.scinece;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBarNew;

public class HealthScienceContentActivity1_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value is how unbind knows the
     * bindings were already released.
     */
    private HealthScienceContentActivity1 target;
    /**
     * The five fields from here down hold the clickable views only so that unbind can remove their
     * listeners.
     */
    private View view7f0902c9;
    private View view7f0902ca;
    private View view7f0902cd;
    private View view7f0906ea;
    private View view7f0903c9;

    public HealthScienceContentActivity1_ViewBinding( HealthScienceContentActivity1 healthScienceContentActivity1) {
        // Uses the decor view as the root, so every id below must be found somewhere in the
        // activity's window.
        this( healthScienceContentActivity1,  healthScienceContentActivity1.getWindow().getDecorView());
    }

    public HealthScienceContentActivity1_ViewBinding( final HealthScienceContentActivity1 healthScienceContentActivity1,  View source) {
        this.target = healthScienceContentActivity1;
        // findRequiredView throws when the id is absent from the root, and the description string
        // goes into that error. A layout without this view fails at bind time, not at first use.
        View collectView = Utils.findRequiredView(source, R.id.health_science_content_collect, "field 'collect' and method 'onViewClicked'");
        // In this activity collect is bound as a TextView, so castView throws if the layout's view
        // with this id has a different type.
        healthScienceContentActivity1.collect = Utils.castView(collectView, R.id.health_science_content_collect, "field 'collect'", TextView.class);
        this.view7f0902c9 = collectView;
        // Uses a debouncing listener, so a rapid repeat click can be ignored before onViewClicked
        // runs. All five click targets share the one handler, which tells them apart by the View
        // it receives.
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity1.onViewClicked(view);
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.health_science_content_share, "field 'share' and method 'onViewClicked'");
        healthScienceContentActivity1.share = Utils.castView(shareView, R.id.health_science_content_share, "field 'share'", TextView.class);
        this.view7f0902ca = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity1.onViewClicked(view);
            }
        });
        // These views are only stored in fields and get no click listener, so unbind clears their
        // fields but has no listener to remove.
        healthScienceContentActivity1.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarNew.class);
        healthScienceContentActivity1.datasContainer = Utils.findRequiredViewAsType(source, R.id.datas_container, "field 'datasContainer'", RecyclerView.class);
        healthScienceContentActivity1.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
        healthScienceContentActivity1.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
        healthScienceContentActivity1.tv_minite = Utils.findRequiredViewAsType(source, R.id.tv_minite, "field 'tv_minite'", TextView.class);
        healthScienceContentActivity1.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
        View zanView = Utils.findRequiredView(source, R.id.health_science_content_zan, "field 'health_science_content_zan' and method 'onViewClicked'");
        healthScienceContentActivity1.health_science_content_zan = Utils.castView(zanView, R.id.health_science_content_zan, "field 'health_science_content_zan'", TextView.class);
        this.view7f0902cd = zanView;
        zanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity1.onViewClicked(view);
            }
        });
        // Bound as plain View with no cast, so any view type in the layout is accepted for these
        // three ids.
        healthScienceContentActivity1.layout_count = Utils.findRequiredView(source, R.id.layout_count, "field 'layout_count'");
        healthScienceContentActivity1.layoutVoteParent = Utils.findRequiredView(source, R.id.layout_vote_parent, "field 'layoutVoteParent'");
        healthScienceContentActivity1.parent_patient_header = Utils.findRequiredView(source, R.id.parent_patient_header, "field 'parent_patient_header'");
        healthScienceContentActivity1.story_title = Utils.findRequiredViewAsType(source, R.id.story_title, "field 'story_title'", TextView.class);
        healthScienceContentActivity1.patient_avatar = Utils.findRequiredViewAsType(source, R.id.patient_avatar, "field 'patient_avatar'", ImageView.class);
        healthScienceContentActivity1.patient_name = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patient_name'", TextView.class);
        healthScienceContentActivity1.tvVoteText = Utils.findRequiredViewAsType(source, R.id.tv_vote_text, "field 'tvVoteText'", TextView.class);
        healthScienceContentActivity1.imgVote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'imgVote'", ImageView.class);
        // Comment and win-gift views are click-only: the activity holds no field for them, so this
        // binding's reference is the only one unbind can use to detach them.
        View commentView = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
        this.view7f0906ea = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity1.onViewClicked(view);
            }
        });
        View winGiftView = Utils.findRequiredView(source, R.id.img_win_gift, "method 'onViewClicked'");
        this.view7f0903c9 = winGiftView;
        winGiftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick( View view) {
                healthScienceContentActivity1.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing it, so the remaining statements still reach
        // the activity.
        HealthScienceContentActivity1 healthScienceContentActivity1 = this.target;
        if (healthScienceContentActivity1 != null) {
            // Clearing target first means a repeated unbind takes the throw path below instead of
            // touching fields that were already nulled.
            this.target = null;
            healthScienceContentActivity1.collect = null;
            healthScienceContentActivity1.share = null;
            healthScienceContentActivity1.titleBar = null;
            healthScienceContentActivity1.datasContainer = null;
            healthScienceContentActivity1.tv_hour = null;
            healthScienceContentActivity1.tv_second = null;
            healthScienceContentActivity1.tv_minite = null;
            healthScienceContentActivity1.tv_ticket = null;
            healthScienceContentActivity1.health_science_content_zan = null;
            healthScienceContentActivity1.layout_count = null;
            healthScienceContentActivity1.layoutVoteParent = null;
            healthScienceContentActivity1.parent_patient_header = null;
            healthScienceContentActivity1.story_title = null;
            healthScienceContentActivity1.patient_avatar = null;
            healthScienceContentActivity1.patient_name = null;
            healthScienceContentActivity1.tvVoteText = null;
            healthScienceContentActivity1.imgVote = null;
            // Removing each listener stops clicks from calling into the activity after unbinding.
            // Each view reference is then dropped.
            this.view7f0902c9.setOnClickListener(null);
            this.view7f0902c9 = null;
            this.view7f0902ca.setOnClickListener(null);
            this.view7f0902ca = null;
            this.view7f0902cd.setOnClickListener(null);
            this.view7f0902cd = null;
            this.view7f0906ea.setOnClickListener(null);
            this.view7f0906ea = null;
            this.view7f0903c9.setOnClickListener(null);
            this.view7f0903c9 = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind or after a failed
        // constructor.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
