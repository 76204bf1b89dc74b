/*
 * Shows one doctor's live videos, short videos and articles in three lists that the title tabs
 * switch between. onCreate binds the views and builds the three adapters. initParams then
 * registers the tab maps and sends one request per list. Replies reach onRequestSuccess, which
 * dispatches by Api to setters that append the page and either close or reopen load-more. Paging
 * for short videos and articles is kept in videoSortTime and articleSortTime, which are taken from
 * the last loaded item. Live items can be reserved or cancelled, and the short-video list
 * auto-plays its first fully visible player only when on Wi-Fi.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.liaoinstan.springview.widget.SpringViewNew;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthArticleListComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.NoLoginUser;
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
import com.ralrobex.health.doctor.view.DoctorLoadMoreView;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.DoctorInfoHeader;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is the item click, child click and load-more listener for all three adapters, so
 * each callback tells its source apart by item class or by which list is visible.
 */
public class AllAboutDoctorActivity2 extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener
        , RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Its header is a DoctorInfoHeader built from imgArrow and tvLoad; pulling down closes the
     * screen instead of reloading.
     */
    @BindView(R.id.spring_view)
    SpringViewNew springView;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_article)
    TextView tvArticle;
    @BindView(R.id.list_live)
    RecyclerView listLive;
    @BindView(R.id.list_video)
    RecyclerView listVideo;
    @BindView(R.id.list_article)
    RecyclerView listArticle;

    /**
     * Each adapter registers one item type: Video for live, HealthVideoBean for short videos and
     * Article for articles. The click handlers rely on this to tell items apart.
     */
    protected BaseAdapter liveAdapter, videoAdapter;
    protected BaseAdapter articleAdapter;
    /**
     * mRecyclerViewMap and seletTitles share the same three tab ids as keys, and switchTab
     * walks both of them.
     */
    private Map<Integer, RecyclerView> mRecyclerViewMap = new HashMap<>();
    private SparseArray<TextView> seletTitles = new SparseArray<>();
    /**
     * Starts as the live tab and is overwritten on every switchTab call.
     */
    private int currentTabId = R.id.tv_live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_about_doctor2);
        // ImmersionBar is set up only on API 21 and later; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.with(this).fitsSystemWindows(true).init();
        }
        // Binding must come first, since initAdapter attaches adapters and listeners to the bound
        // RecyclerViews. initParams runs after that because the replies to its requests are
        // written into those adapters.
        ButterKnife.bind(this);
        initAdapter();
        initParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases any short video that is playing so it stops while the screen is hidden.
        JZVideoPlayer.releaseAllVideos();
    }

    private void initAdapter() {
        // 直播
        liveAdapter = new BaseAdapter() {
        };
        // The cast through the raw Class type only satisfies the parameter type of addItemType.
        liveAdapter.addItemType((Class<? extends BaseListBean>) (Class) Video.class, R.layout.item_doctor_live_video,
                new DoctorInfoLiveComponent());
        liveAdapter.setOnItemClickListener(this);
        liveAdapter.setOnItemChildClickListener(this);
        // The live footer can be tapped; it opens MainActivity with index 2 in the bundle, the
        // same as the live empty view.
        DoctorLoadMoreView liveLoadMoreView =
                new DoctorLoadMoreView("前往“名医直播”查看更多视频");
        liveLoadMoreView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 2);
            openActivity(MainActivity.class, bundle);
        });
        liveAdapter.setLoadMoreView(liveLoadMoreView);
        // Load-more on listLive still calls onLoadMoreRequested, which only pages the video or
        // article list, whichever is visible.
        liveAdapter.setOnLoadMoreListener(this, listLive);
        // Shown in place of rows while the live adapter holds no items.
        liveAdapter.setEmptyView(
                getNodataView(R.layout.no_data_doctor_info, "前往“名医直播”查看更多视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 2);
                        openActivity(MainActivity.class, bundle);
                    }
                })
        );
        // 视频
        videoAdapter = new BaseAdapter() {
        };
        videoAdapter.addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class,
                R.layout.item_list_video, new HealthVideoListComponent());
        videoAdapter.setOnLoadMoreListener(this, listVideo);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnItemChildClickListener(this);
        // The attach listener lets onChildViewDetachedFromWindow release a player whose row
        // scrolls off screen.
        listVideo.addOnChildAttachStateChangeListener(this);
        listVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time scrolling settles, the first completely visible short video may start;
                // startPlayFirstVideo makes the final checks.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });

        // Both the short-video and article footers and empty views open MainActivity with index 3.
        DoctorLoadMoreView videoLoadMoreView =
                new DoctorLoadMoreView("前往“健康科普”查看更多视频");
        videoLoadMoreView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 3);
            openActivity(MainActivity.class, bundle);
        });
        videoAdapter.setLoadMoreView(videoLoadMoreView);
        videoAdapter.setEmptyView(
                getNodataView(R.layout.no_data_doctor_info, "前往“健康科普”查看更多视频", v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 3);
                    openActivity(MainActivity.class, bundle);
                })
        );
        // 文章
        articleAdapter = new BaseAdapter() {

        };
        articleAdapter.setOnLoadMoreListener(this, listArticle);
        articleAdapter.addItemType((Class<? extends BaseListBean>) (Class) Article.class,
                R.layout.component_science_content2, new HealthArticleListComponent());
        articleAdapter.setOnItemChildClickListener(this);
        articleAdapter.setOnItemClickListener(this);
        DoctorLoadMoreView articleLoadMoreView =
                new DoctorLoadMoreView("前往“健康科普”查看更多文章");
        articleLoadMoreView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 3);
            openActivity(MainActivity.class, bundle);
        });
        articleAdapter.setLoadMoreView(articleLoadMoreView);
        articleAdapter.setEmptyView(
                getNodataView(R.layout.no_data_doctor_info, "前往“健康科普”查看更多文章", v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 3);
                    openActivity(MainActivity.class, bundle);
                })
        );


        // The adapters are set last, after their listeners, footers and empty views are
        // configured.
        listLive.setAdapter(liveAdapter);
        listVideo.setAdapter(videoAdapter);
        listArticle.setAdapter(articleAdapter);
    }

    /**
     * 显示空数据的View
     *
     * @param layoutId 布局id
     * @param tip      提示
     * @return View
     */
    protected View getNodataView(int layoutId, String tip, View.OnClickListener listener) {
        // Inflated with a null parent, so the root layout params in the XML are not applied before
        // the adapter takes it as its empty view.
        View noDataView = LayoutInflater.from(this).inflate(layoutId, null);
        // Only the image reacts to taps; the text and the rest of the view do not.
        noDataView.findViewById(R.id.img_nodata).setOnClickListener(listener);
        ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(tip);
        return noDataView;
    }


    /**
     * 播放健康科普的第一个video
     */
    private void startPlayFirstVideo() {
        // Autoplay needs both the isWifi preference, which defaults to false, and a live Wi-Fi
        // connection. If either is missing, the list stays still.
        boolean isWifi = DataPreferenceManager.getBoolean("isWifi", false);
        if (!isWifi) {
            return;
        }
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            return;
        }
        if (!JZUtils.isWifiConnected(applicationContext)) {
            return;
        }
        // The cast assumes listVideo uses a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.listVideo.getLayoutManager();
        // When no item is completely visible, the null check on itemView below ends the method.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (itemView == null) {
            return;
        }
        JZVideoPlayer videoPlayer = itemView.findViewById(R.id.video_player);
        if (videoPlayer == null) {
            return;
        }
        // A player that is already playing, preparing or in error is left alone. Any other state
        // gets a click on its own start button, which makes the player start itself.
        if (videoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING
                && videoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING
                && videoPlayer.currentState != JZVideoPlayer.CURRENT_STATE_ERROR) {
            videoPlayer.startButton.performClick();
        }
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        springView.setHeader(new DoctorInfoHeader(this, tvLoad, imgArrow));
        springView.setListener(new SpringViewNew.OnFreshListener() {
            public void onRefresh() {
                // Closing uses the same slide-out animation as the back button.
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.top_out);
            }

            public void onLoadmore() {

            }
        });

        // The keys are the three tab title ids, the same ids handled by onViewClicked.
        seletTitles.put(R.id.tv_live, tvLive);
        seletTitles.put(R.id.tv_video, tvVideo);
        seletTitles.put(R.id.tv_article, tvArticle);
        mRecyclerViewMap.put(R.id.tv_live, listLive);
        mRecyclerViewMap.put(R.id.tv_video, listVideo);
        mRecyclerViewMap.put(R.id.tv_article, listArticle);

        // The short-video and article requests go out with their sort times still -1, which
        // requests their first pages.
        requestDoctorVideos();
        requestShortVideoList();
        requestData();

    }


    @OnClick({R.id.tv_video, R.id.tv_article, R.id.tv_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_live:
            case R.id.tv_video:
            case R.id.tv_article:
                switchTab(view.getId());
                break;
        }
    }

    /**
     * Shows only the list whose key equals id and sets the others to GONE. It then gives the
     * matching title 22 sp bold and the others 14 sp regular. For example, switching to tv_article
     * leaves only listArticle visible, and onLoadMoreRequested's visibility checks depend on that.
     */
    private void switchTab(int id) {
        Iterator<Map.Entry<Integer, RecyclerView>> iterator = mRecyclerViewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RecyclerView> integerViewEntry = iterator.next();
            Integer key = integerViewEntry.getKey();
            RecyclerView value = integerViewEntry.getValue();
            // key is an Integer compared with an int, so it is unboxed and compared by value.
            if (key == id) {
                value.setVisibility(View.VISIBLE);
            } else {
                value.setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < seletTitles.size(); i++) {
            Integer key = seletTitles.keyAt(i);
            TextView value = seletTitles.get(key);
            if (key == id) {
                value.setTextSize(22);
                value.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                value.setTextSize(14);
                value.setTypeface(Typeface.DEFAULT);
            }
        }
        currentTabId = id;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Unsuccessful responses are ignored, and no list or reservation state changes.
        if (response.isSuccess()) {
            if (api.equals(Api.resNewVideo)) { //预约视频
                // A successful reservation returns the reserved video as JSON, and that video is
                // then marked as reserved.
                setYuyueState(GsonUtils.parseObject(response.data, AttentionVideosBean.class),
                        true);
            } else if (api.equals(Api.delResVideo)) {
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                // The cancel reply's data is parsed as a long and turned back into a string before
                // it is matched against item vids. A non-numeric payload throws
                // NumberFormatException.
                attentionVideosBean.setVid(String.valueOf(Long.parseLong(response.data)));
                setYuyueState(attentionVideosBean, false);
            } else if (api.equals(Api.doctorVideos)) {
                setLiveDatas(GsonUtils.parseList(response.data, Video.class));
            } else if (api.equals(Api.shortVideoList)) {
                setVideoDatas(GsonUtils.parseList(response.data, HealthVideoBean.class));
            } else if (api.equals(Api.articleList)) {
                setArticleDatas(GsonUtils.parseList(response.data, Article.class));
            }
        }
    }

    private void setVideoDatas(List<HealthVideoBean> healthVideoBeans) {
        // Like the live and article lists, the video list appends each page with addData.
        videoAdapter.addData(healthVideoBeans);
        // A page of fewer than 15 items counts as the last page, and the footer switches to its
        // end state. For example, 9 items calls loadMoreEnd, while 15 calls loadMoreComplete and
        // leaves paging open.
        if (healthVideoBeans.size() < 15) {
            videoAdapter.loadMoreEnd();
        } else {
            videoAdapter.loadMoreComplete();
        }
        // 如果查询的是第一页,那么尝试自动播放
        if (videoSortTime == -1) {
            // Sleeps 500 ms on a background thread, then looks for the player on the UI thread,
            // where views may be touched.
            ThreadUtil.run(() -> {
                ThreadUtil.sleep(500);
                runOnUiThread(() -> startPlayFirstVideo());
            });
        }
    }


    /**
     * -1 marks the first page. onLoadMoreRequested replaces it with the last loaded short video's
     * sort time, which goes out as sortTime for the next page.
     */
    protected long videoSortTime = -1L;

    /**
     * Works the same way as videoSortTime, but for the article list and requestData.
     */
    private long articleSortTime = -1L;

    private void setArticleDatas(List<Article> articles) {
        articleAdapter.addData(articles);
        // Uses the same 15-item rule as the other lists to decide whether paging ends.
        if (articles.size() < 15) {
            articleAdapter.loadMoreEnd();
        } else {
            articleAdapter.loadMoreComplete();
        }
    }

    private void setLiveDatas(List<Video> videos) {
        liveAdapter.addData(videos);
        if (videos.size() < 15) {
            liveAdapter.loadMoreEnd();
        } else {
            liveAdapter.loadMoreComplete();
        }
    }

    /**
     * Finds the first live Video whose vid matches, sets resed to 1 when reserved or -1 when
     * cancelled, and redraws that row with a payload. The reservation is then stored in or deleted
     * from the local attention-videos table. If no item matches, nothing changes, including the
     * table. onItemChildClick later reads resed to pick reserve or cancel.
     */
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean resed) {
        String vid = attentionVideosBean.getVid();
        if (liveAdapter.size() == 0) {
            return;
        }
        List<RecyclerViewItemData> vs = liveAdapter.getData();
        for (RecyclerViewItemData v : vs) {
            if (!(v instanceof Video)) {
                continue;
            }
            Video video = (Video) v;
            // equals is called on video.vid, so every live item needs a non-null vid.
            if (!video.vid.equals(vid)) {
                continue;
            }
            // The list is the adapter's own data, and no header is added, so the data index is
            // also the row position.
            int indexOf = vs.indexOf(v);
            if (resed) {
                video.resed = 1L;
                liveAdapter.notifyItemChanged(indexOf, resed);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // airTime is read as epoch milliseconds and formatted with Utils.mdhm for the
                // confirmation message.
                builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                builder.setPositiveButton("好的", (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
                AttentionVideosDbHelper.getInstance(this).insert(attentionVideosBean);
            } else {
                liveAdapter.notifyItemChanged(indexOf, resed);
                ToastUtils.showToast("取消预约");
                video.resed = -1L;
                AttentionVideosDbHelper.getInstance(this).delete(attentionVideosBean);
            }
            // Stops after the first match, so duplicate vids further down keep their old state.
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_stay, R.anim.top_out);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The item's class picks the destination: an Article opens the article screen with its id
        // as a string extra, a live Video opens VideoActivity, and a HealthVideoBean opens
        // ShortVideoActivity with the vid under KeyConfig.VID.
        Object item = adapter.getData().get(position);
        if (item instanceof Article) {
            Intent intent = new Intent(this, HealthScienceContentActivity1.class);
            intent.putExtra("articleId", "" + ((Article) item).id);
            startActivity(intent);
        } else if (item instanceof Video){
            Video video = (Video) item;
            VideoActivity.open(this, video.vid);
        } else if (item instanceof HealthVideoBean) {
            Bundle bundle = new Bundle();
            HealthVideoBean v = (HealthVideoBean) item;
            bundle.putString(KeyConfig.VID,  v.getVid());
            openActivity(ShortVideoActivity.class, bundle);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        Object item = adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.tv_share://小视频分享
                if (item instanceof HealthVideoBean) {
                    share((HealthVideoBean) item);
                }
                break;
            case R.id.video_yuyue://直播预约
                if (item instanceof Video) {
                    Video liveVideos = (Video) item;
                    // resed below zero means not yet reserved, so tapping sends a reservation. A
                    // null, zero or positive resed takes the cancel branch.
                    if (liveVideos.resed != null && liveVideos.resed < 0) {
                        videoYuyue(liveVideos.vid);
                    } else {
                        videoCancelYuyue(liveVideos.vid);
                    }
                }
                break;
        }
    }

    /**
     * 分享到其他社交软件
     *
     * @param item 小视频item
     */
    private void share(HealthVideoBean item) {

        UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        // The vid is appended directly to the share base URL.
        shareContent.link = HostManager.HostList.ShareShortVideoBaseUrl + item.getVid();
        // A blank title falls back to a fixed app title.
        shareContent.title = Utils.isBlank(item.getTitle()) ? "健康助手" : item.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = "权威健康新媒体平台";
        shareContent.listener = new ShareListener().setOnShareListener(
                new ShareListener.OnShareListener() {
                    @Override
                    public void onStartShare() {

                    }

                    @Override
                    public void onResultShare(int platForm) {

                    }

                    @Override
                    public void onCancelShare() {
                    }

                    @Override
                    public void onErrorShare() {
                    }
                });
        new ShareDialog(this, shareContent).show();
    }

    /**
     * 直播视频预约
     *
     * @param vid 视频id
     */
    private void videoYuyue(String vid) {
        // isGuest is true when the current user is a NoLoginUser, that is, not signed in. In that
        // case the login screen opens instead of sending the request.
        boolean isGuest = User.getUser() instanceof NoLoginUser;
        if (isGuest) {
            openActivity(LoginActivity.class);
        } else {
            // The reply comes back through onRequestSuccess in the resNewVideo branch.
            RequestData requestData = new RequestData(Api.resNewVideo);
            requestData.addNVP("vid", vid);
            request(requestData);
        }
    }

    /**
     * 取消预约
     *
     * @param vid 视频id
     */
    private void videoCancelYuyue(String vid) {
        // When logged in, the cancel request goes out, and its reply lands in the delResVideo
        // branch, which sets resed to -1.
        if (!User.isLogin()) {
            toLoginActivity();
        } else {
            RequestData requestData = new RequestData(Api.delResVideo);
            requestData.addNVP("vid", vid);
            request(requestData);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Rows without a video_player view, such as live or article rows, are ignored.
        JZVideoPlayer player = view.findViewById(R.id.video_player);
        if (player == null) {
            return;
        }
        //移出屏幕的是当前播放的视频且不是全屏状态时,停止播放视频
        if (JZUtils.dataSourceObjectsContainsUri(player.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {

            // Playback continues when the current player is full screen or when there is no
            // current player.
            JZVideoPlayer currentPlayer = JZVideoPlayerManager.getCurrentJzvd();
            if (currentPlayer != null &&
                    currentPlayer.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }


    /**
     * 请求名医视频 直播
     */
    private void requestDoctorVideos() {
        // doctorId is read as a String extra and defaults to "-1" when absent. getExtras is null
        // when the intent has no extras, and a non-numeric id throws.
        Bundle bundle = getIntent().getExtras();
        long doctorId = Long.parseLong(bundle.getString("doctorId", "-1"));
        RequestData requestData = new RequestData(Api.doctorVideos);
        requestData.addNVP("did", doctorId);
        // updTime is the current time in milliseconds.
        requestData.addNVP("updTime", System.currentTimeMillis());
        request(requestData);
    }

    /**
     * 请求科普小视频
     */
    private void requestShortVideoList() {
        Bundle bundle = getIntent().getExtras();
        long doctorId = Long.parseLong(bundle.getString("doctorId", "-1"));
        RequestData requestData = RequestData.newInstance(Api.shortVideoList);
        // did is sent only for a real doctor id; otherwise the request carries just sortTime.
        if (doctorId != -1) {
            requestData.addNVP("did", doctorId);
        }
        request(requestData.addNVP("sortTime", videoSortTime));
    }

    @Override
    public void onLoadMoreRequested() {
        // Visibility decides which list to page, since every adapter shares this callback. Because
        // a tab switch shows only one list, at most one branch runs.
        if (listVideo.getVisibility() == View.VISIBLE) {
            HealthVideoBean lastItem = getLastItem(videoAdapter, HealthVideoBean.class);
            if (lastItem != null) {
                // getSortTime returns a String, which is parsed to a long for the next page's
                // sortTime.
                videoSortTime = Long.parseLong(lastItem.getSortTime());
                requestShortVideoList();
            }
        }
        if (listArticle.getVisibility() == View.VISIBLE) {
            Article lastItem = getLastItem(articleAdapter, Article.class);
            if (lastItem != null) {
                articleSortTime = lastItem.sortTime;
                requestData();
            }
        }
    }

    /**
     * 获取最后一个指定class的item
     *
     * @param adapter adapter
     * @param clz     class
     * @return 找不到时返回null
     */
    protected <T> T getLastItem(BaseAdapter adapter, Class<T> clz) {
        // Scans from the end and compares exact class names, so a subclass of clz does not match.
        // It returns null for null or empty data or when no item has that class, and in that case
        // onLoadMoreRequested sends no request.
        List vs = adapter.getData();
        if (vs != null && vs.size() > 0) {
            for (int i = vs.size() - 1; i >= 0; i--) {
                T last = (T) vs.get(i);
                if (last.getClass().getName().equals(clz.getName())) {
                    return last;
                }
            }
        }
        return null;
    }

    /**
     * 请求文章信息
     */
    private void requestData() {
        Bundle bundle = getIntent().getExtras();
        // Unlike the short-video request, did is always sent here, even when it is -1.
        long doctorId = Long.parseLong(bundle.getString("doctorId", "-1"));
        RequestData requestData = new RequestData(Api.articleList);
        requestData.addNVP("sortTime", articleSortTime);
        requestData.addNVP("did", doctorId);
        request(requestData);
    }

}
