/*
 * Shows one sub-topic's paged feed of articles, long videos and short videos, and handles
 * auto-play, sharing and live-video reservations for its rows. A caller sets the sub-topic with
 * setChildSubsBean. Refresh or load-more then calls requestSubjectContentList, and
 * onRequestSuccess parses each page. It queues the page's videos and short videos, places one
 * queued video after every fourth article (counted across pages), and appends leftovers when a
 * page is short. Playback goes through the JZVideoPlayer statics: it starts when scrolling stops
 * or the fragment becomes visible, and is released on detach, hide and destroy. Reservation clicks
 * pass a login gate before sending resNewVideo or delResVideo, and their responses update the row
 * and a local database.
 */
package com.ralrobex.health.doctor.fragments.special;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.ScienceConsultBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.special.SubjectDetailBean;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Attach-state callbacks let the fragment stop playback when a playing row scrolls away, and
 * child-click callbacks handle the share and reservation buttons inside rows.
 */
public class SubjectSpecialFragment extends BaseListFragment implements RecyclerView.OnChildAttachStateChangeListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Sub-topic whose content is listed. It must be set before any request, because
     * requestSubjectContentList returns without sending anything while it is null.
     */
    private SubjectDetailBean.ChildSubsBean mChildSubsBean;
    private boolean isCal;

    public void setChildSubsBean(SubjectDetailBean.ChildSubsBean childSubsBean) {
        mChildSubsBean = childSubsBean;
    }

    public SubjectDetailBean.ChildSubsBean getChildSubsBean() {
        return mChildSubsBean;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // Each item class is mapped to its row layout and the component that binds it. The raw
        // Class cast lets HealthVideoBean's class be passed where Class<? extends BaseListBean> is
        // required.
        adapter.addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
                .addItemType(Article.class, R.layout.item_health_science_list, new HealthArticleItemComponent())
                .addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        // The base setup runs first; the lines after it configure dataContainer and mAdapter.
        super.initView(rootView);
        pageSize = 45;
        dataContainer.addOnChildAttachStateChangeListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, dataContainer);
        // Auto-play is only tried once scrolling settles, so rows passing through the screen
        // during a fling do not start playing.
        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    }

    /**
     * Queues that carry short videos and long videos across pages. Items wait here until the
     * article interleaving or a short page drains them, and onRefresh empties both.
     */
    LinkedList<HealthVideoBean> mCacheShortVideos = new LinkedList<>();
    LinkedList<Video> mCacheVideos = new LinkedList<>();


    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Playback is released only when the detached row's player holds the data source that is
        // currently playing. Other rows scrolling away leave playback alone.
        JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_player);
        if (jzVideoPlayer != null && JZUtils.dataSourceObjectsContainsUri(jzVideoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
            // 2: full screen mode
            if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_subject;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Routes a row tap by the item's runtime type; items of any other type are ignored. Each
        // target screen is told the tap came from "topicDetail".
        Object o = adapter.getData().get(position);
        if (o instanceof Video) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("videoId", ((Video) o).vid);
            intent.putExtra("EVENT_TRACKING_FROM", "topicDetail");
            // The activity is started with the new-task flag, unlike the other two targets.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (o instanceof HealthVideoBean) {
            Bundle bundle = new Bundle();
            bundle.putString(KeyConfig.VID, ((HealthVideoBean) o).getVid());
            bundle.putString("EVENT_TRACKING_FROM", "topicDetail");
            openActivity(ShortVideoActivity.class, bundle);
        } else if (o instanceof Article) {
            Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
            // The article id is passed as a string, built by concatenating it onto an empty
            // string.
            intent.putExtra("articleId", "" + ((Article) o).id);
            intent.putExtra("EVENT_TRACKING_FROM", "topicDetail");
            startActivity(intent);
        }
    }

    private void share(HealthVideoBean o) {
        UMShareUtil.ShareContent content = new UMShareUtil.ShareContent();
        content.activity = getActivity();
        // The share link is the short-video base URL followed by the video id. A blank title is
        // replaced by a fixed default, and no image URL is sent.
        content.link = HostManager.HostList.ShareShortVideoBaseUrl + o.getVid();
        content.title = Utils.isBlank(o.getTitle()) ? "人民好医生" : o.getTitle();
        content.imageUrl = "";
        content.text = "人民日报旗下新媒体平台";
        // All four share callbacks are empty, so share results do not change this fragment.
        content.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
            @Override
            public void onResultShare(int platform) {

            }

            @Override
            public void onErrorShare() {

            }

            @Override
            public void onCancelShare() {

            }

            @Override
            public void onStartShare() {

            }
        });
        new ShareDialog(getActivity(), content).show();
    }


    /**
     * Most recently parsed page. It starts as an empty bean so that load-more can read its cursors
     * before any response has arrived.
     */
    ScienceConsultBean currentScienceConsultBean = new ScienceConsultBean();

    @Override
    public void onRefresh() {
        // A refresh starts over: both video queues are emptied and the article counter for
        // interleaving goes back to zero before the first page is requested.
        super.onRefresh();
        mCacheShortVideos.clear();
        mCacheVideos.clear();
        lastLeftArticleCounts = 0;
        requestSubjectContentList();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // Each cursor is the time of the last item of that kind in the previous page. If reading
        // it throws, for example because that page had none of that kind, the cursor is sent as
        // null.
        try {
            aTime = currentScienceConsultBean.lastArticleATime();
        } catch (Exception e) {
            aTime = null;
        }
        try {
            svTime = currentScienceConsultBean.lastShortVideoSvTime();
        } catch (Exception e) {
            svTime = null;
        }
        try {
            vTime = currentScienceConsultBean.lastVideoVTime();
        } catch (Exception e) {
            vTime = null;
        }
        requestSubjectContentList();
    }

    //上次插入视频后剩余的文章数量（对 4 取余）
    int lastLeftArticleCounts;

    /**
     * Gates auto-play in startPlayFirstVideo. It is set only through setUserVisibleHint and starts
     * false, so scroll or unhide events cannot start playback before the hint first reports the
     * fragment as visible.
     */
    boolean isVisibleToUser;

    public void requestSubjectContentList() {
        if (mChildSubsBean == null) {
            return;
        }
        // The request carries the sub-topic id plus the three paging cursors, which are null on a
        // first load or after a failed read.
        RequestData data = RequestData.newInstance(Api.subjectContentList).addNVP("csId", mChildSubsBean.getCid());
        data.addNVP("aTime", aTime);
        data.addNVP("svTime", svTime);
        data.addNVP("vTime", vTime);
        // The subject id is added only when it is non-empty.
        if (!TextUtils.isEmpty(mChildSubsBean.getSubjectId())) {
            data.addNVP("subjectId", mChildSubsBean.getSubjectId());
        }
        request(data);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Unsuccessful responses are dropped without changing the list or the refresh indicator.
        if (responseData.isSuccess()) {
            if (Api.subjectContentList.equals(api)) {
                currentScienceConsultBean = GsonUtils.parseObject(responseData.data, ScienceConsultBean.class);
                // i is the total number of items of all three kinds in this page. Every kind is
                // queued before the list is built, so the branches below can drain the queues.
                int i = currentScienceConsultBean.getArticleSize() + currentScienceConsultBean.getShortVideoBeanSize() + currentScienceConsultBean.getVideoSize();
                if (currentScienceConsultBean.shortVideos != null) {
                    mCacheShortVideos.addAll(currentScienceConsultBean.shortVideos);
                }
                if (currentScienceConsultBean.videos != null) {
                    mCacheVideos.addAll(currentScienceConsultBean.videos);
                }

                if (i > 0) {
                    // On the first page the old rows are cleared before new rows are added.
                    // Load-more state is settled 200 ms later, after the rows are in place.
                    if (currentPage == 0) {
                        mAdapter.clear();
                        dataContainer.postDelayed(() -> {
                            if (i > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setEnableLoadMore(false);
                                onPull2RefreshSuccessNoData();
                            }
                        }, 200);
                    } else {
                        dataContainer.postDelayed(() -> {
                            if (i > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                // Passing true to loadMoreEnd asks the adapter to hide its end
                                // footer, unlike the plain call in the empty-page branch.
                                mAdapter.loadMoreEnd(true);
                            }
                        }, 200);
                    }

                    // Interleaving example: with lastLeftArticleCounts 0 and 10 articles, a queued
                    // video follows article 4 and article 8, and the counter becomes 2. With 5
                    // articles on the next page, the check values are 3, 4, 5, 6 and 7, so one
                    // video follows the second article and the counter becomes 3. Nothing is
                    // inserted once the video queue is empty.
                    if (currentScienceConsultBean.articles != null && currentScienceConsultBean.articles.size() > 0) {
                        int i1 = 0;
                        while (i1 < currentScienceConsultBean.articles.size()) {
                            mAdapter.addData(currentScienceConsultBean.articles.get(i1));
                            if ((++i1 + lastLeftArticleCounts) % 4 == 0) {
                                //获取缓存数据
                                if (mCacheVideos != null && mCacheVideos.size() > 0) {
                                    Video poll = mCacheVideos.poll();
                                    if (poll != null) {
                                        mAdapter.addData(poll);
                                    }
                                }
                            }
                        }
                        // Saves the articles left over past the last multiple of four, so the
                        // rhythm carries on across page boundaries.
                        lastLeftArticleCounts = (lastLeftArticleCounts + currentScienceConsultBean.articles.size()) % 4;
                        // When a page has four or fewer articles, every queued video is appended
                        // after them. Videos do not wait for articles that may not come.
                        if (currentScienceConsultBean.articles.size() <= 4) {
                            do {
                                Video poll = mCacheVideos.poll();
                                if (poll != null) {
                                    mAdapter.addData(poll);
                                } else {
                                    break;
                                }
                            } while (mCacheVideos.peek() != null);
                        }
                    } else {
                        //部分资源缺失
                        if (mCacheVideos != null && mCacheVideos.size() > 0) {
                            // A page with no articles shows all queued long videos when there are
                            // any; otherwise it drains the short-video queue.
                            do {
                                //获取缓存数据
                                Video poll = mCacheVideos.poll();
                                mAdapter.addData(poll);
                            } while (mCacheVideos.peek() != null);
                        } else {
                            //获取缓存数据
                            do {
                                HealthVideoBean poll = mCacheShortVideos.poll();
                                mAdapter.addData(poll);
                            } while (mCacheShortVideos.peek() != null);
                        }
                    }

                } else {
                    // An empty first page turns off load-more and shows the no-data state; an
                    // empty later page ends loading. The short-video queue is still drained after
                    // that.
                    if (currentPage == 0) {
                        dataContainer.postDelayed(() -> {
                            if (i > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setEnableLoadMore(false);
                                onPull2RefreshSuccessNoData();
                            }
                        }, 200);
                    } else {
                        dataContainer.postDelayed(() -> {
                            if (i > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }, 200);
                    }

                    if (mCacheShortVideos != null && mCacheShortVideos.size() > 0) {
                        do {
                            //获取缓存数据
                            HealthVideoBean poll = mCacheShortVideos.poll();
                            mAdapter.addData(poll);
                        } while (mCacheShortVideos.peek() != null);
                    }
                }
                // The pull-to-refresh spinner is stopped only while the fragment is not hidden.
                if (mSwipeRefreshLayout != null &&!isHidden()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            } else if (api.equals(Api.resNewVideo)) {
                // A reservation response is parsed into a bean carrying the video id, and the row
                // is marked as reserved.
                AttentionVideosBean attentionVideosBean = GsonUtils.parseObject(responseData.data, AttentionVideosBean.class);
                setYuyueState(attentionVideosBean, true);
            } else if (api.equals(Api.delResVideo)) {
                // A cancel response's data is used directly as the video id.
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                attentionVideosBean.setVid(responseData.data);
                setYuyueState(attentionVideosBean, false);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // JZVideoPlayer.goOnPlayOnPause is called so that playback does not run on while the
        // fragment is paused.
        JZVideoPlayer.goOnPlayOnPause();
    }

    private void startPlayFirstVideo() {
        // Auto-play needs three things: the stored "isWifi" preference set to true, an attached
        // context, and a Wi-Fi connection right now.
        if (!DataPreferenceManager.getBoolean("isWifi", false)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!JZUtils.isWifiConnected(getContext())) {
            return;
        }
        // The layout manager must be a LinearLayoutManager. If no row is fully visible, no view is
        // found and nothing plays.
        LinearLayoutManager layoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);

        if (view != null) {
            JZVideoPlayer jzVideoPlayer = view.findViewById(R.id.video_player);
            // skip players that are playing (3), preparing (1) or in error (7)
            if (jzVideoPlayer != null && jzVideoPlayer.currentState != 3 &&
                    jzVideoPlayer.currentState != 1
                    && jzVideoPlayer.currentState != 7 && isVisibleToUser) {
                // Playback is started by clicking the player's own start button, so it follows the
                // same path as a user tap.
                jzVideoPlayer.startButton.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases playback so that no video keeps playing after the fragment is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before auto-play is tried, because startPlayFirstVideo checks it.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            startPlayFirstVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming unhidden tries auto-play, and being hidden releases every video. This mirrors
        // setUserVisibleHint.
        if (!hidden) {
            startPlayFirstVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        // The item is read before the switch, so both buttons act on the row at the tapped
        // position.
        switch (view.getId()) {
            case R.id.action_share:
                if (o instanceof HealthVideoBean) {
                    share((HealthVideoBean) o);
                }
                break;

            case R.id.video_yuyue:
                if (o instanceof Video) {
                    Video video = (Video) o;
                    // A null or non-positive resed counts as not reserved, so the tap reserves; a
                    // positive value cancels.
                    if (video.resed != null && video.resed > 0) {
                        videoCancelYuyue(video.vid);
                    } else {
                        videoYuyue(video.vid);
                    }
                }
                break;
            default:
                break;
        }
    }

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        // The call builds a join point from this and vid and hands it to the login-gate advice.
        // The request body runs only through that advice.
        JoinPoint joinPoint = Factory.makeJP(videoYuyueStaticPart, this, this, vid);
        videoYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueStaticPart, this, this, vid);
        videoCancelYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean b) {
        String vid = attentionVideosBean.getVid();
        // Only the first Video row whose id matches is updated. indexOf gives its adapter position
        // for the row refresh.
        if (mAdapter.size() == 0) {
            return;
        }
        List<RecyclerViewItemData> data = mAdapter.getData();
        for (RecyclerViewItemData obj : data) {
            if (!(obj instanceof Video)) {
                continue;
            }
            Video video = (Video) obj;
            if (video.vid.equals(vid)) {
                int index = data.indexOf(obj);

                FragmentActivity activity = getActivity();
                if (b) {
                    // When reserving, the flag and row refresh use 1, and the confirmation shows
                    // the live air time formatted by Utils.mdhm. The refresh, dialog and database
                    // insert are skipped when the fragment has no activity, but the flag is still
                    // set.
                    video.resed = 1l;
                    if (activity != null) {
                        mAdapter.notifyItemChanged(index, b);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                        builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                        AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                    }
                } else {
                    // When cancelling, the row refresh, the toast, setting the flag to -1 and the
                    // database delete all run with no activity check.
                    mAdapter.notifyItemChanged(index, b);
                    ToastUtils.showToast("取消预约");
                    video.resed = -1l;
                    AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                }
                break;
            }
        }
    }

    @Override
    protected void noDataClick(View v) {
        super.noDataClick(v);
    }

    @Override
    protected View getNodataView() {
        // The empty-state view is inflated with no parent and given fixed "no data" text.
        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.no_data_kepu, null);
        TextView tv_nodatas = view1.findViewById(R.id.tv_nodatas);
        tv_nodatas.setText("暂无数据");
        return view1;
    }

    static {
        // The static initializer builds both join-point static parts, so they exist before either
        // reservation method can run.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SubjectSpecialFragment.java", SubjectSpecialFragment.class);
        videoYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoYuyue", "com.ralrobex.health.doctor.fragments.special.SubjectSpecialFragment", "java.lang.String", "vid", "", "void"), 584);
        videoCancelYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoCancelYuyue", "com.ralrobex.health.doctor.fragments.special.SubjectSpecialFragment", "java.lang.String", "vid", "", "void"), 592);
    }

    private static final void videoYuyueBody(SubjectSpecialFragment subjectSpecialFragment, String vid, JoinPoint joinPoint) {
        // Sends the reservation request through the fragment. The result comes back in
        // onRequestSuccess as Api.resNewVideo.
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        subjectSpecialFragment.request(requestData);
    }

    /**
     * The body runs when the annotation does not require login or the user is logged in. In every
     * other case no request is made, and the login screen opens if the annotation asks for it.
     */
    private static final Object videoYuyueAdvice(SubjectSpecialFragment target, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        BehaviorNeedLogin behaviorNeedLogin = methodSignature.getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        if (!isNeedLogin || isLogin) {
            videoYuyueBody(target, vid, proceedingJoinPoint);
        } else {
            if (behaviorNeedLogin.isNeedToLoginActivity()) {
                ActivityUtil.openActivity(LoginActivity.class);
            }
        }
        return null;
    }

    private static final void videoCancelYuyueBody(SubjectSpecialFragment subjectSpecialFragment, String vid, JoinPoint joinPoint) {
        // Sends the cancel request through the fragment. The result comes back in onRequestSuccess
        // as Api.delResVideo.
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        subjectSpecialFragment.request(requestData);
    }

    private static final Object videoCancelYuyueAdvice(SubjectSpecialFragment target, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        BehaviorNeedLogin behaviorNeedLogin = methodSignature.getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        if (!isNeedLogin || isLogin) {
            videoCancelYuyueBody(target, vid, proceedingJoinPoint);
        } else {
            if (behaviorNeedLogin.isNeedToLoginActivity()) {
                ActivityUtil.openActivity(LoginActivity.class);
            }
        }
        return null;
    }

    /**
     * Set once in preClinit and passed to Factory.makeJP on every reservation call.
     */
    private static JoinPoint.StaticPart videoYuyueStaticPart;

    private static JoinPoint.StaticPart videoCancelYuyueStaticPart;
}
