/*
 * Shows an ad banner above two list pages in a pager that cannot be swiped; a radio group switches
 * between the pages. The banner ads are requested on lazy init and handled in onRequestSuccess. A
 * pull-to-refresh is passed on to whichever page is showing. The refresh gesture is allowed only
 * while the app bar is fully expanded. The spinner stops when an event-bus message with the
 * refresh-finish action arrives. The fragment registers on the bus in initView and unregisters in
 * onDetach.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.CommonFragmentContentAdapter;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.AdBannerAdapter;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.NoScrollViewPager;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SickFriendsRecommendNewFragment extends BaseServiceFrament implements SwipeRefreshLayout.OnRefreshListener {
  NoScrollViewPager viewpagerPart;
  Banner mBanner;
  SwipeRefreshLayout mSwipeRefreshLayout;
  CommonFragmentContentAdapter adapter;
  RadioGroup parentHeader;
  List<BaseFragment> fragmentList = new ArrayList<>();
  /**
   * Titles are matched to fragmentList by index, so their order must stay in step with the two
   * pages added in initView.
   */
  List<String> titleList = Arrays.asList("最新", "最热");

  public SickFriendsRecommendNewFragment() {
  }

  public static SickFriendsRecommendNewFragment newInstance(Bundle params) {
    SickFriendsRecommendNewFragment fragment = new SickFriendsRecommendNewFragment();
    if (params != null) {
      fragment.setArguments(params);
    }
    return fragment;
  }

  @Override
  protected void initView(View view) {
    EventBusUtil.register(this);
    viewpagerPart = view.findViewById(R.id.viewpager_part);
    mBanner = view.findViewById(R.id.sick_banner);
    mSwipeRefreshLayout = view.findViewById(R.id.layout_refresh);
    mSwipeRefreshLayout.setOnRefreshListener(this);
    // With swiping off, the radio group below is the only way the page changes.
    viewpagerPart.setCanScroll(false);
    adapter = new CommonFragmentContentAdapter(getChildFragmentManager(), fragmentList, titleList);
    // 0.最新 1.最热
    fragmentList.add(new RecommendPartFragment().setOrderByType("2"));
    fragmentList.add(new RecommendPartFragment().setOrderByType("1"));
    viewpagerPart.setAdapter(adapter);
    // 最新/最热 选择标签
    parentHeader = view.findViewById(R.id.parent_header);
    // Radio ids other than the two buttons fall to the default branch and leave the page
    // unchanged.
    parentHeader.setOnCheckedChangeListener((radioGroup, checkedId) -> {
      switch (checkedId) {
        default:
          break;
        case R.id.rb_last:
          viewpagerPart.setCurrentItem(0);
          break;
        case R.id.rb_hot:
          viewpagerPart.setCurrentItem(1);
          break;
      }
    });

    ((AppBarLayout) view.findViewById(R.id.appbarBanner)).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
      // An offset of 0 means the app bar is fully expanded; any collapse turns refresh off, so a
      // downward drag scrolls the bar back instead of starting a refresh.
      if (verticalOffset == 0) {
        mSwipeRefreshLayout.setEnabled(true);
      } else {
        mSwipeRefreshLayout.setEnabled(false);
      }
    });
  }

  @Override
  protected Object setOnLayout() {
    return R.layout.fragment_sick_friends_new_recommend;
  }

  @Override
  public void lazyInit() {
    super.lazyInit();
    getBanners();
  }

  @Override
  public void onRequestSuccess(Api api, Response response) {
    // Only a successful ad-list response is handled; every other api is ignored here.
    if (response.isSuccess() && api.equals(Api.adList)) {
      List<Ad> advertisementList = GsonUtils.parseList(response.data, Ad.class);
      initBanner(advertisementList);
    }
  }

  private void initBanner(List<Ad> advertisementList) {
    // A null or empty ad list hides the banner rather than showing an empty one.
    if (advertisementList != null && advertisementList.size() > 0) {
      AdBannerAdapter adBannerAdapter = new AdBannerAdapter(advertisementList);
      adBannerAdapter.setBannerType("EID_VIDEO_DETAIL_BANNER");
      adBannerAdapter.setEventTrack("convalescentCommunityRecommendBanner");
      mBanner.setAdapter(adBannerAdapter).setIndicator(new RectangleIndicator(mBanner.getContext())).start();
      mBanner.setVisibility(View.VISIBLE);
    } else {
      mBanner.setVisibility(View.GONE);
    }
  }

  public void getBanners() {
    // The result does not come back here; it arrives in onRequestSuccess and goes on to
    // initBanner.
    request(RequestData.newInstance(Api.adList).addNVP("type", 5));
  }

  @Override
  public void onRefresh() {
    // Before initView runs the pager is null, so a refresh is dropped; a page that is not a
    // BaseListFragment is also skipped.
    if (viewpagerPart != null) {
      int index = viewpagerPart.getCurrentItem();
      BaseFragment baseFragment = fragmentList.get(index);
      if (baseFragment instanceof BaseListFragment) {
        ((BaseListFragment) baseFragment).onRefresh();
      }
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Pairs with the register call in initView so the bus stops delivering to a detached fragment.
    EventBusUtil.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onBusMessageEvent(MessageEvent messageEvent) {
    String ACTION_REFRESH_FINISH = MessageManager.ACTION_REFRESH_FINISH;
    // Only the refresh-finish action stops the spinner, whichever page caused it; other actions
    // are ignored.
    if (ACTION_REFRESH_FINISH.equals(messageEvent.getAction())) {
      if (mSwipeRefreshLayout != null) {
        mSwipeRefreshLayout.setRefreshing(false);
      }
    }
  }

}
