/*
 * Runs the app's main screen: five tab fragments sit in a ViewPager whose page changes are driven
 * by a bottom bar. onCreate binds the views and builds the fragment list in initDate, restoring
 * any saved fragments. It then attaches the adapter, fires the startup requests and hands any
 * launching deep link to ArouterControler inside ThreadUtil.run. Bar selection sets the pager
 * item, and onPageSelected feeds the position back to the bar, so both stay in step. Request
 * callbacks cache update and entry data in preferences, may show an update dialog, fall back to an
 * older startup endpoint and store today's award records by type.
 */
package com.ralrobex.health.doctor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.UpdateBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.MainFirstFragment2;
import com.ralrobex.health.doctor.fragments.MainHealthScienceFragment;
import com.ralrobex.health.doctor.fragments.MainLiveFragment;
import com.ralrobex.health.doctor.fragments.MainMeFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.MainSickFriendsFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.NoScrollViewPager;
import com.ralrobex.health.doctor.widget.UpdateAppDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseServiceActivity implements BottomBarLayout.OnItemSelectedListener {

    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.main_content_viewpager)
    NoScrollViewPager mViewPager;
    /**
     * Looked up by hand in initView, which must run before initViewPager because the page listener
     * calls this bar.
     */
    BottomBarLayout mBottomBarLayout;
    /**
     * This field has the same name as its type. In expressions such as
     * MainFirstFragment2.isAdded() the name means this field, while new MainFirstFragment2() still
     * names the class.
     */
    MainFirstFragment2 MainFirstFragment2;
    MainLiveFragment mainLiveFragment;
    MainSickFriendsFragment mainSickFriendsFragment;
    MainHealthScienceFragment mainHealthScienceFragment;
    MainMeFragment mainMeFragment;
    private Fragment currentFragment;
    /**
     * Maps bottom-bar tab view ids to their fragments and is filled in initDate together with
     * mFragmentList.
     */
    SparseArray<Fragment> mFragmentContainer = new SparseArray<>();
    /**
     * The adapter holds this same list, so adding or clearing here changes the pager's pages.
     * Positions 0 to 4 are home, sick-friends circle, live, health science and me.
     */
    List<BaseFragment> mFragmentList = new ArrayList<>();
    FragmentContentAdapter viewPageAdapter;
    /**
     * Today's award records grouped by their type field, rebuilt on each non-empty
     * awardTodayRecord response.
     */
    Map<Integer,List<IncomeAmongBean>> toDayIncome = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before initView and initViewPager use them, and the
        // list is filled before the adapter is attached. Exceptions from deep-link handling are
        // swallowed, and if either handler throws, ActivityUtil.setmMainActivity is skipped too.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        initView();
        initDate(savedInstanceState);
        initViewPager();
        startAppRequest();
        getApplicationEnter();
        getKouling();
        ThreadUtil.run(()->{
            try{
                Intent intent = getIntent();
                arount(intent);
                arountHealth(intent);
                ActivityUtil.setmMainActivity(this);
            }catch (Exception e){

            }

        });

    }
    /**
     * Pager adapter backed directly by the activity's fragment list.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to resumed, and other
     * pages stay started.
     */
    class FragmentContentAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragmentList;
        private FragmentManager mFragmentManager;

        public FragmentContentAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

            this.fragmentList = fragmentList;
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so
         * changes to the list replace stale pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Removes every added fragment from the FragmentManager and empties the list in one
         * transaction. The loop walks backwards so each remove(i) leaves the lower indices valid.
         * Because the list is mFragmentList, this also empties the activity's list, so a later
         * initDate call rebuilds all five fragments.
         */
        public void clear(){
            if (null!=fragmentList&&fragmentList.size()>0){
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                for (int i = fragmentList.size() - 1;i >= 0; i--){
                    Fragment fragment = fragmentList.get(i);
                    if (fragment.isAdded()){
                        transaction.remove(fragment);
                    }
                    fragmentList.remove(i);
                }
                transaction.commitNow();
            }
        }

        /**
         * Only appends to the list; the pager shows the new page after notifyDataSetChanged.
         */
        public void add(BaseFragment fragment){
            fragmentList.add(fragment);
        }

        public boolean contains(Fragment fragment){

            return fragmentList.contains(fragment);
        }
    }
    private void initViewPager() {
        viewPageAdapter = new FragmentContentAdapter(getSupportFragmentManager(),mFragmentList);
        // A limit of 5 with five pages keeps every page's fragment alive once it has been created.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step when the page changes from code, such as switchTab
                // called from onNewIntent or an EventBus message.
                mBottomBarLayout.onPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(viewPageAdapter);
        mViewPager.setCanScroll(false);

    }

    private boolean arountHealth(Intent intent) {
        if (intent == null) {
            return false;
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (!Utils.isEmpty(host) && scheme.equals("health") ) {
                if (Utils.isEmpty(host)){
                    return false;
                }
                String dataId = uri.getQueryParameter("dataId");
                LogUtil.d("arountHealth",String.format("scheme=%s,host=%s,dataId=%s",scheme,host,dataId));
                MainConfigBean bean =  new MainConfigBean();
                bean.dataId = TextUtils.isEmpty(dataId) ? -1 : Long.parseLong(dataId);
                bean.pageType = 1;
                bean.linkUrl = host;
                ArouterControler.arouter(this,bean);
                return true;
            }

        }
        return false;
    }

    /**
     * Same routing as arountHealth, but for scheme "rmhys". onNewIntent calls only this one and
     * skips tab switching when it returns true.
     */
    private boolean arount(Intent intent) {
        if (intent == null) {
            return false;
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri uri = intent.getData();
            String host = uri.getHost();
            String scheme = uri.getScheme();

            if (!Utils.isEmpty(host) && scheme.equals("rmhys")) {
                if (Utils.isEmpty(host)){
                    return false;
                }
                String dataId = uri.getQueryParameter("dataId");
                MainConfigBean bean =  new MainConfigBean();
                bean.dataId = TextUtils.isEmpty(dataId) ? -1 : Long.parseLong(dataId);
                bean.pageType = 1;
                bean.linkUrl = host;
                ArouterControler.arouter(this,bean);
                return true;
            }

        }
        return false;
    }


    /**
     * Only logged-in users request the entry data; onRequestSuccess caches a non-empty response
     * under "applicationEnterBean".
     */
    private void getApplicationEnter() {
        if (User.isLogin()){
            request(RequestData.newInstance(Api.getApplicationEnter));

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Once five fragments exist, initDate changes nothing. If the intent is not routed as a
        // deep link, the "index" extra chooses the tab. A missing extra defaults to -1 and is
        // ignored, and an index outside 0 to list size minus one is ignored too.
        initDate(intent.getExtras());
        try {
            if (arount(intent)){
                return;
            }
        } catch (Exception e) {
            // A failure while handling the link is logged, and the code falls through to the tab
            // extra.
            LogUtil.d("arount", String.valueOf(e));
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        int currentIndex = bundle.getInt("index", -1);
        if (currentIndex < 0) {
            return;
        }
        if (currentIndex < 0 || currentIndex >= mFragmentList.size()) {
                return;
        }
        switchTab(currentIndex);

    }

    /**
     * 启动应用信息上报
     */
    private void startAppRequest() {
        // Sends the push client id as gtCid. If this call fails, onRequestError calls
        // oldStartAppRequest, and both responses are handled by the same success branch.
        RequestData requestData = new RequestData(Api.startApp).addNVP("gtCid", PushManager.getInstance().getClientid(this));
        request(requestData);
    }

    /**
     * 启动应用信息上报
     */
    private void oldStartAppRequest() {
        // Reached only from onRequestError for Api.startApp; if this call also fails, nothing is
        // retried.
        RequestData requestData = new RequestData(Api.oldStartApp).addNVP("gtCid", PushManager.getInstance().getClientid(this));
        request(requestData);
    }

    private void initView() {
        mBottomBarLayout = findViewById(R.id.bottombarlayout);
        mBottomBarLayout.setOnItemSelectedListener(this);
        // onDestroy unregisters this object again through EventBus.getDefault().
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        if (MessageManager.ACTION_SICKFRIEND_ATTENTION.equals(messageEvent.getAction())) {
            switchTab(1);
        }else if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())||MessageManager.ACTION_REGISTER.equals(messageEvent.getAction())) {
            getApplicationEnter();
            getAwardTodayRecord();
        }else if (MessageManager.ACTION_VIDEO.equals(messageEvent.getAction())){
            switchTab(2);
        }else if (MessageManager.ACTION_MAIN_HEALTH.equals(messageEvent.getAction())){
            switchTab(3);
        }
    }

    public void initDate(Bundle savedInstanceState) {
        // The size guard makes repeated calls, as from onNewIntent, not add duplicates;
        // fragments saved in savedInstanceState are reused in place of new ones.
        if (mFragmentList.size() != 5) {

            // Each key matches one written in onSaveInstanceState. When a key is absent from the
            // bundle, the fresh fallback instance is used.
            MainFirstFragment2 = restoreFragment(savedInstanceState, "MainFirstFragment2", new MainFirstFragment2());

            mainLiveFragment = restoreFragment(savedInstanceState, "mainLiveFragment", MainLiveFragment.newInstance(null));
            mainSickFriendsFragment = restoreFragment(savedInstanceState, "mainSickFriendsFragment", MainSickFriendsFragment.newInstance(null));

            mainHealthScienceFragment = restoreFragment(savedInstanceState, "mainHealthScienceFragment", MainHealthScienceFragment.newInstance(null));
            mainMeFragment = restoreFragment(savedInstanceState, "mainMeFragment", MainMeFragment.newInstance(null));

            // This list order sets the tab positions used by switchTab, onItemSelected and
            // updateFragmentItem. It differs from the field order: sick friends comes before live.
            mFragmentList.add(MainFirstFragment2);

            mFragmentList.add(mainSickFriendsFragment);
            mFragmentList.add(mainLiveFragment);
            mFragmentList.add(mainHealthScienceFragment);
            mFragmentList.add(mainMeFragment);

            mFragmentContainer.put(R.id.tab_index, MainFirstFragment2);
            mFragmentContainer.put(R.id.tab_sick_circle, mainSickFriendsFragment);
            mFragmentContainer.put(R.id.tab_doctor_live, mainLiveFragment);
            mFragmentContainer.put(R.id.tab_health, mainHealthScienceFragment);
            mFragmentContainer.put(R.id.tab_me, mainMeFragment);

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each fragment is saved only while it is added, because putFragment requires a fragment
        // held by the FragmentManager. restoreFragment reads these same keys back.
        if (MainFirstFragment2!=null&& MainFirstFragment2.isAdded()){
            getSupportFragmentManager().putFragment(outState, "MainFirstFragment2",  MainFirstFragment2);
        }
        if (mainLiveFragment!=null&&mainLiveFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState, "mainLiveFragment",  mainLiveFragment);
        }
        if (mainSickFriendsFragment!=null&&mainSickFriendsFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState, "mainSickFriendsFragment",  mainSickFriendsFragment);
        }
        if (mainHealthScienceFragment!=null&&mainHealthScienceFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState, "mainHealthScienceFragment",  mainHealthScienceFragment);
        }
        if (mainMeFragment!=null&&mainMeFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState, "mainMeFragment",  mainMeFragment);
        }
        if (currentFragment!=null&&currentFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState, "currentFragment",  currentFragment);
        }

    }

    /**
     * Returns the fragment saved under key, or fallback when state is null or holds nothing under
     * that key. The cast is unchecked, so a fragment of another type would fail where the result
     * is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoreFragment(Bundle state, String key, T fallback) {
        Fragment fragment = state == null ? null : getSupportFragmentManager().getFragment(state, key);
        return fragment == null ? fallback : (T) fragment;
    }

    /**
     * Does no bounds check; onNewIntent checks the range before calling.
     */
    public void switchTab(int index) {
        mViewPager.setCurrentItem(index);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen and returns true, so the key is consumed and this activity
        // is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemSelected(BottomBarItem bottomBarItem, int currentPosition, int selectedPostion) {
        // Position 2, the live tab, gets a white status bar, and every other position gets
        // R.color.transport.
        if (selectedPostion == 2){
            ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .init();
        }else{
            ImmersionBar.with(this)
                .statusBarColor(R.color.transport)
                .init();
        }
        mViewPager.setCurrentItem(selectedPostion);
        // The analytics event is chosen by selectedPostion, with 0–4 in mFragmentList order.
        if (selectedPostion == 0) {
            UMUtil.onEvent(this, "USER_INDEX");
        } else if (selectedPostion == 1) {
            UMUtil.onEvent(this, "USER_SICK_CIRCLE");
        }
        if (selectedPostion == 2) {
            UMUtil.onEvent(this, "USER_LIVING");
        }
        if (selectedPostion == 3) {
            UMUtil.onEvent(this, "USER_HEALTHSICENC");
        }
        if (selectedPostion == 4) {
            UMUtil.onEvent(this, "USER_ME");
        }
    }
    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            if (api.equals(Api.startApp)||api.equals(Api.oldStartApp)) {
                UpdateBean updateBean = GsonUtils.parseObject(response.data, UpdateBean.class);
                if (updateBean == null) {
                    return;
                }
                SharePreferenceHelp.getInstance(this).setIntValue("lastedVersion", updateBean.androidVersion);
                SharePreferenceHelp.getInstance(this).setStringValue(KeyConfig.UPDATEBEAN, response.data);
                SharePreferenceHelp.getInstance(this).setBooleanValue("commentable", updateBean.commentable);
                // For example, androidVersion 91 shows the dialog and 90 does not. isAndroidForce
                // 0 makes the dialog not cancelable, and any other value makes it cancelable.
                if (updateBean != null && updateBean.androidVersion > 90) {
                    UpdateAppDialog mUpdateAppDialog = new UpdateAppDialog();
                    mUpdateAppDialog.setCancelable(updateBean.isAndroidForce != 0);
                    mUpdateAppDialog.show(getSupportFragmentManager(), "mUpdateAppDialog", updateBean);
                }
            }else if (api.equals(Api.getApplicationEnter)){
                if (!TextUtils.isEmpty(response.data)){
                    SharePreferenceHelp.getInstance(this).setStringValue("applicationEnterBean", response.data);
                }
            }else if (api.equals(Api.awardTodayRecord)){
                // Parsing and the database writes run inside ThreadUtil.run, not in this callback,
                // and toDayIncome is rebuilt there.
                ThreadUtil.run(()->{
                    List<IncomeAmongBean> incomeAmongBeans = GsonUtils.parseList(response.data, IncomeAmongBean.class);
                    initIncomeStatus(incomeAmongBeans);
                });

            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Only an Api.startApp error gets a second try, through the old endpoint.
        if (api.equals(Api.startApp)){
            oldStartAppRequest();
        }
    }

    /**
     * Groups records by type, then sends type 2 lists to insertArticleVideoByNet and type 3 lists
     * to insertLiveByNet; other types stay only in toDayIncome. For example, types [2,3,2,5] give
     * {2:[a,c], 3:[b], 5:[d]}, inserting two article or video records and one live record. A null
     * or empty list keeps the previous grouping.
     */
    private void initIncomeStatus(List<IncomeAmongBean> incomeAmongBeans) {
        if (null!=incomeAmongBeans&&incomeAmongBeans.size()!=0){
            toDayIncome.clear();
            for (IncomeAmongBean incomeAmongBean:incomeAmongBeans
                 ) {
                if (toDayIncome.containsKey(incomeAmongBean.type)){
                    toDayIncome.get(incomeAmongBean.type).add(incomeAmongBean);

                }else{
                    List<IncomeAmongBean> list = new ArrayList<>();
                    list.add(incomeAmongBean);
                    toDayIncome.put(incomeAmongBean.type,list);
                }
            }
            Integer type = 0;
            for (Map.Entry<Integer,List<IncomeAmongBean>> entry :toDayIncome.entrySet()) {
                 type = entry.getKey();
                List<IncomeAmongBean> mList = entry.getValue();
                switch (type){
                    case 2:
                        HeathRewardDbHelper.getInstance(this).insertArticleVideoByNet(mList);
                        break;
                    case 3:
                        HeathRewardDbHelper.getInstance(this).insertLiveByNet(mList);
                        break;
                }

            }
        }
    }


    /**
     * Carries the same three values updateFragmentItem takes: a tab position, a row position and
     * that row's data.
     */
    public static class UpdateItemInfo{
        public int fragmengPosition;
        public int itemPosition;
        public Object itemData;
    }

    /**
     * Forwards to the fragment at fragmengPosition, in tab order 0 to 4. A position out of range
     * throws from List.get before the null check is reached.
     */
    public void updateFragmentItem(int fragmengPosition, int itemPosition,Object itemData){
        BaseFragment fragment = mFragmentList.get(fragmengPosition);
        if (null==fragment){
            return;
        }
        fragment.updateItem(itemPosition,itemData);
    }

    /**
     * Returns R.color.transport, the same status color onItemSelected uses away from position 2.
     */
    @Override
    protected int getStatusColor() {
        return R.color.transport;
    }


}
