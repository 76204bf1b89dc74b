/*
 * Binds a FinePost item to a row that shows its title and, when the post carries an item-click
 * listener, forwards taps on the whole row to that listener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class CircleIndexGoodComponent extends BaseServiceComponent {
    public CircleIndexGoodComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        FinePost finePost = (FinePost) data;
        holder.setText(R.id.tv_message, finePost.title);

        if (finePost.mOnItemClickListener != null) {
            // The lambda passes both the holder and the post, so the listener receives the row and
            // its data together.
            holder.itemView.setOnClickListener(v -> finePost.mOnItemClickListener.onItemClick(holder, finePost));
        }
    }
}
