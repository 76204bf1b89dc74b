/*
 * Empty-state list item: the reload button shows by default or as the constructor says, and the
 * listener field stays null until a caller assigns it.
 */
package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class BlankViewData implements RecyclerViewItemData {
    public boolean isShowReloadButton = true;
    public OnReloadButtonClickListener onReloadButtonClickListener;

    public BlankViewData() {
    }

    public BlankViewData(boolean isShowReloadButton) {
        this.isShowReloadButton = isShowReloadButton;
    }

    public interface OnReloadButtonClickListener {
        void onReload();
    }

}
