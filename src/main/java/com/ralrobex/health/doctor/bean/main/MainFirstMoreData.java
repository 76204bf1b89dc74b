/*
 * An item that carries only a click listener typed to itself, with no data of its own.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class MainFirstMoreData implements MainFirstItemData {

    public OnItemClickListener<MainFirstMoreData> onItemClickListener;

}
