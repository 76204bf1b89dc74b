/*
 * Pages a list of fragments with matching titles in a pager and lets callers swap the whole set.
 * clear detaches and drops every fragment, and add appends new ones. getItemPosition marks each
 * page as gone, so the pager rebuilds them on the next data change.
 */
package com.ralrobex.health.doctor.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentContentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private FragmentManager mFragmentManager;
    private List<String> titles;

    public FragmentContentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
        mFragmentManager = fm;
        this.titles = titles;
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
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page position, so they must line up with fragmentList.
        return titles.get(position);
    }

    public void clear() {
        if (fragmentList != null && fragmentList.size() > 0) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // Goes from the last index down so removing entries doesn't shift unvisited ones;
            // fragments not yet added are dropped from the list without a transaction step.
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                final Fragment fragment = fragmentList.get(i);
                if (fragment.isAdded()) {
                    ft.remove(fragment);
                }
                fragmentList.remove(i);

            }
            // commitNow runs all the queued removals synchronously before returning.
            ft.commitNow();
        }
    }

    public void add(Fragment fragment) {
        fragmentList.add(fragment);
    }

    public boolean contains(Fragment fragment) {
        return fragmentList.contains(fragment);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

}
