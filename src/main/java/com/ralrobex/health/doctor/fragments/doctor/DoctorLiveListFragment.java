/*
 * Shows a doctor's live videos and lets the user reserve or cancel each one. A refresh sends
 * Api.doctorVideos with the id from setDid, and the returned Video items are appended to the
 * adapter. A tap on a row's reserve button goes through videoYuyue or videoCancelYuyue. Each of
 * these builds a join point from the static parts and passes it to an advice method. That method
 * checks the BehaviorNeedLogin annotation and User.isLogin() before sending resNewVideo or
 * delResVideo. onRequestSuccess then finds the row by vid, flips its resed flag, redraws it, and
 * inserts or deletes the matching AttentionVideosDbHelper record.
 */
package com.ralrobex.health.doctor.fragments.doctor;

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
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 医生直播列表
 */
@SuppressWarnings("unchecked")
public class DoctorLiveListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * These static parts describe videoYuyue and videoCancelYuyue, and they are created once in
     * the static block so that every call to those methods can build its join point from them.
     */
    private static JoinPoint.StaticPart videoYuyueJoinPoint;
    private static JoinPoint.StaticPart videoCancelYuyueJoinPoint;
    /**
     * The doctor id is sent as "did" on each refresh and stays null until setDid is called, so
     * setDid has to run before the first refresh.
     */
    String mDoctorId;
    /**
     * Only the value 3 is checked, in getNodataView, where it picks no_data_doctor_info_bg; any
     * other value, including the default 0, gets no_data_doctor_info.
     */
    private int mDoctorType;

    static {
        initJoinPoints();
    }

    // 预约/取消预约方法的切点信息,方法名需与实际方法保持一致
    private static void initJoinPoints() {
        Factory factory = new Factory("DoctorLiveListFragment.java", DoctorLiveListFragment.class);
        // The advice later calls getMethod() on these signatures to read BehaviorNeedLogin, so the
        // declaring class, the name and the single String parameter type must together resolve to
        // the annotated private method below, or that lookup fails.
        videoYuyueJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoYuyue",
                "com.ralrobex.health.doctor.fragments.doctor.DoctorLiveListFragment", "java.lang.String", "vid", "",
                "void"), 189);
        videoCancelYuyueJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoCancelYuyue",
                "com.ralrobex.health.doctor.fragments.doctor.DoctorLiveListFragment", "java.lang.String", "vid", "",
                "void"), 196);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        // Video is the only item type registered, bound with item_doctor_live_video through
        // DoctorInfoLiveComponent.
        adapter.addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());
        return adapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Both listeners are this fragment: whole-row taps go to onItemClick, and taps on child
        // views such as the reserve button go to onItemChildClick.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected Object getResource() {
        return R.layout.doctor_list_container;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        // Refresh results are parsed as a list of Video and appended with addData; this is the
        // only path that fills the list, since onPull2LoadMoreSuccess does nothing.
        List ls = GsonUtils.parseList(responseData.data, Video.class);
        mAdapter.addData(ls);
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {

    }


    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // super runs for every response, but reservation state is touched only when isSuccess() is
        // true, so a failed reserve or cancel leaves both the row and the database unchanged.
        super.onRequestSuccess(api, responseData);
        if (responseData.isSuccess()) {
            if (api.equals(Api.resNewVideo)) { // 预约
                // The reserve response body becomes a full bean, which is used both to find the
                // row by its vid and as the record inserted into the database.
                AttentionVideosBean bean = GsonUtils.parseObject(responseData.data, AttentionVideosBean.class);
                setYuyueState(bean, true);
            } else if (api.equals(Api.delResVideo)) { // 取消预约
                // For a cancel, the response data itself is taken as the vid; only that field is
                // set on the new bean used for the lookup and the delete.
                AttentionVideosBean bean = new AttentionVideosBean();
                bean.setVid(responseData.data);
                setYuyueState(bean, false);
            }
        }
    }

    /*更新列表中对应视频的预约状态*/
    private void setYuyueState(AttentionVideosBean attentionVideosBean ,boolean isYuyue){
        String vid = attentionVideosBean.getVid();
        // With no items, no row can match, so nothing is updated.
        if (mAdapter.size() == 0) {
            return;
        }
        List ls = mAdapter.getData();
        for(Object obj:ls) {
            if (!(obj instanceof Video)) {
                continue;
            }
            Video video = (Video) obj;
            // Rows are matched by vid, and the break at the end stops after the first match, so if
            // two rows share a vid only the first one changes.
            if(!video.vid.equals(vid)){
                continue;
            }
            int position = ls.indexOf(obj);
            FragmentActivity activity = getActivity();
            if(isYuyue){
                // The 1 here and the -1 in the cancel branch are what onItemChildClick reads:
                // after a reserve the next tap on the button cancels, and after a cancel the next
                // tap reserves again.
                video.resed = 1L;
                // resed changes even when the fragment is detached, but the row refresh, the
                // confirmation dialog and the database insert happen only while getActivity() is
                // non-null.
                if (activity != null) {
                    mAdapter.notifyItemChanged(position, isYuyue);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // airTime is taken as epoch milliseconds and formatted with Utils.mdhm for the
                    // message.
                    builder.setMessage("已预约 "+Utils.mdhm.format(new Date(video.airTime))+" 的直播");
                    builder.setPositiveButton("好的", (dialog, which) -> dialog.dismiss());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                }
            }else{
                // The notify comes before resed is set, but the rebind that notifyItemChanged
                // schedules runs on a later layout pass, so the row still shows -1.
                mAdapter.notifyItemChanged(position, isYuyue);
                ToastUtils.showToast("取消预约");
                video.resed = -1L;
                // Unlike the reserve branch, the toast, the flag change and the database delete do
                // not check for an attached activity.
                AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
            }
            break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof Video) {
            // Opens the player for the tapped video, passing its vid as "videoId" and
            // "doctorHomePage" as the tracking source, with FLAG_ACTIVITY_NEW_TASK set.
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("videoId", ((Video) obj).vid);

            intent.putExtra("EVENT_TRACKING_FROM", "doctorHomePage");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        isLoadingData = true;
        requestDoctorVideos();
    }

    private void requestDoctorVideos() {
        RequestData request = new RequestData(Api.doctorVideos);
        request.addNVP("did", mDoctorId);
        // updTime is the current time in milliseconds, so each refresh request carries a fresh
        // value.
        request.addNVP("updTime", System.currentTimeMillis());
        request(request);
    }

    public void setDid(String did) {
        mDoctorId = did;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            // The end-of-list view and the empty-state view both open MainActivity with index 2.
            case R.id.load_more_load_end_view:
                Bundle b = new Bundle();
                b.putInt("index", 2);
                openActivity(MainActivity.class, b);
                break;
            case R.id.video_yuyue:
                Object obj = adapter.getData().get(position);
                if (obj instanceof Video) {
                    Video video = (Video) obj;
                    // Only a negative resed sends a reserve request. Zero, positive or null
                    // sends a cancel.
                    if(video.resed != null && video.resed < 0){
                        videoYuyue(video.vid);
                    }else{
                        videoCancelYuyue(video.vid);
                    }
                }
                break;
        }

    }

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        // Wraps this call as a join point, with the fragment as both this and target and vid as
        // the only argument, then hands it to the login-checking advice; nothing is sent from here
        // directly.
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueJoinPoint, this, this, vid);
        videoCancelYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoYuyueJoinPoint, this, this, vid);
        videoYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 需要登录时才执行取消预约,否则按注解配置跳转登录页
    private static final Object videoCancelYuyueAdvice(DoctorLiveListFragment fragment, String vid,
            JoinPoint joinPoint, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        BehaviorNeedLogin annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(BehaviorNeedLogin.class);
        // The cancel request goes out only when isNeedLogin() is true and User.isLogin() reports a
        // logged-in user; in any other case nothing is sent, and LoginActivity opens only if
        // isNeedToLoginActivity() is true, so a logged-out tap with both flags true shows the
        // login screen.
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

    // 需要登录时才执行预约,否则按注解配置跳转登录页
    private static final Object videoYuyueAdvice(DoctorLiveListFragment fragment, String vid,
            JoinPoint joinPoint, NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        BehaviorNeedLogin annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(BehaviorNeedLogin.class);
        // The gate is the same as in the cancel advice: a request is sent only when login is
        // required and present, and otherwise the login screen may open.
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

    private static final void doVideoYuyue(DoctorLiveListFragment fragment, String vid, JoinPoint joinPoint) {
        // Sends resNewVideo with the vid; its success response returns through onRequestSuccess,
        // which marks the row reserved and stores the bean.
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);
    }
    private static final void doVideoCancelYuyue(DoctorLiveListFragment fragment, String vid, JoinPoint joinPoint) {
        // Sends delResVideo; on success, onRequestSuccess reads the vid from the response data and
        // clears the reservation.
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        fragment.request(requestData);
    }

    @Override
    protected View getNodataView() {
        View noDataView = super.getNodataView();
        // The base empty view is replaced by a layout picked by mDoctorType, and both layouts must
        // contain tv_nodata, since its text is set without a null check.
        if(mDoctorType == 3){
            noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_doctor_info_bg, null);
        } else{
            noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_doctor_info, null);
        }
        nodataViewIsRefresh = false;
        // Tapping the empty view opens MainActivity with index 2, the same target as the
        // end-of-list view.
        noDataView.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putInt("index", 2);
            openActivity(MainActivity.class, b);
        });

        TextView nodataTv = noDataView.findViewById(R.id.tv_nodata);
        nodataTv.setText("前往“名医直播”查看更多直播");
        return noDataView;
    }

    public void setDoctorType(int type) {
        mDoctorType = type;
    }

    public int getDoctorType() {
        return mDoctorType;
    }
    public void requestSearchLive(String searchText, long airTime,long state) {
        // Sends searchNewVideos with the search text as "vname" plus airTime and state, through
        // the same request path the list uses.
        RequestData requestData = new RequestData(Api.searchNewVideos);
        requestData.addNVP("vname",searchText);
        requestData.addNVP("airTime",airTime);
        requestData.addNVP("state",state);
        request(requestData);
    }
}
