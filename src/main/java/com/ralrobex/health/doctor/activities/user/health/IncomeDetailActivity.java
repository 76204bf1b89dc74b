/*
 * Shows award records grouped by day in an expandable list with sticky headers, and loads older
 * pages using the insTime of the last record shown. onCreate builds the adapter and asks for the
 * first page. onRequestSuccess sends each awardRecord response to a background thread. There
 * addDataToList merges the records into groupsByDay, then clears the adapter and refills it on the
 * UI thread. Load-more reads its cursor through getLastItem. The month picker only changes the
 * header text.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.ExpandableAdapter;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.bean.health.IncomeDetailBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.DatePickUtils;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements DatePickUtils.OnDateSelectListener {

    @BindView(R.id.tv_month_time)
    TextView tvMonthTime;
    @BindView(R.id.img_month)
    ImageView imgMonth;
    @BindView(R.id.tv_month_count)
    TextView tvMonthCount;
    @BindView(R.id.layout_select_month)
    LinearLayout layoutSelectMonth;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_no_income)
    TextView tvNoIncome;
    ExpandableAdapter mAdapter;

    /**
     * Stays true until a page with records arrives. Only before that does an empty page swap the
     * list for the no-income text; later empty pages just end paging.
     */
    private boolean isFirstLoad = true;
    /**
     * Keys are the year-month-day text of each record's insTime, kept in insertion order. The map
     * lives as long as the activity, so a later page's record for a day already on screen joins
     * that day's group instead of adding a second header.
     */
    LinkedHashMap<String, IncomeDetailBean> groupsByDay = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ButterKnife.bind(this);

        // The adapter must exist before any response reaches addDataToList or the load-more
        // listener calls getLastItem.
        initList();
        requestAwardRecord(0);
    }

    private void initList() {
        mAdapter = new ExpandableAdapter(this, new ArrayList<>());
        // Tapping a group header toggles that group between expanded and collapsed.
        mAdapter.setOnHeaderClickListener((adapter, holder, groupPosition) -> {
            ExpandableAdapter rvAdapter = (ExpandableAdapter) adapter;
            if (rvAdapter.isExpand(groupPosition)) {
                rvAdapter.collapseGroup(groupPosition);
            } else {
                rvAdapter.expandGroup(groupPosition);
            }
        });
        rvList.setAdapter(mAdapter);
        // The next page is requested with the insTime of the last record shown. No request is sent
        // when the list is empty or the adapter is already in the END status.
        mAdapter.setOnLoadMoreListener(view -> {
            IncomeDetailBean incomeDetailBean = getLastItem();
            // load status 4: nothing more to load
            if(incomeDetailBean != null && mAdapter.getLoadStatus() != ExpandableAdapter.STATUS_END){
                requestAwardRecord(incomeDetailBean.insTime);
            }
        });
    }

    /**
     * Returns the last child of the last group, or null if the adapter is empty or that group has
     * no children. Groups built in addDataToList always start with one child.
     */
    public IncomeDetailBean getLastItem() {
        if (mAdapter.getData().size() == 0)
            return null;
        List<IncomeDetailBean> children = mAdapter.getItem(mAdapter.getData().size()-1).children;
        if(children.size() != 0){
            return children.get(children.size() - 1);
        }
        return null;
    }

    @OnClick(R.id.layout_select_month)
    public void onViewClicked() {
        DatePickUtils.getDayPickerView(this, this).show();
    }

    /**
     * Only shows the picked date as year and month; no new request is made.
     */
    @Override
    public void selelectData(Date d, String date) {
        tvMonthTime.setText(DataUtil.FORMAT_Y_M.format(d));
    }

    /**
     * An insTime of 0 marks the first page and is sent as a null parameter instead of 0.
     */
    public void requestAwardRecord(long insTime) {
        request(RequestData.newInstance(Api.awardRecord)
                .addNVP("insTime", insTime == 0 ? null : insTime));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            if (Api.awardRecord.equals(api)) {
                // Parsing and grouping run off the main thread; every view or adapter change
                // inside addDataToList is posted back with runOnUiThread.
                ThreadUtil.run(() -> addDataToList(response));
            }
        }
    }

    private void addDataToList(Response response) {
        List<IncomeAmongBean> result = GsonUtils.parseList(response.data, IncomeAmongBean.class);
        // A null or empty parse ends paging. It also shows the no-income text if nothing has
        // loaded yet.
        if(result == null || result.size() == 0){
            if (isFirstLoad){
                runOnUiThread(() -> {
                    tvNoIncome.setVisibility(View.VISIBLE);
                    stickyLayout.setVisibility(View.GONE);
                });
            }
            runOnUiThread(() -> mAdapter.setLoadStatus(ExpandableAdapter.STATUS_END));
            return;
        }
        isFirstLoad = false;
        List<IncomeDetailBean> ret = new ArrayList<>();
        // group records by day; each day is a header holding its records as children
        for(int i = 0; i < result.size(); ++i) {
            IncomeAmongBean incomeAmongBean = result.get(i);
            // Each record becomes a child bean with its HH:mm time, amount and a description taken
            // from its type. A new day gets a header bean whose time is the date text. That header
            // starts expanded, its total equals the first record's amount, and its first child is
            // a separate bean.
            IncomeDetailBean incomeDetailBean = new IncomeDetailBean();
            incomeDetailBean.insTime = incomeAmongBean.insTime;
            final String date = DataUtil._FORMAT_Y_M_D.format(incomeAmongBean.insTime);
            IncomeDetailBean group = groupsByDay.get(date);
            if (group != null) {
                incomeDetailBean.time = DataUtil.FORMAT_HH_MM.format(incomeAmongBean.insTime);
                incomeDetailBean.num = incomeAmongBean.num;
                incomeDetailBean.des = IncomeDetailBean.getDesByType(incomeAmongBean.type);
                // For example, a header at 5 plus a record of 3 becomes 8. The group may be on
                // screen already, so it is changed on the UI thread.
                runOnUiThread(() -> {
                    group.num += incomeAmongBean.num;
                    group.children.add(incomeDetailBean);
                });
            } else {
                incomeDetailBean.time = date;
                incomeDetailBean.isExpand = true;
                incomeDetailBean.num = incomeAmongBean.num;
                IncomeDetailBean child = new IncomeDetailBean();
                child.time = DataUtil.FORMAT_HH_MM.format(incomeAmongBean.insTime);
                child.num = incomeAmongBean.num;
                child.des = IncomeDetailBean.getDesByType(incomeAmongBean.type);
                child.insTime = incomeAmongBean.insTime;
                incomeDetailBean.children.add(child);
                groupsByDay.put(date, incomeDetailBean);
            }
        }
        // ret holds every group seen so far, not only this page's, which is why the adapter is
        // cleared and refilled with all of them.
        for (IncomeDetailBean group : groupsByDay.values()) {
            ret.add(group);
        }
        runOnUiThread(() -> {
            mAdapter.clear();
            // a full page of 15 means more may follow
            if(result.size() == 15){
                mAdapter.setLoadStatus(ExpandableAdapter.STATUS_DEFAULT);
            }else{
                mAdapter.setLoadStatus(ExpandableAdapter.STATUS_END);
            }
            mAdapter.add(ret);
        });
    }

    /**
     * Returns the first child whose des equals the given text, or null if none match. Each child's
     * des must be non-null for the comparison.
     */
    public IncomeDetailBean getBeanByDes(List<IncomeDetailBean> children, String des) {
        for (IncomeDetailBean child: children) {
            if (child.des.equals(des)) {
                return child;
            }
        }
        return null;
    }
}
