/*
 * Generic click callback passing the clicked RecyclerView holder along with that row's data of
 * type T.
 */
package com.ralrobex.health.doctor.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener<T> {
    void onItemClick(RecyclerView.ViewHolder holder, T data);
}
