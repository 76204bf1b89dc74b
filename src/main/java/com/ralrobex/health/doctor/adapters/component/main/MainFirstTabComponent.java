/*
 * Shows the configured home tabs in a RecyclerView, each drawn by ItemTabComponent with the width
 * given to this component. When there are more than 4 tabs, a RoundLinesIndicator tracks how far
 * the list has scrolled. The indicator is first set after layout, once the scroll metrics are
 * valid, and then updated on every scroll. A tap sends a config item to the router or opens a
 * video, and always logs an analytics event.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.main.MainFirstConfigData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.widget.ui.RoundLinesIndicator;

public class MainFirstTabComponent extends BaseComponent<BaseViewHolder, MainFirstConfigData> implements BaseQuickAdapter.OnItemClickListener {
    private int parentWidth = 0;

    /**
     * 用于计算item宽度
     */
    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public MainFirstTabComponent(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstConfigData mainFirstConfigData) {
        RecyclerView recyclerView = holder.getView(R.id.list_container_tab);
        // A new adapter is built on every bind, which replaces any previous data in the holder.
        BaseAdapter tabAdapter = new BaseAdapter() {
        };
        tabAdapter.addItemType(MainConfigBean.class, R.layout.item_main_first_tab, new ItemTabComponent(parentWidth));
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.addData(mainFirstConfigData.mainConfigBeans);
        tabAdapter.setOnItemClickListener(this);
        RoundLinesIndicator indicator = holder.getView(R.id.indicator);
        if (mainFirstConfigData.mainConfigBeans.size() > 4) {
            indicator.setVisibility(View.VISIBLE);
            // Scroll extent and range are only meaningful once the list has been laid out, so the
            // first indicator update waits for the next global layout.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run only once. Otherwise each later
                    // layout pass would add another scroll listener.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // setOnScrollListener replaces any earlier listener instead of adding to it,
                    // so binding again does not add more scroll callbacks.
                    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView rv, int newState) {
                            super.onScrollStateChanged(rv, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView rv, int dx, int dy) {
                            setIndicator(rv,indicator);
                        }
                    });
                    setIndicator(recyclerView, indicator);
                }
            });
        }else {
            indicator.setVisibility(View.GONE);
        }

    }

    private void setIndicator(RecyclerView recyclerView, RoundLinesIndicator indicator) {
        // extent is the visible width, range is the total content width, and scroll is how far the
        // list has scrolled, all in the same units.
        int offset = recyclerView.computeHorizontalScrollExtent();
        int range = recyclerView.computeHorizontalScrollRange();
        int scroll = recyclerView.computeHorizontalScrollOffset();
        // Gives the scroll position as a fraction of the maximum scroll, and the second argument
        // gives the visible share of the content. For example, extent 1000, range 2500 and offset
        // 750 give 750/1500 = 0.5 and 1000/2500 = 0.4.
        float scale = (scroll * 1.0f) / (range - offset);
        indicator.setScale(scale, offset * 1.0f / range);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof MainConfigBean) {
            MainConfigBean bean = (MainConfigBean) obj;
            // Tags the item with its source before routing, so the router receives the tag with
            // the bean.
            bean.eventTrack = "homeTab";
            ArouterControler.arouter(view.getContext(), bean);
        } else if (obj instanceof MainFirstVideoData.FirstVideo) {
            MainFirstVideoData.FirstVideo bean = (MainFirstVideoData.FirstVideo) obj;
            UMUtil.onEvent(view.getContext(), "EID_INDEX_LIVING_ROOM2");
            VideoActivity.open(view.getContext(), bean.id);
        }
        // Logged for every tap, whatever the item type.
        UMUtil.onEvent(view.getContext(), "INDEX_HARD_REACT");
    }
}
