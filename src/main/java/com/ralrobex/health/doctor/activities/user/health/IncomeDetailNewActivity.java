/*
 * Lists award records one row each, without day grouping, on top of BaseListActivity. A refresh
 * requests the first page with a null insTime. A load-more request passes the last row's insTime
 * as the cursor. Both success callbacks parse the response into IncomeAmongBean rows and append
 * them to the adapter.
 */
package com.ralrobex.health.doctor.activities.user.health;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.goods.HealthDetailNewItemComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

public class IncomeDetailNewActivity extends BaseListActivity {
    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter<BaseListBean, BaseViewHolder> adapter = new BaseAdapter<BaseListBean, BaseViewHolder>() {
        };
        // Rows are matched to HealthDetailNewItemComponent by their IncomeAmongBean class.
        adapter.addItemType(IncomeAmongBean.class, R.layout.item_health_detail_new, new HealthDetailNewItemComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_income_detail_new;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data, IncomeAmongBean.class));
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data, IncomeAmongBean.class));
    }

    @Override
    public void onRefresh() {
        // The base class runs its refresh handling before the new request is sent.
        super.onRefresh();
        requestAwardRecord(0);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // When no IncomeAmongBean row is present, no request is made for the next page.
        IncomeAmongBean lastItem = getLastItem(IncomeAmongBean.class);
        if (lastItem != null) {
            requestAwardRecord(lastItem.insTime);
        }
    }

    /**
     * An insTime of 0 is sent as a null parameter, which marks the first page.
     */
    public void requestAwardRecord(long insTime) {
        request(RequestData.newInstance(Api.awardRecord)
                .addNVP("insTime", insTime == 0 ? null : insTime));
    }
}
