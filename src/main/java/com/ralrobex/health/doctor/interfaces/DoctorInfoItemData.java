/*
 * Memberless marker type that groups doctor-related list items under RecyclerView item data.
 */
package com.ralrobex.health.doctor.interfaces;

public interface DoctorInfoItemData extends RecyclerViewItemData {
       // 所有的跟医生相关的都是 这个啊
}
