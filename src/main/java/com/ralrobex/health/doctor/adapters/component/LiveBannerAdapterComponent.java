/*
 * Shows an advertising carousel as one row of a multi-type RecyclerView. Positions holding
 * MainFirstViewPagerData get a holder that inflates component_main_live_banner. Each bind wraps
 * that item's ads list in a fresh AdBannerAdapter and starts the banner.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import com.youth.banner.Banner;

import java.util.List;

public class LiveBannerAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {

    private LayoutInflater inflater;
    private Context context;

    public LiveBannerAdapterComponent(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof MainFirstViewPagerData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The created VH looks up the Banner view once, so later binds only cast the holder and
        // use the cached reference.
        return new VH(inflater.inflate(R.layout.component_main_live_banner, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH) holder;
        MainFirstViewPagerData d = (MainFirstViewPagerData) data.get(position);
        // A new adapter is built on every bind, so a recycled holder switches to the ads of
        // whatever item it is now bound to.
        AdBannerAdapter adBannerAdapter = new AdBannerAdapter(d.ads);
        vh.banner.setAdapter(adBannerAdapter).start();
    }

    static class VH extends RecyclerView.ViewHolder {
        Banner banner;

        public VH(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
