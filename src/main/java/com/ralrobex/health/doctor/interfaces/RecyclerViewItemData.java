/*
 * Empty base marker type that list item data interfaces extend, so lists can share one element
 * type.
 */
package com.ralrobex.health.doctor.interfaces;

public interface RecyclerViewItemData {
}
