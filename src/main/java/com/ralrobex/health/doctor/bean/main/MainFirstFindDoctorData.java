/*
 * Describes one tappable entry with a local image id, an icon URL, a title and a description. It
 * also holds a flag for a vertical divider, true by default, and a click listener typed to this
 * class.
 */
package com.ralrobex.health.doctor.bean.main;

import com.ralrobex.health.doctor.interfaces.MainFirstItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class MainFirstFindDoctorData implements MainFirstItemData {

    public int localImg;
    public String iconUrl;
    public String title;
    public String description;
    public boolean isShowVerticalLine = true;
    public OnItemClickListener<MainFirstFindDoctorData> onItemClickListener;
}
