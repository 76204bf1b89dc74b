/*
 * Recycler-view item carrying a display flag, a click listener and a radio-group checked-change
 * listener as public fields that the binding code reads directly.
 */
package com.ralrobex.health.doctor.bean.sick_friends.circle_index;

import android.view.View;
import android.widget.RadioGroup;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CircleIndexTitleData implements RecyclerViewItemData {

    public boolean isShowExpert;
    public View.OnClickListener mOnClickListener;
    public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
}
