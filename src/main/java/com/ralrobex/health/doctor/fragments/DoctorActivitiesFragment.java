/*
 * Shows Ad items, passed as an ArrayList in the "doctorActivityDatas" argument, in a grid whose
 * span count and orientation are set through chained setters. onCreateView inflates the layout and
 * runs initView, which builds the grid, registers the Ad row type and fills the adapter. Tapping
 * an Ad records an event through UMUtil and hands the Ad to ArouterControler.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.main.DoctorActivitiesComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.UMUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorActivitiesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    /**
     * By default the grid has 2 spans and vertical orientation.
     */
    private int mSpanCount = 2;
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * Both setters must be called before the view is created, because initView reads the values
     * only once. They return this so calls can be chained.
     */
    public DoctorActivitiesFragment setSpanCount(int count) {
        mSpanCount = count;
        return this;
    }

    public DoctorActivitiesFragment setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rl_main_config, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.datas_container);
        // Nested scrolling is off, so the grid does not take part in a scrolling parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), mSpanCount);
        gridLayoutManager.setOrientation(mOrientation);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Rows of class Ad use item_doctor_activities and are bound by DoctorActivitiesComponent.
        baseAdapter.addItemType(Ad.class, R.layout.item_doctor_activities, new DoctorActivitiesComponent());
        baseAdapter.setOnItemChildClickListener(this);
        baseAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(baseAdapter);
        // getArguments() must be non-null here. A value that is not an ArrayList is ignored.
        Serializable serializable = getArguments().getSerializable("doctorActivityDatas");
        if (serializable instanceof ArrayList && baseAdapter.getData().isEmpty()) {
            for (Object object : (ArrayList) serializable) {
                baseAdapter.addData(object);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data. Taps on items that are not Ad do nothing.
        Object data = adapter.getData().get(position);
        if (data instanceof Ad) {
            Ad ad = (Ad) data;
            Context context = getContext();
            UMUtil.onEvent(context, "EID_BANNER_BANNER");
            ArouterControler.arouterAd(context,ad);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {

    }

    /**
     * The adapter is created with the fragment and reused if the view is recreated. initView() adds
     * rows only while the adapter is empty, so they are not added again on recreation.
     */
    BaseAdapter baseAdapter = new BaseAdapter() {
    };

    @Override
    public void updateItem(int itemPosition, Object itemData) {

    }
}
