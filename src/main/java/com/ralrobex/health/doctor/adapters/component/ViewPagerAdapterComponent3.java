/*
 * Renders a MainFirstViewPagerData item's ads as a Banner with a rectangle indicator. Whenever the
 * banner's scroll state changes, it walks up from the row to the nearest SwipeRefreshLayout. It
 * turns pull-to-refresh off while the user drags and back on for any other state, so a sideways
 * drag is not picked up as a refresh.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class ViewPagerAdapterComponent3 extends AdapterComponent<List<RecyclerViewItemData>> {
    private LayoutInflater inflater;
    private Context context;

    public ViewPagerAdapterComponent3(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Claims any position whose item is a MainFirstViewPagerData.
        return items.get(position) instanceof MainFirstViewPagerData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.component_main_first_viewpager2,parent,false));
    }


    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        VH vh = (VH)holder;
        MainFirstViewPagerData data = (MainFirstViewPagerData) items.get(position);
        List<Ad> ads = data.ads;

        // Adapter, indicator and start are chained on the Banner, and a page-change listener is
        // added on every bind. Only its scroll-state callback does any work.
        vh.banner
        .setAdapter(new AdBannerAdapter(ads))
        .setIndicator(new RectangleIndicator(vh.banner.getContext()))
        .start()
        .addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The whole row view is the start of the walk up the view tree.
                setSwipRefreshLayout(holder.itemView,state);
            }
        });
    }

    /**
     * Recurses through the parents and stops with no change at the top of the tree. For example,
     * if the row's RecyclerView sits directly inside a SwipeRefreshLayout, the second call finds
     * it.
     */
    public void setSwipRefreshLayout(View adView, int state) {

        ViewParent swipRefreshLayout = adView.getParent();
        if (null == swipRefreshLayout) return;// 递归出口
        if (!(swipRefreshLayout instanceof SwipeRefreshLayout)) {
            setSwipRefreshLayout((View)swipRefreshLayout,state);
        } else {
            // Refresh is turned off while the user drags and back on once the pager settles or
            // goes idle.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                ((SwipeRefreshLayout) swipRefreshLayout).setEnabled(false);
            } else {
                ((SwipeRefreshLayout) swipRefreshLayout).setEnabled(true);
            }
        }
    }

    static class VH extends RecyclerView.ViewHolder{
        Banner banner;

        public VH(View itemView) {
            super(itemView);
            // Holds only the Banner, which is looked up once per holder.
            banner = itemView.findViewById(R.id.banner);
        }
    }

}
