/*
 * Lists the user's appointments as Doctor items, paged by insTime. A refresh starts from the
 * current time, and load-more continues from the insTime of the last loaded Doctor; both use the
 * same myAppointment request. Replies of either kind are parsed as Doctor lists and appended to
 * the adapter. Tapping an item opens ReserveInfoActivity with that Doctor, and an empty list shows
 * a no-appointment view.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.MyAppointmentItemComponent;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;

public class MyAppointmentActvity extends BaseListActivity {
    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // Each Doctor row uses the item_doctor_reserve layout, filled in by
        // MyAppointmentItemComponent.
        adapter.addItemType(Doctor.class, R.layout.item_doctor_reserve, new
                MyAppointmentItemComponent());
        return adapter;

    }

    @Override
    protected void initDatas() {
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_my_appointmant;

    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        mAdapter.addData(GsonUtils.parseList(response.data, Doctor.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        // Same parsing and append as load-more.
        mAdapter.addData(GsonUtils.parseList(response.data, Doctor.class));

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from mAdapter's data rather than from the adapter parameter; only Doctor
        // items open the detail screen.
        super.onItemClick(adapter, view, position);
        Object o = mAdapter.getData().get(position);
        if (o instanceof Doctor) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DOCTOR", (Doctor) o);
            openActivity(ReserveInfoActivity.class, bundle);
        }
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // The current time is the cursor for the first page. insTime is shared with load-more, so
        // the two must stay in step.
        insTime = DataUtil.currentTimeMillis();

        requestMyAppointment();

    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        Doctor item = getLastItem(Doctor.class);
        // With no Doctor in the list there is no cursor, so no request is sent.
        if (item != null) {
            insTime = item.insTime;
            requestMyAppointment();
        }
    }
    private void requestMyAppointment() {
        request(RequestData.newInstance(Api.myAppointment).addNVP("insTime", insTime));
    }
    @Override
    protected View getNodataView() {
        // The view is inflated without a parent. Its icon and "暂无预约" text are set here, replacing
        // whatever the layout shows.
        View view = LayoutInflater.from(this).inflate(R.layout.subject_fragment_no_data, null, false);
        TextView tv_no_data = view.findViewById(R.id.tv_no_datas);
        ImageView iv_no_datas = view.findViewById(R.id.img_no_datas);
        iv_no_datas.setImageResource(R.mipmap.icon_no_reserve);
        tv_no_data.setText("暂无预约");
        return view;
    }
}
