/*
 * A list item with an icon resource, a message, an optional right icon that defaults to 0, and a
 * click listener.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MessageData implements RecyclerViewItemData {
    public int icon;
    public String message;
    public int rightIcon = 0;
    public OnItemClickListener mOnItemClickListener;
}
