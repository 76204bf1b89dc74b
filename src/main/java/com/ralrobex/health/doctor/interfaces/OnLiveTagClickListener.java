/*
 * Callback receiving a clicked tag's numeric id together with its display text.
 */
package com.ralrobex.health.doctor.interfaces;

public interface OnLiveTagClickListener {
    void onLiveTagClick(long tagId, CharSequence tag);
}
