/*
 * Binds a CircleIndexSubjectData row by giving every direct child of the row's root view the
 * item's single click listener, which then receives whichever child was tapped as its View
 * argument.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;
import android.view.ViewGroup;

import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexSubjectData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CircleIndexSubjectComponent extends BaseServiceComponent {
    public CircleIndexSubjectComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        CircleIndexSubjectData circleIndexSubjectData = (CircleIndexSubjectData) data;
        if (circleIndexSubjectData.onClickListener != null) {
            // The root must be a ViewGroup. Only its direct children get the listener, not the
            // root itself or any deeper descendants.
            ViewGroup viewGroup = (ViewGroup) holder.getConvertView();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setOnClickListener(circleIndexSubjectData.onClickListener);
            }
        }
    }
}
