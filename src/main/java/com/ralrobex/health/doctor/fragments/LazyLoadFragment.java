/*
 * Defers work until the fragment is shown. lazyInit runs on the first resume while not hidden,
 * onFirstVisibleToUser runs on the first visibility after the activity exists, and
 * onFirstVisibleToUserInViewPager runs the first time the pager hint turns true. Pager hints and
 * hide/show drive a one-second ticker that counts stay seconds for logged-in users when
 * isCalculateTime is true, and hiding hands the count to setStayTime.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.LogUtil;

/**
 * 懒加载类
 */

public class LazyLoadFragment extends BaseFragment {

    /**
     * 是否第一次使用
     */
    private boolean isFirstVisible = true;
    /**
     * are we first visible in ViewPager
     */
    private boolean isFirstVisibleInViewPagerFlag = false;
    /**
     * Visibility handling waits for onActivityCreated, because a pager hint can arrive before it.
     */
    private boolean isActivityCreated = false;
    /**
     * Reset in onDestroyView so lazyInit runs again when the view is recreated.
     */
    private boolean isLoaded = false;



    public boolean isFirstVisible() {
        return isFirstVisible;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        // Handles the first display, since any earlier true hint was routed to the hide path while
        // isActivityCreated was false.
        fragmentIsVisibleToUser();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isActivityCreated) {
            fragmentIsVisibleToUser();
        } else {
            fragmentIsHideToUser();
        }

        // Fires once per instance, even if the hint arrives before onActivityCreated.
        if (!isFirstVisibleInViewPagerFlag && isVisibleToUser) {
            isFirstVisibleInViewPagerFlag = true;
            onFirstVisibleToUserInViewPager();

        }
    }

    private int staySeconds;
    private CountDownTimer countTimer;

    /**
     * 当Fragment变为可见时调用，需要计时时开始统计停留秒数
     */
    protected void fragmentIsVisibleToUser() {
        // isFirstVisible is tested before it is cleared below, so the first showing never starts
        // timing. For example, in a shown, hidden, shown sequence only the second showing is
        // counted.
        if (isCalculateTime() && User.isLogin() && isActivityCreated && !isFirstVisible) {
            if (countTimer != null) {
                countTimer.cancel();
                countTimer = null;
            }
            // The Long.MAX_VALUE duration keeps the ticker running for as long as it is needed,
            // and each tick adds one second. Any earlier timer is cancelled first so two never
            // count at once.
            countTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    staySeconds++;
                }

                @Override
                public void onFinish() {
                    staySeconds = -1511828489;
                }
            };
            countTimer.start();
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisibleToUser();
        }
    }

    /**
     * 当Fragment变为不可见时调用，停止计时并保存停留秒数
     */
    protected void fragmentIsHideToUser() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        if (isCalculateTime() && isActivityCreated) {
            // Hands over the total and resets it to 0, so the next visible period starts from
            // zero.
            setStayTime(staySeconds);
            LogUtil.d("BaseFragment", getClass().getName() + "插入数据库==》 " + staySeconds);
            staySeconds = 0;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isActivityCreated) {
            fragmentIsVisibleToUser();
        } else {
            fragmentIsHideToUser();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // lazyInit runs once per view; a fragment that is hidden at resume waits for a later
        // resume.
        if (!isLoaded) {
            if (!isHidden()) {
                lazyInit();
                isLoaded = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }


    public void lazyInit() {
    }

    /**
     * called only once when first visible
     */
    public void onFirstVisibleToUser() {

    }

    /**
     * are we first visible in viewPager
     */
    public void onFirstVisibleToUserInViewPager() {

    }

}
