/*
 * Binds a hot-activities section that hosts its own nested list. Each bind builds a new
 * BaseAdapter, registers ItemMainFirstActivityComponent for Ad rows, attaches it and fills it from
 * data.ads. This component is also the item click listener, so taps come back to onItemClick,
 * which labels the ad, logs an analytics event and routes to the ad's target.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.main.MainFirstActivityData;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.UMUtil;

/**
 * 首页热门活动
 */
public class MainFirstActivityComponent extends BaseComponent<BaseViewHolder, MainFirstActivityData> implements BaseQuickAdapter.OnItemClickListener {


    @Override
    public void showDatas (BaseViewHolder helper, MainFirstActivityData data) {
        RecyclerView listContainerActivities = helper.getView (R.id.list_container_activities);
        // A new adapter on every bind replaces whatever the recycled RecyclerView held, so ads
        // from an earlier section are not mixed in.
        BaseAdapter mAdapter = new BaseAdapter () {};
        mAdapter.addItemType (Ad.class, R.layout.item_main_first_activity, new ItemMainFirstActivityComponent ());
        listContainerActivities.setAdapter (mAdapter);
        mAdapter.setOnItemClickListener (this);
        mAdapter.addData (data.ads);
    }

    @Override
    public void onItemClick (BaseQuickAdapter adapter, View view, int position) {
        Context mContext = view.getContext ();
        // The clicked Ad is read from the adapter's own data at the tapped position, so it matches
        // what the nested list is showing.
        Ad ad = (Ad) adapter.getData ().get (position);
        // The source label is written onto the Ad object itself before routing, so arouterAd
        // receives it. The object in the adapter's list keeps the label afterwards.
        ad.eventTrack = "homeActivity";
        UMUtil.onEvent (mContext, "INDEX_ACTIVITIES");
        ArouterControler.arouterAd (mContext, ad);
    }
}
