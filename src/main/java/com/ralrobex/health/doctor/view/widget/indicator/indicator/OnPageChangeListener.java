package com.ralrobex.health.doctor.view.widget.indicator.indicator;

/**
 * Interface exposed for listening to PageChanges.
 */
public interface OnPageChangeListener {

    /**
     * Called when the scroll state changes.
     *
     * @param state The new scroll state.
     */
    void onPageScrollStateChanged(int state);

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    void onPageSelected(int position);
}
