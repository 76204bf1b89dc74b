/*
 * Loads the tag list once each time its view is created, picks the user's channels from it, and
 * turns them into tabs over a ViewPager. showChannels is the single place that builds pages. It is
 * called after the request returns and after the label editor returns. It clears and refills
 * channels each time, so the list matches the tabs shown.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.LabelSelectActivity;
import com.ralrobex.health.doctor.adapters.FragmentContentAdapter;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Health-science tab: one page per channel. The fixed channels 推荐 (tagId -1) and 视频 (-2) come
 * first, then the user's chosen tags, picked the way LabelSelectActivity picks them; the edit
 * button opens LabelSelectActivity, whose result rebuilds the channels.
 */
public class MainHealthScienceFragment extends BaseFragment {
    /**
     * These are assigned in onCreateView, so showChannels must not run before the view exists.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * This list is final and reused: showChannels clears it before adding the fixed and chosen
     * channels.
     */
    final List<Tag> channels = new ArrayList<>();

    public static MainHealthScienceFragment newInstance(Bundle bundle) {
        MainHealthScienceFragment fragment = new MainHealthScienceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_health_science, container, false);
        tabLayout = view.findViewById(R.id.tab_container);
        viewPager = view.findViewById(R.id.fragment_container);
        view.findViewById(R.id.tv_edit_label).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), LabelSelectActivity.class), Constants.ActivityResultCode.REFRESH_TAG_LIST));
        // The result arrives in onRequestSuccess; the request goes out again whenever the view is
        // re-created.
        request(new RequestData(Api.getTagList));
        return view;
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (Api.getTagList.equals(api) && response.isSuccess()) {
            // An empty body gives an empty tag list, so only 推荐 and 视频 appear. The -1 opens the 推荐
            // page.
            showChannels(chosenTags(TextUtils.isEmpty(response.data) ? new ArrayList<>()
                    : GsonUtils.parseList(response.data, Tag.class)), -1);
        }
    }

    /**
     * A guest uses the locally saved channels, else the tags marked used; a logged-in user uses the
     * tags the server marks selected, else the used ones.
     */
    List<Tag> chosenTags(List<Tag> tags) {
        List<Tag> chosen = new ArrayList<>();
        // The cached copy is read under the key Api.getTagList.get() returns. A guest with no
        // saved copy falls through to the used-tags loop.
        String local = cacheDbManger.get(Api.getTagList.get());
        if (User.getUser() instanceof NoLoginUser && !TextUtils.isEmpty(local)) {
            return GsonUtils.parseList(local, Tag.class);
        }
        // Logged-in users ignore the local copy. For example, tags A (selected 1) and B (used 1)
        // give [A]; if nothing is selected, they give [B].
        if (!(User.getUser() instanceof NoLoginUser)) {
            for (Tag t : tags) {
                if (t.selected > 0) chosen.add(t);
            }
        }
        // Both a guest without a saved copy and a logged-in user with no selected tags end up
        // here.
        if (chosen.isEmpty()) {
            for (Tag t : tags) {
                if (t.used == 1) chosen.add(t);
            }
        }
        return chosen;
    }

    void showChannels(List<Tag> tags, int currentTagId) {
        channels.clear();
        Tag recommend = new Tag();
        recommend.tagId = -1;
        recommend.tagName = "推荐";
        Tag video = new Tag();
        video.tagId = -2;
        video.tagName = "视频";
        channels.add(recommend);
        channels.add(video);
        // The fixed channels come first, so the tag pages start at index 2.
        channels.addAll(tags);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // current stays 0 when no channel matches currentTagId, so an unknown id opens 推荐.
        int current = 0;
        for (Tag tag : channels) {
            if (tag.tagId == -1) {
                fragments.add(new HealthScienceRecommendFragment());
            } else if (tag.tagId == -2) {
                fragments.add(new HealthVideoListFragment().setEventTrack("healthScienceVideoList"));
            } else {
                HealthScienceListWithAdsFragment fragment = new HealthScienceListWithAdsFragment().setEventTrack("healthScienceList");
                fragment.setData(tag);
                fragments.add(fragment);
            }
            // The index is read before the title is added, so titles.size() is this channel's
            // position. With [推荐, 视频, X] and currentTagId equal to X's id, current is 2. If
            // several tags share an id, the last one wins.
            if (tag.tagId == currentTagId) {
                current = titles.size();
            }
            titles.add(tag.tagName);
        }
        // A new adapter replaces all pages, and setupWithViewPager then rebuilds the tabs from the
        // adapter's titles.
        viewPager.setAdapter(new FragmentContentAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(current);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LabelSelectActivity has just saved the chosen channels locally, so they are rebuilt from
        // that copy; a tapped channel comes back as tagId and is shown.
        if (resultCode == Constants.ActivityResultCode.REFRESH_TAG_LIST && data != null && data.getBooleanExtra("isRefresh", false)) {
            String saved = cacheDbManger.get(Api.getTagList.get());
            // An empty saved copy leaves the current tabs as they are.
            if (!TextUtils.isEmpty(saved)) {
                showChannels(GsonUtils.parseList(saved, Tag.class), data.getIntExtra("tagId", -1));
            }
        }
    }
}
