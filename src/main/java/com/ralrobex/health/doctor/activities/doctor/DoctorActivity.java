/*
 * Shows one doctor's profile as a single RecyclerView list and handles collecting, sharing and
 * reserving that doctor's videos. The doctor id comes in through the intent. The profile request
 * fills the shared datas list with a header row, a hospital row, optional extra hospitals, an
 * introduction row and a specialty row. It then asks for the collect state and, for doctors whose
 * enter flag is non-zero, for the doctor's videos. Every server reply comes back through
 * onRequestSuccess, which branches on the Api value and changes datas, the collect fields or a
 * video's reservation state before refreshing the adapter.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.doctor.DoctorInfoAdapter;
import com.ralrobex.health.doctor.bean.Line;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.doctor.DoctorData;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoBeGoodAtData;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoHeadData;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoHospitalData;
import com.ralrobex.health.doctor.bean.doctor.DoctorInfoIntroduceData;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.CopyUtils;
import com.ralrobex.health.doctor.utils.DataChange;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class DoctorActivity extends BaseActivity implements com.ralrobex.health.doctor.utils.ShareListener.OnShareListener {

    /**
     * Mirrors the server's collect state for this doctor and decides whether a header tap sends a
     * collect or a cancel request.
     */
    private boolean isCollect = false;
    private DoctorInfoAdapter adapter;
    /**
     * Id of the collect record, set from the collect-state or collect reply; requestCancelCollect
     * sends it, so it is only meaningful while isCollect is true.
     */
    private long collectId;

    private long doctorId;
    /**
     * Backing list shared with the adapter; index 0 is always the header row once initData has
     * run, which setCollectState relies on.
     */
    private List<RecyclerViewItemData> datas = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Stays null until the profile reply arrives, so the share button does nothing before then.
     */
    private UMShareUtil.ShareContent shareContent;

    public static void open(Context context, long doctorId) {
        Intent intent = new Intent(context, DoctorActivity.class);
        intent.putExtra("doctorId", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);

        // Registration happens before the id check, so a missing id throws after the activity is
        // already registered on the bus.
        EventBusUtil.register(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("doctorId")) {
            // The long put by open() is boxed as a Long, so this cast unboxes it; any other extra
            // type would throw ClassCastException.
            doctorId = (long) intent.getSerializableExtra("doctorId");

            LogUtil.d("doctorid", doctorId + "");

        } else {
            throw new IllegalArgumentException("you must put doctorId first.");
        }

        // The adapter must exist before requestInfo, because the reply handler calls
        // adapter.notifyDataSetChanged.
        initView();
        requestInfo();
    }

    private void initView() {

        recyclerView = findViewById(R.id.activity_doctor_info_rv);

        recyclerView.setLayoutManager(new NoExceptionLinearManager(this));

        recyclerView.setAdapter(adapter = new DoctorInfoAdapter(this, datas));
    }

    private void requestInfo() {
        RequestData request = new RequestData(Api.doctorInfo);
        // The profile request carries only the doctor id.
        request.addNVP("did", doctorId);
        request(request);
    }

    private void requestDoctorVideos() {
        RequestData request = new RequestData(Api.doctorVideos);
        request.addNVP("did", doctorId);
        // Sends the current time in milliseconds as updTime with each call.
        request.addNVP("updTime", System.currentTimeMillis());
        request(request);
    }

    private void requestCollectState() {
        RequestData request = new RequestData(Api.collectedState);
        // Uses the same dataType and dataId as requestCollectDoctor, so the state query and the
        // collect action refer to the same record.
        request.addNVP("dataType", 3);
        request.addNVP("dataId", doctorId);
        request(request);
    }

    private void requestCancelCollect() {
        RequestData request = new RequestData(Api.collectCancel);
        // Cancelling uses the record id from the last collect or state reply, not the doctor id.
        request.addNVP("id", collectId);
        request(request);
    }

    private void requestCollectDoctor() {
        RequestData request = new RequestData(Api.collect);
        request.addNVP("dataType", 3);
        request.addNVP("dataId", doctorId);
        request(request);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {

        // Any non-zero code skips every branch and only shows the server message.
        if (response.code == 0) {
            if (api.equals(Api.doctorInfo)) {

                initData(GsonUtils.parseObject(response.data, Doctor.class));

            } else if (api.equals(Api.collectedState)) {
                // A blank body means not collected; otherwise the body itself is the record id,
                // and a non-numeric body makes Long.parseLong throw NumberFormatException.
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    setCollectState(false);
                } else {
                    isCollect = true;
                    collectId = Long.parseLong(response.data);
                    setCollectState(true);
                }
            } else if (api.equals(Api.collect)) {
                // Unlike the state reply, the collect reply is JSON, and the record id is read
                // from its "id" field; a blank body changes nothing.
                if (!Utils.isBlank(response.data)) {
                    isCollect = true;
                    collectId = Long.parseLong(GsonUtils.parseString(response.data, "id"));
                    setCollectState(true);
                    showToast("已收藏");
                }
            } else if (api.equals(Api.collectCancel)) {
                // Cancel trusts a zero code alone and does not read the body.
                isCollect = false;
                setCollectState(false);
                showToast("已取消收藏");
            } else if (api.equals(Api.doctorVideos)) {
                // Video rows are appended after the profile rows already in datas, so this reply
                // must come after initData has cleared and rebuilt the list.
                List<Video> videos = GsonUtils.parseList(response.data, Video.class);
                if (videos != null && videos.size() > 0) {
                    for (Video video : videos) {
                        MainVideoData data = new MainVideoData();
                        CopyUtils.copy(data, video);
                        data.onVideoClickListener = new MainFirstVideoData.OnVideoClickListener<MainVideoData>() {

                            @Override
                            public void onVideoClick(MainVideoData data) {
                                VideoActivity.open(DoctorActivity.this, data.vid);
                            }

                            @Override
                            public void onYuYueClick(MainVideoData data) {
                                // A tap while logged out opens login instead of sending anything.
                                if (!User.isLogin()) {
                                    toLoginActivity();
                                } else {
                                    // A negative resed means not reserved, so the tap reserves;
                                    // null or zero or more means reserved, so it cancels. For
                                    // example resed -1 sends resNewVideo, and the success path
                                    // then sets it to 1.
                                    if (data.resed != null && data.resed < 0) {
                                        RequestData requestData = new RequestData(Api.resNewVideo);
                                        requestData.addNVP("vid", data.vid);
                                        request(requestData);
                                    } else {
                                        RequestData requestData = new RequestData(Api.delResVideo);
                                        requestData.addNVP("vid", data.vid);
                                        request(requestData);
                                    }
                                }
                            }
                        };

                        // The listener is attached first, but videos whose updType is 3 are left
                        // out of the list.
                        if (data.updType == 3) {
                            continue;
                        }

                        datas.add(data);

                    }

                }
                // Refreshes even when the list came back empty or null.
                adapter.notifyDataSetChanged();


            } else if (api.equals(Api.resNewVideo)) {
                // The reserve reply is parsed into the bean that setYuyueState later stores in the
                // local attention database.
                setYuyueState(GsonUtils.parseObject(response.data, AttentionVideosBean.class), true);
            } else if (api.equals(Api.delResVideo)) {
                AttentionVideosBean bean = new AttentionVideosBean();
                // The cancel reply body is taken as the video id, and that is all the bean carries
                // for matching and deletion.
                bean.setVid(response.data);
                setYuyueState(bean, false);
            }
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        // Only a failed profile load is shown to the user; failures of every other request are
        // silent.
        if (api.equals(Api.doctorInfo)) {
            showToast(response.msg);
        }
    }

    private void initData(final Doctor doctor) {

        // Clearing first lets a repeated profile load (after onNewIntent or a login event) rebuild
        // the rows without duplicating them.
        datas.clear();

        initShareContent(doctor);

        DoctorData info = DataChange.get(doctor);

        DoctorInfoHeadData headData = new DoctorInfoHeadData();
        headData.department = info.department;
        headData.doctorId = info.doctorId;
        headData.image = info.image;
        headData.name = info.name;
        headData.status = info.doctor.enter;
        headData.title = info.title;
        headData.onBackClickListener = view -> finish();
        headData.onCollectClickListener = view -> {

            // A NoLoginUser means no session, so the tap goes to login rather than to the server.
            if (User.getUser() instanceof NoLoginUser) {
                openActivity(LoginActivity.class);
            } else {
                if (!isCollect) {
                    requestCollectDoctor();
                } else {
                    requestCancelCollect();
                }
            }

        };
        headData.onShareClickListener = view -> {

            if (shareContent != null) {
                new ShareDialog(DoctorActivity.this, shareContent).show();

            }
        };
        datas.add(headData);

        DoctorInfoHospitalData hospitalData = new DoctorInfoHospitalData();
        hospitalData.hospital = info.hospital;
        hospitalData.grade = info.hospitalGrade;
        // The main hospital row opens the hospital page with the doctor's own hid.
        hospitalData.onItemClickListener = (holder, data) -> openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", doctor.hid);

        datas.add(hospitalData);


        List<HotHospital> hospitals = doctor.hospitals;
        // Only when there are extra hospitals are a title, one row per hospital and a divider Line
        // added; a null list would throw here.
        if (hospitals.size() > 0) {
            MainFirstTitleData titleData = new MainFirstTitleData();
            titleData.title = "多点执行医院";
            titleData.isShowMore = false;
            datas.add(titleData);
            for (HotHospital hospital : hospitals) {
                hospital.onItemClickListener = (holder, data) -> openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", hospital.hid);
                datas.add(hospital);
            }
            datas.add(new Line());
        }


        DoctorInfoIntroduceData introduceData = new DoctorInfoIntroduceData();
        introduceData.introduce = info.doctor.intro;
        introduceData.onMoreClickListener = view -> {
            Intent intent = getIntent(DoctorMoreActivity.class);
            intent.putExtra("doctorId", doctorId);
            // DoctorMoreActivity gets the same doctor id with type 1 for the introduction and type
            // 2 for the specialty.
            intent.putExtra("type", 1);
            startActivity(intent);
        };

        datas.add(introduceData);

        DoctorInfoBeGoodAtData goodAtData = new DoctorInfoBeGoodAtData();
        goodAtData.beGoodAt = info.beGoodAt;
        goodAtData.onMoreClickListener = view -> {
            Intent intent = getIntent(DoctorMoreActivity.class);
            intent.putExtra("doctorId", doctorId);
            intent.putExtra("type", 2);
            startActivity(intent);
        };

        datas.add(goodAtData);

        // A doctor whose enter flag is 0 gets no video request, so the list ends at the specialty
        // row.
        if (info.doctor.enter != 0) {
            requestDoctorVideos();
        }
        adapter.notifyDataSetChanged();

        // Asked after the header is in datas, so setCollectState has a header row at index 0 to
        // update.
        requestCollectState();

    }

    private void initShareContent(Doctor doctor) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = DoctorActivity.this;
        shareContent.link = HostManager.HostList.ShareDoctorBaseUrl + doctorId;
        // Optional parts are added only when non-empty. For example, with dname "A", title "B", an
        // empty hdname and hname "C", the title is "【A】 B C".
        shareContent.title = "【" + doctor.dname + "】 " + doctor.getTitleName()
                + (TextUtils.isEmpty(doctor.hdname) ? "" : " " + doctor.hdname)
                + (TextUtils.isEmpty(doctor.hname) ? "" : " " + doctor.hname);
        // A blank avatar gives an empty image URL instead of the bare image base URL.
        shareContent.imageUrl = !Utils.isBlank(doctor.avatarUrl)
                ? HostManager.HostList.ImageBaseUrl + doctor.avatarUrl
                : "";
        shareContent.text = "擅长: " + doctor.goodAt;
        // Share results come back to this activity's OnShareListener methods.
        shareContent.listener = new com.ralrobex.health.doctor.utils.ShareListener().setOnShareListener(this);
    }

    private void setCollectState(boolean isCollect) {
        // With an empty list there is no header row yet, so a collect reply that arrives early is
        // dropped from the view; the isCollect field was already set by the caller.
        if (datas.size() == 0) {
            return;
        }
        ((DoctorInfoHeadData) datas.get(0)).isCollect = isCollect;
        adapter.notifyDataSetChanged();
    }

    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean state) {
        String vid = attentionVideosBean.getVid();
        if (datas.size() == 0) {
            return;
        }
        for (RecyclerViewItemData data : datas) {
            if (data instanceof MainVideoData) {
                MainVideoData videoData = (MainVideoData) data;
                // Only the first row whose vid matches is updated, because of the break below.
                if (videoData.vid.equals(vid)) {
                    if (state) {
                        videoData.resed = 1L;
                        adapter.notifyItemChanged(datas.indexOf(data));
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The confirmation message formats the video's airTime with Utils.mdhm.
                        builder.setMessage("已预约 " + Utils.mdhm.format(new Date(videoData.airTime)) + " 的直播");
                        builder.setPositiveButton("好的", (di, i) -> {
                            di.dismiss();
                        });
                        builder.create().show();
                        // Keeps the local attention database in step with the server reservation:
                        // an insert on reserve here, a delete on cancel below.
                        AttentionVideosDbHelper.getInstance(DoctorActivity.this).insert(attentionVideosBean);

                    } else {
                        adapter.notifyItemChanged(datas.indexOf(data));
                        ToastUtils.showToast("取消预约");
                        videoData.resed = -1L;
                        AttentionVideosDbHelper.getInstance(DoctorActivity.this).delete(attentionVideosBean);
                    }

                    MainActivity.UpdateItemInfo itemInfo = new MainActivity.UpdateItemInfo();
                    itemInfo.fragmengPosition = 0;
                    itemInfo.itemPosition = 4;
                    itemInfo.itemData = videoData;
                    // Broadcasts the changed video through the event bus as an UpdateItemInfo
                    // carrying fragment position 0, item position 4 and the changed row.
                    EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_VIDEO_STATUS).setData(itemInfo));

                    break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog still showing when the activity leaves the foreground.
        closeProgress();
    }

    private class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgress("正在分享...");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            closeProgress();
            showToast("已分享");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            closeProgress();
            showToast(throwable.getMessage());
            Utils.warn(throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            closeProgress();
            // No toast is shown for a QQ cancel; every other platform shows one.
            if (!share_media.equals(SHARE_MEDIA.QQ)) {
                showToast("您取消了分享");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so that its callbacks for the share dialog can
        // fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int platform) {
        // A completed share is reported to the server as the doctor id with dataType 3 and the
        // platform code.
        requestShare(doctorId + "", 3, platform);
    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void requestShare(String dataId, int dataType, int platform) {
        request(RequestData.newInstance(Api.share).addNVP("dataId", dataId).addNVP("dataType", dataType).addNVP("platform", platform));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("doctorId")) {
            // A new intent replaces the doctor id; initData then clears the old rows when the
            // reply arrives.
            doctorId = (long) intent.getSerializableExtra("doctorId");
        } else {
            throw new IllegalArgumentException("you must put doctorId first.");
        }
        requestInfo();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        // After login or register the list is emptied and reloaded, so the collect state is
        // queried again for the new user.
        if (MessageManager.ACTION_LOGIN.equals(event.getAction()) || MessageManager.ACTION_REGISTER.equals(event.getAction())) {
            datas.clear();
            adapter.notifyDataSetChanged();
            requestInfo();
        }
    }

    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }
}
