/*
 * Adds a back-location click callback and a visibility flag; neither of them is parceled.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import android.view.View;

public class MeReplyData extends AnserAndReplyData {
    public View.OnClickListener onBackLocationLisener;
    public boolean isShowBackTextView;

}
