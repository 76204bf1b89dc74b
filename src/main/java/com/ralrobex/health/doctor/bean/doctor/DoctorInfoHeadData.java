/*
 * Holds a doctor-info item with name, image, title, department, an int status, a collect flag and
 * back, collect and share listeners. doctorId is a String here, while the other DoctorInfo item
 * classes store it as a long.
 */
package com.ralrobex.health.doctor.bean.doctor;

import android.view.View;

import com.ralrobex.health.doctor.interfaces.DoctorInfoItemData;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;

public class DoctorInfoHeadData implements DoctorInfoItemData{
    public String name;

    public boolean isCollect;

    public String image ;

    public String title ;

    public String department;

    public int status;

    public View.OnClickListener onBackClickListener;

    public View.OnClickListener onCollectClickListener;

    public View.OnClickListener onShareClickListener;

    public String  doctorId ;

    public OnItemClickListener<DoctorInfoHeadData> onItemClickListener;
}
