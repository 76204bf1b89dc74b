/*
 * Shows one doctor's profile page, built around a doctorId that the launching Intent must supply.
 * On create it binds the views, then asks the server for the doctor's details and for whether the
 * current user follows this doctor. Every server reply arrives in onRequestSuccess, which switches
 * on the Api value to fill the header, build the four-tab ViewPager, prepare share content, and
 * update the follow and like state. mDoctor, isCollect and collectId are shared state: the replies
 * write them, and the click handlers read them to decide which request to send next. When the
 * isRefresh flag is set, a later detail reply reloads the existing index fragment instead of
 * creating new ones. The weekly clinic table is filled from a comma-separated list of slot codes,
 * but only after the table has been laid out and has a width.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.title.ITitleDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.bin.david.form.utils.DrawUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.OutLinkActivity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.adapters.DoctorPostDiseaseTagAdapter2;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.DoctorPostTableBean;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.behavior.AppbarOffsetLisener;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.HealthVideoListFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorContentFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorIndexFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorInfoArticleListFragment;
import com.ralrobex.health.doctor.fragments.doctor.DoctorLiveListFragment;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ColorUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.ArticleCommentsLayoutDialog;
import com.ralrobex.health.doctor.view.DoctorLoadMoreView;
import com.ralrobex.health.doctor.view.FlawLayout.TagFlowLayout;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.BottomDoctorMoreDialog;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.SendSuccessDialog;
import com.ralrobex.health.doctor.widget.ui.InflunceView;
import com.ralrobex.health.doctor.widget.ui.MoreTextView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the comment, title-bar, adapter, click and share listener interfaces so that each of
 * those widgets calls back into this activity.
 */
