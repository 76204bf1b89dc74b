/*
 * Connects SpecialDetailActivity's annotated view fields to the views in its layout and releases
 * them again. The constructor looks up each id in the source view and assigns the result to the
 * matching field, failing when a view is missing or has the wrong type. unbind() sets every one of
 * those fields back to null and refuses to run a second time.
 */
package com.ralrobex.health.doctor.activities.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.view.TitleBarNew;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;
import com.ralrobex.health.doctor.widget.ExpandableImagVerticalTextView;
import com.youth.banner.Banner;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
    private SpecialDetailActivity target;

    public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target) {
        // With no source view given, the lookups search the activity window's decor view, so
        // setContentView has to run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
        this.target = target;

        // The field-name description is used in the error raised when the view is absent or is not
        // of the requested class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_special_title, "field 'tvTitle'", TextView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", DachshundTabLayout.class);
        target.communityContainerTabContainer = Utils.findRequiredViewAsType(source, R.id.community_container_tab_container, "field 'communityContainerTabContainer'", LinearLayout.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.layoutExpand = Utils.findRequiredViewAsType(source, R.id.layout_expand, "field 'layoutExpand'", ExpandableImagVerticalTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBarNew.class);
        target.imgHolderBanner = Utils.findRequiredViewAsType(source, R.id.img_holder_banner, "field 'imgHolderBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        SpecialDetailActivity target = this.target;
        // target is cleared after the first unbind, so a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tablayout = null;
        target.communityContainerTabContainer = null;
        target.appBar = null;
        target.viewpager = null;
        target.layoutExpand = null;
        target.toolbar = null;
        target.imgHolderBanner = null;
    }
}
