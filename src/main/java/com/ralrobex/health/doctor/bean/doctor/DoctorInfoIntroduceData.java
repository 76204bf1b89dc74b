/*
 * Holds a doctor-info item with introduction text, an isExpand flag, a more-click listener, a long
 * doctor id and a click callback typed to this class.
 */
package com.ralrobex.health.doctor.bean.doctor;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class DoctorInfoIntroduceData implements DoctorInfoItemData {
    public String introduce;

    public boolean isExpand;

    public View.OnClickListener onMoreClickListener;

    public long doctorId;

    public OnItemClickListener<DoctorInfoIntroduceData> onItemClickListener;
}
