/*
 * Shows one doctor's profile page for the required "doctorId" extra. On create it wires the title
 * bar, like button, pull-up footer and question dialog, then requests the doctor detail and the
 * collect state. Every server reply comes into onRequestSuccess, which branches on the Api value
 * to update the header, like count, collect flag or question list. The first detail reply also
 * builds the three-tab pager and the share content that the share button needs. The collect and
 * like toggles read isCollect, collectId and mDoctor.hasLike, which earlier replies set, to decide
 * which request to send.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.view.DoctorLoadMoreView;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.HealthVideoListFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorInfoArticleListFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorLiveListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.ArticleCommentsLayoutDialog;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.DoctorInfoFoot;
import com.ralrobex.health.doctor.widget.SendSuccessDialog;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 医生详情
 */
public class DoctorNewActivity extends BaseServiceActivity implements ArticleCommentsLayoutDialog.OnCommentsListener,
        TitleBar.OnCollectClickLisenner, TitleBar.OnShareClickLisenner, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener,
        ShareDialog.OnShareListener, ShareListener.OnShareListener {
    /**
     * Id of the collect record, taken from the collectedState or collect reply;
     * requestCancelCollect sends it back, so it only means something while isCollect is true.
     */
    private long collectId;
    /**
     * Mirrors the title bar's collect icon; onCollectClick reads it to choose between collecting
     * and cancelling.
     */
    private boolean isCollect = false;
    /**
     * Read from the launching intent; used as did/dataId in every request, as the share link
     * suffix and as a preference key.
     */
    private String doctorId;
    SpringView refreshRoot;
    View layoutDoctorHeader;
    TitleBar mTitleBar;
    ArticleCommentsLayoutDialog inputLayout;
    /**
     * Text of the last submitted question, kept so saveMyQuestion can add it to the local list
     * once the server returns its id.
     */
    private String mQuestion;
    TextView mTvZan;
    /**
     * Null until the doctorDetail reply arrives; onClick and saveMyQuestion return early while it
     * is null.
     */
    Doctor mDoctor;
    FragmentContentAdapter mDoctorFragmentViewPagerAdapter;
    ViewPager fragmentContainer;
    TabLayout tablayout;
    TextView mLoadText;
    private UMShareUtil.ShareContent shareContent;
    SendSuccessDialog mSendSuccessDialog;
    DoctorInfoFoot mDoctorInfoFoot;
    /**
     * Paired by index with mTitals: setViewPager adds live, video, article in the same order as
     * these titles.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    private List<String> mTitals = Arrays.asList("直播","视频", "文章");
    DoctorLiveListFragment doctorLiveListFragment;
    HealthVideoListFragment healthVideoListFragment;
    DoctorInfoArticleListFragment doctorInfoArticleListFragment;

    /**
     * initParams must run before onInit, because the replies to onInit's requests use mTitleBar
     * and mTvZan, which initParams looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .init();
        }
        setContentView(R.layout.activity_doctor_new1);
        Intent intent = getIntent();
        // The layout is already set, but a missing extra stops the screen with
        // IllegalArgumentException.
        if (intent == null || !intent.hasExtra("doctorId")) {
            throw new IllegalArgumentException("you must put doctorId first.");
        }
        doctorId = intent.getStringExtra("doctorId");
        LogUtil.d("onInitFinished", "doctorId= " + doctorId);
        initParams();
        onInit();
    }

    /**
     * Passes results to UMShareAPI so the share SDK can finish its callbacks after the user
     * returns from the target app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(DoctorNewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the header, pager and tab views, then fires the detail and collect-state requests;
     * onShareRefresh calls it again to reload both.
     */
    public void onInit() {
        layoutDoctorHeader = findViewById(R.id.layout_doctor_header);
        fragmentContainer = findViewById(R.id.fragment_container);
        tablayout = findViewById(R.id.tablayout);
        requestDoctorDetail();
        requestCollectState();
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            if (api.equals(Api.doctorDetail)) {
                mDoctor = GsonUtils.parseObject(response.data, Doctor.class);
                mTitleBar.showTitle("人民好医生 " + mDoctor.dname);
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                // The like icon is chosen from hasLike, and the count is formatted by
                // DataUtil.getStringByLong.
                setCollectDrawable(mTvZan, mDoctor.hasLike ? R.mipmap.icon_zaned_doctor : R.mipmap.icon_zan_doctor);
                if (!TextUtils.isEmpty(mDoctor.introUrl)) {
                    Video video = new Video();
                    video.url = mDoctor.introUrl;
                    video.foreImg = mDoctor.introImg;
                }
                // Wraps the static header view in a BaseViewHolder so its chained setText calls
                // reach the child views.
                setDoctorHeader(new BaseViewHolder(layoutDoctorHeader), mDoctor);
                initShareContent(mDoctor);
            } else if (api.equals(Api.collectedState)) {
                // Blank data means not collected; otherwise the data is the collect id as a
                // decimal string, e.g. "42" gives collectId 42.
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    mTitleBar.unCollect();
                } else {
                    isCollect = true;
                    collectId = Long.parseLong(response.data);
                    mTitleBar.collect();
                }
            } else if (api.equals(Api.collect)) {
                // Here the data is JSON, and its "id" field becomes collectId; the analytics event
                // and both bus posts run even when the data is blank.
                if (!Utils.isBlank(response.data)) {
                    isCollect = true;
                    collectId = Long.parseLong(GsonUtils.parseString(response.data, "id"));
                    mTitleBar.collect();
                    showToast("已收藏");
                }
                LogUtil.d("onInitFinished", "collectId= " + collectId);
                UMUtil.onEvent(this, "EID_COLLECT_DOCTOR");
                // Posts a general status-update message, then a collect message carrying doctorId,
                // for other screens listening on EventBus.
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_IS_UPDATE_STATUS));
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_COLLECT).setData(doctorId));
            } else if (api.equals(Api.collectCancel)) {
                isCollect = false;
                mTitleBar.unCollect();
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_IS_UPDATE_STATUS));
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_CACEL_COLLECT).setData(doctorId));
                showToast("已取消收藏");
            } else if (api.equals(Api.zan)) {
                showToast("已赞");
                // The like state is updated locally rather than fetched again: lNum 99 becomes 100
                // and is shown right away.
                mDoctor.hasLike = true;
                mDoctor.lNum++;
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                setCollectDrawable(mTvZan, R.mipmap.icon_zaned_doctor);
                UMUtil.onEvent(this, "EID_ZAN_DOCTOR");
            } else if (api.equals(Api.delLike)) {
                showToast("取消赞");
                mDoctor.hasLike = false;
                // Mirrors the like branch: lNum 100 becomes 99 and the icon switches back to the
                // unliked image.
                mDoctor.lNum--;
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                setCollectDrawable(mTvZan, R.mipmap.icon_zan_doctor);
            } else if (api.equals(Api.isLiked)) {

            } else if (api.equals(Api.saveQuestion)) {
                // Closes the input dialog, clears the preference keyed by doctorId, adds the
                // question to the local list using the returned id, then shows the success dialog.
                dimissDialog();
                SharePreferenceHelp.getInstance(MeApplication.getApplication()).setStringValue(doctorId + "", "");
                saveMyQuestion(response.data);
                showSendSuccess();
                UMUtil.onEvent(this, "EID_ASK_DAILY_DOCTOR");
            } else if (Api.award.equals(api)) {
                showHealthCodeDialog("健康值+1");
            }
        } else if (response.code == 10) {
            finish();
            showToast(response.msg);
        }
    }

    /**
     * 设置收藏drawable
     */
    public void setCollectDrawable(TextView view, int drawableId) {
        Drawable drawableInfo = view.getContext().getDrawable(drawableId);
        drawableInfo.setBounds(0, 0, drawableInfo.getIntrinsicWidth(), drawableInfo.getIntrinsicHeight());
        view.setCompoundDrawables(null, drawableInfo, null, null);
    }


    /**
     * Builds a local question record from the current user and inserts it at index 0, so it
     * becomes questions.get(0); data is the id from the saveQuestion reply.
     */
    private void saveMyQuestion(String data) {
        if (mDoctor == null) {
            return;
        }
        Doctor.DoctorQuestionBean bean = new Doctor.DoctorQuestionBean();
        // Uses the nickname when present, otherwise the mobile number passed to
        // Utils.replaceString with range 3 to 9 and a mask string.
        String name = TextUtils.isEmpty(User.getUser().nickname) ? Utils.replaceString(User.getUser().mobile,
                3, 9, "******") : User.getUser().nickname;
        bean.text = mQuestion;
        bean.nickname = name;
        bean.rNum = "0"; //回复次数
        bean.avatarUrl = User.getUser().avatarUrl;
        bean.mobile = User.getUser().mobile;
        bean.qid = data;
        bean.updTime = System.currentTimeMillis();
        bean.insTime = System.currentTimeMillis();
        mDoctor.questions.add(0, bean);
    }

    private void requestDoctorDetail() {
        // Only this request goes through requestWithProgress; every other request here uses plain
        // request.
        requestWithProgress(RequestData.newInstance(Api.doctorDetail).addNVP("did", doctorId));
    }


    /**
     * Looks up the title bar and like count, registers the click listeners, sets up the SpringView
     * footer and prepares the question input dialog.
     */
    private void initParams() {
        mSendSuccessDialog = new SendSuccessDialog();
        mTitleBar = findViewById(R.id.title_bar);
        mTvZan = findViewById(R.id.tv_zan_num);

        mTitleBar.setOnCollectClickLisenner(this);
        findViewById(R.id.view_zan).setOnClickListener(this);
        mTitleBar.setOnShareClickLisenner(this);

        refreshRoot = findViewById(R.id.refresh_root);
        mDoctorInfoFoot = new DoctorInfoFoot(this);
        refreshRoot.setType(SpringView.Type.FOLLOW);
        refreshRoot.setListener(new SpringView.OnFreshListener() {
            // Pull-down refresh has no action.
            @Override
            public void onRefresh() {

            }

            // Pulling past the footer opens AllAboutDoctorActivity2 with a bottom-in animation
            // instead of loading more; onFinishFreshAndLoad resets the spring so the footer does
            // not stay in its loading state.
            @Override
            public void onLoadmore() {
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                openActivity(AllAboutDoctorActivity2.class, bundle);
                overridePendingTransition(R.anim.bottom_in, R.anim.activity_stay);
                refreshRoot.onFinishFreshAndLoad();
            }

        });
        refreshRoot.setFooter(mDoctorInfoFoot);
        inputLayout = new ArticleCommentsLayoutDialog();
        inputLayout.setOnCommentsListener(this);
        // The dialog id is doctorId as a string.
        inputLayout.setId("" + doctorId);
        inputLayout.setTitle("在线互动");
        findViewById(R.id.btn_online_chat).setOnClickListener(view -> showInputLayout());
    }

    /**
     * Three checks in order: ToastUtils.isCanComment, then login (redirects to login), then
     * isAdded, which stops the dialog from being shown twice.
     */
    private void showInputLayout() {
        if(!ToastUtils.isCanComment(this)){
            return;
        }
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        if (!inputLayout.isAdded()) {
            inputLayout.show(getSupportFragmentManager(), "inputLayout");
        }
    }

    //赋值其他头部

    public void setDoctorHeader(BaseViewHolder helper, Doctor item) {
        helper
                .setText(R.id.tv_user_name, item.dname)
                .setText(R.id.tv_hospital_address, item.hname)
                .setText(R.id.tv_hospital_grade, item.getShortHospatilGrade())
                .setText(R.id.tv_effect, "影响力" + DataUtil.getStringByLong(item.influence))
                .setText(R.id.tv_user_name, item.dname);
        helper.setText(R.id.tv_doctor_intro, (TextUtils.isEmpty(item.hdname) ? "" : item.hdname + " ") + item.getTitleName());
        GlideUtils.loadCircleImage(helper.itemView.getContext(), item.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, (ImageView) helper.getView(R.id.img_user_avatar));

        TextView tvCircle = helper.getView(R.id.tv_circle);

        // The circle label is hidden when cname is empty.
        if (TextUtils.isEmpty(item.cname)) {
            tvCircle.setVisibility(View.GONE);
        } else {
            tvCircle.setVisibility(View.VISIBLE);
            tvCircle.setText(item.cname);
        }

        // Called on every detail reply; setViewPager's own guard keeps the pager from being
        // rebuilt.
        setViewPager();
    }

    private void setViewPager() {
        // A non-null adapter means the pager is already built, so a later detail reply (for
        // example after onShareRefresh) keeps the existing fragments.
        if (mDoctorFragmentViewPagerAdapter != null) {
            return;
        }
        // Each list fragment gets doctorId and a load-more footer with its own hint text.
        doctorLiveListFragment = new DoctorLiveListFragment();
        doctorLiveListFragment.setDid(doctorId);
        doctorLiveListFragment.getAdapter().setLoadMoreView(new DoctorLoadMoreView("前往“名医直播”查看更多直播"));
        mListFragments.add(doctorLiveListFragment);

        healthVideoListFragment = new HealthVideoListFragment();
        healthVideoListFragment.setDid(doctorId);
        healthVideoListFragment.getAdapter().setLoadMoreView(new DoctorLoadMoreView("前往“健康科普”查看更多视频"));
        mListFragments.add(healthVideoListFragment);

        doctorInfoArticleListFragment = new DoctorInfoArticleListFragment();
        doctorInfoArticleListFragment.setDid(doctorId);
        doctorInfoArticleListFragment.getAdapter().setLoadMoreView(new DoctorLoadMoreView("前往“健康科普”查看更多文章"));
        mListFragments.add(doctorInfoArticleListFragment);

        mDoctorFragmentViewPagerAdapter = new FragmentContentAdapter(getSupportFragmentManager(), mListFragments, mTitals);
        fragmentContainer.setAdapter(mDoctorFragmentViewPagerAdapter);
        // setupWithViewPager makes the tabs from the adapter; each tab is then given a custom
        // header view, with tab i using mTitals.get(i).
        tablayout.setupWithViewPager(fragmentContainer);
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(mTitals.get(i)));
            }
        }
        // The first tab is enlarged by hand because it starts selected and the listener only fires
        // on later changes.
        TextView tv = tablayout.getTabAt(0).getCustomView().findViewById(R.id.tv_header);
        tv.setTextSize(22);
        // Selected tabs show 22 sp text and unselected ones 14 sp, so exactly one header looks
        // enlarged.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_header);
                tv.setTextSize(22);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = tab.getCustomView().findViewById(R.id.tv_header);
                tv.setTextSize(14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public View getTabView(String header) {
        // Inflated with no parent; the bold font, gray color and 14 sp size are the unselected
        // look.
        View view = LayoutInflater.from(this).inflate(R.layout.item_hospitle_index_tab_header, null);
        TextView tv = view.findViewById(R.id.tv_header);
        Utils.setTextViewTypeFace(tv, "Roboto-Bold.ttf");
        tv.setText(header);
        tv.setTextColor(0xff4b4b4b);
        tv.setTextSize(14);
        return view;
    }

    private void requestCancelCollect() {
        RequestData data = new RequestData(Api.collectCancel);
        // Cancelling sends the collect record id, not doctorId.
        data.addNVP("id", collectId);
        request(data);
    }

    private void requestCollectState() {
        RequestData data = new RequestData(Api.collectedState);
        // dataType 3 is sent with doctorId in the collect, collect-state, like and share requests.
        data.addNVP("dataType", 3);
        data.addNVP("dataId", doctorId);
        request(data);
    }

    private void requestCollectDoctor() {
        RequestData data = new RequestData(Api.collect);
        data.addNVP("dataType", 3);
        data.addNVP("dataId", doctorId);
        request(data);
    }

    private void requestSaveQuestion(String data) {
        RequestData requestData = new RequestData(Api.saveQuestion);
        requestData.addNVP("did", doctorId);
        requestData.addNVP("text", data);
        // Questions are sent with dataType 11.
        requestData.addNVP("dataType", 11);
        request(requestData);
    }

    private void zan() {
        RequestData data = new RequestData(Api.zan);
        data.addNVP("dataType", 3);
        data.addNVP("dataId", doctorId);
        request(data);
    }

    private void delZan() {
        RequestData data = new RequestData(Api.delLike);
        data.addNVP("dataType", 3);
        data.addNVP("dataId", doctorId);
        request(data);
    }

    @Override
    public void startComments(String data) {
        mQuestion = data;
        requestSaveQuestion(data);
    }

    private void dimissDialog() {
        if (inputLayout != null && inputLayout.isAdded()) {
            inputLayout.dismiss();
        }
    }

    @Override
    public void onCollectClick(View v) {
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
        } else if (!isCollect) {
            requestCollectDoctor();
        } else {
            requestCancelCollect();
        }
    }

    @Override
    public void onShareClick(View v) {
        if (shareContent != null) {
            ShareDialog dialog = new ShareDialog(DoctorNewActivity.this, shareContent);
            dialog.setDoShareDoctorInfo();
            dialog.setOnShareListener(this);
            dialog.show();
        }
        UMUtil.onEvent(this, "EID_SHARE_DOCTOR");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_circle:
                bundle.putLong("ID", mDoctor.cid);
                openActivity(CircleIndexActivity3.class, bundle);
                break;
            case R.id.tv_hospital_address:
                openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", Long.valueOf(mDoctor.hid));
                break;
            case R.id.img_doctor_index:
                bundle.putParcelable("doctor", mDoctor);
                openActivity(DoctorIntroduceActivity.class, bundle);
                break;
            case R.id.online_all:
                openActivity(AllOnLineChatsActivity.class, "doctor_id", mDoctor.did);
                break;
            case R.id.online_one:
                bundle.putParcelable("question_bean", mDoctor.questions.get(0));
                openActivity(QuestionDetailActivity.class, bundle);
                break;
            case R.id.online_two:
                bundle.putParcelable("question_bean", mDoctor.questions.get(1));
                openActivity(QuestionDetailActivity.class, bundle);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_zan) {
            if (mDoctor == null) {
                return;
            }
            if (!User.isLogin()) {
                toLoginActivity();
            } else {
                if (mDoctor.hasLike) {
                    delZan();
                } else {
                    zan();
                }
            }
        }
    }

    /**
     * The link is ShareDoctorBaseUrl plus doctorId; the title puts the name in brackets, then the
     * title name, then department and hospital, each with a leading space only when present; the
     * image URL gets ImageBaseUrl only when avatarUrl is not blank, otherwise it is empty.
     */
    private void initShareContent(Doctor doctor) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ShareDoctorBaseUrl + doctorId;
        shareContent.title = "【" + doctor.dname + "】 " + doctor.getTitleName() + (TextUtils.isEmpty(doctor.hdname) ? "" : " " + doctor.hdname) + (TextUtils.isEmpty(doctor.hname) ? "" : " " + doctor.hname);
        shareContent.imageUrl = Utils.isBlank(doctor.avatarUrl) ? "" : HostManager.HostList.ImageBaseUrl + doctor.avatarUrl;
        shareContent.text = "擅长: " + doctor.goodAt;
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }

    @Override
    public void onStartShare() {

    }

    /**
     * A completed share is reported to the server with doctorId, dataType 3 and the platform code.
     */
    @Override
    public void onResultShare(int platform) {
        requestShare("" + doctorId, 3, platform);
    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onShareRefresh() {
        onInit();
    }

    @Override
    public void onShareGenarateHaiBao() {
        genarate();
    }

    @Override
    public void requestShare(String dataId, int dataType, int channel) {
        request(RequestData.newInstance(Api.share).
                addNVP("dataId", dataId).
                addNVP("dataType", dataType).
                addNVP("platform", channel));
    }

    /**
     * Opens the poster screen with the current mDoctor as a parcelable.
     */
    public void genarate() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("doctor", mDoctor);
        openActivity(PosterScanActivity.class, bundle);
    }

    public void showSendSuccess() {
        // The isAdded check keeps the success dialog from being shown twice when questions are
        // submitted in quick succession.
        if (!mSendSuccessDialog.isAdded()) {
            mSendSuccessDialog.show(getSupportFragmentManager(), "mSendSuccessDialog");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any JZVideoPlayer playback while the screen is in the background; onDestroy
        // releases all players.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

}
