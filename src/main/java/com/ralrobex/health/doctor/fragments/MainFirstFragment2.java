/*
 * Builds and runs a scrolling home screen. On refresh, login or logout it first shows the cached
 * first-page JSON, then requests fresh data. initData turns the parsed FirstPageData into an
 * ordered run of section rows, and getListAdapter maps each row class to a layout and component.
 * Replies come back through onRequestSuccess, which caches the page, updates live-video booking
 * state and routes the doctor-entry check. Booking and the health-code tap pass through advice
 * methods that run the action only for a logged-in user. The event-bus registration in initView is
 * undone in onDestroy, and page analytics start and stop with resume, pause and hide.
 */
package com.ralrobex.health.doctor.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.DoctorMainActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.user.health.HealthNewActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.LivingBannerComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstActivityComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstArticleExpertComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstBannerComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstCircleExpertComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstCircleInfoComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstDiseaseComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTabComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitle3Component;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.FirstPageData;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.Pops;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstActivityData;
import com.ralrobex.health.doctor.bean.main.MainFirstCircleInfoData;
import com.ralrobex.health.doctor.bean.main.MainFirstConfigData;
import com.ralrobex.health.doctor.bean.main.MainFirstDiseaseData;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainFirstViewPagerData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.ArticlePopDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import retrofit.HttpException;

/**
 * mAdapter, dataContainer, mSwipeRefreshLayout, cacheDbManger and request() are not declared here
 * and come from BaseListFragment.
 */
public class MainFirstFragment2 extends BaseListFragment {
	/** Unread message counts by kind (system, doctor, comment, like), read by BadgesAppIconUtil. */
	public static int unReadSysNum, unReadDocNum, unReadCommNum, unReadZanNum;
	View backSearchView;

