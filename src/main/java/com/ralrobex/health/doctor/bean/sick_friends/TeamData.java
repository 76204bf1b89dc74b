/*
 * Row item that carries only an untyped click listener, with no data of its own.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class TeamData implements RecyclerViewItemData {

    public OnItemClickListener onItemClickListener;
}
