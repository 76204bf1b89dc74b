/*
 * Shows a circle's home page: it loads the circle by the ID passed in the launch intent, then
 * fills a collapsing header (avatar, name, counts, intro, featured-post cards), a three-page
 * ViewPager and a share payload from the returned Expert. Every network reply arrives in
 * onRequestSuccess, which branches on the Api of the request. The home-page reply builds the
 * views. Follow, unfollow and attention-check replies update the isAttention flag and the
 * add-attention button. mExpert, mCancelAttentionPop and the share payload are set only when the
 * home-page reply is handled. Share results come back through onResultShare, and returns from the
 * login and posting screens come back through onActivityResult.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.doctor.CircleDoctorsActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.behavior.AppbarOffsetLisener;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.CircleDoctorFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.DoctorListFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.NewAskFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.CancelAttentionPop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleIndexActivityNew extends BaseServiceActivity implements SwipeRefreshLayout.OnRefreshListener, ShareListener.OnShareListener {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Circle name shown in the toolbar once the header collapses; it stays empty until the
     * home-page reply sets it, and the offset listener reads it only when the app bar moves, so it
     * picks up the later value.
     */
    String mTitle = "";
    /**
     * The launch ID held as a string, because every request and the share link take it as text.
     */
    private String circleId = "";
    @BindView(R.id.tv_title_circle_name)
    TextView tvTitleCircleName;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_add_attention)
    ImageView imgAddAttention;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.layout_card_container)
    LinearLayout layoutCardContainer;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_doctor_avatar)
    ImageView imgDoctorAvatar;
    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.tv_post_num)
    TextView tvPostNum;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * Circle data from the home-page reply; it stays null until that reply is parsed, so sendPost
     * and the fourth header icon return early while it is null.
     */
    Expert mExpert;
    CancelAttentionPop mCancelAttentionPop;
    /**
     * Whether the user follows the circle; the popup reads it to choose between the follow and
     * unfollow calls.
     */
    private boolean isAttention;

    /**
     * Page order matters: the header icons at positions 0 to 2 select these pages by index, and
     * onActivityResult refreshes the page at index 0.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * One empty tab title per page, so the adapter gets as many titles as fragments.
     */
    List<String> titleList = Arrays.asList("", "", "");

    private UMShareUtil.ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_index_new);

        ButterKnife.bind(this);

        // getLong returns 0 when "ID" is absent, so a launch without it requests circle "0"; a
        // launch ID of 42 becomes the string "42".
        circleId = "" + getIntent().getExtras().getLong("ID");

        // Building the views waits for this reply, because the pages, the popup and the header all
        // need the circle ID and the Expert data.
        requestCircleHomePageData();
    }

    private void initTextFont() {
        Utils.setTextViewTypeFace(tvCircleName, "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace(tvJoinNum, "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace(tvPostNum, "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace(tvIntroduce, "roboto_regular.ttf");
    }

    /**
     * Inflates one card per featured post into layoutCardContainer, using the title as the card
     * text, or the content when the title is empty. A null or empty list adds nothing.
     */
    public void addGoodCard(List<FinePost> finePostList) {

        LayoutInflater inflater = LayoutInflater.from(this);
        if (finePostList != null) {
            int size = finePostList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    FinePost finePost = finePostList.get(i);
                    // Inflated with a null parent, so each card is attached only by the addView
                    // call at the end of the loop.
                    View cardView = inflater.inflate(R.layout.item_circle_index_good, null, false);
                    TextView tvMsg = cardView.findViewById(R.id.tv_message);
                    String title = finePost.title;
                    if (TextUtils.isEmpty(title)) {
                        title = finePost.content;
                    }
                    tvMsg.setText(title);
                    // Hides the divider under the last card only; with 3 posts, only the card at i
                    // = 2 loses its line.
                    if (i == size - 1) {
                        cardView.findViewById(R.id.tv_bottom_line).setVisibility(View.INVISIBLE);
                    }
                    cardView.setOnClickListener((view) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("CARD_ID", "" + finePost.pid);
                        bundle.putBoolean("IS_POST", true);
                        bundle.putInt("SUBJECT_TYPE", 1);
                        bundle.putString("TITLE", "健康科普");
                        bundle.putLong("ID", finePost.contentId);
                        bundle.putBoolean("IS_FROM_CIRCLE", true);
                        bundle.putString("TYPE", "1");
                        // A contentId of -1 marks a plain post, which opens CardDetailsActivity2;
                        // any other value opens ShareContentActivity with the same bundle.
                        if (finePost.contentId != -1) {
                            openActivity(ShareContentActivity.class, bundle);
                        } else {
                            openActivity(CardDetailsActivity2.class, bundle);
                        }
                        UMUtil.onEvent(this, "EID_CIRCLE_JING_POST");
                    });
                    layoutCardContainer.addView(cardView);

                }
            }
        }
    }

    /**
     * Requests the circle's home page with a progress indicator; the reply is handled in
     * onRequestSuccess under Api.circleHomePageNew.
     */
    private void requestCircleHomePageData() {
        try {
            RequestData requestData = new RequestData(Api.circleHomePageNew);
            requestData.addNVP("id", circleId);
            requestWithProgress(requestData);
        } catch (Exception e) {
        }
    }

    /**
     * Runs once the home-page reply is parsed: it wires the back and share buttons, the app bar
     * behaviour, the three pages and the header icons.
     */
    private void initViewData() {
        mCancelAttentionPop = new CancelAttentionPop(this);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });
        imgShare.setOnClickListener((v) -> {
            // The share payload is built only from the home-page reply, so a tap before that reply
            // does nothing.
            if (shareContent == null)
                return;
            ShareDialog shareDialog = new ShareDialog(this, shareContent);
            shareDialog.show();
            UMUtil.onEvent(this, "EID_SHARE_CIRCLE");
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppbarOffsetLisener() {

            @Override
            public void onChangeStatusChanged(AppBarLayout appBarLayout, int verticalOffset, OnChangeStatus status) {
                // Expanded clears the toolbar title and makes the toolbar and status bar
                // transparent. Collapsed shows the circle name on white.
                if (status == OnChangeStatus.EXPANDED) {
                    //展开状态
                    tvTitleCircleName.setText("");
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar.setBackgroundColor(0);
                    ImmersionBar.with(CircleIndexActivityNew.this).statusBarColor(R.color.transport).init();
                } else if (status == OnChangeStatus.COLLAPSED) {
                    //折叠状态
                    tvTitleCircleName.setText(mTitle);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    ImmersionBar.with(CircleIndexActivityNew.this).statusBarColor(R.color.white).init();
                } else {
                    if (TextUtils.isEmpty(tvTitleCircleName.getText())) {
                        tvTitleCircleName.setText(mTitle);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                        ImmersionBar.with(CircleIndexActivityNew.this).statusBarColor(R.color.white).init();
                    }
                    if (mToolbar.getVisibility() == View.GONE) {
                        mToolbar.setVisibility(View.VISIBLE);
                        line.setBackgroundColor(getResources().getColor(R.color.c_f3));
                    }
                }
            }
        });

        // The same fragment class serves two pages, told apart by content type 0 or 1; the doctor
        // list sits between them.
        fragmentList.add(new CircleDoctorFragment().setCircleId(circleId).setCirclIndexContentType(0));
        fragmentList.add(new DoctorListFragment().setCircleId(circleId));
        fragmentList.add(new CircleDoctorFragment().setCircleId(circleId).setCirclIndexContentType(1));
        CommonFragmentContentAdapter adapter = new CommonFragmentContentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(adapter);
        // Keeps all three pages alive while swiping, so switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        LinearLayout parent = findViewById(R.id.parent_circle_index_new_icon);
        // childIndex copies the loop counter for the lambda. Icons at positions 0 to 2 select the
        // page with the same index, while the icon at position 3 opens the doctor screen with the
        // Expert.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int childIndex = i;
            parent.getChildAt(i).setOnClickListener(view -> {
                if (childIndex == 3) {
                    if (mExpert == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DOCTOR", mExpert);
                    openActivity(CircleDoctorsActivity.class, bundle);
                } else {
                    viewpager.setCurrentItem(childIndex);
                }
            });
        }

    }

    /**
     * 初始化分享内容
     *
     * @param expert
     */
    private void initShareContent(Expert expert) {
        // The link combines the base host and the circle ID; for circle "42" it ends in
        // "index?cid=42". For a cType of 1 the image is the home image, otherwise the avatar, each
        // joined to the image base URL.
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = CircleIndexActivityNew.this;
        shareContent.link = String.format("%sm/#/pages/circlesOne/circle/index?cid=%s", HostManager.HostList.BASE_HOST, circleId);
        shareContent.title = expert.name;
        shareContent.imageUrl = expert.cType == 1 ? HostManager.HostList.ImageBaseUrl + expert.homeImg : HostManager.HostList.ImageBaseUrl + expert.avatarUrl;
        shareContent.text = expert.intro;
        // Registers this activity as the share listener, so a completed share reaches
        // onResultShare.
        shareContent.listener = (new ShareListener()).setOnShareListener(this);
    }


    @Override
    public void onResultShare(int platform) {
        requestAward(4, 1, "" + circleId, 3);
        requestShare("" + circleId, 5, platform);
    }

    @Override
    public void requestShare(String id, int category, int platformCode) {
        request(RequestData.newInstance(Api.share).addNVP("dataId", id).addNVP("dataType", category).addNVP("platform", platformCode));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            if (Api.circleHomePageNew.get().equals(api.get())) {
                mExpert = GsonUtils.parseObject(response.data, Expert.class);
                initViewData();
                initTextFont();
                initCircleHomePageData(mExpert);
                return;
            }
            if (Api.attentionCircle.get().equals(api.get())) {
                showToast("已关注");
                // Following hides the add button; unfollowing shows it again and closes the popup.
                imgAddAttention.setVisibility(View.GONE);
                isAttention = true;
                return;
            }
            if (Api.unfollowCircle.get().equals(api.get())) {
                showToast("已取消关注");
                imgAddAttention.setVisibility(View.VISIBLE);
                isAttention = false;
                if (mCancelAttentionPop.isShowing()) {
                    mCancelAttentionPop.dismiss();
                }
                return;
            }
            if (Api.isAttentionCircle.equals(api)) {
                AttentionData data = GsonUtils.parseObject(response.data, AttentionData.class);
                // Reply to the check sent after returning from login; it updates the button and
                // flag to the server's attention state.
                if (data.attention) {
                    imgAddAttention.setVisibility(View.GONE);
                    isAttention = true;
                } else {
                    imgAddAttention.setVisibility(View.VISIBLE);
                    isAttention = false;
                }
            }

        } else if (response.code == 10) {
            showToast("该圈子已下架");
            EventBus.getDefault().post(MessageManager.obtain().setData(circleId).setAction(MessageManager.ACTION_CAN_NOT_FIND_CIRCLE));
            finish();
        }
    }

    @Override
    public void onRequestError(Api api, Response errorResponse) {
        super.onRequestError(api, errorResponse);
    }

    private void initCircleHomePageData(Expert expert) {
        // Returns early on a null Expert, for example a reply that does not parse, which leaves
        // the header unfilled.
        if (expert == null) return;

        imgMore.setOnClickListener((v) -> {
            if (mCancelAttentionPop != null) {
                // The click handler reads isAttention when the popup option is tapped, so it sends
                // unfollow for a followed circle and follow otherwise.
                mCancelAttentionPop.setCancelOnClickListener(v1 -> {
                    if (isAttention) {
                        requestAttention(expert.id, Api.unfollowCircle);
                    } else {
                        requestAttention(expert.id, Api.attentionCircle);
                    }
                });
                mCancelAttentionPop.setAttention(isAttention);
                mCancelAttentionPop.showAsDropDown(imgMore);
            }
        });

        List<FinePost> finePosts = expert.finePosts;
        // With no featured posts, the card container is hidden so no empty box shows in the
        // header.
        if (finePosts != null && finePosts.size() > 0) {
            addGoodCard(finePosts);
        } else {
            layoutCardContainer.setVisibility(View.GONE);
        }

        //分享内容初始化
        initShareContent(expert);

        tvIntroduce.setText(expert.intro);
        tvIntroduce.setOnClickListener((v) -> {
            UMUtil.onEvent(this, "tv_introduce", "康友圈介绍");
            Bundle bundle = new Bundle();
            bundle.putParcelable("DOCTOR", expert);
            openActivity(CircleDoctorsActivity.class, bundle);
        });


        // A cType of 1 loads the home image and 2 loads the avatar; any other value leaves the
        // avatar view as it is.
        if (expert.cType == 1) {
            GlideUtils.loadCircleBorderImage(this, expert.homeImg, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgDoctorAvatar, 2, -1);
        } else if (expert.cType == 2) {
            GlideUtils.loadCircleBorderImage(this, expert.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, imgDoctorAvatar, 2, -1);
        }

        mTitle = expert.name;
        tvCircleName.setText(expert.name);
        // The counts arrive as text and must parse as a long; Long.parseLong throws on null or
        // non-numeric text.
        tvJoinNum.setText(DataUtil.getStringByLong(Long.parseLong(expert.attentionNum)));
        tvPostNum.setText(DataUtil.getStringByLong(Long.parseLong(expert.postNum)));

        imgAddAttention.setOnClickListener(view -> requestAttention(expert.id, Api.attentionCircle));

        // The button state depends on login: a logged-in follower gets no add button and a
        // logged-in non-follower sees it. A guest's button keeps its layout visibility, and
        // isAttention is false.
        if (expert.attention && User.isLogin()) {
            imgAddAttention.setVisibility(View.GONE);
            isAttention = true;
        } else {
            if (User.isLogin()) {
                imgAddAttention.setVisibility(View.VISIBLE);
            }
            isAttention = false;
        }
    }

    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 2 * 1000L)
    private void requestAttention(long cid, Api tag) {
        RequestData requestData = new RequestData(tag);
        requestData.addNVP("cid", cid);
        request(requestData);
        dimissPop();

        UMUtil.onEvent(this, "EID_CIRCLE_ATTENTION");


    }

    private void dimissPop() {
        if (mCancelAttentionPop != null && mCancelAttentionPop.isShowing())
            mCancelAttentionPop.dismiss();
    }

    @Override
    public void onRefresh() {
        requestCircleHomePageData();
    }


    @CommentBehavior(commentType = CommentType.COMMENTABLE)
    public void sendPost(View view) {
        // Guests go to login with request code 10; the return then checks whether they follow the
        // circle.
        if (!User.isLogin()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 10);
            return;
        }
        // The post screen needs the circle name, so nothing opens before the home-page reply.
        if (mExpert == null) return;
        Intent intent = new Intent(this, SendPostActivity.class);
        intent.putExtra("ID", circleId);
        intent.putExtra("CIRCLE_NAME", mExpert.name);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the post screen refreshes the first page. It waits 500 ms off the
        // main thread, then runs the refresh on the UI thread.
        if (requestCode == 1 && resultCode == 2) {
            //刷新问诊列表
            ThreadUtil.run(() -> {
                ThreadUtil.sleep(500);
                runOnUiThread(() -> {
                    ((NewAskFragment) fragmentList.get(0)).onRef();
                });

            });
        } else if (requestCode == 10) {
            requestIsAttentionCircle();
        }
    }

    private void requestIsAttentionCircle() {
        request(RequestData.newInstance(Api.isAttentionCircle).addNVP("id", circleId));
    }

    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onStartShare() {

    }
}
