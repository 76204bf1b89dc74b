package com.ralrobex.health.doctor.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrobex.health.doctor.fragments.BaseFragment;
import com.ralrobex.health.doctor.fragments.search.SearchType;

import java.util.List;

/**
 * Pages of the search screen: fragment i is shown under the label of search type i. The pages
 * stay alive while the user switches tabs, so each keeps its results. The pages search when they
 * become the visible one (setUserVisibleHint), so the adapter keeps that behaviour.
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragmentList;
    private final List<SearchType> mSearchTypes;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<SearchType> searchTypes) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragmentList = fragmentList;
        mSearchTypes = searchTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSearchTypes.get(position).getSearchType();
    }
}
