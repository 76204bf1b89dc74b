/*
 * Connects VideoActivity to its layout. The constructor looks up fourteen views in a source view
 * and stores them in the activity's fields. Four of them (collect, tvZan, tvSend, share) get
 * debounced click listeners that forward to the activity's onViewClicked. Those four views are
 * also kept in this object's own fields so unbind can detach their listeners later. The object
 * holds the activity until unbind, which may be called only once; a second call throws.
 */
package com.ralrobex.health.doctor.activities.video;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    private View view2131755403;
    private View view2131755644;
    private View view2131755649;
    private View view2131755653;

    /**
     * Uses the window's decor view as the search root, so it works only after the activity's
     * content view is set; before that the required lookups fail.
     */
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws when the id is missing from source, and the error names
     * the field in the description string. A layout change that drops any of these ids therefore
     * fails here at bind time, not later as a null field.
     */
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        target.videoInput = Utils.findRequiredViewAsType(source, R.id.activity_video_input, "field 'videoInput'", EditText.class);
        // Clickable views are first looked up as plain View, so the same reference can be cast
        // into the field and also given the listener.
        view = Utils.findRequiredView(source, R.id.activity_video_collect, "field 'videoCollect' and method 'onViewClicked'");
        target.videoCollect = Utils.castView(view, R.id.activity_video_collect, "field 'videoCollect'", TextView.class);
        view2131755403 = view;
        // A DebouncingOnClickListener drops rapid repeated clicks. The anonymous class captures
        // target, so it keeps the activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onViewClicked'");
        target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
        view2131755644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoBottom = Utils.findRequiredView(source, R.id.activity_video_button, "field 'videoBottom'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.activity_video_vp, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_video_tab, "field 'tabLayout'", DachshundTabLayout.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.activity_video_player, "field 'player'", JZVideoPlayerStandard.class);
        target.videoNormal = Utils.findRequiredViewAsType(source, R.id.activity_video_normal, "field 'videoNormal'", LinearLayout.class);
        target.blankView = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blankView'", RelativeLayout.class);
        target.layoutZan = Utils.findRequiredViewAsType(source, R.id.layout_zan, "field 'layoutZan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        view2131755649 = view;
        // Unlike the other three, the send button calls the no-argument onViewClicked, so that
        // handler receives no view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvVideoSeeCount = Utils.findRequiredViewAsType(source, R.id.tv_video_see_count, "field 'tvVideoSeeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.activity_video_share, "field 'activityVideoShare' and method 'onViewClicked'");
        // No cast is made here, so the field's type must accept any View.
        target.activityVideoShare = view;
        view2131755653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled before anything else. A second
        // unbind call then sees null and throws instead of clearing twice.
        VideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoInput = null;
        target.videoCollect = null;
        target.tvZan = null;
        target.videoBottom = null;
        target.viewpager = null;
        target.tabLayout = null;
        target.player = null;
        target.videoNormal = null;
        target.blankView = null;
        target.layoutZan = null;
        target.tvSend = null;
        target.tvVideoTitle = null;
        target.tvVideoSeeCount = null;
        target.activityVideoShare = null;

        // Removing the listeners drops the anonymous classes' hold on the activity from views that
        // may outlive it.
        view2131755403.setOnClickListener(null);
        view2131755403 = null;
        view2131755644.setOnClickListener(null);
        view2131755644 = null;
        view2131755649.setOnClickListener(null);
        view2131755649 = null;
        view2131755653.setOnClickListener(null);
        view2131755653 = null;
    }
}
