/*
 * Adds nothing to Doctor; only its distinct type tells the rows apart.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.bean.doctor.Doctor;

public class DoctorListMore extends Doctor {
}
