/*
 * Groups a list of Expert entries and a nested list of RecyclerViewItemData into one item; both
 * lists start null.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MainFirstSickFriendsData implements RecyclerViewItemData {

    public List<Expert> circles;
    public List<RecyclerViewItemData> mTeamDataList;

}
