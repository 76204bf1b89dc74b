/*
 * Binds one circle row in the list for choosing a circle to post in: the circle name, a formatted
 * follower count and a round logo.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 发帖子选择圈子列表
 */
public class ItemSelectSickCircleComponent extends BaseComponent<BaseViewHolder, Expert> {

    @Override
    public void showDatas(BaseViewHolder holder, Expert bean) {
        // attentionNum is a string parsed with Long.parseLong, so a null or non-numeric value
        // throws NumberFormatException.
        holder.setText(R.id.tv_attention_num, DataUtil.getStringByLong(Long.parseLong(bean.attentionNum)) + "人已关注")
                .setText(R.id.tv_circle_name, bean.name);
        // cType 1 uses homeImg as the logo, and other types use avatarUrl.
        GlideUtils.loadCircleImage(holder.itemView.getContext(), bean.cType == 1 ? bean.homeImg : bean.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren
                , R.mipmap.yishengzhuye_yisheng_moren, (ImageView) holder.getView(R.id.img_circle_logo));

    }
}
