/*
 * Shows the same circle introduction on BaseListActivity, whose adapter maps Expert rows to a
 * header component and Doctor rows to a doctor list component. Once setup finishes it requests
 * circle info, and that success requests the first doctor page keyed by mSortTime. Load-more uses
 * the last Doctor's sortTime as the next cursor, and doctor pages from both the refresh and
 * load-more success hooks are appended to the adapter. Tapping a Doctor row opens its detail page.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorFindNewComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIntroHeaderNewComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;

import java.util.List;

/**
 * 病友圈 圈子介绍
 */
public class CircleIntroduceNewActivity extends BaseListActivity {
    Expert mExpert;
    private long mSortTime = 0;//按时间排序

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapterNew = new BaseAdapter() {

        };
        // Item taps are routed to this activity's onItemClick.
        adapterNew.setOnItemClickListener(this);
        adapterNew
                .addItemType(Expert.class, R.layout.item_circle_intro_header, new CircleIntroHeaderNewComponent())
                .addItemType(Doctor.class, R.layout.component_find_doctor_list, new DoctorFindNewComponent());

        return adapterNew;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onInitFinished() {
        super.onInitFinished();
        // Circle info is requested once, after the base class reports its setup done.
        requestCircleInfo();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_circle_introduce;
    }

    /**
     * 请求圈子信息
     */
    private void requestCircleInfo() {
        // The intent must carry a Parcelable Expert under "doctors"; only its id is sent.
        Expert expert = (Expert) getIntent().getExtras().getParcelable("doctors");
        requestWithProgress(RequestData.newInstance(Api.circleInfo).addNVP("id",
                expert.id));
    }

    /***
     * 请求圈子医生列表
     */
    private void requestCircleDoctor() {
        Expert expert = (Expert) getIntent().getExtras().getParcelable("doctors");
        requestWithProgress(RequestData.newInstance(Api.circleDoctor).addNVP("id",
                expert.id).addNVP("sortTime", mSortTime));
    }


    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        Doctor lastItem = getLastItem(Doctor.class);
        // No Doctor row yet means there is no cursor, so no request is made.
        if (lastItem == null) return;
        // The last loaded doctor's sortTime is the cursor for the next page. A non-numeric value
        // ends paging here.
        try {
            mSortTime = Long.parseLong(lastItem.sortTime);
        } catch (NumberFormatException e) {
            LogUtil.d("CircleIntroduceNew", e.toString());
            mAdapter.loadMoreEnd();
            return;
        }
        requestCircleDoctor();
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Only the circle-info response is handled here and super is not called; this method adds
        // no header row to mAdapter.
        try {
            if (responseData.code == 0) {
                if (Api.circleInfo.get().equals(api.get())) {  //获取圈子信息
                    mExpert = getIntent().getExtras().getParcelable("doctors");
                    requestCircleDoctor();
                }
            }
        } catch (Exception e) {
            LogUtil.d("Exception1111", e.toString());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api request, Response response) {
        List<Doctor> doctorData = GsonUtils.parseList(response.data, Doctor.class);
        // Parsed doctors are appended after the existing rows.
        mAdapter.addData(doctorData);
    }

    @Override
    protected void onPull2RefreshSuccess(Api request, Response response) {
        List<Doctor> doctorData = GsonUtils.parseList(response.data, Doctor.class);
        // Refresh also appends rather than replacing, so rows already shown stay.
        mAdapter.addData(doctorData);
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        super.onRequestError(api, responseData);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mAdapter's data list; non-Doctor rows such as the Expert header ignore
        // taps.
        Object o = mAdapter.getData().get(position);
        if (o instanceof Doctor) {
            openActivity(DoctorNew2Activity.class, "doctorId", ((Doctor) o).did);
        }
    }

    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }

}
