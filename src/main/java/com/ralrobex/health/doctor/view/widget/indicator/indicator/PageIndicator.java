package com.ralrobex.health.doctor.view.widget.indicator.indicator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends OnPageChangeListener {

    /**
     * Bind the indicator to a RecyclerView.
     */
    void setRecyclerView(RecyclerView view);

    /**
     * Binds like setRecyclerView(RecyclerView), then starts at initialPosition instead of the
     * first page.
     */
    void setRecyclerView(RecyclerView view, int initialPosition);

    void setPageColumn(int pageColumn);

    /**
     * <p>Set a page change listener which will receive forwarded events.</p>
     *
     * @param listener listener to set
     */
    void setOnPageChangeListener(OnPageChangeListener listener);

    /**
     * Notify the indicator that the data set has changed.
     */
    void notifyDataSetChanged();

    /**
     * Moves the indicator to the given item position.
     */
    void setCurrentItem(int item);
}
