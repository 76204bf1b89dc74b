/*
 * Flat list-row item with ids, counters, image strings, a boolean attention flag and one untyped
 * click listener; it has no behavior, and every field starts at its Java default.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class AttentionData implements RecyclerViewItemData {
    public long id;

    public int postNum;
    public boolean isMatchParent;

    public int templateType;
    public long uid;
    public String name;
    public boolean attention;
    public String attentionImg;
    public String intro;
    public String avatarUrl;
    public int attentionNum;
    public int cType;
    public OnItemClickListener mOnItemClickListener;
    public String homeImg;
    public long sortTime;
    public String recommendImg;
}
