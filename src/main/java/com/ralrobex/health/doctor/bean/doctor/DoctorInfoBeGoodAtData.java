/*
 * Holds one doctor-info item: the beGoodAt text, a more-click listener, a long doctor id and an
 * item click callback typed to this class.
 */
package com.ralrobex.health.doctor.bean.doctor;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class DoctorInfoBeGoodAtData implements DoctorInfoItemData{
    public String beGoodAt;

    public View.OnClickListener onMoreClickListener;

    public long doctorId;

    public OnItemClickListener<DoctorInfoBeGoodAtData> onItemClickListener;
}
