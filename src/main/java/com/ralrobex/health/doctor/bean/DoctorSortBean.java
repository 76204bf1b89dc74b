/*
 * Plain public-field pair of a title string and an integer type code.
 */
package com.ralrobex.health.doctor.bean;

public class DoctorSortBean {

    public String title;
    public int type;
}
