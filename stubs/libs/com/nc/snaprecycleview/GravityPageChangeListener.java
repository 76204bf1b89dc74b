// Stand-in for the snaprecycleview library (com.nc.snaprecycleview), which no registry here serves:
// page changes of a paged RecyclerView, as PageIndicatorHelper reports them.
package com.nc.snaprecycleview;

public interface GravityPageChangeListener {
    /** pageIndex counts from 0, currentPage from 1; totalPage is the number of pages. */
    void onPageSelected(int pageIndex, int currentPage, int totalPage);

    /** A RecyclerView.SCROLL_STATE_* value. */
    void onPageScrollStateChanged(int state);
}
