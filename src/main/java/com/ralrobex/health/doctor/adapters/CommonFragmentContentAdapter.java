/*
 * Pages a list of fragments in a pager with a title per page, where the title list sets the page
 * count.
 */
package com.ralrobex.health.doctor.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrobex.health.doctor.fragments.BaseFragment;

import java.util.List;

public class CommonFragmentContentAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragmentList;
    private List<String> titles;

    public CommonFragmentContentAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so the fragment list must hold at least as many entries as
        // there are titles.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    // keeps only the first two titles
    public void clear() {
        if (titles != null && titles.size() > 0) {
            // Walks down from the last index so removals don't shift unvisited entries; with five
            // titles it removes indexes 4, 3 and 2, and the fragment list is left unchanged.
            for (int i = titles.size() - 1; i >= 2; i--) {
                titles.remove(i);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed on a data change and rebuild
        // it.
        return POSITION_NONE;
    }
}
