/*
 * Wraps a list of AttentionData so a whole group occupies a single list row.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AttentionHeaderItem implements RecyclerViewItemData{

    public List<AttentionData> mAttentionDataList;
}
