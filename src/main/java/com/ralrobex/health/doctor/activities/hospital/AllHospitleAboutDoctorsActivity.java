/*
 * Paged list of one hospital's doctors, built on BaseListActivity. After setup the title comes
 * from TITLE, and onRefresh requests the first page without a cursor. Load-more sends the last
 * loaded doctor's sortTime as the cursor, and each reply is parsed into Doctor items and appended.
 * Tapping a doctor opens DoctorNew2Activity with its did as doctorId and type 2.
 */
package com.ralrobex.health.doctor.activities.hospital;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.ItemFindDoctorComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Every doctor of one hospital (listHosDoctors by hid), paged by the last doctor's sortTime.
 * Extras: HOSPITAL_ID (String) and TITLE, the hospital name.
 */
public class AllHospitleAboutDoctorsActivity extends BaseListActivity {

    @Override
    protected BaseAdapter getListAdapter() {
        // Anonymous subclass that registers only Doctor rows, each drawn by
        // ItemFindDoctorComponent with component_item_find_doctor.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(Doctor.class, R.layout.component_item_find_doctor, new ItemFindDoctorComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_all_hospitle_about_doctors;
    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        ((TitleBar) findViewById(R.id.title_bar)).showTitle(getIntent().getStringExtra("TITLE"));
        // Loads the first page once the base list setup has finished.
        onRefresh();
    }

    private void requestDoctors(String sortTime) {
        RequestData data = RequestData.newInstance(Api.listHosDoctors).addNVP("hid", getIntent().getStringExtra("HOSPITAL_ID"));
        // A null cursor asks for the first page; otherwise sortTime is sent as the paging cursor.
        if (sortTime != null) {
            data.addNVP("sortTime", sortTime);
        }
        request(data);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestDoctors(null);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        Doctor last = getLastItem(Doctor.class);
        // With no doctor loaded there is no cursor, so load-more ends instead of sending a
        // request.
        if (last == null) {
            mAdapter.loadMoreEnd();
        } else {
            requestDoctors(last.sortTime);
        }
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        // Appends the parsed list to the adapter's current data.
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor.class));
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        mAdapter.addData(GsonUtils.parseList(responseData.data, Doctor.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getData().get(position);
        // Rows that are not Doctor objects ignore the tap.
        if (item instanceof Doctor) {
            startActivity(getIntent(DoctorNew2Activity.class)
                    .putExtra("doctorId", ((Doctor) item).did)
                    .putExtra("type", 2));
        }
    }
}
