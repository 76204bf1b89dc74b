/*
 * Shows health videos as a full-screen vertical pager. onInitFinished reads the vid from the
 * intent extras and requests its detail. The detail response becomes row 0 and leads to a
 * getVideoListByDis request built from that bean's dids; later pages are keyed by the last row's
 * sortTime. Every network reply lands in onRequestSuccess, which branches on the Api constant and
 * usually updates the row at the first completely visible position. Child clicks store the clicked
 * bean and TextView in fields so that the collect, zan, delLike and share replies update that same
 * row. A login or register event reloads the detail and the rest of the list in place.
 */
package com.ralrobex.health.doctor.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.ShortVideoItemComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.WebShareBean;
import com.ralrobex.health.doctor.bean.article.ZanBean;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.VoteResultDialog;
import com.ralrobex.health.doctor.viewpager.ViewPagerLayoutManager;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, RecyclerView.OnChildAttachStateChangeListener, ShareListener.OnShareListener {

    /**
     * vid taken from the intent extras under KeyConfig.VID. It is sent by every detail request,
     * including the one repeated after login.
     */
    private String mVid;
    /**
     * Bean parsed from the detail reply; it is always row 0 of the adapter. Its shelveTime drives
     * the seven-day checks in initZanCount and showVoteResult.
     */
    HealthVideoBean mIndexHealthVideoBean;
    /**
     * Row bean from the latest child click. The collect, cancelCollect, zan and delLike replies
     * change this bean, and onResultShare reads its vid. It stays null until the first child
     * click.
     */
    HealthVideoBean mClickHealthVideoBean;
    /**
     * TextView from the latest child click. It is only reassigned when the clicked view is a
     * TextView, so a click on an image keeps the previous one.
     */
    TextView mClickTextView;

    /**
     * Countdown runnable for the vote deadline. Calling setPost(false) on it ends its loop.
     */
    CountDownThread mCountDownThread;
    /**
     * Latest ZanBean from an isLiked or zan2 reply. Its record id is used as dataId for the share
     * config request and for reporting the share result.
     */
    ZanBean mZanBean;

    /**
     * Set from tdLNum on a zan2 success, and to 10 when zan2 fails with code 13.
     */
    long voteCount;

    UMShareUtil.ShareContent shareContent;

    /**
     * True when the latest zan2 reply carried a non-null record.
     */
    boolean isVisite;

    /**
     * Vote total of the visible row. It is loaded from the "votes" field of getVotesNo and raised
     * by one locally after each successful vote.
     */
    private long voteNum;

    //上架七天后投票截止的倒计时
    public class CountDownThread implements Runnable {

        /**
         * Shelve time in epoch milliseconds; the deadline is this value plus seven days.
         */
        long shelveTime;
        /**
         * Loop flag. The loop checks it once per tick, so clearing it stops the countdown after
         * the current one-second sleep at most.
         */
        boolean isPost;
        TextView tv_hour;
        TextView tv_minite;
        TextView tv_second;

        public CountDownThread(long shelveTime, TextView tv_hour, TextView tv_minite, TextView tv_second) {
            this.shelveTime = shelveTime;
            this.tv_hour = tv_hour;
            this.tv_minite = tv_minite;
            this.tv_second = tv_second;
        }

        public void setPost(boolean post) {
            isPost = post;
        }

        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            // Seven days in milliseconds is 7*24*60*60 = 604800 seconds times 1000L = 604,800,000.
            // The long factor makes the product long.
            long uiShelveTime = shelveTime + 7 * 24 * 60 * 60 * 1000L;
            if ((uiShelveTime) < currentTime) {

                // The deadline has already passed, so the clock is hidden once and the loop never
                // starts.
                runOnUiThread(() -> voteOver(tv_hour, tv_minite, tv_second));
            } else {

                // Remaining whole seconds, truncated. For example, 90,061,000 ms left gives 90061
                // s, shown as "25", "01", "01". Hours are not capped at 24 and can reach 168.
                int time = (int) ((uiShelveTime - currentTime) / 1000);
                while (isPost) {
                    int hour = time / 3600;
                    int minite = time % 3600 / 60;
                    int second = time % 60;
                    String h;
                    // Each field is zero-padded to two digits, so 7 becomes "07".
                    if (hour >= 10) {
                        h = hour + "";
                    } else {
                        h = "0" + hour;
                    }

                    String m;
                    if (minite >= 10) {
                        m = minite + "";
                    } else {
                        m = "0" + minite;
                    }

                    String s;
                    if (second >= 10) {
                        s = second + "";
                    } else {
                        s = "0" + second;
                    }
                    // While seconds remain, the three labels are updated on the UI thread. Once
                    // time reaches 0 or less, each later tick hides the clock again until isPost
                    // is cleared.
                    if (time > 0) {

                        runOnUiThread(() -> {

                            tv_hour.setText(h);
                            tv_minite.setText(m);
                            tv_second.setText(s);
                        });
                    } else {

                        runOnUiThread(() -> voteOver(tv_hour, tv_minite, tv_second));
                    }
                    // One tick per second. The count is decremented rather than recomputed from
                    // the clock, so it drifts by whatever the posting and sleeping take.
                    ThreadUtil.sleep(1000);
                    time--;
                }
            }
        }
    }

    private void run(long shelveTime, TextView tv_hour, TextView tv_minite, TextView tv_second) {

    }

    private void startCount(long shelveTime, TextView tv_hour, TextView tv_minite, TextView tv_second) {
        if (mCountDownThread != null) {
            mCountDownThread.setPost(false);
            mCountDownThread = null;
        }
        mCountDownThread = new CountDownThread(shelveTime, tv_hour, tv_minite, tv_second);
        mCountDownThread.setPost(true);
        ThreadUtil.run(mCountDownThread);
    }

    /**
     * Hides the clock label, the hour and minute views and their separators in the row at the
     * first completely visible position. Nothing happens when no row is completely visible.
     */
    private void voteOver(TextView tv_hour, TextView tv_minite, TextView tv_second) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        View itemView = linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
        if (itemView != null) {
            itemView.findViewById(R.id.tv_clock).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.tv_hour).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.tv1).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.tv_minite).setVisibility(View.INVISIBLE);
            itemView.findViewById(R.id.tv2).setVisibility(View.INVISIBLE);
            itemView.findViewById(2131298357).setVisibility(View.INVISIBLE);
        }
    }

    private String comId;
    private boolean isLoginBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature and the window flags are set before super.onCreate, so they are in
        // place before the base class lays out getResource's layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        //全面屏幕适应区域代码，必须在setContentView之前调用
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        super.onCreate(savedInstanceState);
        // Subscribes to login and register events; onDestroy unsubscribes.
        EventBusUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Stops the countdown loop so it stops posting label updates after the activity is gone.
        if (mCountDownThread != null) {
            mCountDownThread.setPost(false);
            mCountDownThread = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent message) {

        // After login or register, isLoginBack makes the detail reply replace row 0 rather than
        // append it. reqType 2 asks for the current list size minus one, to refill the rows below
        // it.
        if (MessageManager.ACTION_LOGIN.equals(message.getAction())
                || MessageManager.ACTION_REGISTER.equals(message.getAction())) {
            isLoginBack = true;
            requestShortVideoDetail();
            requestVideoListByDis(2, -1);
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected boolean isCalculateTime() {
        // Returns true; setStayTime below records the seconds it receives.
        return true;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Only one item type is registered: HealthVideoBean rendered with item_short_video by
        // ShortVideoItemComponent. onInitFinished looks up this component by the same layout id to
        // pass it comId.
        BaseAdapter adapter = new BaseAdapter<HealthVideoBean, BaseViewHolder>(new ArrayList()) {
        };

        adapter.addItemType(HealthVideoBean.class, R.layout.item_short_video, new ShortVideoItemComponent());
        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * Runs when scrolling settles and 500 ms after the first detail load. It first shows or hides
     * the vote panel of the visible row, then auto-plays that row's video.
     */
    private void startPlayFirstVideo() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        // Returns -1 when no row is completely visible; findViewByPosition then gives null, and
        // both the panel update and playback are skipped.
        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        View itemView = linearLayoutManager.findViewByPosition(position);

        if (itemView != null) {
            // Guards against positions beyond the data, for example while the list is being
            // refilled by a reqType 2 reply.
            if (position >= mAdapter.getData().size()) return;
            Object item = mAdapter.getData().get(position);
            if (item instanceof HealthVideoBean) {
                View layout_parent = itemView.findViewById(R.id.layout_vote_parent);
                if (layout_parent != null) {
                    HealthVideoBean healthVideoBean = (HealthVideoBean) item;
                    // The vote panel is shown only when act is 1. Showing it also fetches the
                    // row's vote count with data type 7.
                    if (healthVideoBean.getAct() == 1) {
                        layout_parent.setVisibility(View.VISIBLE);
                        getVotesNo(healthVideoBean.getVid(), 7);
                    } else {
                        layout_parent.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Auto-play requires both the "isWifi" preference, which defaults to false, and an actual
        // Wi-Fi connection.
        boolean isWifi = DataPreferenceManager.getBoolean("isWifi", false);
        if (!isWifi) return;

        boolean isWifiConnected = JZUtils.isWifiConnected(this);
        if (!isWifiConnected) return;

        if (itemView == null) return;

        JZVideoPlayer videoPlayerStandard = itemView.findViewById(R.id.activity_video_player);

        if (videoPlayerStandard == null) return;

        // The start button is clicked only if the player is not already playing, preparing or in
        // error, so a settled scroll does not restart a running video.
        if (videoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING
                && videoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING
                && videoPlayerStandard.currentState != JZVideoPlayer.CURRENT_STATE_ERROR) {
            videoPlayerStandard.startButton.performClick();
        }
    }

    private void getVotesNo(String vid, int type) {
        RequestData data = RequestData.newInstance(Api.getVotesNo);
        data.addNVP("dataId", vid);
        data.addNVP("dataType", type);
        // Sent with requestByGet; the reply is handled in the getVotesNo branch of
        // onRequestSuccess.
        requestByGet(data);
    }

    private void vote(String vid, int type) {
        RequestData data = RequestData.newInstance(Api.vote);
        data.addNVP("dataId", vid);
        data.addNVP("dataType", type);
        // The reply is handled in the vote branch, or as code 13, 25 or 26 when it fails.
        request(data);
    }

    @Override
    protected Object getResource() {

        // Sets the full-screen window flag again when the base class asks for the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        return R.layout.activity_short_video;
    }

    @Override
    public void onInitFinished() {


        // The activity itself listens for detached rows that contain R.id.video_player and
        // releases playback for them. The anonymous listener below handles
        // R.id.activity_video_player rows.
        dataContainer.addOnChildAttachStateChangeListener(this);

        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Auto-play is attempted only when a scroll comes to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Every attached video row triggers a like-state query for its own video.
        dataContainer.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // getChildAdapterPosition can return -1 for a view being removed; the bounds check
                // skips it.
                int position = dataContainer.getChildAdapterPosition(view);
                if (position >= 0 && position < mAdapter.getData().size() && mAdapter.getData().get(position) instanceof HealthVideoBean) {
                    requestZanCount(7, ((HealthVideoBean) mAdapter.getData().get(position)).getVid());
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzVideoPlayerStandard = view.findViewById(R.id.activity_video_player);
                if (jzVideoPlayerStandard == null) return;
                // Only pauses when the detached row is the one whose source is currently playing.
                // A player in full-screen is left running.
                if (JZUtils.dataSourceObjectsContainsUri(jzVideoPlayerStandard.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
                    if (jzvd != null && jzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.goOnPlayOnPause();
                    }
                }
            }
        });

        // Pull-to-refresh is off; the list is refreshed only by the login path.
        mSwipeRefreshLayout.setEnabled(false);
        // ViewPagerLayoutManager replaces the default layout manager so the list pages one video
        // at a time vertically.
        dataContainer.setLayoutManager(new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL));

        // The launching intent must carry extras holding KeyConfig.VID.
        mVid = getIntent().getExtras().getString(KeyConfig.VID);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comId = bundle.getString("comId");

            // comId reaches the item component only when it is non-empty. Otherwise the component
            // keeps whatever value it already had.
            if (!Utils.isEmpty(comId)) {
                ShortVideoItemComponent shortVideoItemComponent = (ShortVideoItemComponent) mAdapter.getComponent(R.layout.item_short_video);
                shortVideoItemComponent.setComId(comId);
            }

            LogUtil.d("comId", Utils.isEmpty(comId) ? "comId没有值" : String.format("comId=%s", comId));
        }
        requestShortVideoDetail();
    }

    private void requestShortVideoDetail() {
        request(RequestData.newInstance(Api.shortVideoDetail).addNVP("vid", mVid));
    }

    /**
     * Reads row 0, so the list must not be empty; both callers run after the detail bean has been
     * added or set. Nothing is sent when that bean has no dids. pageSize is size-1 for reqType 2
     * (12 rows gives 11, everything below row 0) and 5 otherwise. A sortTime of -1 requests the
     * first page.
     */
    private void requestVideoListByDis(int reqType, long sortTime) {
        Object o = mAdapter.getData().get(0);
        if (o instanceof HealthVideoBean) {
            HealthVideoBean videoBean = (HealthVideoBean) o;
            List<Long> dids = videoBean.getDids();
            if (dids == null) return;
            if (dids.size() <= 0) return;
            request(RequestData.newInstance(Api.getVideoListByDis)
                    .addNVP("sortTime", sortTime)
                    .addNVP("reqType", reqType)
                    .addNVP("pageSize", reqType == 2 ? mAdapter.getData().size() - 1 : 5)
                    .addNVP("vid", videoBean.getVid())
                    .addNVP("dids", dids));
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // The base class handles the reply first; the branches below then act only on successful
        // replies, or on error codes 13, 25 and 26.
        super.onRequestSuccess(api, responseData);
        if (responseData.isSuccess()) {
            if (Api.shortVideoDetail.equals(api)) {
                mIndexHealthVideoBean = GsonUtils.parseObject(responseData.data, HealthVideoBean.class);

                if (isLoginBack) {
                    //如果是登录返回，则只刷新列表第一项

                    mAdapter.getData().set(0,mIndexHealthVideoBean);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    if (position == 0){

                        View itemView = linearLayoutManager.findViewByPosition(position);

                        TextView textCollected = itemView.findViewById(R.id.tv_collect);
                        TextView textZan = itemView.findViewById(R.id.tv_zan);

                        setDrawable(textCollected, mIndexHealthVideoBean.isHasCollect()?R.mipmap.nav_yishoucang:R.mipmap.nav_weishoucang);
                        setDrawable(textZan, mIndexHealthVideoBean.isHasLike()?R.mipmap.icon_video_heart_red:R.mipmap.icon_video_heart);

                    }
                } else {
                    // First load: append the detail as row 0, enable load-more, request the first
                    // related page, then wait 500 ms and post auto-play to the UI thread once the
                    // row has been laid out.
                    mAdapter.addData(mIndexHealthVideoBean);

                    sortTime = 0;

                    mAdapter.setEnableLoadMore(true);
                    requestVideoListByDis(1, -1);

                    ThreadUtil.run(() -> {
                        ThreadUtil.sleep(500L);
                        runOnUiThread(() -> startPlayFirstVideo());
                    });
                }

            } else if (Api.getVideoListByDis.equals(api)) {
                if (!TextUtils.isEmpty(responseData.data)) {

                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(responseData.data);
                    JsonObject jsonObject = element.getAsJsonObject();

                    // The branch follows the reqType echoed back in the reply, not the one the
                    // request was sent with.
                    int reqType = jsonObject.get("reqType").getAsInt();

                    List<HealthVideoBean> dataList = new ArrayList();
                    // A reply without "videos" leaves dataList empty.
                    if (jsonObject.has("videos")) {
                        JsonArray videos = jsonObject.get("videos").getAsJsonArray();
                        dataList = GsonUtils.parseList(videos, HealthVideoBean.class);
                    }

                    // reqType 1 with results appends them and keeps load-more on. An empty reqType
                    // 1 reply falls through to the final else, which ends load-more.
                    if (reqType == 1 && dataList.size() > 0) {
                        if (dataList != null && dataList.size() > 0) {

                            mAdapter.addData(dataList);

                            mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.loadMoreComplete();
                            mAdapter.setEnableLoadMore(false);
                        }
                    } else if (reqType == 2) {


                        // reqType 2 keeps the row 0 bean, clears the list, notifies the adapter,
                        // then puts row 0 and the fresh rows back into the same list.
                        List data = mAdapter.getData();
                        Object bean = data.get(0);
                        data.clear();
                        mAdapter.notifyDataSetChanged();
                        data.add(bean);
                        data.addAll(dataList);

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        // When the visible row is not row 0, its collect and zan icons are redrawn
                        // from the refreshed bean at that position.
                        if (position != 0){

                            HealthVideoBean healthVideoBean = (HealthVideoBean) data.get(position);

                            View itemView = linearLayoutManager.findViewByPosition(position);

                            TextView textCollected = itemView.findViewById(R.id.tv_collect);
                            TextView textZan = itemView.findViewById(R.id.tv_zan);

                            setDrawable(textCollected, healthVideoBean.isHasCollect()?R.mipmap.icon_collected_new:R.mipmap.icon_un_collected_new);
                            setDrawable(textZan, healthVideoBean.isHasLike()?R.mipmap.article_bottom_zan:R.mipmap.article_bottom_un_zan);

                        }

                    } else {
                        mAdapter.loadMoreComplete();
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            } else if (Api.zan.equals(api)) {
                // Logs the event, then setZanCount marks the clicked row as liked.
                UMUtil.onEvent(this, "EID_ZAN_VIDEO");
                ZanBean zanBean = GsonUtils.parseObject(responseData.data, ZanBean.class);
                setZanCount(zanBean);
            } else if (Api.delLike.equals(api)) {
                ZanBean zanBean = GsonUtils.parseObject(responseData.data, ZanBean.class);
                cancelZanCount(zanBean);
            } else if (api.equals(Api.collect)) {
                // A blank reply changes nothing but the event is still logged. Otherwise the
                // clicked bean is marked collected and stores the "id" from the reply as its cid.
                if (Utils.isBlank(responseData.data)) {
                } else {
                    mClickHealthVideoBean.setHasCollect(true);
                    mClickHealthVideoBean.setCid(GsonUtils.parseString(responseData.data, "id"));
                    showToast("已收藏");
                    setCollectDrawable(R.mipmap.icon_collected_new);
                }
                UMUtil.onEvent(this, "EID_COLLECT_VIDEO");
            } else if (api.equals(Api.cancelCollect)) {
                mClickHealthVideoBean.setCid(null);
                mClickHealthVideoBean.setHasCollect(false);
                setCollectDrawable(R.mipmap.icon_un_collected_new);
                showToast("取消收藏");
            } else if (Api.zan2.equals(api)) {//参与投票
                // The old mZanBean's lNum is raised by one and shown right away. The server's bean
                // then replaces mZanBean but keeps that local count: 41 becomes 42 on screen and
                // in the new bean.
                long lNum = mZanBean.lNum = mZanBean.lNum + 1;//本地ui刷新
                initZanCount(mZanBean);
                mZanBean = GsonUtils.parseObject(responseData.data, ZanBean.class);
                mZanBean.lNum = lNum;
                voteResult(mZanBean);
            } else if (Api.isLiked.equals(api)) {//请求服务器点赞数量
                // Reply to the per-row query; it replaces mZanBean and updates the visible
                // tv_ticket.
                mZanBean = GsonUtils.parseObject(responseData.data, ZanBean.class);
                initZanCount(mZanBean);
            } else if (Api.getVotesNo.equals(api)) {//请求投票数
                JsonObject object = GsonUtils.getObject(responseData.data);
                if (object != null) {
                    JsonElement jsonElement = object.get("votes");
                    // The reply is expected to contain "votes".
                    voteNum = jsonElement.getAsLong();
                    setVoteText(DataUtil.getStringByLong(voteNum));
                }
            } else if (Api.vote.equals(api)) {
                // Adds one vote locally instead of refetching the total, then plays the vote
                // animation.
                voteNum++;
                setVoteText(DataUtil.getStringByLong(voteNum));
                showVoteAnim();
            } else if (Api.shareConfig.equals(api)) {//下发分享配置

                final WebShareBean webShareBean = JsonUtil.parseJsonToEntity(responseData.data, WebShareBean.class);
                webShareBean.activity = this;
                // Needs mZanBean with a non-null record, which comes from an earlier isLiked or
                // zan2 reply.
                webShareBean.setDataId(mZanBean.record.getId());

                webShareBean.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
                    @Override
                    public void onStartShare() {

                    }

                    @Override
                    public void onResultShare(int i) {

                        // The share result is reported with the record id and the config's own
                        // dataType, not type 7.
                        requestShare(mZanBean.record.getId() + "", webShareBean.getDataType(), i);
                    }

                    @Override
                    public void onCancelShare() {

                    }

                    @Override
                    public void onErrorShare() {

                    }
                });

                ShareDialog shareDialog = new ShareDialog(this, webShareBean);
                shareDialog.show();
            }
        } else if (responseData.code == 13) {
            // Code 13 on zan2 shows the result dialog for the current mZanBean and sets voteCount
            // to 10. On vote it shows the daily-limit toast.
            if (Api.zan2.equals(api)) {

                showVoteResult(mZanBean);
                voteCount = 10;
            } else if (Api.vote.equals(api)) {
                showToast("您今天的点赞次数已用尽，请明日再来吧~");
            }
        } else if (responseData.code == 25) {//活动已结束
            if (Api.vote.equals(api)) {
                showToast("活动已结束");
            }
        } else if (responseData.code == 26) {
            if (Api.vote.equals(api)) {
                showToast("活动还未开始");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to UMShareAPI so share results from other apps reach the share listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the formatted count into tv_vote_text of the first completely visible row, if that
     * row is a HealthVideoBean.
     */
    private void setVoteText(String num) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (position >= mAdapter.getData().size()) return;
            Object item = mAdapter.getData().get(position);
            if (item instanceof HealthVideoBean) {
                TextView tv = itemView.findViewById(R.id.tv_vote_text);
                if (tv != null) {
                    tv.setText(num);
                }
            }
        }
    }

    /**
     * 投票点赞动画
     */
    private void showVoteAnim() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (position >= mAdapter.getData().size()) return;
            Object item = mAdapter.getData().get(position);
            if (item instanceof HealthVideoBean) {
                ImageView imgVote = itemView.findViewById(R.id.img_vote);
                if (imgVote != null) {
                    // Fades the vote icon in from 0.2 to full alpha over 800 ms. The active icon
                    // is shown while the fade runs and the inactive icon is restored at the end.
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.2f, 1.0f).setDuration(800);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float animatedValue = (float) animation.getAnimatedValue();
                            imgVote.setAlpha(animatedValue);
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            imgVote.setImageResource(R.mipmap.icon_vote_zan);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            imgVote.setImageResource(R.mipmap.icon_vote_un_zan);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.start();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress returns true, the activity finishes directly. Otherwise the
        // default back handling runs.
        if (JZVideoPlayer.backPress()) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video whenever the activity leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        List dataList = mAdapter.getData();
        // The next page is keyed by the last row's sortTime string. A value that does not parse as
        // a long is swallowed and no request is sent.
        Object item = dataList.get(dataList.size() - 1);
        if (item instanceof HealthVideoBean) {
            try {
                long sortTime = Long.parseLong(((HealthVideoBean) item).getSortTime());
                requestVideoListByDis(1, sortTime);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {

    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {

    }

    @Override
    @QuickClickBehavior(intervalTime = 1000L)
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Two throttles apply: the annotation's 1000 ms interval and TimeUtil.isFastClick. A
        // throttled click changes none of the fields.
        if (TimeUtil.isFastClick()) {
            return;
        }

        // Each row is cast to HealthVideoBean, since that is the only item type the adapter
        // registers.
        mClickHealthVideoBean = (HealthVideoBean) adapter.getData().get(position);

        if (view instanceof TextView) {
            mClickTextView = (TextView) view;
        }

        Object item = adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.img_share:
            case R.id.tv_share:
                if (item instanceof HealthVideoBean) {
                    share((HealthVideoBean) item);
                }
                UMUtil.onEvent(this, "EID_SHARE_VIDEO");
                break;
            case R.id.tv_zan:
                // Chooses zan or delZan from the bean's local like flag. Both methods send the
                // user to login when not logged in.
                if (!mClickHealthVideoBean.isHasLike()) {
                    zan(7, mClickHealthVideoBean.getVid());
                } else {
                    delZan(7, mClickHealthVideoBean.getVid());
                }
                break;
            case R.id.tv_collect:
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }

                if (!mClickHealthVideoBean.isHasCollect()) {
                    // The vid string is parsed as a long before it is sent with data type 7.
                    requestCollect(7, Long.parseLong(mClickHealthVideoBean.getVid() + ""));
                } else {
                    requestCancelCollect(7, Long.parseLong(mClickHealthVideoBean.getVid() + ""));
                }
                break;
            case R.id.tv_ticket:
                if (!User.isLogin()) {

                    toLoginActivity();
                    return;
                } else {
                    // Same seven-day window as the countdown. Once it has passed, the existing
                    // result dialog is shown instead of sending zan2.
                    long currentTime = System.currentTimeMillis();
                    long shelveTimeLong = mClickHealthVideoBean.getShelveTime();//后台设置的上架时间
                    long dayMis = 7 * 24 * 60 * 60 * 1000L;
                    long endTime = shelveTimeLong + dayMis;

                    if (endTime < currentTime) {
                        //已过期
                        showVoteResult(mZanBean);
                        return;
                    }

                    zan2(7, mClickHealthVideoBean.getVid() + "");//点赞
                }
                break;
            case R.id.parent_vote:
                if (!User.isLogin()) {
                    toLoginActivity();
                    return;
                }
                HealthVideoBean healthVideoBean = (HealthVideoBean) item;
                vote(healthVideoBean.getVid(), 7);
                break;

            case R.id.img_user_avatar:

                if (item instanceof HealthVideoBean) {
                    HealthVideoBean healthVideoBean2 = (HealthVideoBean) item;
                    int atype = healthVideoBean2.getAtype();
                    // atype 1 opens the doctor page with the doctor's did, and atype 2 opens the
                    // hospital page with its hid. Other values do nothing.
                    if (atype == 1) {
                        openActivity(DoctorNew2Activity.class, "doctorId", healthVideoBean2.getDoctor().did);
                    } else if (atype == 2) {
                        long hid = healthVideoBean2.getHosiptal().getHid();

                        openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", healthVideoBean2.getHosiptal().getHid());
                    }
                }
                break;
            case R.id.img_win_gift://获奖名单


                // Prize-list web page on the base host, opened in the web content activity without
                // a login check.
                String url = HostManager.HostList.BASE_HOST + "m/#/pages/vote/game/gameHome/index";

                Intent intent = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("SUBJECT_TYPE", "url");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.img_to_get_lottery://去抽奖

                // Lottery page; a login is required first.
                if (!User.isLogin()){

                    toLoginActivity();
                    return;
                }

                String url1 = HostManager.HostList.BASE_HOST + "act/ta/#/pages/vote/luckydram";

                Intent intent1 = new Intent(MeApplication.getApplication(), HealthScienceContentActivity.class);
                intent1.putExtra("url", url1);
                intent1.putExtra("SUBJECT_TYPE", "url");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }


    /**
     * Shows the result dialog first, then copies the daily count and whether a record came back.
     */
    private void voteResult(ZanBean zanBean) {
        showVoteResult(zanBean);
        voteCount = zanBean.tdLNum;
        isVisite = zanBean.record != null;
    }

    /**
     * Writes lNum into tv_ticket of the first completely visible row. The deadline check uses the
     * row 0 bean's shelveTime, and after the deadline the text is left unchanged.
     */
    private void initZanCount(ZanBean zanBean) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        int position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        View itemView = linearLayoutManager.findViewByPosition(position);
        if (itemView != null) {

            TextView textView = itemView.findViewById(R.id.tv_ticket);
            Object item = mAdapter.getData().get(position);

            if (textView == null) {
                return;
            }
            if (item instanceof HealthVideoBean) {
                long currentTime = System.currentTimeMillis();
                long shelveTimeLong = mIndexHealthVideoBean.getShelveTime();//后台设置的上架时间
                long dayMis = 7 * 24 * 60 * 60 * 1000L;
                long endTime = shelveTimeLong + dayMis;

                if (endTime < currentTime) {
                    //已过期
                } else {

                    textView.setText(DataUtil.getStringByLong(zanBean.lNum));
                }
            }
        }
    }

    private void showVoteResult(ZanBean zanBean) {

        // One dialog instance is reused. Nothing is shown when it is already added or when a
        // fragment tagged "VoteResultDialog" exists.
        if (voteResultDialog.isAdded() || getSupportFragmentManager().findFragmentByTag("VoteResultDialog") != null) {

        } else {

            Bundle bundle = new Bundle();

            // Row 0's shelve time is copied into the bean before it is parcelled into the dialog's
            // arguments.
            zanBean.shelveTime = mIndexHealthVideoBean.getShelveTime();

            bundle.putParcelable("zanbean", zanBean);

            voteResultDialog.setArguments(bundle);

            if (voteResultDialog.getDialog() != null && voteResultDialog.getDialog().isShowing()) {
                voteResultDialog.dismiss();
            }

            voteResultDialog.setOnShareClickListener(new VoteResultDialog.OnShareClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog's share button fetches the share config; its reply builds the
                    // share dialog in onRequestSuccess.
                    requestShareConfig();
                }
            });

            voteResultDialog.show(getSupportFragmentManager(), "VoteResultDialog");
        }
    }

    /**
     * Single dialog instance, created with the activity and reused by showVoteResult.
     */
    VoteResultDialog voteResultDialog = new VoteResultDialog();

    private void requestShareConfig() {
        // Uses data type 15 and mZanBean's record id, so mZanBean.record must be non-null.
        RequestData requestData = RequestData.newInstance(Api.shareConfig)
                .addNVP("dataId", mZanBean.record.getId())
                .addNVP("dataType", 15);
        request(requestData);
    }


    /**
     * The link is ShareShortVideoBaseUrl plus the vid, and a blank title falls back to "健康视频". The
     * activity is the listener, so onResultShare runs with mClickHealthVideoBean, which the same
     * click already set.
     */
    private void share(HealthVideoBean videoBean) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ShareShortVideoBaseUrl + videoBean.getVid();
        shareContent.title = Utils.isBlank(videoBean.getTitle()) ? "健康视频" : videoBean.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = "健康资讯新媒体平台";
        shareContent.listener = new ShareListener().setOnShareListener(this);
        new ShareDialog(this, shareContent).show();
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int i) {
        // Share results are reported with dataType 7 for the row that was clicked to share.
        requestShare(mClickHealthVideoBean.getVid() + "", 7, i);
    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    private void requestCollect(int type, long vid) {
        RequestData data = new RequestData(Api.collect);
        data.addNVP("dataType", type);
        data.addNVP("dataId", vid);
        request(data);
    }

    private void requestCancelCollect(int type, long vid) {
        RequestData data = new RequestData(Api.cancelCollect);
        data.addNVP("dataType", type);
        data.addNVP("dataId", vid);
        request(data);
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as given, so they are set to its intrinsic
     * size first. The icon is drawn above the text of mClickTextView.
     */
    public void setCollectDrawable(int resId) {
        Drawable drawable = getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mClickTextView.setCompoundDrawables(null, drawable, null, null);
    }

    private void zan(int dataType, String dataId) {
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        RequestData data = new RequestData(Api.zan);
        data.addNVP("dataType", dataType);
        data.addNVP("dataId", dataId);
        request(data);
    }

    private void delZan(int dataType, String dataId) {
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }

        RequestData data = new RequestData(Api.delLike);
        data.addNVP("dataType", dataType);
        data.addNVP("dataId", dataId);
        request(data);
    }

    private void cancelZanCount(ZanBean zanBean) {


        // Only replies with dataType 7 change the row. The count is lowered locally, so 12 becomes
        // 11 without a refetch.
        if (zanBean.dataType == 7) {
            mClickHealthVideoBean.setHasLike(false);
            mClickHealthVideoBean.setlNum(mClickHealthVideoBean.getlNum() - 1);
            mClickTextView.setText(DataUtil.getStringByLong(mClickHealthVideoBean.getlNum()));
            setDrawable(mClickTextView, R.mipmap.article_bottom_un_zan);
        }
    }

    /**
     * No login check here; onItemChildClick checks login before calling it.
     */
    private void zan2(int dataType, String dataId) {

        RequestData data = new RequestData(Api.zan2);
        data.addNVP("dataType", dataType);
        data.addNVP("dataId", dataId);
        request(data);
    }

    private void setZanCount(ZanBean zanBean) {

        // Mirror of cancelZanCount: marks the row liked and raises its count by one, so 11 becomes
        // 12.
        if (zanBean.dataType == 7) {
            mClickHealthVideoBean.setHasLike(true);
            mClickHealthVideoBean.setlNum(mClickHealthVideoBean.getlNum() + 1);
            mClickTextView.setText(DataUtil.getStringByLong(mClickHealthVideoBean.getlNum()));

            setDrawable(mClickTextView, R.mipmap.article_bottom_zan);
        }
    }

    public void setDrawable(TextView textView, int resId) {
        // Loads the drawable through the application context and sizes it to its intrinsic bounds
        // before putting it above the text.
        Drawable drawable = MeApplication.getApplication().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive flags are reapplied each time the window regains focus. From KITKAT on, the
        // sticky immersive flag lets the bars hide again after a swipe.
        if (hasFocus) {
            int flag;
            //隐藏状态栏和导航栏的全屏模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Looks for R.id.video_player, not the id used by the anonymous listener. When the
        // detached row holds the playing source and nothing is in full-screen, all videos are
        // released rather than paused.
        JZVideoPlayer jzVideoPlayerStandard = view.findViewById(R.id.video_player);
        if (jzVideoPlayerStandard == null) return;
        if (JZUtils.dataSourceObjectsContainsUri(jzVideoPlayerStandard.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {

            JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
            if (jzvd != null && jzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {

                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    protected void setStayTime(int staySeconds) {

        // Stay seconds are stored in the reward database under GoldType.iARTICLE.
        HeathRewardDbHelper.getInstance(this).insertValue(GoldType.iARTICLE, staySeconds);
    }

    /**
     * Sends the isLiked query for one row. Each attached row sends one, so mZanBean holds
     * whichever reply arrives last.
     */
    private void requestZanCount(int dataTyp, String vid) {
        RequestData requestData = new RequestData(Api.isLiked);
        requestData.addNVP("dataType", dataTyp);
        requestData.addNVP("dataId", vid);
        request(requestData);

    }
}
