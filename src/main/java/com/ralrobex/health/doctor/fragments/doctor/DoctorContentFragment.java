/*
 * Shows one doctor's mixed feed of articles, long videos and short videos, fetched page by page
 * from Api.docContent for the id given to setDid. Refresh and load-more both call
 * requestSubjectContentList, which sends the aTime and svTime cursors from the previous reply;
 * onRequestSuccess stores the new cursors, sorts each item by its dataType and ends or continues
 * paging. Video playback goes through the JZVideoPlayer statics: the first fully visible player
 * starts on Wi-Fi when scrolling stops or the page becomes visible, and players are released when
 * they scroll off, the page is hidden or the fragment is destroyed. Reserving or cancelling a live
 * video runs through a login gate built on the BehaviorNeedLogin annotation, and the server reply
 * updates the row, a dialog or toast, and the local reservation table.
 */
package com.ralrobex.health.doctor.fragments.doctor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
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
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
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
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.DoctorLoadMoreView;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 医生主页的专题fragment
 */
public class DoctorContentFragment extends BaseListFragment implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set only by setUserVisibleHint and false until then, so startPlayFirstVideo never autoplays
     * unless that hint has arrived with true.
     */
    boolean isVisibleToUser;
    /**
     * Stays null until setDid is called, so setDid must run before the first refresh sends a
     * request.
     */
    private String mDid;

    /**
     * Builds an anonymous BaseAdapter that maps each bean class to a layout and a binding
     * component; onRequestSuccess adds only these three classes.
     */
    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // The raw (Class) cast lets HealthVideoBean.class pass as Class<? extends BaseListBean>.
        adapter.addItemType((Class<? extends BaseListBean>) (Class) HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
                .addItemType(Article.class, R.layout.item_health_science_list, new HealthArticleItemComponent())
                .addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());//直播视频
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Detach events let onChildViewDetachedFromWindow stop a video once its row scrolls out of
        // view.
        dataContainer.addOnChildAttachStateChangeListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setLoadMoreView(new DoctorLoadMoreView("暂无更多资讯"));
        // Autoplay is checked only when scrolling settles, not on each scroll step.
        dataContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {//RecyclerView滚动监听。
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayFirstVideo();
                }
            }
        });
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * Releases playback only when the detached row's player holds the media source that is playing
     * now, so rows without a player or with another video leave playback alone.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        JZVideoPlayer jzvd = (JZVideoPlayer) view.findViewById(R.id.video_player);
        if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
            JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
            // A player in fullscreen is left running even though its list row has scrolled away.
            if (currentJzvd != null && currentJzvd.currentScreen != JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    protected Object getResource() {
        return R.layout.doctor_list_container;
    }

    /**
     * Picks the screen by the bean's class; each branch tags the launch with "doctorHomePage"
     * under EVENT_TRACKING_FROM. Long videos pass "videoId", short videos pass KeyConfig.VID in a
     * Bundle, and articles pass their numeric id as a string under "articleId".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof Video) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("videoId", ((Video) obj).vid);
            intent.putExtra("EVENT_TRACKING_FROM", "doctorHomePage");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (obj instanceof HealthVideoBean) {
            Bundle bundle = new Bundle();
            bundle.putString(KeyConfig.VID, ((HealthVideoBean) obj).getVid());
            bundle.putString("EVENT_TRACKING_FROM", "doctorHomePage");
            openActivity(ShortVideoActivity.class, bundle);
        } else if (obj instanceof Article) {//文章
            Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
            intent.putExtra("articleId", ((Article) obj).id + "");
            intent.putExtra("EVENT_TRACKING_FROM", "doctorHomePage");
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more send the same request; only the stored cursors and the inherited
        // page state tell them apart.
        super.onRefresh();
        requestSubjectContentList();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        requestSubjectContentList();
    }

    /**
     * Always sends did; each cursor is added only when the last reply gave a usable value.
     */
    public void requestSubjectContentList() {
        RequestData requestData = RequestData.newInstance(Api.docContent)
                .addNVP("did", mDid);
        // Both null (no reply yet, or the key was absent) and -1 (the value failed to parse) leave
        // the parameter out.
        if (aTime != null && aTime != -1) {//视频：传接口上次返回的值
            requestData.addNVP("aTime", aTime);
        }
        if (svTime != null && svTime != -1) {//小视频：传接口上次返回的值
            requestData.addNVP("svTime", svTime);
        }
        request(requestData);
    }

    /**
     * Left empty so the inherited hooks do nothing here; all list results are handled in
     * onRequestSuccess.
     */
    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
    }

    /**
     * Ignores replies that are not successful; otherwise handles the feed, reserve and cancel APIs
     * by comparing api.
     */
    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        if (responseData.isSuccess()) {
            if (Api.docContent.equals(api)) {
                JSONObject jsonObject = JsonUtil.parseJsonToJsonObject(responseData.data);
                // getLong yields null when the key is absent, and an exception, such as a null
                // jsonObject, falls back to -1; either way the next request omits this cursor.
                try {
                    aTime = jsonObject.getLong("aTime");
                } catch (Exception e) {
                    aTime = -1L;
                }
                try {
                    svTime = jsonObject.getLong("svTime");
                } catch (Exception e) {
                    svTime = -1L;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("subjectContents");
                if (jsonArray != null && jsonArray.size() > 0) {
                    int size = jsonArray.size();
                    // The old rows are cleared only on the first page and before the new ones are
                    // added, so refreshing replaces the list and loading more appends to it.
                    if (currentPage == 0) {
                        mAdapter.clear();
                    }
                    // A short page ends paging: if pageSize were 10, a reply of 7 items calls
                    // loadMoreEnd and 10 items calls loadMoreComplete.
                    if (jsonArray.size() < pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    //1：视频 2：图文 7：小视频
                    for (int i = 0; i < size; i++) {
                        JSONObject content = jsonArray.getJSONObject(i);
                        // The count is of raw entries, so entries with an unhandled dataType still
                        // count toward the page-size check even though no row is added for them.
                        int dataType = content.getInteger("dataType");
                        // Any dataType other than 1, 2 or 7 is skipped without adding a row.
                        switch (dataType) {
                            case 2://图文
                                Article article = JsonUtil.parseJsonObjectToEntity(content, Article.class);
                                mAdapter.addData(article);
                                break;
                            case 1://大视频
                                Video video = JsonUtil.parseJsonObjectToEntity(content, Video.class);
                                mAdapter.addData(video);
                                break;
                            case 7://小视频
                                HealthVideoBean healthVideoBean = JsonUtil.parseJsonObjectToEntity(content, HealthVideoBean.class);
                                mAdapter.addData(healthVideoBean);
                                break;
                        }
                    }
                } else {
                    // An empty or missing array on the first page shows the no-data view; on later
                    // pages it only ends paging.
                    if (currentPage == 0) {
                        onPull2RefreshSuccessNoData();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
                // The spinner is stopped only while the fragment is not hidden.
                if (mSwipeRefreshLayout != null && !isHidden()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } else if (api.equals(Api.resNewVideo)) {//预约
                AttentionVideosBean attentionVideosBean = GsonUtils.parseObject(responseData.data, AttentionVideosBean.class);
                setYuyueState(attentionVideosBean, true);
            } else if (api.equals(Api.delResVideo)) {//取消预约
                // The cancel reply's data is used directly as the video id to match.
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                attentionVideosBean.setVid(responseData.data);
                setYuyueState(attentionVideosBean, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * Autoplay needs three things in this order: the stored "isWifi" preference true, an attached
     * context, and a live Wi-Fi link; any failing check returns without playing.
     */
    private void startPlayFirstVideo() {
        if (!DataPreferenceManager.getBoolean("isWifi", false)) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!JZUtils.isWifiConnected(getContext())) {
            return;
        }

        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) dataContainer.getLayoutManager();
        // findFirstCompletelyVisibleItemPosition can return NO_POSITION when no row is fully
        // visible, and findViewByPosition then gives null, which the next check handles.
        View videoItem = mLinearLayoutManager.findViewByPosition(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition());
        if (videoItem != null) {
            JZVideoPlayer player = (JZVideoPlayer) videoItem.findViewById(R.id.video_player);
            // Article rows have no video_player view and are skipped; a player already playing,
            // preparing or in error is not clicked again, so repeated idle events do not restart
            // playback.
            if (player != null && player.currentState != JZVideoPlayer.CURRENT_STATE_PLAYING && player.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING && player.currentState != JZVideoPlayer.CURRENT_STATE_ERROR && isVisibleToUser) {
                // Clicking the player's own start button starts playback the same way a tap by the
                // user would.
                player.startButton.performClick();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Records visibility for startPlayFirstVideo, then plays when shown and releases every player
     * when hidden.
     */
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
        super.onHiddenChanged(hidden);
        // Unlike setUserVisibleHint this does not change isVisibleToUser, so showing the fragment
        // here autoplays only if the visible hint was already true.
        if (!hidden) {
            startPlayFirstVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Child clicks are routed by view id: the reserve button toggles a Video's reservation and the
     * right button shares a HealthVideoBean; clicks on other types are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any exception thrown while handling the click is caught and dropped, so the click then
        // has no effect.
        try {
            Object obj = adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.video_yuyue://视频预约
                    if (obj instanceof Video) {
                        Video video = (Video) obj;
                        // A resed above 0 means reserved, matching the 1 and -1 that setYuyueState
                        // writes; null or a value of 0 or below starts a new reservation.
                        if (video.resed != null && video.resed > 0) {
                            videoCancelYuyue(((Video) obj).vid);
                        } else {
                            videoYuyue(((Video) obj).vid);
                        }
                    }
                    break;
                case R.id.right: //分享
                    if (obj instanceof HealthVideoBean) {
                        share((HealthVideoBean) obj);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 分享结构组成
     */
    private void share(HealthVideoBean obj) {
        // Fills a ShareContent and hands it to ShareDialog, whose listener callbacks are all
        // no-ops.
        UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = getActivity();
        // The link is the short-video share base URL with the vid appended.
        shareContent.link = HostManager.HostList.ShareShortVideoBaseUrl + obj.getVid();
        // A blank title falls back to a fixed app name.
        shareContent.title = Utils.isBlank(obj.getTitle()) ? "人民好医生" : obj.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = "人民日报旗下新媒体平台";
        shareContent.listener = new ShareListener().setOnShareListener(new ShareListener.OnShareListener() {
            @Override
            public void onCancelShare() {
            }

            @Override
            public void onErrorShare() {
            }

            @Override
            public void onResultShare(int type) {
            }

            @Override
            public void onStartShare() {
            }
        });
        ShareDialog shareDialog = new ShareDialog(getActivity(), shareContent);
        shareDialog.show();
    }


    /**
     * Join-point descriptors for the two gated methods, built once by preClinit in the static
     * initializer; videoYuyue and videoCancelYuyue read them on every call.
     */
    private static JoinPoint.StaticPart videoYuyueStaticPart;
    private static JoinPoint.StaticPart videoCancelYuyueStaticPart;

    static {
        preClinit();
    }

    /**
     * Each descriptor records the method name, owning class, one String parameter named vid and a
     * void return; the advice later reads the method's BehaviorNeedLogin annotation through this
     * signature.
     */
    private static void preClinit() {
        Factory factory = new Factory("DoctorContentFragment.java", DoctorContentFragment.class);
        videoYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "videoYuyue",
                "com.ralrobex.health.doctor.fragments.doctor.DoctorContentFragment",
                "java.lang.String",
                "vid", "", "void"),
                408);
        videoCancelYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "videoCancelYuyue",
                "com.ralrobex.health.doctor.fragments.doctor.DoctorContentFragment",
                "java.lang.String",
                "vid", "", "void"),
                415);
    }

    /**
     * Does not send the request itself; it wraps the call in a join point and passes it to
     * videoYuyueAdvice, which checks login first.
     */
    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoYuyueStaticPart, this, this, vid);
        videoYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Cancel counterpart of videoYuyue, routed through videoCancelYuyueAdvice.
     */
    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueStaticPart, this, this, vid);
        videoCancelYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Sends the reserve request; the reply comes back to onRequestSuccess under Api.resNewVideo.
     * The point argument is not used.
     */
    private static final void doVideoYuyue(DoctorContentFragment fragment, String vid, JoinPoint point) {
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);
    }

    private static final Object videoYuyueAdvice(DoctorContentFragment fragment, String vid, JoinPoint point, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint joinPoint) {
        // The annotation is read from the method in the join-point signature, so its isNeedLogin
        // and isNeedToLoginActivity settings drive the check; the aspect argument is not used.
        BehaviorNeedLogin annotation = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = annotation.isNeedLogin();
        boolean isLogin = User.isLogin();
        // The request is sent when the annotation does not ask for login or the user is logged in;
        // in every other case nothing is sent, and the login screen opens only if
        // isNeedToLoginActivity is set.
        if (!isNeedLogin || isLogin) {
            DoctorContentFragment.doVideoYuyue(fragment, vid, joinPoint);
        } else if (annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        // Always returns null, which suits the void method it wraps.
        return null;
    }

    /**
     * Sends the cancel request; the reply returns to onRequestSuccess under Api.delResVideo.
     */
    private static final void doVideoCancelYuyue(DoctorContentFragment fragment, String vid, JoinPoint point) {
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);
    }

    private static final Object videoCancelYuyueAdvice(DoctorContentFragment fragment, String vid, JoinPoint point, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint joinPoint) {
        BehaviorNeedLogin annotation = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = annotation.isNeedLogin();
        boolean isLogin = User.isLogin();
        // Same gate as videoYuyueAdvice: the cancel request goes out when the annotation does not
        // require login or the user is logged in.
        if (!isNeedLogin || isLogin) {
            DoctorContentFragment.doVideoCancelYuyue(fragment, vid, joinPoint);
        } else if (annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    /**
     * 设置预约状态
     *
     * @param attentionVideosBean 预约的数据
     * @param isYuyue             是预约 还是取消预约
     */
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isYuyue) {
        // Finds the first Video row whose vid matches the reply and updates it; other bean types
        // are skipped.
        String vid = attentionVideosBean.getVid();
        // With no rows there is nothing to match.
        if (mAdapter.size() == 0) {
            return;
        }
        List<RecyclerViewItemData> recyclerViewItemDataList = mAdapter.getData();
        for (RecyclerViewItemData itemData : recyclerViewItemDataList) {
            if (itemData instanceof Video) {
                Video video = (Video) itemData;
                if (video.vid.equals(vid)) {
                    // indexOf returns the first equal item, which is the row just matched unless
                    // an earlier item compares equal to it.
                    int position = recyclerViewItemDataList.indexOf(itemData);
                    FragmentActivity activity = getActivity();
                    // On reserve, resed is set to 1 even when the activity is gone, but the row
                    // refresh, the confirmation dialog with the air time from video.airTime, and
                    // the database insert run only while an activity is attached.
                    if (isYuyue) {//预约
                        video.resed = 1L;
                        if (activity != null) {
                            mAdapter.notifyItemChanged(position, isYuyue);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.airTime)) + " 的直播");
                            builder.setPositiveButton("好的", (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                            });
                            builder.create().show();
                            //加入预约列表数据库
                            AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                        }
                    } else {//取消预约
                        // Cancel refreshes the row with a false payload, shows a toast, sets resed
                        // to -1 and deletes the local record, without checking whether an activity
                        // is attached.
                        mAdapter.notifyItemChanged(position, isYuyue);
                        ToastUtils.showToast("取消预约");
                        video.resed = -1L;
                        AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                    }
                    // Stops after the first match, so a vid that appears twice updates only its
                    // first row.
                    break;
                }
            }
        }
    }

    @Override
    protected void noDataClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 3);
        openActivity(MainActivity.class, bundle);
    }

    @Override
    protected View getNodataView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_data_doctor_info_bg, null);
        TextView noDataText = view.findViewById(R.id.tv_nodata);
        view.setOnClickListener((View v) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 3);
            openActivity(MainActivity.class, bundle);
        });
        noDataText.setText("前往“健康科普”查看更多文章");
        return view;
    }

    /**
     * Must be called before the first refresh, since every request sends this id as "did".
     */
    public void setDid(String did) {
        this.mDid = did;
    }
}
