/*
 * Binds Expert items into a row showing follower count, avatar, intro, name and post count, and
 * wires the row click to the expert's listener.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;

public class AttentionVerticalListComponent extends BaseServiceComponent {

    private int type = 0;

    public AttentionVerticalListComponent(Context context, int viewtype, Class type) {
        super(context, viewtype, type);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AttentionVerticalListComponent setType(int type){
        this.type = type;
        return this;
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int itemPosition, BaseViewHolder holder) {
        Expert expertData = (Expert) data;
        // attentionNum and postNum are strings parsed with Long.parseLong, so a null or
        // non-numeric value throws NumberFormatException; cType 1 selects homeImg over avatarUrl.
        holder.setText(R.id.tv_attention_num, DataUtil.getStringByLong(Long.parseLong(expertData.attentionNum)))
                .setNetImageView(expertData.cType == 1 ? expertData.homeImg : expertData.avatarUrl,R.id.img_user_avatar, R.mipmap.yishengzhuye_yisheng_moren,R.mipmap.yishengzhuye_yisheng_moren)
                .setText(R.id.tv_circle_intro,expertData.intro)
                .setText(R.id.tv_circle_name,expertData.name)
                .setText(R.id.tv_card_number, DataUtil.getStringByLong(Long.parseLong(expertData.postNum)));
        // Set when present and cleared otherwise, so a recycled view does not keep the
        // previous row's click handler.
        if (expertData.onItemClickListener != null){
            holder.itemView.setOnClickListener(view -> {
                expertData.onItemClickListener.onItemClick(holder,expertData);
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }
}
