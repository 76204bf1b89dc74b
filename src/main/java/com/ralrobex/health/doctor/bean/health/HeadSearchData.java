/*
 * A first-page item carrying search hint text and a click listener typed to this item.
 */
package com.ralrobex.health.doctor.bean.health;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class HeadSearchData implements MainFirstItemData {

    public String searchHintText;
    public OnItemClickListener<HeadSearchData> onItemClickListener;
}
