/*
 * Holds a doctor-info item with hospital name and grade as text, a long doctor id and a typed
 * click callback.
 */
package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class DoctorInfoHospitalData implements DoctorInfoItemData {
    public String hospital;
    public String grade;
    public long doctorId;
    public OnItemClickListener<DoctorInfoHospitalData> onItemClickListener;
}
