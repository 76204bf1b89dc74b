/*
 * Recycler-view item whose only content is a click listener for the view that shows it.
 */
package com.ralrobex.health.doctor.bean.sick_friends.circle_index;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CircleIndexSubjectData implements RecyclerViewItemData {
    public View.OnClickListener onClickListener;
}
