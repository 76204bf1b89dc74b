/*
 * Shows the doctors attached to one Video, with a one-image ad banner and a booking label, and
 * keeps each doctor's followed state in step with the server, the login state and the video
 * player. The Video comes only from the arguments that newInstance sets. Once the activity exists,
 * requestDoctorsIsCollect either asks the server which doctors are followed or, when logged out,
 * builds the rows at once. The server reply marks hasLike and then calls initData. When the host
 * is VideoActivity, the player calls start, which fills its doctor_parent overlay with the doctors
 * not yet followed. collectId decides whether that overlay shows, and EventBus messages keep the
 * rows and the overlay in step.
 */
package com.ralrobex.health.doctor.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.VideoAvatarComponent;
import com.ralrobex.health.doctor.adapters.video.VideoDoctorAdapter;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.ZanTextView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoFragment extends LazyLoadFragment implements JZVideoPlayer.VideoFullScreenLisener, JZVideoPlayer.OnVideoUiToPlayinShowLisenter, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.video_doctor_info_normal)
    CoordinatorLayout mRootView;
    @BindView(R.id.layout_doctor)
    View layoutDoctor;
    @BindView(R.id.parent_doctor_video_info)
    RecyclerView parentDoctorVideoInfo;
    @BindView(R.id.video_banner)
    Banner videoBanner;
    @BindView(R.id.tv_live_yy)
    TextView tvLiveYY;

    @BindView(R.id.tv_video_des)
    TextView tvVideoDes;
    /**
     * Set in onCreateView and released in onDestroyView; after that the bound view fields are
     * null.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments in onCreate. Its doctors list is changed in place by responses and
     * events, so the rows, the overlay and the handlers all share the same Doctor objects.
     */
    private Video video;
    /**
     * Assigned only by the doctorInfo response; the collect and collectCancel success branches
     * write hasLike on it.
     */
    public Doctor mDoctor;
    /**
     * Inflated next to the main layout but attached only by showNoListDatas.
     */
    View mNoResourceView;

    /**
     * -1 means no follow record. It is set from collectedState or from the id that collect
     * returns, and it is the id that requestCancelCollect sends.
     */
    long collectId = -1L;
    /**
     * Stays null until the player calls start, which happens only when the host is VideoActivity.
     */
    JZVideoPlayer mJZVideoPlayer;

    /**
     * onCreate throws when the "video" key is missing, so the fragment must be built through this
     * method rather than with a bare constructor.
     */
    public static VideoInfoFragment newInstance(Video video) {
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        VideoInfoFragment fragment = new VideoInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("video")) {
            video = (Video) bundle.getSerializable("video");
        } else throw new IllegalArgumentException("you should put video data first.");
    }

    /**
     * When logged in, this sends every doctor's did as one array, and the rows are built later in
     * onRequestSuccess; for doctors "a" and "b" the dids are ["a","b"]. When logged in with no
     * doctors, nothing is sent and initData does not run.
     */
    private void requestDoctorsIsCollect() {
        if (User.isLogin()) {//已登录才请求
            if (video.doctors != null && video.doctors.size() > 0) {
                int count = video.doctors.size();
                String[] dids = new String[count];
                for (int i = 0; i < count; i++) {
                    dids[i] = video.doctors.get(i).did;
                }
                if (dids.length > 0)
                    request(RequestData.newInstance(Api.doctorsIsCollect).addNVP("dids", dids));
            }
        } else {
            //未登录显示界面
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_info, null);
        // The no-data view is not attached here; showNoListDatas swaps it into mRootView when a
        // response has code 10.
        mNoResourceView = inflater.inflate(R.layout.layout_no_resource_data, null);
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment for onReceiveEventMessage.
        EventBusUtil.register(this);

        // Only state 2 shows the booking label, and its first text comes from video.resed through
        // isYY.
        if (video.state == 2) {
            tvLiveYY.setVisibility(View.VISIBLE);
            isYY(video.resed);
        } else {
            tvLiveYY.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void lazyInit() {
    }

    /**
     * Builds a new adapter on every call, so the rows are rebuilt after each login or logout
     * refresh. Each Doctor is its own row item, and the description is set only when there are
     * doctors.
     */
    private void initData() {
        if (video.doctors != null && video.doctors.size() > 0) {
            List<RecyclerViewItemData> dataList = new ArrayList<>();
            for (Doctor doctor : video.doctors) {
                // The lambda captures this row's doctor, so a tap opens DoctorNew2Activity with
                // that doctor's did.
                doctor.onItemClickListener = (viewHolder, o) -> openActivity(DoctorNew2Activity.class, "doctorId", doctor.did);
                dataList.add(doctor);
            }

            VideoDoctorAdapter videoDoctorAdapter = new VideoDoctorAdapter(getContext(), dataList);
            parentDoctorVideoInfo.setAdapter(videoDoctorAdapter);
            tvVideoDes.setText(video.descr);
        }


        /**
         * banner广告数据填充
         */

        if (Utils.isEmpty(video.adImg)) {
            videoBanner.setVisibility(View.GONE);
        } else {
            // The banner gets exactly one Ad, made from the video's adImg and urlScheme, and the
            // two strings set below are passed to AdBannerAdapter for event tracking.
            List<Ad> ads = new ArrayList<>(1);
            Ad ad = new Ad();
            ad.picUrl = video.adImg;
            ad.urlScheme = video.urlScheme;
            ad.linkType = -1;
            ads.add(ad);
            AdBannerAdapter adBannerAdapter = new AdBannerAdapter(ads);
            adBannerAdapter.setEventTrack("liveDetailDoctorInfoBanner");
            adBannerAdapter.setBannerType("EID_VIDEO_DETAIL_BANNER");
            videoBanner.setAdapter(adBannerAdapter).start();
            videoBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus only when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        // The fullscreen listener is set only for a VideoActivity host; with any other host, start
        // is never called and the overlay is never built.
        if (activity instanceof VideoActivity) {
            ((VideoActivity) activity).player.setVideoFullScreenLisener(this);
        }
    }

    @OnClick({R.id.tv_live_yy})
    public void onViewClick(View view) {
        // Relies on the host being VideoActivity, which handles the booking in liveYy.
        if (view.getId() == R.id.tv_live_yy) {
            ((VideoActivity) getActivity()).liveYy();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views are bound, because both the logged-out path and the response path
        // call initData, which writes to bound views.
        requestDoctorsIsCollect();
    }

    /**
     * Any positive value shows the selected, booked text, and zero or a negative value shows the
     * unselected text. It can be called from outside as well as from onCreateView.
     */
    public void isYY(long yy) {
        // Before the pager has made this page's view, onCreateView shows the booking from the video.
        if (tvLiveYY == null) return;
        if (yy > 0) { // 预约
            tvLiveYY.setSelected(true);
            tvLiveYY.setText("已预约");
        } else {
            tvLiveYY.setSelected(false);
            tvLiveYY.setText("直播预约");
        }
    }

    /**
     * The response replaces video.doctors with the single parsed doctor and stores it in mDoctor.
     */
    private void requestDoctorData() {
        RequestData requestData = new RequestData(Api.doctorInfo);
        requestData.addNVP("did", video.did);

        request(requestData);
    }

    private void showListDatas() {
        // Clears the root and puts the doctor layout back, which undoes showNoListDatas.
        mRootView.removeAllViews();
        mRootView.addView(layoutDoctor);
    }

    private void showNoListDatas() {
        mRootView.removeAllViews();
        mNoResourceView.setVisibility(View.VISIBLE);
        mRootView.addView(mNoResourceView);
    }

    /**
     * Responses are told apart by Api. Code 0 goes to the branch for its request, code 10 swaps in
     * the no-data view, and any other code shows the server message.
     */
    @Override
    public void onRequestSuccess(Api url, Response response) {
        if (response.code == 0) {
            if (url.equals(Api.doctorInfo)) {
                mDoctor = GsonUtils.parseObject(response.data, Doctor.class);
                if (video.doctors == null)
                    video.doctors = new ArrayList<>();
                // Clearing first leaves the list holding exactly the one doctor just fetched.
                video.doctors.clear();
                video.doctors.add(mDoctor);
            } else if (url.equals(Api.collectedState)) {
                String data = response.data;
                // A blank body means no record (-1); "123" becomes 123, and the overlay then stays
                // hidden the next time videoUiToPlayingShow runs.
                if (Utils.isBlank(data)) {
                    collectId = -1L;
                } else {
                    collectId = Long.parseLong(data);
                }
            } else if (url.equals(Api.collect)) {
                showToast("已关注");
                mDoctor.hasLike = true;
                if (null != mJZVideoPlayer)
                    mJZVideoPlayer.doctor_parent.setVisibility(View.GONE);
                collectId = Long.parseLong(GsonUtils.parseString(response.data, "id"));
            } else if (url.equals(Api.collectCancel)) {
                mDoctor.hasLike = false;
                collectId = -1L;
                showToast("已取消关注");
            } else if (url.equals(Api.doctorsIsCollect)) {
                // Matches by did. Doctors missing from the reply keep their current hasLike; for a
                // reply of [{did:"a",isCollect:1}], "a" gets true and "b" is left unchanged.
                // initData then rebuilds the rows from these flags.
                List<Doctor> doctors = GsonUtils.parseList(response.data, Doctor.class);
                for (Doctor collectDoctor : doctors) {
                    for (Doctor doctor : video.doctors) {
                        if (doctor.did.equals(collectDoctor.did)) {
                            doctor.hasLike = collectDoctor.isCollect == 1; //是否已收藏
                        }
                    }
                }
                initData();
            }
        } else if (response.code == 10) {
            showNoListDatas();
        } else {
            showToast(response.msg);
        }
    }

    /**
     * The reply ends up in collectId through the collectedState branch.
     */
    private void requestDoctorCollectState(String did) {
        //先就请收藏状态
        RequestData requestData = new RequestData(Api.collectedState);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", did);
        request(requestData);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        // Both login and logout re-run the query. On logout hasLike is reset before the rows are
        // rebuilt.
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction()) || MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())) {
            if (MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction()) && video.doctors != null) {
                for (Doctor doctor : video.doctors) {
                    doctor.hasLike = false;
                }
            }
            requestDoctorsIsCollect();
        } else if (MessageManager.ACTION_CACEL_COLLECT.equals(messageEvent.getAction())) {
            // The search runs through ThreadUtil, and the button change goes back through
            // runOnUiThread. The index i in video.doctors is the row position, because initData
            // adds the doctors in list order. If the row is not laid out or the fragment is
            // detached, only hasLike changes.
            ThreadUtil.run(() -> {
                String cancelDid = (String) messageEvent.getData();
                for (int i = 0; i < video.doctors.size(); i++) {
                    Doctor doctor = video.doctors.get(i);
                    if (doctor.did.equals(cancelDid)) {
                        doctor.hasLike = false;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parentDoctorVideoInfo.getLayoutManager();
                        View view = layoutManager.findViewByPosition(i);
                        if (view == null) break;
                        ZanTextView mTvAddAttention = view.findViewById(R.id.tv_add_attention);
                        FragmentActivity activity = getActivity();
                        if (null != activity) {
                            activity.runOnUiThread(() -> {
                                mTvAddAttention.setCollect(false);
                                mTvAddAttention.setVisibility(View.VISIBLE);

                            });
                        }
                        break;
                    }
                }
            });

        } else if (MessageManager.ACTION_COLLECT.equals(messageEvent.getAction())) {
            // First takes the doctor out of the overlay, which lists only doctors that are not
            // followed, then marks the matching row as followed and hides its add button.
            ThreadUtil.run(() -> {
                String did = (String) messageEvent.getData();
                FragmentActivity activity = getActivity();
                if (null != mJZVideoPlayer) {
                    BaseAdapter adapter = (BaseAdapter) mJZVideoPlayer.doctor_parent.getAdapter();
                    if (null != adapter) {
                        List<Doctor> data = adapter.getData();
                        if (null != data && data.size() > 0) {
                            for (Doctor doctor : data) {
                                if (doctor.did.equals(did)) {
                                    if (null != activity) {
                                        activity.runOnUiThread(() -> {
                                            data.remove(doctor);
                                            adapter.notifyDataSetChanged();
                                        });
                                    }
                                    break;
                                }
                            }
                        }
                    }

                }

                for (int i = 0; i < video.doctors.size(); i++) {
                    Doctor doctor = video.doctors.get(i);
                    if (doctor.did.equals(did)) {
                        doctor.hasLike = true;
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parentDoctorVideoInfo.getLayoutManager();
                        View view = layoutManager.findViewByPosition(i);
                        if (view == null) break;
                        ZanTextView mTvAddAttention = view.findViewById(R.id.tv_add_attention);
                        if (null != activity) {
                            activity.runOnUiThread(() -> {
                                mTvAddAttention.setCollect(true);
                                mTvAddAttention.setVisibility(View.GONE);
                            });
                        }
                        break;
                    }
                }
            });

        }
    }

    /**
     * When logged out, this opens login and sends nothing.
     */
    private void requestDoctorCollect(String did) {
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        RequestData requestData = new RequestData(Api.collect);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", did);
        request(requestData);
    }


    /**
     * Expects the record id kept in collectId.
     */
    private void requestCancelCollect(long id) {
        RequestData requestData = new RequestData(Api.collectCancel);
        requestData.addNVP("id", id);
        request(requestData);
    }

    @Override
    public void onRequestError(Api url, Response response) {
        showToast(response.msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, both keyed by the class name.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * The overlay is built only when the player reports isNewFull and the video has doctors. It
     * lists just the doctors whose hasLike is false, sends their child clicks to onItemChildClick,
     * and registers this fragment for the show and clear callbacks.
     */
    @Override
    public void start(JZVideoPlayer player) {
        this.mJZVideoPlayer = player;
        if (player.isNewFull) {
            if (video != null) {
                if (null != video && null != video.doctors && video.doctors.size() > 0) {
                    BaseAdapter adapter = new BaseAdapter() {
                    };

                    adapter.addItemType(Doctor.class, R.layout.item_doctor_avatar, new VideoAvatarComponent());
                    adapter.setOnItemChildClickListener(this);
                    player.doctor_parent.setAdapter(adapter);
                    player.doctor_parent.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            // Gives each avatar a 15-pixel gap below it.
                            outRect.set(0, 0, 0, 15);
                        }
                    });
                    player.setOnVideoUiToPlayinShowLisenter(this);
                    for (Doctor doctor : video.doctors) {
                        if (!doctor.hasLike) {
                            adapter.addData(doctor);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void videoUiToPlayingShow() {
        if (null != mJZVideoPlayer) {
            if (collectId != -1L) {
                mJZVideoPlayer.doctor_parent.setVisibility(View.GONE);
            } else {
                mJZVideoPlayer.doctor_parent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void videoUiToPlayingClear() {
        // Hides the overlay; mJZVideoPlayer is set by start before the player registers this
        // callback.
        if (mJZVideoPlayer.doctor_parent.getVisibility() != View.GONE) {
            mJZVideoPlayer.doctor_parent.setVisibility(View.GONE);
        }
    }


    @Override
    @BehaviorNeedLogin
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = adapter.getData().get(position);
        if (view.getId() == R.id.tv_attention) {
            if (o instanceof Doctor) {
                String did = ((Doctor) o).did;
                for (int i = 0; i < video.doctors.size(); i++) {
                    if (video.doctors.get(i).did.equals(did)) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) parentDoctorVideoInfo.getLayoutManager();
                        View findViewByPosition = layoutManager.findViewByPosition(i);
                        if (findViewByPosition == null) break;
                        View mTvAttention = findViewByPosition.findViewById(R.id.tv_add_attention);
                        mTvAttention.performClick();
                        break;
                    }
                }
            }
        }
    }
}
