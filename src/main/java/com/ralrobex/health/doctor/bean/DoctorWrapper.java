/*
 * Wraps a list of Doctor objects as one list item. The constructor keeps the given list itself,
 * not a copy.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.bean.doctor.Doctor;

import java.util.List;

public class DoctorWrapper extends BaseListBean {

    public List<Doctor> doctors;

    public DoctorWrapper(List<Doctor> doctors) {
        this.doctors = doctors;
    }
}
