/*
 * Shows the pictures of one report and lets the user delete the report when it is the user's own.
 * initView reads the title, ID and "from" extras, sets up the picture list and requests
 * Api.getReportById. onRequestSuccess splits the returned comma-separated "imgs" field into
 * PostPicBean items. Tapping a picture opens a full-screen preview of every picture, starting at
 * the one tapped. The delete button opens a ConfirmDialog whose onConfirm sends Api.delReport;
 * when that succeeds, a refresh-list event is posted and the screen closes.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.PostPicCommponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.sick_friends.PostPicBean;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.LongListRecyclerView;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnConfirmClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.pic_list)
    LongListRecyclerView picList;
    @BindView(R.id.btn_delete_detail)
    Button btnDeleteDetail;

    ConfirmDialog mConfirmDialog;
    private BaseAdapter picAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //提取数据
        Bundle extras = getIntent().getExtras();
        // If an extra is missing, the title and ID fall back to empty strings.
        String title = extras.getString("TITLE", "");
        String id = extras.getString("ID", "");
        // A missing "from" defaults to 1, so the delete button stays hidden unless the caller
        // passes 0.
        int from = extras.getInt("from", 1);// 0 我的 1 其他
        if (from == 0) {
            btnDeleteDetail.setVisibility(View.VISIBLE);
        } else {
            btnDeleteDetail.setVisibility(View.GONE);
        }
        titleBar.showTitle(title);
        // The dialog is created once here and reused for every tap; onViewClicked checks isAdded
        // so a tap while it is showing does not show it a second time.
        mConfirmDialog = new ConfirmDialog().setOnConfirmClickListener(this);
        picAdapter = new BaseAdapter() {
        };
        // The cast through a raw Class lets PostPicBean.class be passed where the adapter expects
        // a BaseListBean subclass.
        picAdapter.addItemType((Class<? extends BaseListBean>) (Class) PostPicBean.class, R.layout.item_pic_upload, new PostPicCommponent().setShowClose(false));
        picAdapter.setOnItemClickListener(this);
        picList.setAdapter(picAdapter);
        RequestData data = RequestData.newInstance(Api.getReportById).addNVP("id", id);
        request(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData().get(position) instanceof PostPicBean) {
            BGAPhotoPreviewActivity.IntentBuilder previewBuilder = new BGAPhotoPreviewActivity.IntentBuilder(ReportDetailActivity.this)
                    // 保存图片的目录，设置为 null 则点击保存按钮时不出现保存按钮
                    .saveImgDir(null);
            ArrayList<String> list = new ArrayList<>();
            // Builds one URL for each item in the adapter and casts each item to PostPicBean, so
            // the list must hold only pictures; the tapped position is then the same index in the
            // preview. For example, imgs "a.jpg,b.jpg" gives ImageBaseUrl+"a.jpg" and
            // ImageBaseUrl+"b.jpg", and tapping position 1 opens on the second.
            List datas = picAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                list.add(HostManager.HostList.ImageBaseUrl + ((PostPicBean) datas.get(i)).picPath);
            }
            previewBuilder.previewPhotos(list).currentPosition(position);
            startActivity(previewBuilder.build());
        }
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            if (api.equals(Api.getReportById)) {
                // The data is parsed as a JSON object and its "imgs" string is read. An empty
                // value adds nothing; otherwise each comma-separated path becomes one picture,
                // added in order, so "x.png,y.png" yields two items.
                String imgs = JsonUtil.parseJsonToJsonObject(response.data).getString("imgs");
                if (!Utils.isEmpty(imgs)) {
                    String[] strings = imgs.split(",");
                    for (String string : strings) {
                        PostPicBean picBean = new PostPicBean();
                        picBean.picPath = string;
                        picAdapter.addData(picBean);
                    }
                }
            } else if (api.equals(Api.delReport)) {
                // Any subscriber listening for ACTION_REFRESH_REPORT_LIST can reload its list
                // before this screen finishes.
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_REPORT_LIST));
                finish();
            }
        }
    }

    @OnClick(R.id.btn_delete_detail)
    public void onViewClicked() {
        //弹出删除确认框
        if (mConfirmDialog != null && !mConfirmDialog.isAdded()) {
            mConfirmDialog.setMessage("确定删除检测报告吗？")
                    .setNoMsg("否")
                    .setYesMsg("是")
                    .show(getSupportFragmentManager(), "ConfirmDialog");
        }
    }

    @Override
    public void onConfirm(View view, View view1) {
        //提取数据
        Bundle extras = getIntent().getExtras();
        // Reads ID from the intent again; this is the same value used for the first load.
        String id = extras.getString("ID", "");
        RequestData data = RequestData.newInstance(Api.delReport).addNVP("id", id);
        request(data);
    }

    @Override
    public void onCancel(View view) {

    }
}
