/*
 * Carries no data; its type alone marks a list item as a RecyclerViewItemData.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class Line implements RecyclerViewItemData {
}
