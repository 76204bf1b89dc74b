/*
 * Binds one circle row in the followed and search lists from AttentionData: follower count, name,
 * image and post count, with a click listener when the data carries one.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * 关注和搜索圈子列表的适配器
 */
public class SearchCircleComponent extends BaseServiceComponent {

    public SearchCircleComponent(Context context, int itemRes, Class beanClass) {
        super(context, itemRes, beanClass);
    }

    @Override
    protected void showDatas(RecyclerViewItemData item, int position, BaseViewHolder holder) {
        AttentionData data = (AttentionData) item;
        holder.setText(R.id.tv_attention, "关注 " + data.attentionNum)
                .setText(R.id.tv_name, data.name)
                .setNetImageView(data.cType==1?data.homeImg:data.avatarUrl, R.id.img_user_avatar, R.mipmap.moren, R.mipmap.moren)
                .setText(R.id.tv_post, "帖子 " + data.postNum);
        if (data.mOnItemClickListener != null) {
            // Clicks on the row's root view call the data's listener with the holder and the data.
            holder.getConvertView().setOnClickListener(v -> data.mOnItemClickListener.onItemClick(holder, data));
        }
    }
}
