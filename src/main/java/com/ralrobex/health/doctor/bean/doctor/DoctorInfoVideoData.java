/*
 * Doctor-info item holding a list of video strings, a long doctor id and a click callback typed to
 * itself.
 */
package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

import java.util.List;

public class DoctorInfoVideoData implements DoctorInfoItemData{
    public List<String> videos;

    public long doctorId;

    public OnItemClickListener<DoctorInfoVideoData> onItemClickListener;
}
