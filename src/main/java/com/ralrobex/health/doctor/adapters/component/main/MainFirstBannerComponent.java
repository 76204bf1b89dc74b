/*
 * Binds the home-page ad banner. Each bind builds a fresh AdBannerAdapter over data.ads, tags it
 * with a banner type and a tracking key, and starts the banner. It then swaps the banner's
 * indicator for the one declared in the row layout.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

/**
 * 首页广告banner
 */

public class MainFirstBannerComponent extends BaseComponent<BaseViewHolder, MainFirstViewPagerData>
        implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstViewPagerData data) {
        Banner banner = holder.getView(R.id.main_first_banner);
        // This is the indicator already placed in the layout; it replaces the temporary one
        // created below.
        RectangleIndicator indicator = holder.getView(R.id.indicator);
        AdBannerAdapter adapter = new AdBannerAdapter(data.ads);
        adapter.setBannerType("INDEX_MIDDLE_BANNER");
        adapter.setEventTrack("homeMidBanner");
        // The second setIndicator call switches to the layout's indicator. Passing false keeps it
        // where the layout put it instead of attaching it onto the banner.
        banner.setAdapter(adapter)
                .setIndicator(new RectangleIndicator(banner.getContext()))
                .start()
                .setIndicator(indicator, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Keeps the context given at construction; its callback receives the clicked Ad and its
     * position.
     */
    private static class OnBannerClickListener implements OnBannerListener<Ad> {
        final private Context context;

        public OnBannerClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void OnBannerClick(final Ad bean, final int position) {

        }
    }
}
