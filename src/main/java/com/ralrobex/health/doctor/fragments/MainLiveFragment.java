/*
 * Drives a scrolling list of live videos. On creation it fills the list from a cached response,
 * then makes a chain of requests: banner ads, then disease tags, then the first page of videos.
 * Each request's success, error or exception handler decides the next step. The shared `itemData`
 * list can hold an optional banner pager, the tag row, video rows, an optional load-more footer
 * and a blank reload view, in that order. The `isRefresh` and `isLoading` flags link each request
 * to the handler that consumes it. Reservation changes are written to a local database and passed
 * to the activity so other tabs can update.
 */
package com.ralrobex.health.doctor.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.MainVideoAdapter;
import com.ralrobex.health.doctor.adapters.component.BlankComponent;
import com.ralrobex.health.doctor.adapters.component.LiveTagListAdapterComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.BlankViewData;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.health.DiseaseData;
import com.ralrobex.health.doctor.bean.health.DiseaseTagData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.interfaces.OnLiveTagClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.CopyUtils;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.ViewLiveTagLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.HttpException;

/**
 * 直播界面
 */
@Deprecated
public class MainLiveFragment extends BaseFragment implements View.OnClickListener, OnLiveTagClickListener {


    /**
     * Built in `initView` over `itemData`, so any change to that list must be followed by a notify
     * call on this adapter.
     */
    private MainVideoAdapter adapter;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list shared with the adapter. When present, the banner pager is at index 0 and the
     * tag row follows it; video rows and the footer come after.
     */
    private List<RecyclerViewItemData> itemData = new ArrayList<>();

    private EndLessOnScrollListener onScrollEndListener;

    /**
     * A single footer instance reused across pages. Code finds it with `indexOf`/`remove` by
     * identity, so it must never be replaced by a new object.
     */
    private LoadMoreData loadMoreData = new LoadMoreData();

    /**
     * Set by `requestVideos`: true for a full reload (mode 1), false for paging. `initData` and
     * the response handlers read it to pick replace or append, and to decide whether to stop the
     * refresh spinner.
     */
    private boolean isRefresh = true;

    /**
     * Read by the scroll listener's `getLoadingState` so no second page is requested while one is
     * in flight. Every response handler clears it.
     */
    private boolean isLoading = false;

    int reloadType;

    /**
     * Placeholder row added after network failures. Its reload button runs a full video reload.
     */
    BlankViewData blankViewData = new BlankViewData();

    Unbinder unbinder;
    @BindView(R.id.component_search_input)
    EditText componentSearchInput;
    ViewLiveTagLayout mViewLiveTagLayout;

    public MainLiveFragment() {
    }


    /**
     * Puts the bundle into the fragment's arguments so it is kept when the fragment is recreated.
     */
    public static MainLiveFragment newInstance(Bundle bundle) {
        MainLiveFragment fragment = new MainLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, event registration and view setup must come before `initCache`, because
        // `initData` needs the adapter. The cached list shows first, then the request chain starts
        // with the banners.
        View view = inflater.inflate(R.layout.fragment_home_live, null);
        unbinder = ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        initView(view);
        initCache();
        getBanners();
        return view;
    }

    /**
     * First link of the load chain. On success the list is cleared and rebuilt from the banners,
     * then `getvDis` runs. On failure the code skips straight to loading videos.
     */
    private void getBanners() {
        RequestData data = RequestData.newInstance(Api.adList);
        data.addNVP("type", 2);
        request(data);
    }

