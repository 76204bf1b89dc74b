/*
 * Delegate for the home-list rows whose item is a MainFirstBeforeVideoData. isForViewType claims
 * those positions, onCreateViewHolder inflates a row whose DiscreteScrollView is configured once
 * in VH, and onBindViewHolder wraps the item's image URLs in an adapter that loops them endlessly.
 * The inner adapter loads each URL as a rounded image.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstBeforeVideoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.util.List;

/**
 * 名医直播 旧版
 */
public class MainFirstBeforeVideoAdapterComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 系统服务：LayoutInflater
     */
    private LayoutInflater inflater;

    /**
     * The inflater is created once from the given context and reused for every row.
     */
    public MainFirstBeforeVideoAdapterComponent(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> items, int position) {
        // Selection depends only on the item's class, so the cast in onBindViewHolder holds for
        // any position this returns true for.
        return items.get(position) instanceof MainFirstBeforeVideoData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated against parent for its layout params, with false so that
        // RecyclerView attaches the view itself.
        return new VH(inflater.inflate(R.layout.component_main_first_oldzhibo, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> items, int position, RecyclerView.ViewHolder holder) {
        final VH vh = (VH) holder;
        MainFirstBeforeVideoData data = (MainFirstBeforeVideoData) items.get(position);
        // With missing data or images, an error is logged and the holder keeps whatever adapter an
        // earlier bind gave it.
        if (data == null || data.images == null) {
            Utils.error("首页名医直播返回数据有误");
            return;
        }

        // A new adapter is built on every bind. InfiniteScrollAdapter wraps it so that scrolling
        // wraps from the last image back to the first.
        DiscreteScrollViewAdapter adapter = new DiscreteScrollViewAdapter(context, data.images);
        InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(adapter);

        vh.discreteScrollView.setAdapter(infiniteAdapter);
    }

    /**
     * 适配器
     */
    class DiscreteScrollViewAdapter extends RecyclerView.Adapter<DiscreteScrollViewAdapter.DiscreteScrollViewVH> {

        /**
         * Holds the list passed in, not a copy, so later changes to data.images show up here.
         */
        private List<String> datas;
        private Context context;

        public DiscreteScrollViewAdapter(Context context, List<String> items) {
            this.context = context;
            this.datas = items;
        }

        @NonNull
        @Override
        public DiscreteScrollViewAdapter.DiscreteScrollViewVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DiscreteScrollViewVH(LayoutInflater.from(context).inflate(R.layout.item_main_first_before_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DiscreteScrollViewVH holder, int position) {
            GlideUtils.loadCornersImage(context,datas.get(position), holder.imageView);
        }

        @Override
        public int getItemCount() {
            // Reports the real number of URLs; the infinite wrapper maps its larger positions onto
            // this range.
            return datas.size();
        }

        class DiscreteScrollViewVH extends RecyclerView.ViewHolder {
            ImageView imageView;

            public DiscreteScrollViewVH(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.item_main_first_before_video_image);

            }
        }
    }

    static class VH extends RecyclerView.ViewHolder {
        DiscreteScrollView discreteScrollView;

        public VH(View itemView) {
            super(itemView);
            discreteScrollView = itemView.findViewById(R.id.component_main_first_old_zhibo);
            // Settings are applied once per created holder rather than on every bind: fling
            // advances to the next item, overscroll is allowed, and the item transition lasts 150
            // ms.
            discreteScrollView.setSlideOnFling(true);
            discreteScrollView.setOverScrollEnabled(true);
            discreteScrollView.setItemTransitionTimeMillis(150);
        }
    }
}
