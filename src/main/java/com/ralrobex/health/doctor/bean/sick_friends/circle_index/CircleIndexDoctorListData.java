/*
 * Wraps a list of doctor item records so the whole list can be one recycler-view item.
 */
package com.ralrobex.health.doctor.bean.sick_friends.circle_index;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CircleIndexDoctorListData implements RecyclerViewItemData {
    public List<RecyclerViewItemData> doctors;
}
