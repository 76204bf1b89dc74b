/*
 * Shows two child fragments, a followed-circles page and a recommended page, in a ViewPager whose
 * tabs come from a TabLayout, and opens on the recommended page. Event-bus messages can jump to
 * the followed page, or, after a login, fetch the user's followed circles. When that fetch
 * succeeds, a ThreadUtil task waits on lockObj until the pager is bound, then picks a page on the
 * UI thread: followed if any circles came back, recommended if not. newInstance registers the
 * instance on the event bus and onDetach unregisters it.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.SendPostActivity;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MainSickFriendsFragment extends BaseServiceFrament implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.title_container)
    TabLayout titleContainer;
    @BindView(R.id.fragment_container)
    ViewPager fragment_container;
    @BindView(R.id.component_search_input)
    TextView componentSearchInput;

    FragmentContentAdapter mSickFriendsCircleViewPagerAdapter;
    SickFriendAttentionNewFragment sickFriendsAttentionFragment;
    SickFriendsRecommendNewFragment sickFriendsRecommendFragment;

    /**
     * Rebuilt on each initView; list order sets page indexes (0 followed, 1 recommended) and must
     * match the order of mTitles.
     */
    private List<Fragment> mListFragments = new ArrayList<>();
    private List<String> mTitles = Arrays.asList("关注", "推荐");
    /**
     * Monitor shared by initView, which notifies once the views are bound, and the waiting task
     * started in onRequestSuccess.
     */
    private Object lockObj = new Object();

    /**
     * Registers with the event bus before the fragment is attached, so an instance made with the
     * plain constructor gets no bus messages.
     */
    public static MainSickFriendsFragment newInstance(Bundle bundle) {
        MainSickFriendsFragment publisher = new MainSickFriendsFragment();
        EventBusUtil.register(publisher);
        publisher.setArguments(bundle);
        return publisher;
    }

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_main_sick_friends;
    }

    @Override
    protected void initView(View view) {
        // Keeps the child fragments from an earlier initView when the view is rebuilt, rather than
        // creating new ones.
        sickFriendsAttentionFragment = sickFriendsAttentionFragment == null ? new SickFriendAttentionNewFragment() :  sickFriendsAttentionFragment;
        sickFriendsRecommendFragment = sickFriendsRecommendFragment == null ? SickFriendsRecommendNewFragment.newInstance(null) :  sickFriendsRecommendFragment;

        // Without this clear, a second initView would append both fragments again and the pager
        // would show four pages.
        mListFragments.clear();
        mListFragments.add(sickFriendsAttentionFragment);
        mListFragments.add(sickFriendsRecommendFragment);

        mSickFriendsCircleViewPagerAdapter = new FragmentContentAdapter(getChildFragmentManager(), mListFragments, mTitles);
        fragment_container.setAdapter(mSickFriendsCircleViewPagerAdapter);
        titleContainer.setupWithViewPager(fragment_container);

        titleContainer.addOnTabSelectedListener(this);
        // Recommended page by default until a followed-circles response picks a page.
        fragment_container.setCurrentItem(1);

        componentSearchInput.setOnClickListener(view1 -> {
            openActivity(SearchActivityNew.class,"SEARCH_TYPE",SearchType.CIRCLE);
            UMUtil.onEvent(getContext(), "EID_CIRCLE_SEARCH");
        });


        // wake up a pending onRequestSuccess waiting for the views to be bound
        synchronized (lockObj) {
            lockObj.notifyAll();
        }

        view.findViewById(R.id.img_add_post).setOnClickListener(new View.OnClickListener() {

            @BehaviorNeedLogin
            @CommentBehavior(commentType = CommentType.POSTABLE)
            @QuickClickBehavior(intervalTime = 1000)
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("CIRCLE_NAME", "");
                bundle.putString("ID", "");
                openActivity(SendPostActivity.class, bundle);
            }

        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent message) {
        if (MessageManager.ACTION_SICKFRIEND_ATTENTION.equals(message.getAction())) {
            if (fragment_container != null) {
                fragment_container.setCurrentItem(0);
            }
        } else if (MessageManager.ACTION_LOGIN.equals(message.getAction())) {
            requestAttentionCircles();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the followed-circles request through the base class; the reply comes back in
     * onRequestSuccess.
     */
    private void requestAttentionCircles() {
        RequestData requestData = new RequestData(Api.getAttentionCircle);
        requestData.addNVP("pageSize", 2147483646).addNVP("sortTime", -1);
        this.request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Only a code-0 reply to the followed-circles request is acted on here; all other replies
        // are left to the superclass.
        if (response.code == 0 && Api.getAttentionCircle.equals(api)) {
            List<AttentionData> attentionData = GsonUtils.parseList(response.data, AttentionData.class);
            ThreadUtil.run(() -> {
                try {
                    synchronized (lockObj) {
                        // The while loop rechecks the field after each wake-up, and skips waiting
                        // entirely if initView has already run.
                        while (fragment_container == null) {
                            lockObj.wait();
                        }
                    }
                    FragmentActivity activity = getActivity();
                    // If the fragment has no activity, this throws; the catch below prints it and
                    // no page is switched.
                    Objects.requireNonNull(activity, "activity为空");
                    activity.runOnUiThread(() -> {
                        // For example, a reply listing 3 circles selects page 0, while a null or
                        // empty list selects page 1.
                        if (attentionData != null && attentionData.size() > 0) {
                            fragment_container.setCurrentItem(0);
                        } else {
                            fragment_container.setCurrentItem(1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Needs the bound pager, so call it only after initView; position 0 is followed, 1 is
     * recommended.
     */
    public void switchFragment(int position) {
        fragment_container.setCurrentItem(position);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics keyed by the class name; onPause closes what onResume opens.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
