/*
 * Shows a mixed feed of health articles, live-video items and short videos for one hid, loaded
 * page by page from the subjectContentList5 endpoint. Each response replaces
 * currentScienceConsultBean. Its live videos and short videos are queued in FIFO caches, and its
 * articles are added with one queued video after every fourth article, counted across pages.
 * Scroll idle, becoming visible and un-hiding try to auto-play the first fully visible player,
 * while hiding, row detach and destroy release players. Reservation taps pass through a login
 * check before sending resNewVideo or delResVideo, and the replies update the matching Video row
 * and the local database.
 */
package com.ralrobex.health.doctor.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.adapters.component.ScienceConsultArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.ScienceConsultBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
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

import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ScienceConsultFragment extends BaseListFragment implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Short videos from every response since the last refresh, in arrival order. They only reach
     * the list when a page has no articles and no live videos are queued, or when a page is empty.
     */
    LinkedList<HealthVideoBean> mCacheShortVideos = new LinkedList<>();

    /**
     * Live videos waiting to be interleaved with articles. They are polled one at a time, so a
     * video can appear a page later than the response that brought it.
     */
    LinkedList<Video> mCacheVideos = new LinkedList<>();

    /**
     * Articles added since the refresh, modulo 4, so the video slot after every fourth article
     * carries over between pages. For example, a first page of 6 articles leaves 2.
     */
    int lastLeftArticleCounts; // 上一次剩余的文章数量

    /**
     * Starts as an empty bean. onLoadMoreRequested reads the paging cursors from it and falls back
     * to null when a read throws.
     */
    ScienceConsultBean currentScienceConsultBean = new ScienceConsultBean();

    /**
     * Sent as "hid" with every content request, so it must be set before the first refresh.
     */
    private String hid;

    private String mEventTrak;

    /**
     * Returns this so it can be chained with setEventTrak right after construction.
     */
    public ScienceConsultFragment setHid(String hid) {
        this.hid = hid;
        return this;
    }

    @Override
    protected BaseAdapter getListAdapter() {


        // Each type maps a bean class to a layout and a binding component. onItemClick,
        // onItemChildClick and setYuyueState dispatch on these same three classes.
        BaseAdapter adapter = new BaseAdapter() {};
        adapter.addItemType(HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
                .addItemType(Article.class, R.layout.item_hospitle_health_science, new ScienceConsultArticleItemComponent())
                .addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());

        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The detach callback releases the player when its row scrolls out of view.
        dataContainer.addOnChildAttachStateChangeListener(this);
        mAdapter.setOnItemChildClickListener(ScienceConsultFragment.this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, dataContainer);
        // Auto-play is checked only once scrolling settles, so rows that are passed over during a
        // fling don't start playing.
        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {

    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {

    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        JZVideoPlayer videoPlayer = view.findViewById(R.id.video_player);
        // Release only happens when the detached row holds the source that is currently playing,
        // so other rows scrolling away leave playback alone.
        if (videoPlayer != null && JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            final JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
            // 全屏播放时不释放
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
        // Item taps dispatch by class: live videos open by vid, short videos open with the vid in
        // a bundle, and articles open with their id as a string.
        final Object o = adapter.getData().get(position);
        if (o instanceof Video) {
            VideoActivity.open(getActivity(), ((Video) o).vid);
        } else if (o instanceof HealthVideoBean) {
            final Bundle bundle = new Bundle();
            bundle.putString(KeyConfig.VID, ((HealthVideoBean) o).getVid());
            openActivity(ShortVideoActivity.class, bundle);
        } else if (o instanceof Article) {
            final Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
            intent.putExtra("articleId", "" + ((Article) o).id);
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // The queues and the article counter are cleared so the new first page starts interleaving
        // from zero and doesn't reuse videos from the old feed.
        super.onRefresh();
        mCacheShortVideos.clear();
        mCacheVideos.clear();
        lastLeftArticleCounts = 0;
        requestSubjectContentList();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        try {
            // Each cursor is read separately from the previous response. If one read throws, only
            // that cursor becomes null and the other two keep their values.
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

    public void requestSubjectContentList() {
        // The request is made up of hid and the three time cursors. A null cursor is handed to
        // addNVP unchanged.
        RequestData requestData = RequestData.newInstance(Api.subjectContentList5).addNVP("hid", hid);

        requestData.addNVP("aTime", aTime);
        requestData.addNVP("svTime", svTime);
        requestData.addNVP("vTime", vTime);

        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        if (responseData.isSuccess()) {
            if (Api.subjectContentList5.equals(api)) {
                // This replaces the old bean, so the next load-more takes its cursors from this
                // page only.
                currentScienceConsultBean = GsonUtils.parseObject(responseData.data, ScienceConsultBean.class);
                // Counts all three kinds in this page. A count above zero adds content and keeps
                // paging open, while zero means no new data.
                final int size = currentScienceConsultBean.getArticleSize() +
                        currentScienceConsultBean.getShortVideoBeanSize() +
                        currentScienceConsultBean.getVideoSize();

                // New items go to the back of the queues, so items left over from earlier pages
                // are served first.
                if (currentScienceConsultBean.shortVideos != null) {
                    mCacheShortVideos.addAll(currentScienceConsultBean.shortVideos);
                }
                if (currentScienceConsultBean.videos != null) {
                    mCacheVideos.addAll(currentScienceConsultBean.videos);
                }

                if (size > 0) {
                    // On the first page the old rows are cleared before the new ones are added.
                    // Load-more completion is posted 200 ms later, after the additions below.
                    if (currentPage == 0) {
                        mAdapter.clear();
                        dataContainer.postDelayed(() -> {
                            if (size > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setEnableLoadMore(false);
                                onPull2RefreshSuccessNoData();
                            }
                        }, 200);
                    } else {
                        dataContainer.postDelayed(() -> {
                            if (size > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd(true);
                            }
                        }, 200);
                    }
                    if (currentScienceConsultBean.articles != null && currentScienceConsultBean.articles.size() > 0) {
                        int i = 0;
                        // Each article is followed by a queued video when the running count
                        // reaches a multiple of 4. With lastLeftArticleCounts = 2 and 5 articles,
                        // i = 1 gives (2+1+1) % 4 = 0, so one video follows the second article.
                        for (i = 0; i < currentScienceConsultBean.articles.size(); i++) {
                            mAdapter.addData(currentScienceConsultBean.articles.get(i));
                            if (((lastLeftArticleCounts + i + 1) % 4) == 0) {// 每四篇文章插入一个视频
                                if (mCacheVideos != null && mCacheVideos.size() > 0) {
                                    final Video video = mCacheVideos.poll();
                                    if (video != null) {
                                        mAdapter.addData(video);
                                    }
                                }
                            }
                        }
                        // Continuing that example, (2 + 5) % 4 = 3, so the next page's first
                        // article closes the next group of four.
                        lastLeftArticleCounts = (lastLeftArticleCounts + currentScienceConsultBean.articles.size()) % 4;
                        // A page with four or fewer articles also flushes every remaining queued
                        // video. The loop polls at least once, and poll returns null on an empty
                        // queue, which is why null is checked.
                        if (currentScienceConsultBean.articles.size() <= 4) {
                            do {
                                final Video poll = mCacheVideos.poll();
                                if (poll != null) {
                                    mAdapter.addData(poll);
                                }
                            } while (mCacheVideos.peek() != null);
                        }
                    } else {
                        // A page without articles drains the live-video queue if it holds
                        // anything, and otherwise drains the short-video queue.
                        if (mCacheVideos != null && mCacheVideos.size() > 0) {
                            do {
                                mAdapter.addData(mCacheVideos.poll());
                            } while (mCacheVideos.peek() != null);
                        } else {
                            do {
                                mAdapter.addData(mCacheShortVideos.poll());
                            } while (mCacheShortVideos.peek() != null);
                        }
                    }
                } else {
                    // An empty first page turns off load-more and shows the no-data state. An
                    // empty later page ends load-more.
                    if (currentPage == 0) {
                        dataContainer.postDelayed(() -> {
                            if (size > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.setEnableLoadMore(false);
                                onPull2RefreshSuccessNoData();
                            }
                        }, 200);
                    } else {
                        dataContainer.postDelayed(() -> {
                            if (size > 0) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }, 200);
                    }
                    // Short videos still queued from earlier pages are appended even though this
                    // page brought nothing.
                    if (mCacheShortVideos != null && mCacheShortVideos.size() > 0) {
                        do {
                            mAdapter.addData(mCacheShortVideos.poll());
                        } while (mCacheShortVideos.peek() != null);
                    }
                }

                // The pull-to-refresh spinner is stopped here only while the fragment is not
                // hidden.
                if (mSwipeRefreshLayout != null && !isHidden()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } else if (api.equals(Api.resNewVideo)) {
                // A reservation reply carries the reserved video's record. A cancel reply's data
                // is taken as the vid of the cancelled video.
                AttentionVideosBean bean = GsonUtils.parseObject(responseData.data,
                        AttentionVideosBean.class
                );
                setYuyueState(bean, true);
            } else if (api.equals(Api.delResVideo)) {
                AttentionVideosBean bean = new AttentionVideosBean();
                bean.setVid(responseData.data);
                setYuyueState(bean, false);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    private void startPlayFirstVideo() {
        // Auto-play needs both the stored "isWifi" preference and a live wifi connection. Without
        // either, the user has to start playback.
        final boolean wifi = DataPreferenceManager.getBoolean("isWifi", false);
        if (!wifi) return;
        if (getContext() == null) return;

        if (!JZUtils.isWifiConnected(getContext()))
            return;

        // The list's LinearLayoutManager supplies the first completely visible position, and that
        // row is the only one checked for a player.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        final int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        final View viewByPosition = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
        if (viewByPosition != null) {
            final JZVideoPlayer videoPlayer = viewByPosition.findViewById(R.id.video_player);
            // 只在未播放、未准备、未出错时自动播放
            if (videoPlayer != null
                    && videoPlayer.currentState != 3
                    && videoPlayer.currentState != 1
                    && videoPlayer.currentState != 7
                    && isVisibleToUser
            ) {
                // Playback is started by clicking the player's own start button, so it follows the
                // player's normal start path.
                videoPlayer.startButton.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Updated in setUserVisibleHint. startPlayFirstVideo won't auto-play while this is false.
     */
    boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            startPlayFirstVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding releases all players, and showing again retries auto-play.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startPlayFirstVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Object object = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_share:
                if (object instanceof HealthVideoBean) {
                    share(((HealthVideoBean) object));
                }
                break;
            case R.id.video_yuyue://视频预约
                if (object instanceof Video) {
                    final Video video = (Video) object;
                    if (video.resed != null && video.resed > 0) {
                        videoCancelYuyue(video.vid);
                    } else {
                        videoYuyue(video.vid);
                    }
                }
                break;
        }
    }

    private void share(HealthVideoBean voBean) {
        UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = getActivity();
        // The share link is the short-video base URL followed by the vid. The title falls back to
        // a fixed name when blank.
        shareContent.link = HostManager.HostList.ShareShortVideoBaseUrl + voBean.getVid();
        shareContent.title = Utils.isBlank(voBean.getTitle()) ?
                "人民好医生" :
                voBean.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = "人民日报旗下新媒体平台";
        // Every share callback is a no-op, so share results don't change this screen.
        shareContent.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
            @Override
            public void onStartShare() {

            }

            @Override
            public void onCancelShare() {

            }

            @Override
            public void onResultShare(int i) {
            }

            @Override
            public void onErrorShare() {
            }
        });
        new ShareDialog(getActivity(), shareContent).show();
    }

    /**
     * Describes videoYuyue's execution. It is filled in by the static block and passed with each
     * call into the login check.
     */
    private static JoinPoint.StaticPart videoYuyueStaticPart;

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        // Builds a join point with this fragment as both this and target and vid as the argument,
        // then runs the login check in place of a method body.
        JoinPoint joinPoint = Factory.makeJP(videoYuyueStaticPart, ScienceConsultFragment.this, ScienceConsultFragment.this, vid);
        videoYuyueAdvice(ScienceConsultFragment.this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads BehaviorNeedLogin from the join point's method. The request is sent only when the
     * annotation needs login and User.isLogin() is true. Otherwise, if the annotation asks,
     * LoginActivity opens. With needLogin false, no request is sent at all.
     */
    private static final Object videoYuyueAdvice(ScienceConsultFragment
                                                         fragment, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect aspect,
                                                 ProceedingJoinPoint proceedingJoinPoint
    ) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        BehaviorNeedLogin annotation = method.getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = annotation.isNeedLogin();
        boolean login = User.isLogin();
        if (needLogin && login) {
            doVideoYuyue(fragment, vid, proceedingJoinPoint);
            return null;
        }

        if (annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    /**
     * Sends resNewVideo with the vid. The reply comes back through onRequestSuccess into
     * setYuyueState with flag true.
     */
    private static void doVideoYuyue(ScienceConsultFragment fragment, String vid, JoinPoint proceedingJoinPoint) {
        final RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);
    }

    private static JoinPoint.StaticPart videoCancelYuyueStaticPart;

    // AspectJ 连接点元数据，供登录校验切面使用
    static {
        // Each static part records a method's name, declaring class, parameter type, parameter
        // name and void return, so getSignature().getMethod() can find the annotated method.
        Factory factory = new Factory("ScienceConsultFragment.java", ScienceConsultFragment.class);
        videoYuyueStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoYuyue", "com.ralrobex.health.doctor.fragments.ScienceConsultFragment",
                        "java.lang.String", "vid", "", "void"), 459);
        videoCancelYuyueStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoCancelYuyue",
                        "com.ralrobex.health.doctor.fragments.ScienceConsultFragment", "java.lang.String", "vid", "", "void"),
                467);
    }

    /**
     * Same login-checked path as videoYuyue, but using its own static part and advice.
     */
    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueStaticPart, ScienceConsultFragment.this, ScienceConsultFragment.this, vid);
        videoCancelYuyueAdvice(ScienceConsultFragment.this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same login rule as videoYuyueAdvice: the cancel is sent only when login is both required and
     * present.
     */
    private static final Object videoCancelYuyueAdvice(ScienceConsultFragment
                                                               fragment, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect aspect,
                                                       ProceedingJoinPoint proceedingJoinPoint
    ) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        BehaviorNeedLogin annotation = method.getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = annotation.isNeedLogin();
        boolean login = User.isLogin();
        if (needLogin && login) {
            doVideoCancelYuyue(fragment, vid, proceedingJoinPoint);
            return null;
        }

        if (annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    /**
     * Sends delResVideo with the vid. onRequestSuccess then takes the reply's data as the vid to
     * unmark.
     */
    private static void doVideoCancelYuyue(ScienceConsultFragment fragment, String vid, JoinPoint proceedingJoinPoint) {
        final RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);

    }

    /**
     * Updates only the first Video row whose vid matches, then stops. A true flag sets resed to 1,
     * shows the confirmation with airTime formatted, and stores the bean. A false flag sets resed
     * to -1, shows a toast, and deletes the bean.
     */
    private void setYuyueState(AttentionVideosBean bean, boolean flag) {
        String vid = bean.getVid();
        int size = mAdapter.size();
        if (size == 0) {
            return;
        }
        List<RecyclerViewItemData> data = mAdapter.getData();
        for (RecyclerViewItemData object : data) {
            if (object instanceof Video) {
                Video video = (Video) object;
                if (video.vid.equals(vid)) {
                    // indexOf gives the adapter position that notifyItemChanged needs, and the
                    // flag is passed as the change payload.
                    final int index = data.indexOf(object);
                    FragmentActivity activity = getActivity();
                    if (flag) //预约
                    {
                        video.resed = 1l;
                        // Without an activity, resed is still set to 1, but the row refresh, the
                        // dialog and the database insert are skipped.
                        if (activity != null) {
                            mAdapter.notifyItemChanged(index, flag);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                            builder.setPositiveButton("好的", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                            //写入数据库
                            AttentionVideosDbHelper.getInstance(getActivity()).insert(bean);
                        }
                    } //取消预约
                else {
                        mAdapter.notifyItemChanged(index, flag);
                        ToastUtils.showToast("取消预约");
                        video.resed = -1l;
                        //删除数据库
                        AttentionVideosDbHelper.getInstance(getActivity()).delete(bean);
                    }
                    break;
                }

            }
        }
    }

    @Override
    protected void noDataClick(View v) {
        super.noDataClick(v);
    }

    @Override
    protected View getNodataView() {
        // Inflated with no parent. The tip text is set here and overrides whatever the layout
        // holds.
        View noData = LayoutInflater.from(getContext()).inflate(R.layout.no_data_kepu, null);
        TextView tips = (TextView) noData.findViewById(R.id.tv_nodatas);
        tips.setText("暂无数据");
        return noData;
    }

    /**
     * Only stored here and returned by getEventTrak. It returns this so it can be chained with
     * setHid.
     */
    public ScienceConsultFragment setEventTrak(String eventTrak) {
        mEventTrak = eventTrak;
        return this;
    }

    public String getEventTrak() {
        return mEventTrak;
    }
}
