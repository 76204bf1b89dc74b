/*
 * Callback contract for paging events: initialisation complete, a page released, and a page
 * selected.
 */
package com.ralrobex.health.doctor.viewpager;

public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);

}
