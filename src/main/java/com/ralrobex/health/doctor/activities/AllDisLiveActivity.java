/*
 * Lists live videos for one disease id in a paged list that appends results, using the last item's
 * sortTime as the next page cursor. Each row has a reserve button that toggles between reserve and
 * cancel requests. Both results are handled in setYuyueState, which updates the row, a local
 * reservation table and the main screen. The main screen is told through an EventBus event that
 * this activity also receives. Login and logout events reload the list.
 */
package com.ralrobex.health.doctor.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class AllDisLiveActivity extends BaseListActivity implements TitleBar.OnRightClickLisenner {

    TitleBar mTitleBar;
    /**
     * A value of -1 leaves the disease filter out of the request, so videos are not limited to one
     * disease.
     */
    long disId;

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // Only Video items are registered, so every list entry is expected to be a Video.
        adapter.addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());
        return adapter;
    }

    @Override
    protected void initDatas() {
        // Registration here pairs with the unregister in onDestroy.
        EventBusUtil.register(this);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnRightClickLisenner(this);
        Bundle extras = getIntent().getExtras();
        disId = extras.getLong("disId");
        String disName = extras.getString("disName");
        // A missing name gives an empty title; otherwise the title is the name followed by the
        // "all lives" suffix.
        mTitleBar.showTitle(disName == null ? "" : disName + "全部直播");
        mAdapter.setOnItemChildClickListener(this);
        // First load. It clears the adapter and requests the first page.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_all_dis_live;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // A null or empty page adds nothing, which leaves the list as it was.
        List<Video> videos = GsonUtils.parseList(responseData.data, Video.class);
        if(videos != null && videos.size() > 0) {
            mAdapter.addData(videos);
        }
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        // Appends, not replaces. onRefresh clears the adapter before requesting, so the result
        // becomes the whole list.
        List<Video> videos = GsonUtils.parseList(responseData.data, Video.class);
        if(videos != null && videos.size() > 0) {
            mAdapter.addData(videos);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if(o instanceof Video) {
            VideoActivity.open(this, ((Video) o).vid);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Cleared before the request so the refreshed page does not stack on old rows.
        mAdapter.clear();
        requestVideos();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.video_yuyue) {
            Object object = adapter.getData().get(position);
            if(object instanceof Video) {
                Video video = (Video) object;
                // A resed of 0 or less counts as not reserved and sends a reserve request. For
                // example, -1 reserves and 1 cancels.
                if (video.resed <= 0) {
                    videoYuyue(video.vid);
                } else {
                    videoCancelYuyue(video.vid);
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        // A reserve response carries a bean parsed from its data. A cancel response's data is
        // taken as the vid itself and wrapped in a new bean.
        if(api.equals(Api.resNewVideo)) {
            AttentionVideosBean videosBean = GsonUtils.parseObject(responseData.data, AttentionVideosBean.class);
            setYuyueState(videosBean, true);
        } else if(api.equals(Api.delResVideo)) {
            AttentionVideosBean videosBean = new AttentionVideosBean();
            videosBean.setVid(responseData.data);
            setYuyueState(videosBean, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction()) ||
                MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())) {
            // Reservation state is reloaded from the server rather than patched in place.
            onRefresh();
        } else if (MessageManager.ACTION_REFRESH_VIDEO_STATUS.equals(messageEvent.getAction())) {
            // Assumes the event data is an UpdateItemInfo. Other item types are ignored in the
            // scan below.
            MainActivity.UpdateItemInfo updateItemInfo = (MainActivity.UpdateItemInfo) messageEvent.getData();
            Object itemData = updateItemInfo.itemData;
            // The scan runs on the main thread, where the adapter list is changed. Only the
            // first video with the same vid changes. A null or negative resed becomes -1, anything
            // else 1.
            runOnUiThread(() -> {
                List<RecyclerViewItemData> list = mAdapter.getData();
                if (list == null || list.size() == 0 || !(itemData instanceof MainVideoData)) {
                    return;
                }
                for (Object item : list) {
                    Video video = (Video) item;
                    if (Objects.equals(video.vid, ((MainVideoData) itemData).vid)) {
                        Long resed = ((MainVideoData) itemData).resed;
                        if (resed != null && resed < 0) {
                            video.resed = -1L;
                        } else {
                            video.resed = 1L;
                        }
                        // Row index is looked up when the posted task runs, from the same list.
                        runOnUiThread(() -> {
                            mAdapter.notifyItemChanged(list.indexOf(item));
                        });
                        break;
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The last Video's sortTime is the paging cursor. With no Video in the list, no request is
        // made.
        Video video = getLastItem(Video.class);
        if(video == null) return;
        sortTime = video.sortTime;
        requestVideos();
    }

    private void requestVideos() {
        // sortTime is the shared cursor: onLoadMoreRequested sets it before each page request.
        RequestData requestData = new RequestData(Api.videoListNew);
        requestData.addNVP("sortTime", sortTime);
        if(disId != -1) {
            requestData.addNVP("disId", disId);
        }
        request(requestData);
    }

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

    /**
     * Finds the first Video with the bean's vid, sets its resed to 1 on reserve or -1 on cancel,
     * and refreshes that row with the flag as payload. It then shows a dialog or a toast and adds
     * or removes the bean in the local reservation table. Nothing happens if the adapter is empty
     * or no vid matches.
     */
    private void setYuyueState(AttentionVideosBean author, boolean isRes) {
        String vid = author.getVid();
        if (mAdapter.size() == 0) return;
        List<RecyclerViewItemData> items = mAdapter.getData();
        for (RecyclerViewItemData datum : items) {
            if (!(datum instanceof Video))continue;
            Video video = (Video) datum;
            if (!video.vid.equals(vid)) continue;
            int index = items.indexOf(datum);
            if (isRes) {
                video.resed = 1L;
                mAdapter.notifyItemChanged(index, isRes);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // airTime is read as epoch milliseconds and formatted with the shared
                // month-day-hour-minute format.
                builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                builder.setPositiveButton("好的", (di, i) -> { di.dismiss(); });
                builder.create().show();

                AttentionVideosDbHelper.getInstance(this).insert(author);
            } else {
                mAdapter.notifyItemChanged(index, isRes);
                ToastUtils.showToast("取消预约");

                video.resed = -1L;
                AttentionVideosDbHelper.getInstance(this).delete(author);
            }
            // 通知首页直播数据更新
            MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
            // Only vid and resed are sent. This activity is registered too, so its own handler
            // gets the event and sets resed to 1 or -1, the same value set here.
            MainVideoData mainVideoData = new MainVideoData();
            mainVideoData.vid = video.vid;
            mainVideoData.resed = video.resed;
            updateItemInfo.itemData = mainVideoData;
            EventBus.getDefault().post(MessageManager.obtain()
                    .setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS)
                    .setData(updateItemInfo));
            // Only the first matching row is handled.
            break;
        }
    }

    @Override
    protected View getNodataView() {
        // Inflated with no parent and returned as the empty-state view.
        View view = LayoutInflater.from(this).inflate(R.layout.subject_fragment_no_data, null, false);
        TextView tv_no_datas = view.findViewById(R.id.tv_no_datas);
        return view;
    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right button opens search limited to videos.
        startActivity(getIntent(SearchActivityNew.class).putExtra("SEARCH_TYPE", SearchType.VIDEOS));
    }
}
