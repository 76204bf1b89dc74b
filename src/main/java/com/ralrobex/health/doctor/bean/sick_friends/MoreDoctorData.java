/*
 * Carries no data; its type alone identifies the row.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MoreDoctorData implements RecyclerViewItemData {
}
