/*
 * Callbacks an adapter implements for an item dismissed at a position or moved between two
 * positions.
 */
package com.ralrobex.health.doctor.interfaces;

public interface ItemTouchHelperAdapter {

    void onItemDissmiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
