/*
 * Carries no data; it only marks a row as RecyclerViewItemData of its own type.
 */
package com.ralrobex.health.doctor.bean.sick_friends;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class AddPicBean implements RecyclerViewItemData {
}