public class DoctorNew2Activity extends BaseServiceActivity implements ArticleCommentsLayoutDialog.OnCommentsListener,
    TitleBar.OnCollectClickLisenner, TitleBar.OnShareClickLisenner, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener, ShareDialog.OnShareListener, ShareListener.OnShareListener {
    /**
     * Stays null until the first doctor-detail reply runs initShareContent. onShareClick checks
     * for null, and the guide click reads its fields.
     */
    private UMShareUtil.ShareContent shareContent;
    AppBarLayout appBarLayout;
    private AppbarOffsetLisener offsetListener;
    SendSuccessDialog mSendSuccessDialog;
    TitleBar mTitleBar;
    /**
     * Read from the launching Intent; onCreate throws if the extra is absent. Every request and
     * fragment on this page is keyed by it.
     */
    private String doctorId;
    /**
     * Id of the follow record, taken from the follow-state or follow reply. requestCancelCollect
     * sends it, so it only means something while isCollect is true; before that it is 0.
     */
    private long collectId;
    // 界面控件
    ImageView imgAvatar;
    ImageView imgHosLogo;
    TextView tv_doctor_intro;
    TextView tv_hospital_name, tv_hospital_level;
    TextView tv_doctor_name;
    TagFlowLayout component_tag_flow_layout;
    InflunceView tv_effect;
    TextView tv_des, tv_live, tv_video, tv_article, mTvZan;
    MoreTextView tv_doctor_des;
    View parentGuide;
    SmartTable smart_table;
    TextView tvInfoTitle, tvJobAddress;
    ImageView imgAttention, imgAttentionBg;
    /**
     * Chooses between the follow and unfollow requests in both follow buttons, and is updated only
     * by server replies.
     */
    private boolean isCollect = false;
    /**
     * Text of the last question submitted. It is kept until the save reply arrives, so that
     * saveMyQuestion can build the local entry from it.
     */
    private String mQuestion;
    /**
     * Null until the first doctor-detail reply. The like, guide, hospital and poster handlers read
     * it afterwards.
     */
    Doctor mDoctor;
    ViewPager fragmentContainer;
    DoctorIndexFragment mDoctorIndexFragment;
    FragmentContentAdapter mDoctorFragmentViewPagerAdapter;
    /**
     * Pages are added in the same order as mTitals, so page i shows tab title i.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    TabLayout tablayout;
    /**
     * Four tab titles. They are index-aligned with the four fragments that setViewPager adds.
     */
    private List<String> mTitals = Arrays.asList("主页", "直播", "资讯", "动态");
    /**
     * Filled in initParams with the four section labels in the order des, live, video, article.
     */
    List<TextView> mListTitleTv = new ArrayList<>();
    HealthVideoListFragment healthVideoListFragment;
    DoctorLiveListFragment doctorLiveListFragment;
    DoctorContentFragment doctorContentFragment;
    DoctorInfoArticleListFragment doctorInfoArticleListFragment;

    /**
     * Compared with "DOCTOR" in initParams to show an edit button instead of the chat button.
     */
    String userType;
    ArticleCommentsLayoutDialog inputLayout;

    /**
     * Order matters here: initParams must find the views before onInit starts requests, because
     * the replies write to mTvZan, mTitleBar and imgAttention.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_new3);
        Intent intent = getIntent();
        // A null Intent and an Intent without the doctorId extra both end creation with an
        // exception, so doctorId is always present after this point.
        if (intent == null || !intent.hasExtra("doctorId")) {
            throw new IllegalArgumentException("you must put doctorId first.");
        }
        doctorId = getIntent().getStringExtra("doctorId");
        userType = intent.getStringExtra(KeyConfig.USER_TYPE);
        // Registers onBusMessageEvent for refresh events. onDestroy balances this with unregister.
        EventBusUtil.register(this);
        LogUtil.d("onInitFinished", "doctorId= " + doctorId);
        initParams();
        onInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so that it can finish share flows that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Also runs again from onShareRefresh, which is why it repeats the view lookups and the tab
     * binding.
     */
    public void onInit() {
        fragmentContainer = findViewById(R.id.fragment_container_view);
        tablayout = findViewById(R.id.tablayout);
        // Binds the tabs to the pager. The tab titles come from the adapter once setViewPager
        // installs it.
        tablayout.setupWithViewPager(fragmentContainer);
        requestDoctorDetail();
        requestCollectState();
    }

    /**
     * Builds the payload used by the share dialog and the guide page. The title is "【name】
     * titleName", followed by hdname and hname, each preceded by a space only when non-empty. For
     * example, name Li, title Chief, hdname Cardiology and an empty hname give "【Li】 Chief
     * Cardiology". The image URL is empty when the avatar is blank.
     */
    private void initShareContent(Doctor doctor) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ShareDoctorBaseUrl + doctorId;
        shareContent.title =
            "【" + doctor.dname + "】 " + doctor.getTitleName() + (TextUtils.isEmpty(doctor.hdname) ? ""
                : " " + doctor.hdname) + (TextUtils.isEmpty(doctor.hname) ? "" : " " + doctor.hname);
        shareContent.imageUrl =
            !Utils.isBlank(doctor.avatarUrl) ? HostManager.HostList.ImageBaseUrl + doctor.avatarUrl : "";
        shareContent.text = "擅长: " + doctor.goodAt;
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }

    /**
     * The isAdded check stops the same dialog fragment from being shown a second time while it is
     * still attached.
     */
    public void showSendSuccess() {
        if (!mSendSuccessDialog.isAdded()) {
            mSendSuccessDialog.show(getSupportFragmentManager(), "mSendSuccessDialog");
        }
    }

    /**
     * The first call creates the four pages in tab order and installs the adapter. A later call
     * with isRefresh set only pushes the new mDoctor into the existing index fragment, so the
     * pager is never rebuilt.
     */
    private void setViewPager() {
        if (isRefresh) {
            mDoctorIndexFragment.reLoad(mDoctor);
        } else {
            mDoctorIndexFragment = new DoctorIndexFragment();
            mDoctorIndexFragment.setDoctor(mDoctor);
            mListFragments.add(mDoctorIndexFragment);
            doctorLiveListFragment = new DoctorLiveListFragment();
            doctorLiveListFragment.setDataContainerBackground(R.drawable.bg_doctor_post_and_shap);
            doctorLiveListFragment.setDid(doctorId);
            doctorLiveListFragment.setDoctorType(3);
            doctorLiveListFragment.getAdapter()
                .setLoadMoreView(new DoctorLoadMoreView("前往“名医直播”查看更多直播"));
            mListFragments.add(doctorLiveListFragment);
            doctorContentFragment = new DoctorContentFragment();
            doctorContentFragment.setDataContainerBackground(R.drawable.bg_doctor_post_and_shap);
            doctorContentFragment.setDid(doctorId);
            mListFragments.add(doctorContentFragment);
            doctorInfoArticleListFragment = new DoctorInfoArticleListFragment();
            doctorInfoArticleListFragment.setDid(doctorId);
            doctorInfoArticleListFragment.setArticleType(4);
            doctorInfoArticleListFragment.setRecyclerViewCanScroll(false);
            doctorInfoArticleListFragment.setDataContainerBackground(R.drawable.bg_doctor_post_and_shap);
            mListFragments.add(doctorInfoArticleListFragment);
            mDoctorFragmentViewPagerAdapter =
                new FragmentContentAdapter(getSupportFragmentManager(), mListFragments, mTitals);
            // The limit equals the page count, which is 4, so every page stays in memory while the
            // user swipes between tabs.
            fragmentContainer.setOffscreenPageLimit(mListFragments.size());
            fragmentContainer.setAdapter(mDoctorFragmentViewPagerAdapter);
            
        }

    }

    private void initParams() {
        mSendSuccessDialog = new SendSuccessDialog();
        mTitleBar = findViewById(R.id.title_bar);
        mTvZan = findViewById(R.id.tv_zan_num);
        findViewById(R.id.iv_zan_icon).setOnClickListener(this);
        mTitleBar.setOnShareClickLisenner(this);
        appBarLayout = findViewById(R.id.app_bar_layout);
        parentGuide = findViewById(R.id.parent_guide);

        // The comment dialog is created once and reused. setId ties the questions it sends to this
        // doctor.
        inputLayout = new ArticleCommentsLayoutDialog();
        inputLayout.setOnCommentsListener(this);
        inputLayout.setId(doctorId + "");
        inputLayout.setTitle("在线互动");
        View imgChat = findViewById(R.id.btn_online_chat);
        View imgEdit = findViewById(R.id.btn_edit);

        imgAttention = findViewById(R.id.img_attention);
        imgAttentionBg = findViewById(R.id.img_doctor_attention_bg);
        tablayout = findViewById(R.id.tablayout);
        // Users who are not logged in go to login. Logged-in users toggle the follow state
        // according to isCollect, the same rule onCollectClick uses for the title bar.
        imgAttention.setOnClickListener(v -> {
            if (User.getUser() instanceof NoLoginUser) {
                openActivity(LoginActivity.class);
            } else {
                if (!isCollect) {
                    requestCollectDoctor();
                } else {
                    requestCancelCollect();
                }
            }
        });

        imgHosLogo = findViewById(R.id.img_hos_icon);
        // With the constant written first, a null userType safely falls through to the chat
        // branch.
        if ("DOCTOR".equals(userType)) {
            imgChat.setVisibility(View.GONE);
            imgEdit.setVisibility(View.VISIBLE);
            imgEdit.setOnClickListener(v -> {
                // Ignores the tap when there is no id to pass to the edit screen.
                if (Utils.isEmpty(doctorId)) {
                    return;
                }
                openActivity(DoctorEditInfoActivity.class, "ID", doctorId);
            });
        } else {
            imgEdit.setVisibility(View.GONE);
            imgChat.setOnClickListener(v -> {
                showInputLayout();
            });
        }

        imgAvatar = findViewById(R.id.img_user_avatar);
        tv_doctor_name = findViewById(R.id.tv_user_name);
        tv_doctor_intro = findViewById(R.id.tv_doctor_intro);
        tv_hospital_name = findViewById(R.id.tv_hospital_name);
        tv_hospital_level = findViewById(R.id.tv_hospital_level);
        component_tag_flow_layout = findViewById(R.id.component_tag_flow_layout);
        tv_effect = findViewById(R.id.tv_effect);
        tv_des = findViewById(R.id.tv_des);
        tv_live = findViewById(R.id.tv_live);
        tv_video = findViewById(R.id.tv_video);
        tv_article = findViewById(R.id.tv_article);
        tv_doctor_des = findViewById(R.id.tv_doctor_des);
        smart_table = findViewById(R.id.smart_table);
        tvInfoTitle = findViewById(R.id.tv_info_title);
        tvJobAddress = findViewById(R.id.tv_job_address);
        mListTitleTv.add(tv_des);
        mListTitleTv.add(tv_live);
        mListTitleTv.add(tv_video);
        mListTitleTv.add(tv_article);
    }

    /**
     * Shows the comment dialog unless it is already attached, so repeated taps do not add the
     * fragment twice.
     */
    @BehaviorNeedLogin
    @CommentBehavior(commentType = CommentType.QUESTIONABLE)
    private void showInputLayout() {
        if (!inputLayout.isAdded()) {
            inputLayout.show(getSupportFragmentManager(), "inputLayout");
        }
    }

    /**
     * Routes each successful reply by its Api value. A failed reply with code 10 means the doctor
     * is frozen: a non-closable dialog appears, and either button finishes the activity. Other
     * failure codes are not handled here.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            if (api.equals(Api.doctorDetail)) {
                mDoctor = GsonUtils.parseObject(response.data, Doctor.class);
                // The like count is formatted by DataUtil and kept in mDoctor.lNum, which the like
                // and unlike replies later adjust locally.
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                setCollectDrawable(mTvZan, mDoctor.hasLike ? R.mipmap.icon_zaned_doctor : R.mipmap.icon_zan_doctor);
                mTitleBar.showTitle("人民好医生 " + mDoctor.dname);
                if (!TextUtils.isEmpty(mDoctor.introUrl)) {
                    Video video = new Video();
                    video.url = mDoctor.introUrl;
                    video.foreImg = mDoctor.introImg;
                }
                // setDoctor fills the header first. setViewPager needs mDoctor, and
                // initShareContent runs last, so sharing stays disabled until this reply arrives.
                setDoctor(mDoctor);
                setViewPager();
                initShareContent(mDoctor);
            } else if (api.equals(Api.collectedState)) {
                // A blank body means this user does not follow the doctor. Otherwise the body is
                // the follow id as a plain number, and Long.parseLong throws if it is not numeric.
                if (Utils.isBlank(response.data)) {
                    isCollect = false;
                    mTitleBar.unCollect();
                    // Image level 0 shows the unfollowed icon and level 1 the followed one. The
                    // background image is visible only while the doctor is not followed.
                    imgAttention.setImageLevel(0);
                    imgAttentionBg.setVisibility(View.VISIBLE);
                } else {
                    isCollect = true;
                    collectId = Long.parseLong(response.data);
                    mTitleBar.collect();
                    imgAttention.setImageLevel(1);
                    imgAttentionBg.setVisibility(View.GONE);
                }
            } else if (api.equals(Api.collect)) {
                // Here the follow id comes from the "id" field of the JSON body, not from the raw
                // body as in the state reply.
                if (!Utils.isBlank(response.data)) {
                    isCollect = true;
                    collectId = Long.parseLong(GsonUtils.parseString(response.data, "id"));
                    mTitleBar.collect();
                    showToast("已关注");
                }
                imgAttention.setImageLevel(1);
                imgAttentionBg.setVisibility(View.GONE);
                LogUtil.d("onInitFinished", "collectId= " + collectId);
                UMUtil.onEvent(this, "EID_COLLECT_DOCTOR");
                // Posts two events: a general status-update action, and a follow action that
                // carries doctorId so other screens can update this doctor.
                EventBus.getDefault()
                    .post(MessageManager.obtain().setAction(MessageManager.ACTION_IS_UPDATE_STATUS));
                EventBus.getDefault()
                    .post(MessageManager.obtain().setAction(MessageManager.ACTION_COLLECT).setData(doctorId));
            } else if (api.equals(Api.collectCancel)) {
                imgAttention.setImageLevel(0);
                imgAttentionBg.setVisibility(View.VISIBLE);
                isCollect = false;
                mTitleBar.unCollect();
                EventBus.getDefault()
                    .post(MessageManager.obtain().setAction(MessageManager.ACTION_IS_UPDATE_STATUS));
                EventBus.getDefault()
                    .post(MessageManager.obtain()
                        .setAction(MessageManager.ACTION_CACEL_COLLECT)
                        .setData(doctorId));
                showToast("已取消关注");
            } else if (api.equals(Api.zan)) {
                showToast("已赞");
                mDoctor.hasLike = true;
                mDoctor.lNum++;
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                setCollectDrawable(mTvZan, R.mipmap.icon_zaned_doctor);
                UMUtil.onEvent(this, "EID_ZAN_DOCTOR");
            } else if (api.equals(Api.delLike)) {
                showToast("取消赞");
                mDoctor.hasLike = false;
                mDoctor.lNum--;
                mTvZan.setText(DataUtil.getStringByLong(mDoctor.lNum));
                setCollectDrawable(mTvZan, R.mipmap.icon_zan_doctor);
            } else if (api.equals(Api.saveQuestion)) {
                // Closes the input dialog, then clears the draft stored under the doctorId key.
                // The new question is shown locally right away, and the index fragment is asked to
                // update its question list.
                dimissDialog();
                // 上传问题成功后删除 草稿
                SharePreferenceHelp.getInstance(MeApplication.getApplication())
                    .setStringValue(doctorId + "", "");
                saveMyQuestion(response.data);
                mDoctorIndexFragment.updateQuestions();
                showSendSuccess();
                UMUtil.onEvent(this, "EID_ASK_DAILY_DOCTOR");
            } else if (Api.award.equals(api)) {
                // The reply to the award request shows a health-points dialog with a fixed +1
                // message.
                showHealthCodeDialog("健康值+1");
            }
        } else if (response.code == 10) {
            // The wording depends on whether the frozen doctor is the logged-in user, which is
            // true when doctorId equals the current user's uid.
            new ConfirmDialog().setMessage(
                doctorId.equals(User.getUser().uid) ? "您的医生身份已冻结，如有疑问请发送申诉邮件到appeal@service.example"
                    : "该医生认证身份已冻结~").setYesMsg("知道了").setNoMsg("关闭").setCanClose(false)
                .setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View confirmView, View bt) {
                        finish();
                    }

                    @Override
                    public void onCancel(View cancelView) {
                        finish();
                    }
                }).show(getSupportFragmentManager(), "ConfirmDialog");

        }
    }

    /**
     * setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to the
     * intrinsic size first; otherwise the icon would draw at zero size. The icon goes in the top
     * slot, above the text.
     */
    public void setCollectDrawable(TextView textView, int drawable) {
        Drawable top = textView.getContext().getDrawable(drawable);
        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        textView.setCompoundDrawables(null, top, null, null);
    }

    /**
     * Adds the just-saved question to the front of mDoctor.questions. The nickname is the reply
     * name, or a masked form of the mobile number when there is none. The list is then cut to the
     * two newest entries, and the index fragment is reloaded.
     */
    private void saveMyQuestion(String qid) {
        if (mDoctor == null)
            return;
        Doctor.DoctorQuestionBean doctorQuestionBean = new Doctor.DoctorQuestionBean();
        String name =
            TextUtils.isEmpty(User.getReplyName()) ? Utils.replaceString(User.getUser().mobile, 3, 9, "******") : User
                .getReplyName();
        doctorQuestionBean.text = mQuestion;
        doctorQuestionBean.nickname = name;
        doctorQuestionBean.rNum = "0";
        doctorQuestionBean.avatarUrl = User.getUser().avatarUrl;
        doctorQuestionBean.mobile = User.getUser().mobile;
        doctorQuestionBean.qid = qid;
        doctorQuestionBean.updTime = System.currentTimeMillis();
        doctorQuestionBean.insTime = System.currentTimeMillis();
        mDoctor.questions.add(0, doctorQuestionBean);
        // Keeps only indices 0 and 1. For example, a list of 3 after the insert loses index 2 and
        // ends with 2 entries.
        if (mDoctor.questions.size() > 2) {
            // Removing from the end backwards keeps the remaining indices stable while the loop
            // runs.
            for (int i = mDoctor.questions.size() - 1; i >= 2; i--) {
                mDoctor.questions.remove(i);
            }
        }
        mDoctorIndexFragment.reLoad(mDoctor);
    }

    private void requestDoctorDetail() {
        requestWithProgress(RequestData.newInstance(Api.doctorDetail).addNVP("did", doctorId));
    }

    private void dimissDialog() {
        if (inputLayout != null && inputLayout.isAdded()) {
            inputLayout.dismiss();
        }
    }

    @Override
    public void startComments(String msg) {
        this.mQuestion = msg;
        requestSaveQuestion(msg);
    }

    /**
     * Sends the same dataType 3 used by the follow, like and share requests for this doctor. The
     * reply arrives in the collectedState branch.
     */
    private void requestCollectState() {
        RequestData requestData = new RequestData(Api.collectedState);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", doctorId);
        request(requestData);
    }

    /**
     * Sends the collectId saved from the last follow-state or follow reply.
     */
    private void requestCancelCollect() {
        RequestData requestData = new RequestData(Api.collectCancel);
        requestData.addNVP("id", collectId);
        request(requestData);
    }

    private void requestCollectDoctor() {
        RequestData requestData = new RequestData(Api.collect);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", doctorId);
        request(requestData);
    }

    /**
     * Its reply, handled in the saveQuestion branch, relies on mQuestion, which startComments sets
     * just before this call.
     */
    private void requestSaveQuestion(String text) {
        RequestData requestData = new RequestData(Api.saveQuestion);
        requestData.addNVP("did", doctorId);
        requestData.addNVP("text", text);
        requestData.addNVP("dataType", 11);
        request(requestData);
    }

    /**
     * zan and delZan differ only in the Api value. onClick picks between them using
     * mDoctor.hasLike.
     */
    private void zan() {
        RequestData requestData = new RequestData(Api.zan);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", doctorId);
        request(requestData);
    }

    private void delZan() {
        RequestData requestData = new RequestData(Api.delLike);
        requestData.addNVP("dataType", 3);
        requestData.addNVP("dataId", doctorId);
        request(requestData);
    }

    /**
     * Title-bar follow button. It applies the same login check and isCollect toggle as the
     * avatar-side follow icon.
     */
    @Override
    public void onCollectClick(View view) {
        if (User.getUser() instanceof NoLoginUser) {
            openActivity(LoginActivity.class);
        } else {
            if (!isCollect) {
                requestCollectDoctor();
            } else {
                requestCancelCollect();
            }
        }
    }

    /**
     * The dialog opens only once shareContent exists. The analytics event is logged even when it
     * does not open.
     */
    @Override
    public void onShareClick(View view) {
        if (shareContent != null) {
            ShareDialog shareDialog = new ShareDialog(this, shareContent);
            shareDialog.setDoShareDoctorInfo();
            shareDialog.setOnShareListener(this);
            shareDialog.show();
        }
        UMUtil.onEvent(this, "EID_SHARE_DOCTOR");
    }

    /**
     * Dispatches on the id of the clicked child view. The two question entries read questions at
     * index 0 and 1, so those clicks expect the list to hold that many entries. The circle entry
     * adds IS_POST when templateType is 2.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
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
            case R.id.tv_circle:
                bundle.putLong("ID", mDoctor.cid);
                if (mDoctor.templateType == 2) {
                    bundle.putBoolean("IS_POST", true);
                }
                openActivity(CircleIndexActivity3.class, bundle);
                break;
            case R.id.tv_hospital_address:
                openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", mDoctor.hid);
                break;
        }
    }

    /**
     * Like toggle. It is ignored until the doctor has loaded, and logged-out users are sent to
     * login before any request is made.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_zan_icon) {
            if (mDoctor == null)
                return;
            if (!User.isLogin()) {
                toLoginActivity();
                return;
            }
            if (mDoctor.hasLike) {
                delZan();
            } else {
                zan();
            }
        }
    }

    /**
     * Sets isRefresh and reruns onInit. This fetches the detail and follow state again, and
     * setViewPager then only reloads the index page.
     */
    @Override
    public void onShareRefresh() {
        isRefresh = true;
        onInit();
    }

    @Override
    public void onShareGenarateHaiBao() {
        genarate();
    }

    /**
     * Reports a completed share to the server with dataType 3 and the platform code given by the
     * share listener.
     */
    @Override
    public void onResultShare(int shareType) {
        requestShare("" + doctorId, 3, shareType);
    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void requestShare(String dataId, int dataType, int platform) {
        request(
            RequestData.newInstance(Api.share).addNVP("dataId", dataId).addNVP("dataType", dataType)
                .addNVP("platform", platform));
    }

    /**
     * Opens the poster screen with the current mDoctor, which is still null if the detail has not
     * arrived yet.
     */
    public void genarate() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("doctor", mDoctor);
        openActivity(PosterScanActivity.class, bundle);
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video when the activity leaves the foreground.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Releases all video players and removes the EventBus registration made in onCreate.
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
        EventBusUtil.unregister(this);
    }

    /**
     * Fills the profile header from the doctor. On a refresh the old offset listener is removed
     * first, so listeners do not pile up on the app bar.
     */
    public void setDoctor(Doctor doctor) {
        if (offsetListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
        offsetListener = new AppbarOffsetLisener() {
            @Override
            public void onChangeStatusChanged(AppBarLayout appBarLayout, int verticalOffset, OnChangeStatus status) {
                if (status == OnChangeStatus.EXPANDED) {
                    mTitleBar.setBackgroundColor(Color.TRANSPARENT);
                    mTitleBar.showTitle("");
                    ImmersionBar.with(DoctorNew2Activity.this).statusBarColor(R.color.transport).init();
                } else if (status == OnChangeStatus.COLLAPSED) {
                    mTitleBar.setBackgroundColor(Color.WHITE);
                    mTitleBar.showTitle(doctor.dname);
                    ImmersionBar.with(DoctorNew2Activity.this).statusBarColor(R.color.white).init();
                } else {
                    double scanAlpha = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                    mTitleBar.getTitleTextView().setAlpha((float) scanAlpha);
                }
            }

        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        GlideUtils.loadCircleBorderImage(this, doctor.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren,
            R.mipmap.yishengzhuye_yisheng_moren, imgAvatar, 3, Color.WHITE);
        if (doctor.hasGuide) {
            parentGuide.setVisibility(View.VISIBLE);
            parentGuide.setOnClickListener(v -> {
                // The guide URL is built from did. The share extras read shareContent, which the
                // detail reply fills right after setDoctor returns, so it is set by the time the
                // guide can be tapped.
                String url = String.format(HostManager.HostList.BASE_HOST + "web/contentInfo?id=%s", doctor.did);
                Intent intent = new Intent(this, OutLinkActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("TITLE", "挂号指南");
                intent.putExtra("SHARE_TITLE", shareContent.title);
                intent.putExtra("SHARE_CONTENT", shareContent.text);
                intent.putExtra("SHARE_URL", shareContent.link);
                intent.putExtra("SHARE_IMGURL", shareContent.imageUrl);
                startActivity(intent);
            });
        } else {
            parentGuide.setVisibility(View.GONE);
        }
        tv_doctor_name.setText(doctor.dname);
        // Produces "hdname titleName", or titleName alone when hdname is empty. trim removes the
        // trailing space when titleName is empty.
        StringBuilder sb = new StringBuilder("");
        if (TextUtils.isEmpty(doctor.hdname)) {
            sb.append(doctor.getTitleName());
        } else {
            sb.append(doctor.hdname + " " + doctor.getTitleName());
        }
        tv_doctor_intro.setText(sb.toString().trim());
        // Shows hname, falling back to hosName, and hides the line when both are empty. A tap does
        // nothing while hid is 0.
        if (Utils.isEmpty(doctor.hname) && Utils.isEmpty(doctor.hosName)) {
            tv_hospital_name.setVisibility(View.GONE);
        } else {
            tv_hospital_name.setText(Utils.isEmpty(doctor.hname) ? doctor.hosName : doctor.hname);
            tv_hospital_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDoctor.hid == 0) {
                        return;
                    }
                    openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID", mDoctor.hid);
                }
            });
        }
        tv_effect.setText("影响力" + DataUtil.getStringByLong(doctor.influence));
        // Disease tags appear only when the list has items. Otherwise the tags and their heading
        // are both hidden.
        if (doctor.diseases != null && doctor.diseases.size() > 0) {
            DoctorPostDiseaseTagAdapter2 diseaseTagAdapter = new DoctorPostDiseaseTagAdapter2(this, doctor.diseases);
            component_tag_flow_layout.setAdapter(diseaseTagAdapter);
        } else {
            findViewById(R.id.tv_good_title).setVisibility(View.GONE);
            component_tag_flow_layout.setVisibility(View.GONE);
        }

        // The "more" link on the intro opens a bottom dialog with the full doctor details.
        if (Utils.isEmpty(doctor.intro)) {
            tv_doctor_des.setVisibility(View.GONE);
        } else {
            tv_doctor_des.setMoreTextClickListener(v -> {
                new BottomDoctorMoreDialog(doctor).show(getSupportFragmentManager(), "BottomDoctorMoreDialog");
            });
            tv_doctor_des.setText(doctor.intro);
            tv_doctor_des.setVisibility(View.VISIBLE);
        }
        // A hid of 0 means no linked hospital, so the logo and grade are hidden.
        if (doctor.hid == 0) {
            imgHosLogo.setVisibility(View.GONE);
            tv_hospital_level.setVisibility(View.GONE);
        } else {
            imgHosLogo.setVisibility(View.VISIBLE);
            GlideUtils.loadCircleImage(this, doctor.logo, R.mipmap.icon_quick_find_hostpital,
                R.mipmap.icon_quick_find_hostpital, imgHosLogo);
            tv_hospital_level.setText(doctor.getHospatilGrade());
            tv_hospital_level.setVisibility(View.VISIBLE);
        }
        imgHosLogo.setOnClickListener(v -> openActivity(HospitalIndexActivity3.class, "HOSPITAL_ID",
            mDoctor.hid));

        // The table is built only when jobTime is present. Each column is bound to a
        // DoctorPostTableBean field by name, and the two beans are the morning row and the
        // afternoon row.
        if (!Utils.isEmpty(doctor.jobTime)) {
            Column<String> monday = new Column<>("周一", "monday");
            Column<String> tuesday = new Column<>("周二", "tuesday");
            Column<String> wednesday = new Column<>("周三", "wednesday");
            Column<String> thursday = new Column<>("周四", "thursday");
            Column<String> friday = new Column<>("周五", "friday");
            Column<String> sataruday = new Column<>("周六", "saturday");
            Column<String> sunday = new Column<>("周日", "sunday");
            final List<DoctorPostTableBean> list = new ArrayList<>();
            list.add(new DoctorPostTableBean());
            list.add(new DoctorPostTableBean());
            LogUtil.d("DoctorPostTableBean", list.toString());

            setTableDatas(doctor.jobTime, list);
            final Context context = getApplicationContext();
            TableConfig tableConfig = smart_table.getConfig();
            // Fixes the table height at 52 px plus three rows of text: one title row and two data
            // rows. With a text height of 30 that gives 142.
            int textHeight = DrawUtils.getTextHeight(tableConfig.getColumnTitleStyle(), tableConfig.getPaint());
            ViewGroup.LayoutParams params = smart_table.getLayoutParams();
            int padding = 48 + 4;
            params.height = padding + (textHeight * 3);
            smart_table.setLayoutParams(params);
            // Defers the column sizing until the table has a measured width, then removes itself
            // so it runs only once.
            smart_table.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    smart_table.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Paint paint = new Paint();
                    paint.setAntiAlias(false);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(DensityUtils.sp2px(context, 12));
                    float measureTextWidth = paint.measureText("周一");
                    // Splits the width left over after seven day labels into 14 equal parts, one
                    // on each side of each column. For example, a width of 700 and a label width
                    // of 40 give (700 - 280) / 14 = 30 per side.
                    float width = (smart_table.getMeasuredWidth() - (measureTextWidth * 7)) / 14;
                    TableConfig config = smart_table.getConfig();
                    config.setColumnTitleHorizontalPadding((int) width).setHorizontalPadding((int) width);
                    TableData<DoctorPostTableBean> tableData =
                        new TableData<>("", list, monday, tuesday, wednesday, thursday, friday, sataruday, sunday);

                    smart_table.getConfig()
                        .setColumnTitleStyle(new FontStyle(context, 12, ColorUtil.Companion.getColorBySDK(context, R.color
                            .c_6)))
                        .setContentStyle(
                            new FontStyle(context, 12, ColorUtil.Companion.getColorBySDK(context, R.color.main_color)))
                        .setShowYSequence(false)
                        .setShowXSequence(false)
                        .setFixedCountRow(true)
                        .setVerticalPadding(8)
                        .setShowTableTitle(false)
                        .setColumnTitleVerticalPadding(8);

                    // Cells holding a non-empty string, meaning a working slot, get a tinted fill.
                    // Returning 0, which is Color.TRANSPARENT, leaves empty cells unfilled.
                    BaseCellBackgroundFormat bgformat = new BaseCellBackgroundFormat<CellInfo>() {
                        @Override
                        public int getBackGroundColor(CellInfo cellInfo) {
                            if (cellInfo.data instanceof String && !TextUtils.isEmpty((String) cellInfo.data)) {
                                return ColorUtil.Companion.getColorBySDK(context, R.color.c_FFCBC3);
                            }
                            return 0;
                        }
                    };

                    smart_table.getConfig().setShowTableTitle(false);
                    smart_table.getConfig().setContentCellBackgroundFormat(bgformat);
                    // Measures column titles with the title style, and scales the text size by the
                    // table zoom when drawing, so titles match the content when zoomed.
                    tableData.setTitleDrawFormat(new ITitleDrawFormat() {
                        @Override
                        public int measureWidth(Column column, TableConfig config) {
                            Paint p = config.getPaint();
                            config.getColumnTitleStyle().fillPaint(p);
                            return (int) p.measureText(column.getColumnName());
                        }

                        @Override
                        public int measureHeight(TableConfig config) {
                            Paint p = config.getPaint();
                            config.getColumnTitleStyle().fillPaint(p);
                            return DrawUtils.getTextHeight(config.getColumnTitleStyle(), config.getPaint());
                        }

                        @Override
                        public void draw(Canvas c, Column column, Rect rect, TableConfig config) {
                            Paint paint = config.getPaint();
                            config.getColumnTitleStyle().fillPaint(paint);
                            paint.setTextSize(paint.getTextSize() * config.getZoom());
                            drawText(c, column, rect, paint);
                        }
                    });
                    smart_table.setTableData(tableData);
                }
            });
            tvJobAddress.setText(mDoctor.jobAddress);
            smart_table.setVisibility(View.VISIBLE);
            tvInfoTitle.setVisibility(View.VISIBLE);
            tvJobAddress.setVisibility(View.VISIBLE);
        } else {
            smart_table.setVisibility(View.GONE);
            tvInfoTitle.setVisibility(View.GONE);
            tvJobAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the group's first child into a bitmap as wide as the group and as tall as that
     * child. Both must already be measured, because Bitmap.createBitmap rejects a zero size.
     */
    private Bitmap drawMeasureView(ViewGroup viewGroup) {
        Bitmap bitmap =
            Bitmap.createBitmap(viewGroup.getMeasuredWidth(), viewGroup.getChildAt(0).getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.getChildAt(0).draw(canvas);
        return bitmap;
    }

    /**
     * Set by a share refresh or a refresh event. setViewPager reads it to reload the existing page
     * instead of building the pages again.
     */
    boolean isRefresh = false;

    /**
     * Runs on the main thread. A doctor-refresh action sets isRefresh and fetches the detail
     * again, and the reply updates the header and the index page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_REFRESH_DOCTOR.equals(messageEvent.getAction())) {
            isRefresh = true;
            requestDoctorDetail();
        }
    }

    /**
     * Applies the column's title alignment when one is set, then draws the column name centred in
     * the cell rectangle.
     */
    private void drawText(Canvas canvas, Column column, Rect rect, Paint paint) {
        if (column.getTitleAlign() != null) {
            paint.setTextAlign(column.getTitleAlign());
        }
        canvas.drawText(column.getColumnName(), DrawUtils.getTextCenterX(rect.left, rect.right, paint),
            DrawUtils.getTextCenterY((rect.bottom + rect.top) / 2, paint), paint);
    }

    /**
     * Draws the column background only when the config has a column background format, and returns
     * whether it drew anything.
     */
    public boolean drawBackground(Canvas c, Column column, Rect rect, TableConfig config) {
        ICellBackgroundFormat<Column> backgroundFormat = config.getColumnCellBackgroundFormat();
        if (backgroundFormat != null) {
            backgroundFormat.drawBackground(c, rect, column, config.getPaint());
            return true;
        } else {
            return false;
        }

    }

    /**
     * Maps slot codes to cells: codes 0 to 6 are Monday to Sunday mornings, and 7 to 13 are Monday
     * to Sunday afternoons. For example, "0,8,13" marks Monday morning, Tuesday afternoon and
     * Sunday afternoon. Unknown codes are skipped, and repeated codes just set the same cell
     * again.
     */
    private void setTableDatas(String jobTime, final List<DoctorPostTableBean> list) {
        // Needs a non-empty jobTime and at least two beans: index 0 is the morning row and index 1
        // the afternoon row.
        if (!Utils.isEmpty(jobTime) && list != null && list.size() >= 2) {
            DoctorPostTableBean morningBean = list.get(0);
            DoctorPostTableBean afternoonBean = list.get(1);
            String[] splits = jobTime.split(",");
            if (splits == null || splits.length <= 0) {
                return;
            }
            for (String s : splits) {
                switch (s) {
                    case "0":
                        morningBean.setMonday("上午");
                        break;
                    case "7":
                        afternoonBean.setMonday("下午");
                        break;
                    case "1":
                        morningBean.setTuesday("上午");
                        break;
                    case "8":
                        afternoonBean.setTuesday("下午");
                        break;
                    case "2":
                        morningBean.setWednesday("上午");
                        break;
                    case "9":
                        afternoonBean.setWednesday("下午");
                        break;
                    case "3":
                        morningBean.setThursday("上午");
                        break;
                    case "10":
                        afternoonBean.setThursday("下午");
                        break;
                    case "4":
                        morningBean.setFriday("上午");
                        break;
                    case "11":
                        afternoonBean.setFriday("下午");
                        break;
                    case "5":
                        morningBean.setSaturday("上午");
                        break;
                    case "12":
                        afternoonBean.setSaturday("下午");
                        break;
                    case "6":
                        morningBean.setSunday("上午");
                        break;
                    case "13":
                        afternoonBean.setSunday("下午");
                        break;
                }

            }
        }
    }
}
