/*
 * Shows a circle's videos as a pull-to-refresh list that pages by cursor and lets the user reserve
 * a video or cancel a reservation. Each page request sends the circle id plus the airTime and sort
 * of the last loaded video. initVideoList then rebuilds or extends the rows and a shared footer,
 * and isLoading blocks the scroll listener between a request and its reply. A reserve or cancel
 * reply updates the matching row and the local attention-video table, then posts an event carrying
 * the row. A login event restarts loading from the first page.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.MainVideoAdapter;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.CopyUtils;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.SwipeRefreshView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 圈子视频列表页面
 */
@Deprecated
public class CircleLiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows for the adapter: MainVideoData items followed by one LoadMoreData footer, or a single
     * NoData placeholder when the first page is empty.
     */
    private List<RecyclerViewItemData> mData = new ArrayList<>();
    private MainVideoAdapter mAdapter;
    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;
    @BindView(R.id.refresh_layout)
    SwipeRefreshView refreshLayout;

    private boolean isLoading;
    /**
     * Paging cursor copied from the last loaded video; 0 with sort -1 is the state onRefresh
     * resets to before reloading.
     */
    private long airTime = 0;
    private long cid;
    private long sort = -1;
    /**
     * Only ever assigned 0 in this class, so the check in initVideoList is true exactly when
     * airTime is 0, as on the first load or after onRefresh.
     */
    private long mCurrentTime = 0;
    /**
     * One footer instance is reused across pages, so mData.remove can find and drop it before a
     * new page is appended.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_live);
        ButterKnife.bind(this);
        // Unregistered in onDestroy; while registered, login events reach onReceiveEventMessage.
        EventBusUtil.register(this);
        initViewData();
        // initViewData must run first because it reads cid, which this request sends.
        requestVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Set before the request so the scroll listener's getLoadingState blocks another page load;
     * initVideoList, onRequestError or an unsuccessful list response clears it.
     */
    private void requestVideos() {
        isLoading = true;
        requestWithProgress(RequestData.newInstance(Api.getVideosByCidNew).addNVP("cid", cid).addNVP("airTime", airTime).addNVP("sort", sort));

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent event) {
        if (MessageManager.ACTION_LOGIN.equals(event.getAction())) {
            // Resets the cursor and reloads; the reply then replaces the whole list.
            onRefresh();
        }
    }


    private void initViewData() {
        refreshLayout.setOnRefreshListener(this);
        dataListContainer.setAdapter(mAdapter = new MainVideoAdapter(this, mData));
        dataListContainer.setOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The last Video row becomes the cursor; with no such row, for example only a
                // placeholder, no request is made.
                Video video = getLastItem();
                if (video == null)
                    return;
                airTime = video.airTime;
                sort = video.sort;
                requestVideos();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });

        // A missing CID extra yields -1 and throws, so callers must pass a non-negative circle id.
        cid = getIntent().getLongExtra("CID", -1);
        if (cid < 0) {
            throw new RuntimeException("请传入合法的圈子id");
        }
    }

    private Video getLastItem() {
        // Walks backward so footer or placeholder rows at the end are skipped.
        for (int i = mData.size() - 1; i >= 0; i--) {
            Object object = mData.get(i);
            if (object instanceof Video) {
                return (Video) object;
            }
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Only a failed list reply resets isLoading and the spinner; a failed reserve or cancel
        // reply only shows its message.
        if (response.isSuccess()) {
            if (api == Api.getVideosByCidNew) {
                initVideoList(GsonUtils.parseList(response.data, Video.class));
            } else if (api == Api.resNewVideo) {
                setYuyueState(GsonUtils.parseObject(response.data, AttentionVideosBean.class), true);
            } else if (api == Api.delResVideo) {
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                // The cancel reply's data is used directly as the video id to match.
                attentionVideosBean.setVid(response.data);
                setYuyueState(attentionVideosBean, false);
            }
        } else {
            showToast(response.msg);
            if (api == Api.getVideosByCidNew) {
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isYuyue) {
        String vid = attentionVideosBean.getVid();
        if (mData.size() == 0)
            return;
        // Only the first MainVideoData with a matching vid is updated, then the method returns;
        // indexOf gives its position for a change notification that carries the new state as
        // payload.
        for (RecyclerViewItemData item : mData) {
            if (!(item instanceof MainVideoData))
                continue;
            MainVideoData videoData = (MainVideoData) item;
            if (!videoData.vid.equals(vid))
                continue;
            int position = mData.indexOf(item);

            if (isYuyue) {
                // 1 marks reserved and -1 unreserved, the values onYuYueClick tests.
                videoData.resed = 1L;
                mAdapter.notifyItemChanged(position, isYuyue);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("已预约 " + Utils.mdhm.format(new Date(videoData.airTime)) + " 的直播");
                builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
                builder.create().show();
                // Stores the reservation locally; the cancel branch deletes a bean that holds only
                // the vid.
                AttentionVideosDbHelper.getInstance(this).insert(attentionVideosBean);
            } else {
                mAdapter.notifyItemChanged(position, isYuyue);
                ToastUtils.showToast("取消预约");
                videoData.resed = -1L;
                AttentionVideosDbHelper.getInstance(this).delete(attentionVideosBean);
            }

            //更新主页
            MainActivity.UpdateItemInfo info = new MainActivity.UpdateItemInfo();
            // The posted positions are fixed values, not this row's position in mData.
            info.fragmengPosition = 0;
            info.itemPosition = 4;
            info.itemData = videoData;
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS).setData(info));

            return;
        }
    }


    private void initVideoList(List<Video> videos) {
        // On the first page the old rows are dropped before the reply is shown; later pages are
        // appended.
        if (mCurrentTime == airTime) {
            mData.clear();
        }
        if (videos != null && videos.size() > 0) {
            // Drops the old footer so exactly one footer ends up after the new rows.
            mData.remove(mLoadMoreData);
            for (Video video : videos) {
                MainVideoData data = new MainVideoData();
                CopyUtils.copy(data, video);
                data.onVideoClickListener = new OnVideoClickListener();
                // Rows with updType 3 are skipped but still count toward the page-size check
                // below.
                if (data.updType == 3) {
                    continue;
                } else {
                    mData.add(data);
                }
            }

            // 15 or more videos in the reply keeps a loading footer for another page; for example,
            // a reply of 9 shows a finished footer.
            if (videos.size() >= 15) {
                mData.add(mLoadMoreData.onLoading());
            } else {
                mData.add(mLoadMoreData.onLoadFinish());
            }
        } else {
            // An empty first page shows the placeholder; an empty later page marks the footer
            // already in the list as finished.
            if (mCurrentTime == airTime) {
                mData.clear();
                NoData data = new NoData();
                data.noDataMessage = "暂无视频";
                data.noDataImageRid = R.mipmap.wodeshoucang_zanwuzhibo;
                mData.add(data);
            } else {
                mLoadMoreData.onLoadFinish();
            }
        }
        mAdapter.notifyDataSetChanged();
        // Clearing isLoading lets the scroll listener request the next page.
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        isLoading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        airTime = 0;
        mCurrentTime = 0;
        sort = -1;
        requestVideos();
    }


    public class OnVideoClickListener implements MainFirstVideoData.OnVideoClickListener<MainVideoData> {

        @Override
        public void onVideoClick(MainVideoData data) {
            VideoActivity.open(CircleLiveActivity.this, data.vid);
        }

        @Override
        public void onYuYueClick(MainVideoData data) {
            // A null resed counts as reserved, so only a negative value sends a reservation: -1
            // reserves, while 1 or null cancels.
            if (data.resed != null && data.resed < 0) {
                videoYuyue(data.vid);
            } else {
                videoCancelYuyue(data.vid);
            }
        }
    }

    //需要登录，未登录时由切面处理
    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        // The reply is handled in onRequestSuccess under resNewVideo.
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

    //需要登录，未登录时由切面处理
    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        // The reply is handled in onRequestSuccess under delResVideo, whose data is the vid.
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        request(requestData);
    }

}
