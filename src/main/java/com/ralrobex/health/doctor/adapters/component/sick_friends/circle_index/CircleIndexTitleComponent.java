/*
 * Binds a CircleIndexTitleData row by attaching the item's one click listener to both tv_first and
 * tv_second, so one handler serves both labels and gets the tapped view as its argument.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexTitleData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CircleIndexTitleComponent extends BaseServiceComponent {
    public CircleIndexTitleComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        CircleIndexTitleData circleIndexTitleData = (CircleIndexTitleData) data;
        // With a null listener nothing is attached here, and both labels keep whatever handler
        // they already had.
        if (circleIndexTitleData.mOnClickListener != null) {
            holder.getView(R.id.tv_first).setOnClickListener(circleIndexTitleData.mOnClickListener);
            holder.getView(R.id.tv_second).setOnClickListener(circleIndexTitleData.mOnClickListener);
        }
    }
}
