/*
 * Wires PosterScanActivity's view fields to views found under a root view, and routes clicks on
 * seven of them to the activity's onViewClicked. The constructor looks up each view by resource
 * id, casts it to the field's declared type and assigns it into the activity. For each clickable
 * view it also keeps a private reference and attaches a debouncing listener. unbind reverses all
 * of this and may run only once: it clears every activity field, then detaches and drops each
 * stored click view.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.DoctorPicView;
import com.ralrobex.health.doctor.view.RecordView;
import com.ralrobex.health.doctor.view.TitleBar;
import com.shizhefei.view.largeimage.LargeImageView;

public class PosterScanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity only until unbind; once it is null the binding counts as cleared, which
     * is how a second unbind call is caught.
     */
    private PosterScanActivity target;

    /**
     * These seven fields each keep one clickable view so unbind can remove its listener. The
     * anonymous listener captures the activity, so a listener left attached would keep the
     * activity reachable from the view.
     */
    private View view7f09022a;
    private View view7f090223;
    private View view7f090226;
    private View view7f09022b;
    private View view7f090229;
    private View view7f090228;
    private View view7f090120;

    public PosterScanActivity_ViewBinding(PosterScanActivity target) {
        // Searches from the window's decor view, so it must run after setContentView; otherwise
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PosterScanActivity_ViewBinding(final PosterScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source. The quoted description naming
        // the field and method is used only in that error message.
        view = Utils.findRequiredView(source, R.id.dialog_share_wx, "field 'dialogShareWx' and method 'onViewClicked'");
        target.dialogShareWx = Utils.castView(view, R.id.dialog_share_wx, "field 'dialogShareWx'", TextView.class);
        view7f090226 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // re-enabled on the next frame, so a quick double tap reaches onViewClicked once. All
        // seven listeners call the same onViewClicked and pass the clicked view as its argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_wx_p, "field 'dialogShareWxP' and method 'onViewClicked'");
        target.dialogShareWxP = Utils.castView(view, R.id.dialog_share_wx_p, "field 'dialogShareWxP'", TextView.class);
        view7f090229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_wx_qq, "field 'dialogShareWxQq' and method 'onViewClicked'");
        target.dialogShareWxQq = Utils.castView(view, R.id.dialog_share_wx_qq, "field 'dialogShareWxQq'", TextView.class);
        view7f09022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_wx_k, "field 'dialogShareWxK' and method 'onViewClicked'");
        target.dialogShareWxK = Utils.castView(view, R.id.dialog_share_wx_k, "field 'dialogShareWxK'", TextView.class);
        view7f090228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_share_wx_sin, "field 'dialogShareWxSin' and method 'onViewClicked'");
        target.dialogShareWxSin = Utils.castView(view, R.id.dialog_share_wx_sin, "field 'dialogShareWxSin'", TextView.class);
        view7f09022b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_save_to_local, "field 'dialogSaveToLocal' and method 'onViewClicked'");
        target.dialogSaveToLocal = Utils.castView(view, R.id.dialog_save_to_local, "field 'dialogSaveToLocal'", TextView.class);
        view7f090223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel' and method 'onViewClicked'");
        // castView throws if the view found for btn_cancel is not a TextView or a subclass of it,
        // even though the field is named as a button.
        target.tvCancel = Utils.castView(view, R.id.btn_cancel, "field 'tvCancel'", TextView.class);
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These five views get no listener, so one call both finds and casts each of them, and
        // unbind has no stored reference to detach for them.
        target.largeImg = Utils.findRequiredViewAsType(source, R.id.large_img, "field 'largeImg'", LargeImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mDoctorPicView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'mDoctorPicView'", DoctorPicView.class);
        target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordView.class);
    }

    @Override
    public void unbind() {
        PosterScanActivity target = this.target;
        // A second unbind fails fast here instead of reaching the already-nulled click views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else means any later unbind hits the check above, even
        // if this call stops part way.
        this.target = null;

        // Nulling the activity's fields lets the view tree be released while the activity object
        // still exists.
        target.dialogShareWx = null;
        target.dialogShareWxP = null;
        target.dialogShareWxQq = null;
        target.dialogShareWxK = null;
        target.dialogShareWxSin = null;
        target.dialogSaveToLocal = null;
        target.tvCancel = null;
        target.largeImg = null;
        target.progressBar = null;
        target.titleBar = null;
        target.mDoctorPicView = null;
        target.mRecordView = null;

        // Detaching is needed as well as field clearing, because each listener holds the final
        // target captured in the constructor. Each stored view is then dropped so the binder
        // itself keeps no view alive.
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
        view7f090229.setOnClickListener(null);
        view7f090229 = null;
        view7f09022a.setOnClickListener(null);
        view7f09022a = null;
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f09022b.setOnClickListener(null);
        view7f09022b = null;
        view7f090223.setOnClickListener(null);
        view7f090223 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
    }
}
