/*
 * A list item holding a department id and name, with an untyped click listener.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class RankDeptData implements RecyclerViewItemData {
    public int deptId;
    public String deptName;
    public OnItemClickListener onItemClickListener;
}
