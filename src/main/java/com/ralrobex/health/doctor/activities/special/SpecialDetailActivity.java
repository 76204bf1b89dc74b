/*
 * Shows a subject detail screen: onCreate reads the subject id from the launching intent, then
 * requests the subject detail and its collect state, and onRequestSuccess routes each API reply to
 * its handler. The detail reply fills a carousel banner, the title, the intro and a ViewPager of
 * SubjectSpecialFragment tabs, and builds the share payload that the share dialog uses. A collect
 * click passes through a login-check advice before it toggles between collect and cancel requests,
 * with isCollected holding the last server-confirmed state. A finished share requests an award and
 * records the share, and stay time passed to setStayTime is stored through HeathRewardDbHelper.
 */
package com.ralrobex.health.doctor.activities.special;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.special.SubjectDetailBean;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.fragments.special.SubjectSpecialFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.GlideImageLoader;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ShareListener;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBarNew;
import com.ralrobex.health.doctor.view.dachshundtablayout.DachshundTabLayout;
import com.ralrobex.health.doctor.widget.ExpandableImagVerticalTextView;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class SpecialDetailActivity extends BaseServiceActivity implements TitleBarNew.OnShareClickLisenner, TitleBarNew.OnCollectClickLisenner, ShareListener.OnShareListener {

    @BindView(R.id.tv_special_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    DachshundTabLayout tablayout;
    @BindView(R.id.community_container_tab_container)
    LinearLayout communityContainerTabContainer;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_expand)
    ExpandableImagVerticalTextView layoutExpand;
    @BindView(R.id.toolbar)
    TitleBarNew toolbar;

    @BindView(R.id.img_holder_banner)
    Banner imgHolderBanner;
    /**
     * Holds the collect state from the last server reply. doCollectClick reads it to choose
     * between collect and cancel, and it only changes when onRequestSuccess handles a reply.
     */
    private boolean isCollected;
    private String articleId;

    /**
     * Null until the detail reply has been handled, so onShareClick does nothing before then.
     * onDestroy clears its activity reference.
     */
    private UMShareUtil.ShareContent shareContent;

    /**
     * The pager adapter holds this same list object, so its add and clear change this list too.
     * Index 0 is always the "all" tab that initHeader builds first.
     */
    List<SubjectSpecialFragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        ButterKnife.bind(this);
        // articleId has to be set before the two requests below because both send it. getExtras()
        // is used without a null check, so the launching intent must carry extras.
        articleId = getIntent().getExtras().getString("articleId");
        toolbar.setOnCollectClickLisenner(this);
        toolbar.setOnShareClickLisenner(this);
        toolbar.setOnBackListener(() -> openMain());
        Utils.setTextViewTypeFace(toolbar.getTitleTextView(), "Roboto-Bold.ttf");
        requestSubjectDetail();
        requestCollectState(13, articleId);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        // Replies that are not successful are ignored. Each branch matches the Api of the request
        // that produced the reply.
        if (response.isSuccess()) {
            if (Api.subjectDetail.equals(api)) {
                SubjectDetailBean subjectDetailBean = GsonUtils.parseObject(response.data, SubjectDetailBean.class);
                initHeader(subjectDetailBean);
            } else if (api.equals(Api.collectedState)) {
                // A blank collectedState payload means the subject is not collected, and any
                // content means it is.
                if (Utils.isBlank(response.data)) {
                    toolbar.unCollect();
                    isCollected = false;
                } else {
                    toolbar.collect();
                    isCollected = true;
                }
            } else if (api.equals(Api.collect)) {
                // A collect reply only marks the subject collected when it carries data, while a
                // cancel reply below is accepted on success alone.
                if (!Utils.isBlank(response.data)) {
                    toolbar.collect();
                    isCollected = true;
                    showToast("已收藏");
                }
            } else if (api.equals(Api.cancelCollect)) {
                toolbar.unCollect();
                isCollected = false;
                showToast("取消收藏");
            } else if (Api.award.equals(api)) {
                showHealthCodeDialog("健康值+1");
            }
        }
    }

    /**
     * Builds the header and tabs from the detail reply and does nothing when the parsed bean is
     * null. The pager is set up only after fragmentList holds every fragment, so the tab titles
     * come from the complete list.
     */
    private void initHeader(SubjectDetailBean subjectDetailBean) {
        if (subjectDetailBean != null) {

            String imgs = subjectDetailBean.getCarouselImg();
            if (!TextUtils.isEmpty(imgs)) {
                // Carousel images arrive as one comma-separated string. For example, "a.jpg,b.jpg"
                // gives a banner with two images.
                String[] imagThumbs = imgs.split(",");
                if (imagThumbs != null && imagThumbs.length > 0) {
                    imgHolderBanner.setAdapter(new GlideImageLoader(Arrays.asList(imagThumbs))).start();
                }
            }


            String title = subjectDetailBean.getTitle();
            tvTitle.setText(title);
            toolbar.showTitle(title);
            layoutExpand.setText(subjectDetailBean.getIntro());

            List<SubjectDetailBean.ChildSubsBean> childSubs = subjectDetailBean.getChildSubs();

            // The first tab is synthetic: it carries this subject's id and an empty cid, unlike
            // the server-supplied child tabs.
            SubjectDetailBean.ChildSubsBean childSubsBean = new SubjectDetailBean.ChildSubsBean();
            childSubsBean.setSubjectId(articleId);
            childSubsBean.setCname("全部");
            childSubsBean.setCid("");

            SubjectSpecialFragment subjectSpecialFragment = new SubjectSpecialFragment();
            subjectSpecialFragment.setChildSubsBean(childSubsBean);

            fragmentList.add(subjectSpecialFragment);

            if (childSubs != null && childSubs.size() > 0) {
                for (SubjectDetailBean.ChildSubsBean bean : childSubs) {
                    SubjectSpecialFragment contentFragment = new SubjectSpecialFragment();
                    // Server child beans get the current subject id stamped on them before they
                    // are handed to their fragments.
                    bean.setSubjectId(articleId);
                    contentFragment.setChildSubsBean(bean);
                    fragmentList.add(contentFragment);
                }
            }

            SubjectFragmentContentAdapter adapter = new SubjectFragmentContentAdapter(getSupportFragmentManager(), fragmentList);
            viewpager.setAdapter(adapter);
            // The offscreen limit is set to the page count so every tab stays loaded. For example,
            // two child subjects give three pages and a limit of 3.
            viewpager.setOffscreenPageLimit(fragmentList.size());
            tablayout.setupWithViewPager(viewpager);
            // The share payload is built only here, which is why sharing stays unavailable until
            // the detail reply arrives.
            initShareContent(subjectDetailBean);
        }
    }

    private void initShareContent(SubjectDetailBean subjectDetailBean) {
        shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.link = HostManager.HostList.ShareSubjectBaseUrl + articleId;
        // A blank title falls back to a fixed default string, and a blank intro becomes empty
        // share text.
        shareContent.title = Utils.isBlank(subjectDetailBean.getTitle()) ? "人民好医生" : subjectDetailBean.getTitle();
        shareContent.imageUrl = "";
        shareContent.text = !Utils.isBlank(subjectDetailBean.getIntro()) ? subjectDetailBean.getIntro() : "";
        // Share callbacks come back to this activity, and onResultShare triggers the award and
        // share-record requests.
        shareContent.listener = new ShareListener().setOnShareListener(this);
    }


    public void requestSubjectDetail() {
        request(RequestData.newInstance(Api.subjectDetail).addNVP("subjectId", articleId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so the share SDK receives replies from the screens
        // it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareClick(View v) {
        if (shareContent != null) {
            new ShareDialog(this, shareContent).show();
        }
    }

    // Login check woven in from NeedLoginBehaviorAspect
    @BehaviorNeedLogin
    @Override
    public void onCollectClick(View v) {
        // Builds a runtime join point from the static part prepared in initJoinPoints, with this
        // activity as both this and target and v as the argument.
        JoinPoint joinPoint = Factory.makeJP(collectClickJoinPoint, this, this, v);
        collectClickAdvice(this, v, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object collectClickAdvice(SpecialDetailActivity instance, View v, JoinPoint joinPoint,
            NeedLoginBehaviorAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        BehaviorNeedLogin annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
                .getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = annotation.isNeedLogin();
        boolean login = User.isLogin();
        if (needLogin && login) {
            doCollectClick(instance, v, proceedingJoinPoint);
            return null;
        }
        if (annotation.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
        return null;
    }

    /**
     * Assigned once by the static initializer below, before any instance can receive
     * onCollectClick.
     */
    private static JoinPoint.StaticPart collectClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SpecialDetailActivity.java", SpecialDetailActivity.class);
        collectClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCollectClick", "com.ralrobex.health.doctor.activities.special.SpecialDetailActivity", "android.view.View", "view", "", "void"), 233);
    }

    /**
     * Sends a collect or cancel request depending on isCollected. The flag itself is updated only
     * when onRequestSuccess handles the reply.
     */
    private static final void doCollectClick(SpecialDetailActivity instance, View v, JoinPoint joinPoint) {
        if (instance.isCollected) {
            instance.requestCancelCollect(13, instance.articleId);
        } else {
            instance.requestCollect(13, instance.articleId);
        }
    }

    @Override
    public void onCancelShare() {

    }

    @Override
    public void onErrorShare() {

    }

    @Override
    public void onStartShare() {

    }

    @Override
    public void onResultShare(int platform) {
        // After a finished share, one request asks for the award and a second records which
        // platform was used.
        requestAward(4, 1, articleId, 13L);
        requestShare(articleId + "", 13, platform);
    }

    @Override
    public void requestShare(String articleId, int infoType, int platform) {
        request(RequestData.newInstance(Api.share).addNVP("dataId", articleId).addNVP("dataType", infoType).addNVP("platform", platform));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each fragment in the list is told it is now hidden as the activity goes away.
        for (Fragment fragment : fragmentList) {
            fragment.onHiddenChanged(true);
        }
        if (shareContent != null) {
            // Drops the activity reference from the share payload so the payload no longer points
            // at the destroyed activity.
            shareContent.activity = null;
        }
    }

    /**
     * Pages through the shared fragmentList and takes each tab title from the fragment's
     * ChildSubsBean.
     */
    class SubjectFragmentContentAdapter extends FragmentStatePagerAdapter {
        private List<SubjectSpecialFragment> fragmentList;

        public SubjectFragmentContentAdapter(FragmentManager fm, List<SubjectSpecialFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager treat every page as changed whenever the
            // data set changes, so pages are rebuilt instead of reused.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SubjectSpecialFragment subjectSpecialFragment = fragmentList.get(position);
            SubjectDetailBean.ChildSubsBean childSubsBean = subjectSpecialFragment.getChildSubsBean();
            // A fragment without a bean still gets a fixed placeholder title rather than a null
            // one.
            if (childSubsBean == null) {
                return "空标签";
            }
            return childSubsBean.getCname();
        }

        public void clear() {
            if (fragmentList != null && fragmentList.size() > 0) {
                // Removes entries from the end down to index 2, so the first two entries stay. For
                // example, a size of 5 removes indices 4, 3 and 2 and leaves 2 entries.
                for (int i = fragmentList.size() - 1; i >= 2; i--) {
                    fragmentList.remove(i);
                }
            }
        }

        public void add(SubjectSpecialFragment fragment) {
            fragmentList.add(fragment);
        }

        public boolean contains(Fragment fragment) {
            return fragmentList.contains(fragment);
        }
    }

    @Override
    protected void setStayTime(int second) {
        // Stores the stay time in seconds locally under the GoldType.iARTICLE type.
        HeathRewardDbHelper.getInstance(this).insertValue(GoldType.iARTICLE, second);
    }

    @Override
    protected boolean isCalculateTime() {
        return true;
    }
}
