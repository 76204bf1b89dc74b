/*
 * Shows a paged list of short health videos in a RecyclerView. Pages come from a settable list
 * API, optionally filtered by doctor id, or from a title search when shortVideoType is 1. Refresh
 * resets the sortTime cursor to -1, and load-more takes the cursor from the last item's sortTime.
 * Scroll-idle, resume, unhide and a delayed step after refresh all call startPlayFirstVideo, which
 * starts the first fully visible player under Wi-Fi conditions. Pause, invisibility, clearing and
 * detaching the playing row release players, and hiding pauses them. Item and child clicks open
 * detail, doctor, hospital or main screens, or a share dialog.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.HealthVideoListAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the RecyclerView for row attach and detach events and with the adapter for
 * clicks on item children.
 */
public class HealthVideoListFragment extends com.ralrobex.health.doctor.fragments.BaseListFragment
        implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Tracking source passed to ShortVideoActivity as EVENT_TRACKING_FROM; it stays empty unless
     * setEventTrack is called.
     */
    String eventTrack = "";

    /**
     * Returns this so it can be chained with setShortVideoType while the fragment is being built.
     */
    public HealthVideoListFragment setEventTrack(String eventTrack) {
        this.eventTrack = eventTrack;
        return this;
    }

    /**
     * Title query, used only when shortVideoType is 1; it is set by search.
     */
    private String mSearchText;
    /**
     * Optional doctor id, sent as did with non-search requests; null means no filter is sent.
     */
    String mDoctorId;
    /**
     * Nothing happens on attach; only detach matters, to release a player that scrolls out of
     * view.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {

    }
    /**
     * Mode switch: 1 selects title search and its empty view, 3 selects the doctor-info empty
     * view, and any other value uses the plain list API.
     */
    private int shortVideoType;

    public HealthVideoListFragment setShortVideoType(int shortVideoType) {
        this.shortVideoType = shortVideoType;
        return this;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Starts empty; each page is appended by the success callbacks.
        return new HealthVideoListAdapter(new ArrayList<>());
    }
    @Override
    protected  void initView(View mView) {
        super.initView(mView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Lets onChildViewDetachedFromWindow see rows leaving the screen so their playback can be
        // stopped.
        dataContainer.addOnChildAttachStateChangeListener(this);
        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Autoplay is checked only once scrolling settles, so rows passed during a fling
                // are never started.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });
    }
    /**
     * Clicks the start button of the first fully visible row's player. It does so only when the
     * stored isWifi preference is on, the fragment has a context, the device is on Wi-Fi,
     * setUserVisibleHint has marked the fragment visible, and the player is not already playing,
     * preparing or in error. If no row is fully visible, findViewByPosition finds no view, so
     * nothing starts.
     */
    private void startPlayFirstVideo() {
        if (!DataPreferenceManager.getBoolean("isWifi", false)) return;
        if( getContext() == null) return;
        if (!JZUtils.isWifiConnected(getContext())) return;
        // Requires the container to use a LinearLayoutManager, because the cast and the visibility
        // lookup depend on it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        View viewByPosition = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
        if (viewByPosition != null) {
            final JZVideoPlayer jzVideoPlayer = viewByPosition.findViewById(R.id.video_player);

            // Skipping the preparing and playing states stops repeated calls, such as scroll-idle
            // followed by the delayed refresh check, from clicking the start button again on a
            // player that is already starting.
            if (jzVideoPlayer != null && jzVideoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING
                    && jzVideoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING && jzVideoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_ERROR && isVisibleToUser) {
                // Simulates the user's tap so the player goes through its normal start path.
                jzVideoPlayer.startButton.performClick();
            }
        }
    }
    @Override
    protected Object getResource() {
        return R.layout.doctor_list_container;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        // Parses the response data into video beans and appends them after the rows already
        // loaded.
        List<HealthVideoBean> parseList = GsonUtils.parseList(response.data, HealthVideoBean.class);
        mAdapter.addData(parseList);
    }
    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        List<HealthVideoBean> parseList = GsonUtils.parseList(response.data, HealthVideoBean.class);
        mAdapter.addData(parseList);

        // Waits 500 ms off the UI thread to give the new rows time to lay out, then posts the
        // autoplay check back to the UI thread. A null activity means the fragment was detached in
        // the meantime, so the check is skipped.
        ThreadUtil.run(() -> {
            ThreadUtil.sleep(500l);
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                startPlayFirstVideo();
            });

        });
    }
    @Override
    public void onRequestException(Api api, RequestException.NormalException e) {
        super.onRequestException(api, e);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Only failures of the list request (mApi, or Api.getSVideoByStr in search mode) mark the
        // load-more footer as failed; other requests just stop the refresh spinner.
        if(mApi.equals(api) || Api.getSVideoByStr.equals(api)){
            mAdapter.loadMoreFail();
        }
    }
    @Override
    public void onRequestError(Api api, Response error) {
        super.onRequestError(api, error);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Uses the same rule as onRequestException: only errors from the list or search request
        // mark the load-more footer as failed.
        if(mApi.equals(api) || Api.getSVideoByStr.equals(api)){
            mAdapter.loadMoreFail();
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Non-video items are ignored; a video opens ShortVideoActivity with its vid and the
        // tracking source.
        Object item = mAdapter.getData().get(position);
        if (item instanceof HealthVideoBean) {
            HealthVideoBean listInfo = (HealthVideoBean) item;
            Bundle mBundle = new Bundle();
            mBundle.putString(KeyConfig.VID, listInfo.getVid());
            mBundle.putString("EVENT_TRACKING_FROM", eventTrack);
            openActivity(ShortVideoActivity.class, mBundle);
        }
    }
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting the cursor to -1 makes the request fetch the first page again.
        sortTime = -1;
        requestShortVideoList();
    }

    /**
     * Builds the page request. In search mode (type 1) it queries getSVideoByStr with the title,
     * but if Utils.isEmpty reports the text empty it only stops the spinner and sends nothing.
     * Otherwise it uses mApi and adds did when a doctor is set. Both paths add the current
     * sortTime.
     */
    private void requestShortVideoList() {
        RequestData requestData;
        if (shortVideoType == 1) {
            if (Utils.isEmpty(mSearchText)) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            requestData = RequestData.newInstance(Api.getSVideoByStr);
            requestData.addNVP("title", mSearchText);
        } else {
            requestData = RequestData.newInstance(mApi);
            if (mDoctorId != null){
                requestData.addNVP("did", mDoctorId);
            }
        }

        requestData.addNVP("sortTime", sortTime);
        request(requestData);
    }

    public void setVideoApi(Api api) {
        this.mApi = api;
    }

    /**
     * Defaults to Api.shortVideoList and is replaced by setVideoApi; the error handlers compare
     * against it to decide whether to fail load-more.
     */
    private Api mApi = Api.shortVideoList;



    @Override
    public void onPause() {
        super.onPause();
        // Stops all video playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume11","onResumeonResume");
        // Retries autoplay on return, subject to the checks in startPlayFirstVideo.
        startPlayFirstVideo();
    }
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // When a row scrolls off, playback is released only if that row's player holds the source
        // currently loaded in the media manager and the current player is not fullscreen, so a
        // video in fullscreen keeps playing.
        JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_player);
        if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
            if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }
    /**
     * Set only by setUserVisibleHint and false by default, so autoplay stays off until the
     * fragment has been marked visible.
     */
    boolean isVisibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            // Becoming invisible, for example when another pager page is shown, releases all
            // players so nothing keeps playing offscreen.
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden){
            // Hiding pauses playback with goOnPlayOnPause rather than releasing it; showing again
            // retries autoplay.
            JZVideoPlayer.goOnPlayOnPause();
        }else{
            startPlayFirstVideo();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The cursor comes from the last loaded video. With no video loaded, no request is sent.
        // Long.parseLong throws NumberFormatException if the stored sortTime is not a plain
        // number.
        HealthVideoBean lastItem = getLastItem(HealthVideoBean.class);
        if(lastItem!=null){
            sortTime = Long.parseLong(lastItem.getSortTime());
            requestShortVideoList();
        }
    }

    public void setDid(String did) {
        this.mDoctorId = did;
    }

    @Override
    protected View getNodataView() {
        // Type 1 gets a search-specific empty view with its go button hidden. Type 3 clears
        // nodataViewIsRefresh and gets a doctor-info view that opens MainActivity with index 3
        // when tapped. Other types return null.
        View view= null;
        if (shortVideoType == 1) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_no_datas2, null, false);
            ((TextView) view.findViewById(R.id.tv_no_datas)).setText("暂无相关内容，试试搜索其他内容吧");
            ((ImageView) view.findViewById(R.id.img_no_datas)).setImageResource(R.mipmap.icon_no_post);
            view.findViewById(R.id.tv_go).setVisibility(View.GONE);
        } else if (shortVideoType == 3) {
            nodataViewIsRefresh = false;
            view = LayoutInflater.from(getContext()).inflate(R.layout.no_data_doctor_info_bg, null, false);
            view.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                openActivity(MainActivity.class, bundle);
            });
        }
        return view;
    }

    @Override
    protected int getNodataResId() {
        return R.layout.no_data_doctor_info;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = mAdapter.getData().get(position);
        // Dispatches on the clicked child's id; the share and avatar cases act only on video
        // items.
        switch (view.getId()){
            case R.id.share:
                if (item instanceof HealthVideoBean) {
                    share((HealthVideoBean) item);
                }
                break;
            case R.id.img_user_avatar:
                if (item instanceof HealthVideoBean) {
                    HealthVideoBean bean = (HealthVideoBean) item;
                    // An atype of 1 opens the author's doctor page by did, and 2 opens the
                    // hospital page with the hid passed through Long.valueOf; any other value does
                    // nothing.
                    if (bean.getAtype() == 1) {
                        openActivity(DoctorNew2Activity.class, "doctorId",bean.getDoctor().did);
                    }else if (bean.getAtype() == 2){
                        openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", Long.valueOf(bean.getHosiptal().getHid()));
                    }
                }
                break;
            // The list's end-of-load view opens MainActivity with index 3, the same target as the
            // type-3 empty view.
            case R.id.load_more_load_end_view:
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                openActivity(MainActivity.class, bundle);
                break;
        }
    }

    private void share(HealthVideoBean infoBean) {
        UMShareUtil.ShareContent content = new UMShareUtil.ShareContent();
        content.activity = getActivity();
        // The share link is the configured short-video base URL followed by the vid, and a blank
        // title falls back to a fixed default. The listener callbacks are empty, so share results
        // are not acted on here.
        content.link = HostManager.HostList.ShareShortVideoBaseUrl + infoBean.getVid();
        content.title = Utils.isBlank(infoBean.getTitle()) ? "人民好医生" : infoBean.getTitle();

        content.imageUrl = "";
        content.text = "人民日报旗下新媒体平台";

        content.listener =new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
            @Override
            public void onStartShare() {
            }

            @Override
            public void onResultShare(int act) {
            }

            @Override
            public void onErrorShare() {

            }

            @Override
            public void onCancelShare() {

            }
        });
        new ShareDialog(getActivity(), content).show();
    }

    @Override
    protected boolean isCalculateTime() {
        // Turns on stay-time counting, so setStayTime receives the seconds spent on this list.
        return true;
    }

    @Override
    protected void setStayTime(int staySeconds) {
        // Stores the stay seconds in the reward database under GoldType.iARTICLE.
        HeathRewardDbHelper.getInstance(MeApplication.getApplication()).
                insertValue(GoldType.iARTICLE, staySeconds);
    }

    public void search(String mSearchText) {
        // Storing the query and then refreshing makes search mode run the title request from the
        // first page.
        this.mSearchText = mSearchText;
        onRefresh();
    }

    public void clearData() {
        // Players are released before the rows are cleared, so no player keeps running for a
        // removed row.
        JZVideoPlayer.releaseAllVideos();
        mAdapter.clear();
    }
}
