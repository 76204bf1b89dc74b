/*
 * Shows the home page of one circle: it reads a numeric circle id from the launching intent,
 * requests the circle's home page data, and on a successful reply builds the header, the essence
 * post cards, up to four doctor avatars, two content tabs and the share payload. Follow, unfollow
 * and follow-state replies are handled by tag in onRequestSuccess, which toggles the follow button
 * and isAttention. Event-bus messages adjust comment counts in mCircleIndexDatas. Returning from
 * posting refreshes the first tab, and returning from login requeries the follow state. Collapsing
 * the app bar swaps the title text and the toolbar and status bar colors.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.behavior.AppbarOffsetLisener;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.AllCircleContentFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.NewAskFragment;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ColorUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;
import com.ralrobex.health.doctor.widget.CancelAttentionPop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener and share-result listener: onRefresh re-requests the
 * home page, and onResultShare reports a finished share.
 */
public class CircleIndexActivity3 extends BaseServiceActivity implements SwipeRefreshLayout.OnRefreshListener, ShareListener.OnShareListener {

    @BindView(R.id.tv_circle_name)
    TextView tvCircleName;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.tv_post_num)
    TextView tvPostNum;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    @BindView(R.id.tablayout)
    DachshundTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mAppBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.img_add_attention)
    ImageView imgAddAttention;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.layout_doctor)
    LinearLayout layoutDoctor;
    @BindView(R.id.img_share)
    ImageView imgShare;

    @BindView(R.id.tv_all_doctors)
    TextView tvAllDoctors;

    @BindView(R.id.layout_card_container)
    LinearLayout layoutCardContainer;
    @BindView(R.id.avatar_list_container)
    LinearLayout avatarListContainer;
    @BindView(R.id.tv_title_circle_name)
    TextView tvTitleCircleName;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.img_doctor_avatar)
    ImageView imgDoctorAvatar;


    /**
     * Created in initViewData, so it stays null until the first successful home page reply;
     * dimissPop and the imgMore handler check for null before using it.
     */
    CancelAttentionPop mCancelAttentionPop;
    /**
     * Filled from data.name and shown in the toolbar only while the app bar is collapsed or
     * between states.
     */
    String mTitle = "";
    /**
     * Paired by index with titles; onActivityResult casts index 0 to NewAskFragment, so that order
     * must be kept.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> titles = Arrays.asList("最新帖子", "全部内容");
    /**
     * Parsed home page data; it is null until the reply arrives, and sendPost does nothing while
     * it is null.
     */
    Expert mExpert;
    /**
     * Stays null until initShareContent runs, and the share button ignores taps until then.
     */
    private UMShareUtil.ShareContent shareContent;
    /**
     * Only MainCardData entries are touched by the bus handler, and initCircleHomePageData clears
     * the list on each rebuild.
     */
    private List<RecyclerViewItemData> mCircleIndexDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_index3);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // Bundle.getLong returns 0 for a missing key, so a missing extra becomes "0". This must
        // run before the home page request, which sends circleId as "id".
        circleId = getIntent().getExtras().getLong("ID") + "";
        requestCircleHomePageData();
    }

    private String circleId = "";
    /**
     * Mirrors the follow state. It is set from the home page data, from the follow and unfollow
     * replies and from the follow-state query, and the popup reads it at click time to choose
     * between follow and unfollow.
     */
    boolean isAttention;

    /**
     * Called only after the home page reply, once the views are bound and filled.
     */
    private void initTextFont() {
        Utils.setTextViewTypeFace(tvCircleName, "Roboto-Bold.ttf");
        Utils.setTextViewTypeFace(tvJoinNum, "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace(tvPostNum, "Roboto-Medium.ttf");
        Utils.setTextViewTypeFace(tvIntroduce, "roboto_regular.ttf");
        Utils.setTextViewTypeFace(tvAllDoctors, "Roboto-Medium.ttf");
    }

    /**
     * Appends one card per post to layoutCardContainer without clearing it first. A null or empty
     * list adds nothing.
     */
    public void addGoodCard(List<FinePost> posts) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (posts != null) {
            int size = posts.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    FinePost post = posts.get(i);
                    View layoutCard = inflater.inflate(R.layout.item_circle_index_good, null, false);
                    TextView tvContent = layoutCard.findViewById(R.id.tv_message);
                    Utils.setTextViewTypeFace(tvContent, "Roboto-Medium.ttf");
                    String title = post.title;
                    // A post with an empty title shows its content instead.
                    if (TextUtils.isEmpty(title)) {
                        title = post.content;
                    }
                    tvContent.setText(title);
                    // Only the last card hides its divider; with 3 posts, only the card at index 2
                    // does.
                    if (i == size - 1) {
                        layoutCard.findViewById(R.id.tv_bottom_line).setVisibility(View.INVISIBLE);
                    }
                    // Each lambda captures its own post, so every card opens its own post id,
                    // passed as a string under CARD_ID.
                    layoutCard.setOnClickListener((view) -> {
                        Bundle args = new Bundle();
                        args.putString("CARD_ID", post.pid + "");
                        args.putBoolean("IS_FROM_CIRCLE", true);
                        args.putString("EVENT_TRACKING_FROM", "convalescentCommunityHomeEssence");
                        openActivity(CardDetailsActivity2.class, args);
                        UMUtil.onEvent(this, "EID_CIRCLE_JING_POST");
                    });
                    layoutCardContainer.addView(layoutCard);
                }
            }
        }
    }


    /**
     * Any exception thrown while building or sending the request is dropped here, so no request
     * goes out and nothing is shown.
     */
    private void requestCircleHomePageData() {
        try {
            RequestData data = new RequestData(Api.circleHomePage);
            data.addNVP("id", circleId);
            requestWithProgress(data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the main thread. Both actions carry a DeleteBean whose pId string is matched against
     * MainCardData.pid. Only the first match changes, by one: a delete event for pId "42" turns a
     * matching commentNum of 5 into 4.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        String action = event.getAction();
        if (MessageManager.ACTION_DELETE_ITEM_NUM.equals(action)) {
            DeleteBean bean = (DeleteBean) event.getData();
            for (int i = 0; i < mCircleIndexDatas.size(); i++) {
                RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
                if (itemData instanceof MainCardData) {
                    MainCardData data = (MainCardData) itemData;
                    // pId is parsed on every pass of the loop, so a non-numeric value throws from
                    // here.
                    if (data.pid == Long.parseLong(bean.pId)) {
                        data.commentNum -= 1L;
                        break;
                    }
                }
            }
        } else if (MessageManager.ACTION_ADD_ITEM_NUM.equals(action)) {
            DeleteBean bean = (DeleteBean) event.getData();
            for (int i = 0; i < mCircleIndexDatas.size(); i++) {
                RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
                if (itemData instanceof MainCardData) {
                    MainCardData data = (MainCardData) itemData;
                    if (data.pid == Long.parseLong(bean.pId)) {
                        data.commentNum += 1L;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Runs from the home page success branch. It wires the buttons, creates the popup, attaches
     * the app bar listener and builds both tabs.
     */
    private void initViewData() {
        imgSend.setOnClickListener((v) -> sendPost(v));
        mCancelAttentionPop = new CancelAttentionPop(this);
        // The back button calls openMain rather than finish.
        findViewById(R.id.img_back).setOnClickListener((v) -> openMain());
        imgShare.setOnClickListener((v) -> {
            if (shareContent == null) {
                return;
            }
            new ShareDialog(this, shareContent).show();
            UMUtil.onEvent(this, "EID_SHARE_CIRCLE");
        });
        // Handles three states. Expanded clears the title and makes the toolbar and status bar
        // transparent. Collapsed shows the title on white. Any state in between applies the
        // collapsed look only while the title is still empty, so the change happens once per
        // transition and not on every scroll offset.
        mAppBarLayout.addOnOffsetChangedListener(new AppbarOffsetLisener() {
            @Override
            public void onChangeStatusChanged(AppBarLayout appBarLayout, int offset, OnChangeStatus status) {
                if (status == OnChangeStatus.EXPANDED) {
                    tvTitleCircleName.setText("");
                    mToolbar.setVisibility(View.VISIBLE);
                    // Color 0 is fully transparent ARGB.
                    mToolbar.setBackgroundColor(0);
                    ImmersionBar.with(CircleIndexActivity3.this).statusBarColor(R.color.transport).init();
                } else if (status == OnChangeStatus.COLLAPSED) {
                    tvTitleCircleName.setText(mTitle);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    ImmersionBar.with(CircleIndexActivity3.this).statusBarColor(R.color.white).init();
                } else {
                    if (TextUtils.isEmpty(tvTitleCircleName.getText())) {
                        tvTitleCircleName.setText(mTitle);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                        ImmersionBar.with(CircleIndexActivity3.this).statusBarColor(R.color.white).init();
                    }
                    // Making the toolbar visible again also sets the color of the divider line.
                    if (mToolbar.getVisibility() == View.GONE) {
                        mToolbar.setVisibility(View.VISIBLE);
                        line.setBackgroundColor(getResources().getColor(R.color.c_f3));
                    }

                }
            }
        });
        fragments.add(new NewAskFragment().setEventTrack("convalescentCommunityHomeLatest").setCircleId(circleId).setAuthorType(0));
        fragments.add(new AllCircleContentFragment().setEventTrack("convalescentCommunityHome").setCircleId(circleId));
        CommonFragmentContentAdapter pAdapter = new CommonFragmentContentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pAdapter);
        // The limit equals the fragment count (2), so both pages stay alive when switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        tablayout.setupWithViewPager(viewpager);
        // Each tab gets a custom header view. The second tab is tagged so that selecting it sends
        // an analytics event.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                View view = getTabView(titles.get(i));
                if (i == 1) {
                    view.setTag("tv_zhuanjia");
                }
                tab.setCustomView(view);
            }
        }
        // setupWithViewPager selects tab 0 before the listener is added, so its header color has
        // to be set here by hand.
        TextView textView = (TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tv_header);
        textView.setTextColor(ColorUtil.Companion.getColorBySDK(this, R.color.main_color));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if ("tv_zhuanjia".equals(view.getTag())) {
                    UMUtil.onEvent(CircleIndexActivity3.this, "tv_zhuanjia");
                }
                TextView textView = view.findViewById(R.id.tv_header);
                textView.setTextColor(ColorUtil.Companion.getColorBySDK(CircleIndexActivity3.this, R.color.main_color));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected headers go back to c_8b. Only the selected header uses main_color.
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tv_header);
                textView.setTextColor(getResources().getColor(R.color.c_8b));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates a standalone tab header with its title in bold, for use as a tab's custom view.
     */
    public View getTabView(String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.item_circle_index_tab_header, null);
        TextView textView = view.findViewById(R.id.tv_header);
        Utils.setTextViewTypeFace(textView, "Roboto-Bold.ttf");
        textView.setText(title);
        return view;
    }


    /**
     * The link is the content base URL followed by circleId. The image uses homeImg when cType is
     * 1 and avatarUrl otherwise, so cType 2 gives ImageBaseUrl plus avatarUrl. The listener routes
     * share callbacks back to this activity.
     */
    private void initShareContent(final Expert data) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ContentInfoBaseUrl + circleId;
        shareContent.title = data.name;
        shareContent.imageUrl = data.cType == 1 ? HostManager.HostList.ImageBaseUrl + data.homeImg : HostManager.HostList.ImageBaseUrl + data.avatarUrl;
        shareContent.text = data.intro;
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }

    @Override
    public void onStartShare() {

    }

    /**
     * Only a share result sends requests: an award request and a share record, with pType
     * forwarded as the platform.
     */
    @Override
    public void onResultShare(int pType) {
        requestAward(4, 1, "" + circleId, 3L);
        requestShare("" + circleId, 5, pType);
    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onCancelShare() {

    }

    /**
     * Sends the share record without waiting for it. onRequestSuccess has no branch for Api.share,
     * so only the superclass sees the reply.
     */
    @Override
    public void requestShare(String dataId, int dataType, int platform) {
        request(RequestData
                .newInstance(Api.share)
                .addNVP("dataId", dataId)
                .addNVP("dataType", dataType)
                .addNVP("platform", platform));
    }

    /**
     * The superclass runs first. Code 0 is then dispatched by tag, and code 10 closes the screen.
     * Any other code is left to the superclass.
     */
    @Override
    public void onRequestSuccess(Api tag, Response response) {
        super.onRequestSuccess(tag, response);
        if (response.code == 0) {
            if (Api.circleHomePage.equals(tag)) {
                // initViewData runs before initCircleHomePageData, so the popup exists before the
                // follow controls are wired.
                mExpert = GsonUtils.parseObject(response.data, Expert.class);
                initViewData();
                initTextFont();
                initCircleHomePageData(mExpert);
            } else if (Api.attentionCircle.equals(tag)) {
                showToast("已关注");
                imgAddAttention.setVisibility(View.GONE);
                isAttention = true;
                // Other bus subscribers are told the followed-circle list changed. Unfollow does
                // the same below.
                EventBusUtil.post(MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE);
            } else if (Api.unfollowCircle.equals(tag)) {
                showToast("已取消关注");
                imgAddAttention.setVisibility(View.VISIBLE);
                isAttention = false;
                if (mCancelAttentionPop.isShowing()) {
                    mCancelAttentionPop.dismiss();
                }
                EventBusUtil.post(MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE);
            } else if (Api.isAttentionCircle.equals(tag)) {
                // This reply comes from the query sent after returning from login, and it decides
                // the button and flag on its own.
                AttentionData attentionData = GsonUtils.parseObject(response.data, AttentionData.class);
                if (attentionData.attention) {
                    imgAddAttention.setVisibility(View.GONE);
                    isAttention = true;
                } else {
                    imgAddAttention.setVisibility(View.VISIBLE);
                    isAttention = false;
                }
            }
        } else if (response.code == 10) {
            showToast("该圈子已下架");
            // Broadcasts the circle id with ACTION_CAN_NOT_FIND_CIRCLE before the activity
            // finishes.
            EventBus.getDefault().post(MessageManager.obtain().setData(circleId).setAction(MessageManager.ACTION_CAN_NOT_FIND_CIRCLE));
            finish();
        }
    }

    @Override
    public void onRequestError(Api tag, Response response) {
        super.onRequestError(tag, response);
    }

    /**
     * With null data the header stays unfilled and no share content is made. The popup's cancel
     * action reads isAttention only when tapped, so it sends unfollow if the circle is followed
     * and follow otherwise.
     */
    private void initCircleHomePageData(final Expert data) {
        if (data == null) return;
        imgMore.setOnClickListener((v) -> {
            if (mCancelAttentionPop != null) {
                mCancelAttentionPop.setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAttention) {
                            requestAttention(data.id, Api.unfollowCircle);
                        } else {
                            requestAttention(data.id, Api.attentionCircle);
                        }
                    }
                });
                mCancelAttentionPop.setAttention(isAttention);
                mCancelAttentionPop.showAsDropDown(imgMore);
            }
        });
        mCircleIndexDatas.clear();
        List<FinePost> posts = data.finePosts;
        // With no essence posts, the whole card container is hidden.
        if (posts != null && posts.size() > 0) {
            addGoodCard(posts);
        } else {
            layoutCardContainer.setVisibility(View.GONE);
        }
        if (data.doctors != null && data.doctors.size() > 0) {
            // At most four avatars are shown: 6 doctors gives size 4, and 2 doctors gives 2.
            int size = data.doctors.size() > 4 ? 4 : data.doctors.size();
            for (int i = 0; i < size; i++) {
                View layoutItem = LayoutInflater.from(this).inflate(R.layout.item_avatar, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ImageView imgAvatar = layoutItem.findViewById(R.id.img_avatar);

                ImageView imgCrown = layoutItem.findViewById(R.id.img_doctor_king);
                GlideUtils.loadCircleBorderImage(this, data.doctors.get(i).avatarUrl, R.mipmap.yishengzhuye_yisheng_moren,
                        R.mipmap.yishengzhuye_yisheng_moren, imgAvatar, 2, Color.WHITE);
                // Only the first avatar gets the crown, and only when cType is 2.
                if (data.cType == 2 && i == 0) {
                    imgCrown.setVisibility(View.VISIBLE);
                }
                // avatars overlap, earlier ones drawn on top
                if (i == 0) {
                    params.leftMargin = 0;
                } else {
                    // The margin is in raw pixels, not dp. It pulls each later avatar left over
                    // the one before it.
                    params.leftMargin = -25;
                }
                // Item elevations run from 10 down to 10 minus i, so with four avatars they are
                // 10, 9, 8 and 7, while every crown gets 10 minus size, which is 6.
                imgCrown.setElevation(10 - size);
                layoutItem.setElevation(10 - i);
                layoutItem.setLayoutParams(params);
                avatarListContainer.addView(layoutItem);
            }
            // The "all doctors" text, the avatar row and the intro text all open
            // CircleIntroduceActivity with the whole Expert parcel under "doctors".
            tvAllDoctors.setOnClickListener((v) -> {
                UMUtil.onEvent(this, "tv_all_doctors", "更多圈内医生");
                Bundle args = new Bundle();
                args.putParcelable("doctors", data);
                openActivity(CircleIntroduceActivity.class, args);
            });
            avatarListContainer.setOnClickListener((v) -> {
                UMUtil.onEvent(this, "tv_all_doctors", "更多圈内医生");
                Bundle args = new Bundle();
                args.putParcelable("doctors", data);
                openActivity(CircleIntroduceActivity.class, args);
            });
        } else {
            // With no doctors the whole doctor section is hidden, and no avatar click handlers are
            // set.
            layoutDoctor.setVisibility(View.GONE);
        }

        initShareContent(data);
        tvIntroduce.setText(data.intro);
        tvIntroduce.setOnClickListener((v) -> {
            UMUtil.onEvent(this, "tv_introduce", "康友圈介绍");
            Bundle args = new Bundle();
            args.putParcelable("doctors", data);
            openActivity(CircleIntroduceActivity.class, args);
        });
        // cType 1 loads homeImg and cType 2 loads avatarUrl. Any other value leaves the header
        // image unloaded.
        if (data.cType == 1) {
            GlideUtils.loadCircleBorderImage(this, data.homeImg, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren,
                    imgDoctorAvatar, 2, Color.WHITE);
        } else if (data.cType == 2) {
            GlideUtils.loadCircleBorderImage(this, data.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren,
                    imgDoctorAvatar, 2, Color.WHITE);
        }
        mTitle = data.name;
        tvCircleName.setText(data.name);
        // attentionNum and postNum arrive as strings and are parsed to long before formatting. A
        // non-numeric value throws NumberFormatException.
        tvJoinNum.setText(DataUtil.getStringByLong(Long.parseLong(data.attentionNum)));
        tvPostNum.setText(DataUtil.getStringByLong(Long.parseLong(data.postNum)));
        // This button only ever sends follow; unfollow goes through the popup under imgMore.
        imgAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAttention(data.id, Api.attentionCircle);
            }
        });
        // For a logged-out user the button keeps the visibility set in the layout and isAttention
        // is false. For a logged-in user, the server's attention flag decides.
        if (data.attention && User.isLogin()) {
            imgAddAttention.setVisibility(View.GONE);
            isAttention = true;
        } else {
            if (User.isLogin()) {
                imgAddAttention.setVisibility(View.VISIBLE);
            }
            isAttention = false;
        }
    }

    // login check and double-click guard are woven in by the aspects behind these annotations
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 2000L)
    final void requestAttention(long cid, Api tag) {
        // The tag chooses follow or unfollow, and the reply arrives in onRequestSuccess. The popup
        // is closed as soon as the request is sent, before any reply.
        RequestData data = new RequestData(tag);
        data.addNVP("cid", cid);
        request(data);
        dimissPop();
        UMUtil.onEvent(this, "EID_CIRCLE_ATTENTION");
    }

    /**
     * Safe to call before initViewData has created the popup and while it is hidden.
     */
    private void dimissPop() {
        if (mCancelAttentionPop != null) {
            if (mCancelAttentionPop.isShowing()) {
                mCancelAttentionPop.dismiss();
            }
        }
    }

    /**
     * Re-requests the home page, and its success branch runs the view setup again.
     */
    @Override
    public void onRefresh() {
        requestCircleHomePageData();
    }

    /**
     * A logged-out user goes to LoginActivity with request code 10. A logged-in user goes to
     * SendPostActivity with request code 1. mExpert is needed for the circle name, so the tap does
     * nothing until the home page data has loaded.
     */
    @CommentBehavior(commentType = CommentType.POSTABLE)
    public void sendPost(View view) {
        if (!User.isLogin()) {
            startActivityForResult(new Intent(this, LoginActivity.class), 10);
            return;
        }
        if (mExpert == null) return;
        Intent intent = new Intent(CircleIndexActivity3.this, SendPostActivity.class);
        // SendPostActivity gets the id as a String under "ID", unlike the long this activity reads
        // under the same key.
        intent.putExtra("ID", circleId);
        intent.putExtra("CIRCLE_NAME", mExpert.name);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 2 refreshes the first tab after 500 ms. Request code 10
        // requeries the follow state whatever the result code is.
        if (requestCode == 1 && resultCode == 2) {
            // The wait runs on a worker thread so the UI thread is not blocked, and the refresh is
            // then posted back to the UI thread.
            ThreadUtil.run(() -> {
                ThreadUtil.sleep(500L);
                runOnUiThread(() -> {
                    ((NewAskFragment) fragments.get(0)).onRef();
                });
            });
        } else if (requestCode == 10) {
            requestIsAttentionCircle();
        }
    }

    /**
     * Asks for the follow state of circleId, sent as "id"; the reply lands in the
     * isAttentionCircle branch of onRequestSuccess.
     */
    private void requestIsAttentionCircle() {
        request(RequestData.newInstance(Api.isAttentionCircle).addNVP("id", circleId));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus so no more events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Transparent matches the expanded state that the app bar listener restores.
     */
    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }
}
