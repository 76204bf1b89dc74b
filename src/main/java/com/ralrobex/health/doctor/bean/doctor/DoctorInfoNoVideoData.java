/*
 * Doctor-info item with no content fields, only a long doctor id and a typed click callback.
 */
package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class DoctorInfoNoVideoData implements DoctorInfoItemData{
    public long doctorId;

    public OnItemClickListener<DoctorInfoNoVideoData> onItemClickListener;
}