	/**
	 * Passing the bundle through setArguments, rather than a constructor, lets Android restore the
	 * same arguments when it recreates the fragment.
	 */
	public static MainFirstFragment2 newInstance(Bundle paramsBundle) {
		MainFirstFragment2 frg = new MainFirstFragment2();
		frg.setArguments(paramsBundle);
		return frg;
	}


    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {

        };
        adapter.addItemType(MainFirstVideoData.class, R.layout.component_living_banner, new LivingBannerComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstConfigData.class, R.layout.component_main_first_tab, new MainFirstTabComponent(0));
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstDiseaseData.class, R.layout.component_main_first_disease, new MainFirstDiseaseComponent(0));
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstViewPagerData.class, R.layout.component_main_first_banner, new MainFirstBannerComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstActivityData.class, R.layout.component_main_first_activitys, new MainFirstActivityComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstCircleInfoData.class, R.layout.component_main_first_circle_info, new MainFirstCircleInfoComponent());
        adapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstSickFriendsData.class, R.layout.component_main_first_circle_expert, new MainFirstCircleExpertComponent());//病友圈热门和专家介绍和推荐关注。
        adapter.addItemType(MainFirstTitleData.class, R.layout.component_main_first_circle_title3, new MainFirstTitle3Component());
        adapter.addItemType(Article.class, R.layout.component_main_first_article, new MainFirstArticleExpertComponent());
        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_home_first2;
    }

    /**
     * 缓存加载
     */
    private void initCache() {
        String data = cacheDbManger.get(Api.firstPageData.get());
        if (Utils.isBlank(data)) {
            return;
        }
        initData(GsonUtils.parseObject(data, FirstPageData.class), true);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        EventBusUtil.register(this);
        backSearchView = view.findViewById(R.id.parent_search);
        // Opens the search screen preset to the doctor search type and logs the tap as an
        // analytics event.
        backSearchView.setOnClickListener(v -> {
            startActivity(getIntent(SearchActivityNew.class).putExtra("SEARCH_TYPE", SearchType.DOCTOR));
            UMUtil.onEvent(getContext(),  "EID_INDEX_SEARCH");
        });

        // The onClick is marked as needing login. It wraps the view in a join point built from
        // onClickJoinPoint and hands it to onClickAdvice, which reaches doOnClick only for a
        // logged-in user.
        view.findViewById(R.id.parent_health_code).setOnClickListener(new View.OnClickListener() {
            @BehaviorNeedLogin
            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
                onClickAdvice(MainFirstFragment2.this, v, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
            }
        });
        View healthCodeIcon = view.findViewById(R.id.img_index_health_code);
        // One-shot layout listener: it removes itself first so the spin starts only once.
        // rotationY goes 0 to 360 degrees in 1500 ms, and a repeat count of 2 gives three turns,
        // about 4.5 seconds in all.
        healthCodeIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                healthCodeIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ObjectAnimator animator = ObjectAnimator.ofFloat(healthCodeIcon, "rotationY", 0.0f, 360.0f);
                animator.setDuration(1500);
                animator.setRepeatCount(2);
                animator.start();
            }
        });
       // Waits for the list container's first measure, because getMeasuredWidth is 0 before
       // layout. It then gives the tab and disease components the container width less 30dp.
       // Example: 1080 px wide at density 3 gives 30dp = 90 px, so both get 990. The components
       // are looked up by layout id, matching the ids they were registered under.
       dataContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
           @Override
           public void onGlobalLayout() {
               dataContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               mAdapter.addItemType((Class<? extends BaseListBean>) (Class) MainFirstConfigData.class, R.layout.component_main_first_tab, new MainFirstTabComponent(0));
               MainFirstTabComponent tabComponent = (MainFirstTabComponent) mAdapter.getComponent(R.layout.component_main_first_tab);
               MainFirstDiseaseComponent component = (MainFirstDiseaseComponent) mAdapter.getComponent(R.layout.component_main_first_disease);
               float parentWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
               int tabMaxWidth = (int) (dataContainer.getMeasuredWidth() - parentWidth);
               tabComponent.setParentWidth(tabMaxWidth);
               component.setParentWidth(tabMaxWidth);
           }
       });
        // The home list has no paging: loadMoreEnd(true) ends load-more and hides its footer, and
        // the listener is cleared. This is why onPull2LoadMoreSuccess can stay empty.
        mAdapter.loadMoreEnd(true);
        mAdapter.setOnLoadMoreListener(null);

    }

    /**
     * Shows the cached copy at once, then sends the real request. When the reply lands, initData
     * runs again and its clear() replaces the cached rows, so the list may be built twice per
     * refresh.
     */
    private void requestData() {
        String data = cacheDbManger.get(Api.firstPageData.get());
        if (!Utils.isBlank(data)) {
            initData(GsonUtils.parseObject(data, FirstPageData.class), true);
        }
        RequestData requestData = new RequestData(Api.firstPageData);
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Code 0 is success; any other code only shows the server message as a toast.
        if (responseData.code == 0) {
            if (api.equals(Api.firstPageData)) {
                // The raw JSON is cached before parsing, and isCache=false lets initData consider
                // showing the popup.
                cacheDbManger.put(Api.firstPageData.get(), responseData.data);
                initData(GsonUtils.parseObject(responseData.data, FirstPageData.class), false);
            } else if (api.equals(Api.resNewVideo)) {//预告状态改成已预订
                // A booking reply is parsed into an AttentionVideosBean, which is used to find the
                // row and stored in the local booking table.
                setYuyueState(GsonUtils.parseObject(responseData.data, AttentionVideosBean.class), true);
            } else if (api.equals(Api.delResVideo)) {
                // The cancel reply's data is the video id string itself, so it is wrapped in a
                // bean holding only that id.
                AttentionVideosBean attentionVideosBean = new AttentionVideosBean();
                attentionVideosBean.setVid(responseData.data);
                setYuyueState(attentionVideosBean, false);
            } else if (api.equals(Api.getApplicationEnter)) {
                // A non-empty reply opens the doctor main screen; an empty one opens the
                // application form with DOCTOR set to -1.
                if (!TextUtils.isEmpty(responseData.data)) {
                    openActivity(DoctorMainActivity.class);
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putInt("DOCTOR", -1);
                    openActivity(ApplyDoctorInfoNewActivity.class, bundle);
                }
            }
        } else {
            showToast(responseData.msg);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {

    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {

    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        if (responseData instanceof RequestException.NormalErrorResponse) {

        } else {
            showToast(responseData.msg);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException exception) {
        if (api.equals(Api.docIndexData)) {
            Throwable throwable = exception.getException();
            if (throwable instanceof UnknownHostException || throwable instanceof SocketException) {
                //网络异常
            } else if (throwable instanceof HttpException) {
                //OSS异常
            } else {
                //API异常

            }
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 更新首页数据
     */
    private void initData(FirstPageData data, boolean isCache) {
        mAdapter.clear();
        // The popup check runs inside ThreadUtil.run, and the dialog itself is shown through
        // runOnUiThread. Only the first pop is considered, and only for fresh data. Its last show
        // time is stored per pop id, and the next due time comes from DataUtil.getLongByTime with
        // the pop's rate. The pop shows when it was never shown (stored 0) or when now is after
        // that due time.
        ThreadUtil.run(() -> {
            List<Pops> pops = data.pops;
            if (pops != null && pops.size() > 0 && !isCache) {
                Pops pop = pops.get(0);
                long lastTime = SharePreferenceHelp.getInstance(getContext()).getLongValue(pop.getId(), 0L);
                Date lastTimeDate = new Date(DataUtil.getLongByTime(lastTime, pop.getRate(), 13));
                Date current = new Date(DataUtil.currentTimeMillis());
                if (lastTime == 0 || current.after(lastTimeDate)) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity == null) {
                        // This return only ends the posted task; the rows are still built by the
                        // rest of initData.
                        return;
                    }
                    if (isForeground(getActivity())) {
                        ArticlePopDialog dialog = new ArticlePopDialog();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("pop", pop);
                        dialog.setArguments(bundle);
                        dialog.setUserType(KeyConfig.USER_TYPE_USER);
                        fragmentActivity.runOnUiThread(() -> {
                            dialog.show(fragmentActivity.getSupportFragmentManager(), "articlePopDialog");
                        });
                        // The show time is saved only when the dialog was actually shown. If the
                        // activity was not in front, nothing is stored and the next fresh load
                        // tries again.
                        SharePreferenceHelp.getInstance(fragmentActivity).setLongValue(pop.getId(), DataUtil.currentTimeMillis());
                    }
                }
            }
        });
        if (data.videos != null && data.videos.size() > 0) {
            MainFirstVideoData mainFirstVideoData = new MainFirstVideoData();
            mainFirstVideoData.videos1 = data.videos;
            mAdapter.addData(mainFirstVideoData);
        }

        List<MainConfigBean> homeTabs = data.homeTabs;
        if (homeTabs != null && homeTabs.size() > 0) {
            MainFirstConfigData mainFirstConfigData = new MainFirstConfigData();
            // An empty or unparsable androidV leaves 0, so that tab is kept; only tabs whose
            // androidV is above 90 are dropped. Example: "80" is kept, "95" is dropped, and "x" is
            // logged and kept. The tab row is still added even if every tab is filtered out.
            for (int i = 0; i < homeTabs.size(); i++) {
                MainConfigBean homeTab = homeTabs.get(i);
                int androidV = 0;
                try {
                    if (!TextUtils.isEmpty(homeTab.androidV)) {
                        androidV = Integer.parseInt(homeTab.androidV);
                    }
                } catch (Exception e) {
                    LogUtil.e("formartException", e.toString());
                }
                if (90 >= androidV) {
                    mainFirstConfigData.mainConfigBeans.add(homeTab);
                }
            }
            mAdapter.addData(mainFirstConfigData);
        }

        if (data.diseases != null && data.diseases.size() > 0) {
            mAdapter.addData(new MainFirstDiseaseData(data.diseases));
        }

        if (data.ads != null && data.ads.size() > 0) {
            MainFirstViewPagerData mainFirstViewPagerData = new MainFirstViewPagerData();
            mainFirstViewPagerData.ads.addAll(data.ads);
            mAdapter.addData(mainFirstViewPagerData);
        }
        if (data.idxActivity != null && data.idxActivity.size() > 0) {
            MainFirstActivityData mainFirstActivityData = new MainFirstActivityData();
            mainFirstActivityData.ads.addAll(data.idxActivity);
            mAdapter.addData(mainFirstActivityData);
        }

        List<MainCardData> posts = data.posts;
        if (posts != null && posts.size() > 0) {
            MainFirstCircleInfoData infoData = new MainFirstCircleInfoData(data.posts);
            mAdapter.addData(infoData);
        }
        if (data.circles != null && data.circles.size() > 0) {
            MainFirstSickFriendsData sickFriendData = new MainFirstSickFriendsData();
            sickFriendData.circles = data.circles;
            mAdapter.addData(sickFriendData);
        }

        // The title row is added even when there are no articles. The articles are then added as
        // separate rows, each drawn by the component registered for Article.
        MainFirstTitleData headTitle = new MainFirstTitleData();
        headTitle.title = "科普文章";
        headTitle.isShowMore = false;
        mAdapter.addData(headTitle);
        if (data.articles != null && data.articles.size() > 0) {
            mAdapter.addData(data.articles);
        }
    }


    /***
     * 根据类名判断Activity是否处于前台
     * @param activity
     */
    public static boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    /***
     * 根据类名判断Activity是否处于前台
     * @param context 上下文
     * @param className 全路径类名
     */
    public static boolean isForeground(Activity context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Static descriptor for videoYuyue, filled by the static initializer before any instance
     * exists, so makeJP never sees it unset.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart videoYuyueJoinPoint;

    @BehaviorNeedLogin
    private void videoYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoYuyueJoinPoint, this, this, vid);
        videoYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static org.aspectj.lang.JoinPoint.StaticPart videoCancelYuyueJoinPoint;

    @BehaviorNeedLogin
    private void videoCancelYuyue(String vid) {
        JoinPoint joinPoint = Factory.makeJP(videoCancelYuyueJoinPoint, this, this, vid);
        videoCancelYuyueAdvice(this, vid, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Reads BehaviorNeedLogin from the signature's method and runs the cancel only when the
     * annotation asks for login and User.isLogin() is true. Otherwise it opens the login screen if
     * the annotation's isNeedToLoginActivity is set, so with needLogin false the action never
     * runs.
     */
    private static final void videoCancelYuyueAdvice(MainFirstFragment2 mainFirstFragment, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = ((BehaviorNeedLogin) annotation).isNeedLogin();
        boolean isLogin = User.isLogin();
        if (needLogin && isLogin) {
            doVideoCancelYuyue(mainFirstFragment, vid, proceedingJoinPoint);
        } else if (((BehaviorNeedLogin) annotation).isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
    }
    /**
     * Same login check as videoCancelYuyueAdvice, ending in doVideoYuyue.
     */
    private static final void videoYuyueAdvice(MainFirstFragment2 mainFirstFragment2, String vid, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = ((BehaviorNeedLogin) annotation).isNeedLogin();
        boolean isLogin = User.isLogin();
        if (needLogin && isLogin) {
            doVideoYuyue(mainFirstFragment2, vid, proceedingJoinPoint);
        } else if (((BehaviorNeedLogin) annotation).isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
    }

    /**
     * Same login check, ending in doOnClick for the health-code tap.
     */
    private static final void onClickAdvice(MainFirstFragment2 mainFirstFragment2, View v, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object annotation = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean needLogin = ((BehaviorNeedLogin) annotation).isNeedLogin();
        boolean isLogin = User.isLogin();
        if (needLogin && isLogin) {
            doOnClick(mainFirstFragment2, v, proceedingJoinPoint);
        } else if (((BehaviorNeedLogin) annotation).isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
        }
    }

    /**
     * Sends delResVideo with the video id; the reply returns to the delResVideo branch of
     * onRequestSuccess.
     */
    private static final void doVideoCancelYuyue(MainFirstFragment2 mainFirstFragment2, String vid, JoinPoint joinPoint) {
        RequestData requestData = new RequestData(Api.delResVideo);
        requestData.addNVP("vid", vid);
        mainFirstFragment2.request(requestData);
    }

    /**
     * Sends resNewVideo with the video id; the reply returns to the resNewVideo branch of
     * onRequestSuccess.
     */
    private static final void doVideoYuyue(MainFirstFragment2 mainFirstFragment2, String vid, JoinPoint joinPoint) {
        RequestData requestData = new RequestData(Api.resNewVideo);
        requestData.addNVP("vid", vid);
        mainFirstFragment2.request(requestData);
    }

    /**
     * Searches only the first MainFirstVideoData row for a video whose id equals vid, then returns
     * whether or not it matched. On booking, resed becomes 1; if an activity is attached, the row
     * is redrawn, a dialog shows the air time and the bean is saved. On cancel, the row is
     * redrawn, a toast shows, resed becomes -1 and the bean is deleted. The host is cast to
     * MainActivity, so it must be one. Example: booking "v7" sets its resed to 1 and later taps
     * cancel it.
     */
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean isState) {
        String vid = attentionVideosBean.getVid();
        List<? extends RecyclerViewItemData> data = mAdapter.getData();
        if (data.size() == 0) return;
        for (RecyclerViewItemData itemData : data) {
            if (itemData instanceof MainFirstVideoData) {
                Iterator<MainFirstVideoData.FirstVideo> iterator = ((MainFirstVideoData) itemData).videos.iterator();
                while (iterator.hasNext()) {
                    MainFirstVideoData.FirstVideo video = iterator.next();
                    if (video.id.equals(vid)) {
                        MainActivity activity = (MainActivity) getActivity();
                        if (isState) {
                            video.video.resed = 1L;
                            if (activity != null) {
                                mAdapter.notifyItemChanged(data.indexOf(itemData));
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("已预约 " + Utils.mdhm.format(new Date(video.video.airTime)) + " 的直播");
                                builder.setPositiveButton("好的", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                builder.create().show();
                                AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                            }
                        } else {
                            mAdapter.notifyItemChanged(data.indexOf(itemData));
                            ToastUtils.showToast("取消预约");
                            video.video.resed = -1L;
                            AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                        }
                        if (activity != null) {
                            // Forwards the bean to MainActivity.updateFragmentItem so the booking
                            // change reaches that call's receivers as well.
                            activity.updateFragmentItem(1, 4, attentionVideosBean);
                        }
                        return;
                    }
                }
                return;
            }
        }

    }

    /**
     * Runs on the main thread because each branch touches the adapter. An attention change redraws
     * every row; login or logout reloads the page, cache first; a video-status event passes its
     * item data to updateItem with 4.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent messageEvent) {
        if (MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION.equals(messageEvent.getAction())) {
            mAdapter.notifyDataSetChanged();
        } else if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())
                || MessageManager.ACTION_LOGOUT.equals(messageEvent.getAction())) {
            requestData();
        } else if (MessageManager.ACTION_REFRESH_VIDEO_STATUS.equals(messageEvent.getAction())) {
            MainActivity.UpdateItemInfo data = (MainActivity.UpdateItemInfo) messageEvent.getData();
            updateItem(4, data.itemData);
        }
    }//end receiveEvent

    @Override
    public void updateItem(int itemPosition, Object itemData) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MobclickAgent.onPageEnd(this.getClass().getName());
        } else {
            MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        }
    }

    /**
     * Sends the unread-count request through the shared request path; its reply goes to the same
     * success and error callbacks as every other request.
     */
    private void requestUnreadCount() {
        request(RequestData.newInstance(Api.unReadNum));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData();
    }

    @Override
    public void onFirstVisibleToUserInViewPager() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object listBean = adapter.getData().get(position);
        if (listBean instanceof Video) {
            VideoActivity.open(getActivity(), ((Video) listBean).vid);
        } else if (listBean instanceof Article) {
            Intent intent = new Intent(getActivity(), HealthScienceContentActivity1.class);
            intent.putExtra("articleId", "" + ((Article) listBean).id);
            intent.putExtra("EVENT_TRACKING_FROM", "homePageArticleList");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            UMUtil.onEvent(getContext(), "EID_INDEX_ARTICLE");
        }
    }


    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;


    /**
     * Reached only through onClickAdvice, so the health screen opens only for a logged-in user,
     * and the analytics event is sent after it is opened.
     */
    private static final void doOnClick(MainFirstFragment2 mainFirstFragment2, View v, JoinPoint joinPoint) {
        mainFirstFragment2.openActivity(HealthNewActivity.class);
        UMUtil.onEvent(mainFirstFragment2.getContext(), "EID_HEALTH_CODE");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.video_yuyue) {
            Object listBean = adapter.getData().get(position);
            if (listBean instanceof Video) {
                Video video = (Video) listBean;
                if (video.resed <= 0) {
                    videoYuyue(video.vid);
                } else {
                    videoCancelYuyue(video.vid);
                }
            }
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Each makeSJP call describes one method execution by modifier code, name, declaring class,
     * parameter type and name, and return type. The result is stored in the static field that
     * makeJP reads for that method. The third entry describes the health-code click listener's
     * onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MainFirstFragment2.java", MainFirstFragment2.class);
        videoYuyueJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoYuyue", "com.ralrobex.health.doctor.fragments.MainFirstFragment2", "java.lang.String", "vid", "", "void"), 222);
        videoCancelYuyueJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "videoCancelYuyue", "com.ralrobex.health.doctor.fragments.MainFirstFragment2", "java.lang.String", "vid", "", "void"), 231);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ralrobex.health.doctor.fragments.MainFirstFragment2$2", "android.view.View", "v", "", "void"), 159);
    }
}
