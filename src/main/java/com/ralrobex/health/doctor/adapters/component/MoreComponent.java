/*
 * Supplies a row for the given layout and data type through BaseServiceComponent; showDatas writes
 * nothing, so the row shows the layout exactly as inflated.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;

import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MoreComponent extends BaseServiceComponent {

    public MoreComponent(Context context, int layoutResourceId, Class datasType) {
        super(context, layoutResourceId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {

    }
}
