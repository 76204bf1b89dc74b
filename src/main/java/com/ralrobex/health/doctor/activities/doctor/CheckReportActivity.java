/*
 * Lists the user's exam reports page by page and either opens a report or returns it to the
 * caller. The integer extra "from" picks the mode: 0 opens ReportDetailActivity, and any other
 * value posts the tapped report on EventBus and finishes. Paging uses an insTime cursor. A refresh
 * sends the current time, and load-more sends the last row's insTime. A refresh-report bus event
 * reloads the list after a one-second delay.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.ReportItemComponent;
import com.ralrobex.health.doctor.bean.doctor.ReportItemBean;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.widget.FontTextview;

import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 体检报告列表
 */
public class CheckReportActivity extends BaseListActivity {

    @BindView(R.id.layout_add_report)
    FontTextview layoutAddReport;
   int mFrom;

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {};
        // ReportItemBean rows are rendered with item_report_check through ReportItemComponent.
        adapter.addItemType(ReportItemBean.class, R.layout.item_report_check, new ReportItemComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // The launching intent must carry extras; with none, getExtras returns null and getInt
        // fails. A missing "from" key defaults to detail mode.
        Bundle extras = getIntent().getExtras();
        mFrom = extras.getInt("from",0);
        onRefresh();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initDatas, so no bus events reach the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_REFRESH_REPORT_LIST.equals(messageEvent.getAction())) {
            //有新增体检报告 刷新list
            dataContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            },1000);
        }
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_check_report;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        List<ReportItemBean> list = GsonUtils.parseList(response.data, ReportItemBean.class);
        // Both refresh and load-more only append rows; no clearing of old rows happens in this
        // class.
        mAdapter.addData(list);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        List<ReportItemBean> list = GsonUtils.parseList(response.data, ReportItemBean.class);
        mAdapter.addData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Object item = mAdapter.getData().get(position);
        if (item instanceof ReportItemBean) {
            // In detail mode the report's id and title go to ReportDetailActivity, with "from"
            // fixed at 0.
            if (mFrom == 0){
                Bundle bundle = new Bundle();
                ReportItemBean bean = (ReportItemBean) item;
                bundle.putString("ID", bean.getId());
                bundle.putString("TITLE", bean.getTitle());
                bundle.putInt("from", 0);
                openActivity(ReportDetailActivity.class, bundle);
            }else{
                // In picker mode the tapped bean travels as the data of an ACTION_GET_REPORT
                // message, and this screen closes.
                EventBus.getDefault().post(MessageManager.obtain().setData(item).setAction(MessageManager.ACTION_GET_REPORT));
                finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Unlike load-more, a refresh sends the current time as its cursor rather than a row's
        // time.
        insTime = DataUtil.currentTimeMillis();
        requestExamReportList();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        ReportItemBean lastItem = getLastItem(ReportItemBean.class);
        // With an empty list there is no cursor, so no further page is requested.
        if (lastItem != null) {
            insTime = lastItem.getInsTime();
            requestExamReportList();
        }
    }

    private void requestExamReportList() {
        request(RequestData.newInstance(Api.examReportList)
                .addNVP("insTime",insTime));
    }

    @Override
    protected View getNodataView() {
        // Inflated without a parent. It shows the no-reservation icon and the no-report text for
        // an empty list.
        View view = LayoutInflater.from(this).inflate(R.layout.subject_fragment_no_data, null, false);
        TextView tvNoDatas = (TextView) view.findViewById(R.id.tv_no_datas);
        ImageView imgNoDatas = (ImageView) view.findViewById(R.id.img_no_datas);
        imgNoDatas.setImageResource(R.mipmap.icon_no_reserve);
        tvNoDatas.setText("暂无体检报告");
        return view;
    }



    //-------------------------点击添加体检报告----------------------------
    @OnClick(R.id.layout_add_report)
    public void onViewClicked() {
        openActivity(AddCheckReportActivity.class);
    }
}
