package com.ralrobex.health.doctor.bean.doctor;

import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * Row model for a doctor, flattened from a Doctor (see DataChange.get(Doctor)), which it keeps in
 * doctor.
 */
public class DoctorData implements RecyclerViewItemData {
    public String doctorId;
    public String name;
    public String title;
    public String image;
    public String hospital;
    public String hospitalGrade;
    public String department;
    public String beGoodAt;
    public long insTime;
    public long updateTime;
    public String sortTime;

    public Doctor doctor;
    public OnItemClickListener<DoctorData> onItemClickListener;
}
