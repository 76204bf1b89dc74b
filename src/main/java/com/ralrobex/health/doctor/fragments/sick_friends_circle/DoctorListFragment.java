/*
 * Paged list of the doctors in one circle, built on BaseListFragment. A refresh resets the
 * inherited sortTime cursor to 0 and requests the first page. Loading more sets the cursor from
 * the last loaded Doctor's sortTime, and each result is parsed into Doctor items and appended to
 * the adapter. Tapping a doctor opens DoctorNew2Activity. setCircleId must be called before the
 * first refresh so the request carries the circle id.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.ItemDoctorComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

public class DoctorListFragment extends BaseListFragment {


    @Override
    protected BaseAdapter getListAdapter() {
        // Each Doctor item is rendered with the find-doctor layout through ItemDoctorComponent.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(Doctor.class, R.layout.component_find_doctor_list,new ItemDoctorComponent());
        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_doctor_list;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        mAdapter.addData(GsonUtils.parseList(responseData.data,Doctor.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        mAdapter.addData(GsonUtils.parseList(responseData.data,Doctor.class));
    }

    private String mCircleId;
    public DoctorListFragment setCircleId(String id) {
        this.mCircleId = id;
        return  this ;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Doctor doctor = (Doctor) adapter.getData().get(position);
        Intent intent = getIntent(DoctorNew2Activity.class);
        intent.putExtra("doctorId",doctor.did);
        // The receiving activity gets the doctor's did as "doctorId" and a fixed type of 2.
        intent.putExtra("type",2);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The cursor is the last loaded item's sortTime, which must be a numeric string for
        // parseLong. If nothing is loaded yet, no request is sent.
        Doctor lastItem = getLastItem(Doctor.class);
        if(lastItem != null){
            sortTime = Long.parseLong(lastItem.sortTime);
            requestCircleDoctor();
        }
    }

    private void requestCircleDoctor() {
        request(RequestData.newInstance(Api.circleDoctor)
                .addNVP("id",mCircleId)
                .addNVP("sortTime",sortTime)
        );
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        sortTime = 0L;
        requestCircleDoctor();
    }
}