    /**
     * Second link. Its success handler adds the tag row and then requests the first video page.
     */
    private void getvDis() {
        RequestData data = RequestData.newInstance(Api.vDis);
        request(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Login and logout reload page one with the current tag, since reservation state can differ
     * per user. A status-refresh event hands its item to `updateItem`.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())
                || MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())) {
            requestVideos(1, 0, getSelectedId());
        } else if (MessageManager.ACTION_REFRESH_VIDEO_STATUS.equals(messageEvent.getAction())) {
            MainActivity.UpdateItemInfo info = ((MainActivity.UpdateItemInfo) messageEvent.getData());
            updateItem(0, info.itemData);
        }
    }

    /**
     * Reads the selected tag from adapter component 4. Returns -1 when that component is missing
     * or has no layout; `requestVideos` treats -1 as "all" and then sends no `disId`.
     */
    public long getSelectedId() {
        AdapterComponent commponent = adapter.getCommponent(4);
        long selectedId = -1;
        if (commponent instanceof LiveTagListAdapterComponent) {
            ViewLiveTagLayout viewLiveTagLayout = ((LiveTagListAdapterComponent) commponent).getViewLiveTagLayout();
            if (viewLiveTagLayout != null) selectedId = viewLiveTagLayout.getSelectedId();
        }
        return selectedId;
    }

    private void initView(View view) {
        componentSearchInput.setHint("疾病|医生|直播名");
        // Opens the search screen in video-search mode and logs an analytics event.
        componentSearchInput.setOnClickListener((view1) -> {
            startActivity(getIntent(SearchActivityNew.class).putExtra("SEARCH_TYPE", SearchType.VIDEOS));
            //埋点
            UMUtil.onEvent(getContext(), "EID_LIVE_SEARCH");
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.home_live_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_live_refresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(MeApplication.getApplication(), R.color.color_2));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new MainVideoAdapter(getActivity(), itemData));

        // The blank view's reload button runs a full reload of page one for the selected tag.
        blankViewData.onReloadButtonClickListener = () -> {
            requestVideos(1, 0, getSelectedId());
        };

        // Pull-to-refresh restarts the whole chain (banners, tags, videos), not just the video
        // list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getBanners();
        });
        // Paging uses the last video's `sortTime` as the cursor. For example, if the last row has
        // sortTime 1700, the next call is `requestVideos(2, 1700, id)`. The footer is switched to
        // loading so the user sees progress.
        onScrollEndListener = new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Returns null when no video rows exist, so nothing is requested on an empty list.
                MainVideoData lastMainVideoData = getLastMainVideoData();
                if (lastMainVideoData != null) {
                    requestVideos(2, lastMainVideoData.sortTime, getSelectedId());
                    int i = itemData.indexOf(loadMoreData);
                    if (itemData.indexOf(loadMoreData) != -1) {
                        loadMoreData.onLoading();
                        adapter.notifyItemChanged(itemData.indexOf(loadMoreData));
                    }
                }
            }

            // Returning `isLoading` stops the listener from firing `onLoadMore` again before the
            // current page returns.
            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        };
        recyclerView.addOnScrollListener(onScrollEndListener);

        // The tag component routes taps to `onLiveTagClick` here. It is looked up by the same
        // index 4 that `getSelectedId` uses.
        AdapterComponent commponent = adapter.getCommponent(4);
        if (commponent != null && commponent instanceof LiveTagListAdapterComponent) {
            ((LiveTagListAdapterComponent) commponent).setOnLiveTagClickListener(this);
        }
    }

    /**
     * Runs while `isRefresh` is still true, so `initData` takes its replace branch. On an empty
     * list, `clearData(1, -1)` returns at once.
     */
    private void initCache() {
        // The cache is read under the Api.videoListNew key.
        String json = cacheDbManger.get(Api.videoListNew.get());
        // No cache yet, for example on first launch, means the list stays empty until the network
        // replies.
        if (Utils.isBlank(json)) return;
        List<Video> videoList = GsonUtils.parseList(json, Video.class);
        initData(videoList);
    }


    /**
     * Mode 1 is a full reload with the spinner shown; any other value means appending a page. The
     * `sortTime` argument is 0 for a fresh load and a cursor when paging.
     */
    private void requestVideos(int reloadType, long sortTime, long disId) {
        this.reloadType = reloadType;
        if (reloadType == 1) {
            isRefresh = true;
            swipeRefreshLayout.setRefreshing(true);
        } else {
            isRefresh = false;
        }
        isLoading = true;
        RequestData data = new RequestData(Api.videoListNew);
        data.addNVP("sortTime", sortTime);
        // A `disId` of -1 means the "all" tag, so the filter parameter is left out.
        if (disId != -1) data.addNVP("disId", disId);
        request(data);
    }


    /**
     * Sends a reservation for one video. The success handler marks the matching row as reserved.
     */
    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        RequestData data = new RequestData(Api.resNewVideo);
        data.addNVP("vid", vid);
        request(data);
    }

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        RequestData data = new RequestData(Api.delResVideo);
        data.addNVP("vid", vid);
        request(data);
    }

    /**
     * Dispatches on which request returned. A nonzero `code` shows the server message and leaves
     * the list unchanged.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        /** 请求接口后隐藏 有两处地方 */
        if (isRefresh) swipeRefreshLayout.setRefreshing(false);
        if (isLoading) isLoading = false;

        // Only code 0 counts as success.
        if (response.code == 0) {

            /** 视频列表 */
            if (api.equals(Api.videoListNew)) {

                List<Video> videoList = GsonUtils.parseList(response.data, Video.class);
                initData(videoList);
                // The cache is only overwritten by a non-empty list, so an empty page never wipes
                // the data `initCache` would show next time.
                if (videoList.size() != 0) cacheDbManger.put(api.get(), response.data);

            }
            /** 预约视频 */
            else if (api.equals(Api.resNewVideo)) {
                AttentionVideosBean attentionVideosBean = GsonUtils.parseObject(response.data, AttentionVideosBean.class);

                setYuyueState(attentionVideosBean, true);
            }
            /** 取消预约 */
            else if (api.equals(Api.delResVideo)) {
                // Cancel responses return the video id as plain data. A bean is built around it so
                // `setYuyueState` can match it and delete the database row.
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                attentionVideosBean.setVid(response.data);
                setYuyueState(attentionVideosBean, false);
            } else if (api.equals(Api.adList)) {
                // The list is cleared here, making the banner response the start of a full
                // rebuild. The pager is added only if ads exist, so index 0 may hold the tag row
                // instead.
                itemData.clear();
                List<Ad> ads = GsonUtils.parseList(response.data, Ad.class);
                if (ads != null && ads.size() > 0) {
                    MainFirstViewPagerData data = new MainFirstViewPagerData();
                    data.ads.addAll(ads);
                    itemData.add(data);
                    adapter.notifyDataSetChanged();
                }
                // The chain goes on to the tags even when there are no ads.
                getvDis();
            } else if (api.equals(Api.vDis)) {
                // An "all" entry with `disId` -1 is put first, ahead of the server tags. This
                // matches the "no filter" value from `getSelectedId`.
                DiseaseTagData data = new DiseaseTagData();
                DiseaseData data1 = new DiseaseData();
                data1.disId = -1L;
                data1.disName = "全部";
                data.allDiseases.add(data1);
                data.allDiseases.addAll(GsonUtils.parseList(response.data, DiseaseData.class));
                itemData.add(data);
                adapter.notifyDataSetChanged();
                // Loads page one once the tag row exists, so `getSelectedId` can read it.
                requestVideos(1, 0, getSelectedId());
            }
        } else {
            showToast(response.msg);
        }

    }

    /**
     * For a video request the footer turns to its error state. The toast is skipped for
     * `NormalErrorResponse`. A failed banner request still lets the videos load.
     */
    @Override
    public void onRequestError(Api api, Response response) {
        if (isRefresh) swipeRefreshLayout.setRefreshing(false);
        if (isLoading) isLoading = false;

        if (api.equals(Api.videoListNew)) {
            if (!(response instanceof RequestException.NormalErrorResponse)) {
                showToast(response.msg);
            }
            if (itemData.indexOf(loadMoreData) != -1) {
                loadMoreData.onLoadError();
                adapter.notifyItemChanged(itemData.indexOf(loadMoreData));
            }
        } else if (api.equals(Api.adList)) {
            requestVideos(1, 0, getSelectedId());
        }

    }

    /**
     * The spinner is stopped here whatever the mode, unlike the other handlers.
     */
    @Override
    public void onRequestException(Api api, RequestException.NormalException requestException) {
        super.onRequestException(api, requestException);
        swipeRefreshLayout.setRefreshing(false);
        if (isLoading) isLoading = false;
        if (api.equals(Api.videoListNew) && itemData.indexOf(loadMoreData) != -1) {
            loadMoreData.onLoadError();
            adapter.notifyItemChanged(itemData.indexOf(loadMoreData));
        }
        Throwable exception = requestException.getException();
        // Network-type failures add the blank reload view, but only when it is not already there
        // and the list has at most one item. For example, an empty list or a list with only the
        // pager gets it; a list that already shows videos does not.
        if (exception instanceof UnknownHostException
                || exception instanceof SocketException
                || exception instanceof HttpException) {
            if (!itemData.contains(blankViewData)) {
                if (itemData.size() <= 1) {
                    itemData.add(blankViewData);
                    adapter.setBlankComponent(new BlankComponent(getActivity(), blankViewData));
                }
            }
        } else if (api.equals(Api.adList)) {
            // Other exceptions on the banner request fall through to loading videos, so the page
            // still fills.
            requestVideos(1, 0, getSelectedId());
        }
    }

    /**
     * Replace or append is chosen by `isRefresh`. Rows with `updType` 3 are skipped in both
     * branches. Each row gets its own click listener bound to this fragment.
     */
    private void initData(List<Video> videoList) {
        if (isRefresh) {
            if (!itemData.isEmpty() && itemData.get(0) instanceof MainFirstViewPagerData) {
                // Keeps the header rows and removes the rest. For example, [pager, tags, v1, v2,
                // footer] runs `clearData(2, 4)` and leaves [pager, tags].
                clearData(2, itemData.size() - 1);
            } else {
                clearData(1, itemData.size() - 1);
            }


            for (Video video : videoList) {
                MainVideoData videoData = new MainVideoData();
                CopyUtils.copy(videoData, video);
                videoData.onVideoClickListener = new OnVideoClickListener();
                if (videoData.updType == 3) continue;
                itemData.add(videoData);
            }
            // The footer is added when the raw server list has at least 15 entries, skipped rows
            // included. A shorter page is taken as the last one.
            if (videoList.size() >= 15) itemData.add(loadMoreData.onLoading());
        } else {
            // A page that is empty, or where every entry has `updType` 3, marks the footer
            // finished. The footer is then removed and re-added below so it stays last.
            if (isLoaded(videoList)) loadMoreData.onLoadFinish();
            itemData.remove(loadMoreData);
            for (Video video : videoList) {
                MainVideoData videoData = new MainVideoData();
                CopyUtils.copy(videoData, video);
                videoData.onVideoClickListener = new OnVideoClickListener();
                if (videoData.updType == 3) continue;
                itemData.add(videoData);
            }

            // This checks the whole list size, headers included, not the page size. For example, 2
            // headers plus 14 videos gives 16, so the footer is re-added.
            if (itemData.size() > 15) itemData.add(loadMoreData);
        }
        if (!itemData.isEmpty() && itemData.get(0) instanceof MainFirstViewPagerData) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.component_search_input)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Removes an inclusive range and returns early when start is greater than end. Items are
     * removed from the end backward so the lower indices do not shift mid-loop. For example, (2,
     * 4) removes 4, 3, 2 and notifies 3 removed items at 2.
     */
    private void clearData(int startPostion, int endPosition) {
        if (startPostion > endPosition) return;
        for (int i = endPosition; i >= startPostion; i--) {
            itemData.remove(i);
        }
        adapter.notifyItemRangeRemoved(startPostion, endPosition - startPostion + 1);

    }

    /**
     * The tapped tag's arguments are not used. The id is read back through `getSelectedId`, which
     * assumes the layout has already updated its selection.
     */
    @Override
    public void onLiveTagClick(long disId, CharSequence disName) {
        requestVideos(1, 0, getSelectedId());
    }

    /**
     * Hides the root view whenever the fragment is not the visible menu page.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取列表中最后的视频数据
     */
    private MainVideoData getLastMainVideoData() {
        // Scans backward so the footer or blank view at the end is skipped and the newest video
        // row is found.
        for (int i = itemData.size() - 1; i >= 0; i--) {
            RecyclerViewItemData data = itemData.get(i);
            if (data instanceof MainVideoData) return (MainVideoData) data;
        }
        return null;
    }

    /**
     * Updates only the first row whose `vid` matches, then stops. On reserve, the dialog, notify
     * and database insert happen only while attached to an activity. On cancel, the row is
     * notified and the database entry deleted.
     */
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean state) {

        String vid = attentionVideosBean.getVid();
        if (itemData.size() == 0) {
            return;
        }

        for (RecyclerViewItemData data : itemData) {
            if (data instanceof MainVideoData) {
                if (((MainVideoData) data).vid.equals(vid)) {
                    int indexOf = itemData.indexOf(data);
                    MainVideoData videoData = (MainVideoData) data;
                    MainActivity activity = (MainActivity) getActivity();
                    // `resed` is 1 for reserved and -1 for not reserved. `onYuYueClick` reads this
                    // sign to choose the next action.
                    if (state) {
                        videoData.resed = 1L;
                        if (activity != null) {
                            adapter.notifyItemChanged(indexOf, state);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("已预约 " + Utils.mdhm.format(new Date(videoData.airTime)) + " 的直播");
                            builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                            AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                        }
                    } else {
                        adapter.notifyItemChanged(indexOf, state);
                        ToastUtils.showToast("取消预约");
                        videoData.resed = -1L;
                        AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                    }
                    // Passes the changed row to the activity under tab 0 and component 4, so other
                    // screens showing this video can update.
                    if (activity != null) activity.updateFragmentItem(0, 4, videoData);
                    break;
                }
            }
        }
    }

    /**
     * True for a null or empty list, or when every entry has `updType` 3, meaning no visible rows
     * came back. For example, [3, 3] returns true and [3, 1] returns false.
     */
    private boolean isLoaded(List<Video> videoList) {
        if (videoList == null || videoList.size() == 0) return true;
        boolean isLoaded = true;
        for (Video video : videoList) {
            if (video.updType != 3) {
                isLoaded = false;
                break;
            }
        }
        return isLoaded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An inner class, so every row's callbacks reach this fragment's request methods and activity.
     */
    public class OnVideoClickListener implements MainFirstVideoData.OnVideoClickListener<MainVideoData> {

        @Override
        public void onVideoClick(MainVideoData toBeTransData) {
            VideoActivity.open(getActivity(), toBeTransData.vid);
            //埋点
            UMUtil.onEvent(getContext(), "EID_LIVE_LIVING_ROOM");
        }

        @Override
        public void onYuYueClick(MainVideoData toBeTransData) {
            // A negative `resed` means not reserved, so the tap reserves. A null or non-negative
            // value sends a cancel.
            if (toBeTransData.resed != null && toBeTransData.resed < 0) {
                MainLiveFragment.this.videoYuyue(toBeTransData.vid);
            } else {
                MainLiveFragment.this.videoCancelYuyue(toBeTransData.vid);
            }
        }
    }

    /**
     * Applies reservation state pushed from elsewhere, matching by `vid`. An `AttentionVideosBean`
     * with an empty name counts as unreserved.
     */
    @Override
    public void updateItem(int tabId, Object item) {

        // The list is scanned and each adapter notification is made on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (item instanceof AttentionVideosBean) {

                for (int i = 0; i < itemData.size(); i++) {
                    RecyclerViewItemData listItem = itemData.get(i);
                    if (listItem instanceof MainVideoData) {
                        MainVideoData mainVideoData = (MainVideoData) listItem;
                        if (mainVideoData.vid.equals(((AttentionVideosBean) item).getVid())) {
                            if (TextUtils.isEmpty(((AttentionVideosBean) item).getVname())) {
                                mainVideoData.resed = -1L;
                            } else {
                                mainVideoData.resed = 1L;
                            }
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else if (item instanceof MainVideoData) {
                // For a `MainVideoData` argument, the sign of its `resed` is copied onto the first
                // list entry that is a `Video` with the same `vid`.
                for (int i = 0; i < itemData.size(); i++) {
                    RecyclerViewItemData listItem = itemData.get(i);
                    if (listItem instanceof Video) {
                        MainVideoData mainVideoData = (MainVideoData) item;
                        if (TextUtils.equals(mainVideoData.vid, ((Video) listItem).vid)) {
                            if (mainVideoData.resed != null && mainVideoData.resed < 0) {
                                ((Video) listItem).resed = -1L;
                            } else {
                                ((Video) listItem).resed = 1L;
                            }
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts page tracking for analytics. It pairs with the end call in `onPause`, both keyed by
     * the class name.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计分析
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking that `onResume` started.
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
