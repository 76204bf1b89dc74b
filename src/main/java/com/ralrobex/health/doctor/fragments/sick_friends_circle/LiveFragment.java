/*
 * Shows a paged list of live videos, optionally filtered by disId, and lets the user reserve a
 * video or cancel a reservation. requestVideos builds the videoListNew request from sortTime and
 * disId. Refresh, lazy init and login or logout events start it from the top, load-more continues
 * from the last item's sortTime, and failures of that request retry in the background up to a cap.
 * A tap on the reserve button passes a login check before resNewVideo or delResVideo is sent; on
 * success setYuyueState changes the item's resed flag, updates the local attention database and
 * posts the new state on EventBus, which this fragment also receives. EventBus registration lasts
 * from onActivityCreated to onDestroyView.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class LiveFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Counts consecutive background retries of the video list request; reloadData stops retrying
     * once it exceeds five, and any arriving refresh or load-more page resets it to zero.
     */
    int reloadCount = 0;

    @Override
    protected BaseAdapter getListAdapter() {
        // Only Video items get a layout and binder here, each bound by DoctorInfoLiveComponent
        // with item_doctor_live_video.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter.addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());
        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_live;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // A successful page ends the retry streak, so a later failure gets the full retry budget
        // again.
        reloadCount = 0;
        List<Video> list = GsonUtils.parseList(responseData.data, Video.class);
        // An empty or unparseable page leaves the adapter unchanged.
        if (list != null && list.size() > 0)
            mAdapter.addData(list);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        reloadCount = 0;
        // Parsed with the same rule as a load-more page; a null or empty list adds nothing.
        List<Video> list = GsonUtils.parseList(responseData.data, Video.class);
        if (list != null && list.size() > 0)
            mAdapter.addData(list);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        // Logging in or out can change each video's resed flag for the current user, so the whole
        // list is requested again.
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())
                || MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())) {
            onRefresh();
        } else if (MessageManager.ACTION_REFRESH_VIDEO_STATUS.equals(messageEvent.getAction())) {
            // The cast expects this action to carry a MainActivity.UpdateItemInfo, which is what
            // setYuyueState posts.
            MainActivity.UpdateItemInfo updateItemInfo = (MainActivity.UpdateItemInfo) messageEvent.getData();
            Object itemData = updateItemInfo.itemData;
            ((Runnable) () -> {
                List data = mAdapter.getData();

                // Only MainVideoData payloads are mirrored; any other payload, or an empty list,
                // is ignored.
                if (data == null || data.size() == 0 || !(itemData instanceof MainVideoData)) {
                    return;
                }
                for (Video item : (List<Video>) data) {
                    if (item.vid.equals(((MainVideoData) itemData).vid)) {
                        // Any negative resed maps to -1 and everything else, including null or
                        // zero, maps to 1; for example, an incoming resed of 0 marks the item as
                        // reserved here.
                        if (((MainVideoData) itemData).resed != null && ((MainVideoData) itemData).resed < 0) {
                            item.resed = -1L;
                        } else {
                            item.resed = 1L;
                        }
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            // indexOf runs when the posted runnable executes, so it finds the
                            // item's position in the adapter list at that moment.
                            activity.runOnUiThread(()-> mAdapter.notifyItemChanged(data.indexOf(item)));
                        }
                        // Only the first video with a matching vid is updated.
                        break;
                    }
                }
            }).run();

        }
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        // The resNewVideo response is parsed into the bean that setYuyueState also stores in the
        // local database.
        if (api.equals(Api.resNewVideo)) {
            AttentionVideosBean attentionVideosBean = GsonUtils.parseObject(responseData.data, AttentionVideosBean.class);
            setYuyueState(attentionVideosBean,true);
        } else if (api.equals(Api.delResVideo)) {
            // The delResVideo response data is used directly as the vid, so the bean passed on
            // carries only that id.
            AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
            attentionVideosBean.setVid(responseData.data);
            setYuyueState(attentionVideosBean,false);

        }
    }


    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Errors and exceptions both go through reloadData, which acts only on the video list
        // request, so failed reserve or cancel calls are not retried.
        reloadData(api);
    }


    @Override
    public void onRequestException(Api api, RequestException.NormalException exception) {
        super.onRequestException(api, exception);
        reloadData(api);
    }

    private void reloadData(Api api) {
        if (api.equals(Api.videoListNew)) {
            // Counts 0 through 5 each allow one more attempt; once the count reaches 6 this
            // returns.
            if (reloadCount > 5)
                return;
            // The increment, the two-second pause and the new request all run on ThreadUtil's
            // worker rather than on the caller's thread.
            ThreadUtil.run(() -> {
                reloadCount++;
                ThreadUtil.sleep(2000);
                requestVideos();
            });
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mAdapter.setOnItemChildClickListener(this);
        // Pull-to-refresh does not call onRefresh directly; it posts ACTION_REFRESH_VIDEO on
        // EventBus for whichever subscriber handles it.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_VIDEO));
        });
    }

    @Override
    public void lazyInit() {
        // The first load is deferred until lazyInit and reuses the refresh path.
        onRefresh();
    }

    private void requestVideos() {
        RequestData requestData = new RequestData(Api.videoListNew);
        // sortTime is the paging cursor; onLoadMoreRequested sets it from the last video before
        // calling here.
        requestData.addNVP("sortTime", sortTime);

        // Because disId defaults to 0, the filter is sent as 0 unless setDisId was given -1, which
        // omits it.
        if (disId != -1) {
            requestData.addNVP("disId", disId);
        }
        request(requestData);
    }

    long disId;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public LiveFragment setDisId(long disId) {
        this.disId = disId;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only Video rows open the player; the extras pass the video id and a fixed tracking
        // source.
        Object o = adapter.getData().get(position);
        if (o instanceof Video) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("videoId", ((Video) o).vid);
            intent.putExtra("EVENT_TRACKING_FROM", "liveList");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    /**
     * Loads the next page, starting from the sort time of the last loaded video
     **/
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        Video lastItem = getLastItem(Video.class);
        // With no Video in the list there is no cursor, so nothing is requested.
        if (lastItem == null) return;
        sortTime = lastItem.sortTime;
        requestVideos();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestVideos();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the reserve button is handled; resed at or below zero means not yet reserved, so
        // the tap reserves, while a positive value cancels.
        if (view.getId() == R.id.video_yuyue) {
            Object o = adapter.getData().get(position);
            if (o instanceof Video) {
                Video video = (Video) o;
                if (video.resed <= 0) {
                    videoYuyue(video.vid);
                } else {
                    videoCancelYuyue(video.vid);
                }
            }
        }
    }

    /**
     * Static join-point descriptors for the two login-guarded methods, built once by ajc$preClinit
     * from the static initializer.
     */
    private static JoinPoint.StaticPart videoYuyueStaticPart;
    private static JoinPoint.StaticPart videoCancelYuyueStaticPart;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveFragment.java", LiveFragment.class);
        videoYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoYuyue", "com.ralrobex.health.doctor.fragments.sick_friends_circle.LiveFragment", "java.lang.String", "vid", "", "void"), 251);
        videoCancelYuyueStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoCancelYuyue", "com.ralrobex.health.doctor.fragments.sick_friends_circle.LiveFragment", "java.lang.String", "vid", "", "void"), 259);
    }

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        // The join point is handed to the advice as a ProceedingJoinPoint so that it can read this
        // method's BehaviorNeedLogin annotation.
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueStaticPart, this, this, vid);
        videoCancelYuyue_aroundBody3$advice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoYuyueStaticPart, this, this, vid);
        videoYuyue_aroundBody1$advice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object videoCancelYuyue_aroundBody3$advice(LiveFragment liveFragment, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation is read from the reflected method, and its isNeedLogin and
        // isNeedToLoginActivity values decide the outcome.
        BehaviorNeedLogin behaviorNeedLogin = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        // The body runs only when isNeedLogin is true and the user is logged in; otherwise
        // LoginActivity opens if isNeedToLoginActivity is set, and no request is sent.
        if (!isNeedLogin || !isLogin) {
            if (behaviorNeedLogin.isNeedToLoginActivity()) {
                ActivityUtil.openActivity(LoginActivity.class);
            }
            return null;
        }
        videoCancelYuyue_aroundBody2(liveFragment, vid, proceedingJoinPoint);
        return null;
    }

    private static final Object videoYuyue_aroundBody1$advice(LiveFragment liveFragment, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        BehaviorNeedLogin behaviorNeedLogin = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();
        // Same gate as the cancel advice, here guarding the reserve request.
        if (!isNeedLogin || !isLogin) {
            if (behaviorNeedLogin.isNeedToLoginActivity()) {
                ActivityUtil.openActivity(LoginActivity.class);
            }
            return null;
        }
        videoYuyue_aroundBody0(liveFragment, vid, proceedingJoinPoint);
        return null;
    }

    private static final void videoYuyue_aroundBody0(LiveFragment liveFragment, String vid, JoinPoint joinPoint) {
        // The result returns through onRequestSuccess under Api.resNewVideo.
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        liveFragment.request(requestData);
    }

    private static final void videoCancelYuyue_aroundBody2(LiveFragment liveFragment, String vid, JoinPoint joinPoint) {
        // The result returns through onRequestSuccess under Api.delResVideo.
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        liveFragment.request(requestData);
    }

    // 预约或取消预约成功一更新预约总数据
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isReserve) {
        String vid = attentionVideosBean.getVid();
        // An empty adapter means no row can match the vid.
        if (mAdapter.size() == 0) {
            return;
        }
        List<RecyclerViewItemData> list = mAdapter.getData();
        for (RecyclerViewItemData itemData : list) {
            if (itemData instanceof Video) {
                Video item = (Video) itemData;
                if (item.vid.equals(vid)) {
                    // The row's position for notifyItemChanged, which gets isReserve as its change
                    // payload.
                    int index = list.indexOf(itemData);
                    FragmentActivity activity = getActivity();
                    if (isReserve) {
                        item.resed = 1L;
                        // Without an attached activity the resed flag still changes in memory, but
                        // the row refresh, the confirmation dialog and the database insert are
                        // skipped.
                        if (activity != null) {
                            // 刷新预约总状态
                            mAdapter.notifyItemChanged(index, isReserve);
                            // 预约成功弹框
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // airTime is formatted with Utils.mdhm for the confirmation message.
                            builder.setMessage("已预约 " + Utils.mdhm.format(new Date(item.airTime)) + " 的直播");
                            builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                            // 添加预约到本地数据库
                            AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                        }
                    } else {
                        // 刷新预约总状态
                        mAdapter.notifyItemChanged(index, isReserve);
                        ToastUtils.showToast("取消预约");
                        item.resed = -1L;
                        // 从本地数据库移除
                        AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                    }

                    // 更新首页/视频Tab视频状态
                    MainActivity.UpdateItemInfo updateItemInfo = new MainActivity.UpdateItemInfo();
                    // The new state goes out as a MainVideoData so other lists, and this
                    // fragment's own subscriber, can match it by vid; resed here is always 1 or
                    // -1.
                    MainVideoData mainVideoData = new MainVideoData();
                    mainVideoData.vid = item.vid;
                    mainVideoData.resed = item.resed;
                    updateItemInfo.itemData = mainVideoData;
                    EventBus.getDefault().post(MessageManager.obtain()
                            .setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS).setData(updateItemInfo));
                    // Stops after the first video with a matching vid.
                    break;
                }
            }
        }
    }

    @Override
    protected View getNodataView() {
        FragmentActivity activity = getActivity();
        // No empty-state view can be inflated without an attached activity, so null is returned.
        if(activity==null)
            return null;
        View view = LayoutInflater.from(activity).inflate(R.layout.subject_fragment_no_data, null, false);
        TextView tv_no_data = view.findViewById(R.id.tv_no_datas);
        tv_no_data.setText("暂无直播");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so events stop reaching a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtil.register(this);
    }


}
