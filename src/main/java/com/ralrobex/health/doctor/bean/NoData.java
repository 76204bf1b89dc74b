/*
 * An empty-state list item with message text, an image resource defaulting to -1, login prompt
 * text, button text and two click listeners.
 */
package com.ralrobex.health.doctor.bean;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class NoData implements RecyclerViewItemData {
    public CharSequence noDataMessage = "没有数据";
    public CharSequence msgToLogin;
    public int noDataImageRid = -1;
    public String btnGoMsg;

    public View.OnClickListener noDatasClickLisener;
    public View.OnClickListener noDataMessageClickLisener;
}
