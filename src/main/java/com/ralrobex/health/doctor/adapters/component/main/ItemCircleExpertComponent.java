/*
 * Binds one expert or circle row. The follower and post counts are parsed from strings and
 * formatted through DataUtil.getStringByLong, the name is set, and a circular image is loaded.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * 职场专家列表
 */
public class ItemCircleExpertComponent extends BaseComponent<BaseViewHolder, Expert> {
    @Override
    public void showDatas (BaseViewHolder helper, Expert item) {
        // attentionNum and postNum must be decimal integer strings, since Long.parseLong throws
        // NumberFormatException for null, empty or non-numeric text.
        helper.setText (R.id.tv_attention_num, DataUtil.getStringByLong (Long.parseLong (item.attentionNum)))
                .setText (R.id.tv_circle_name, item.name)
                .setText (R.id.tv_card_number, DataUtil.getStringByLong (Long.parseLong (item.postNum)));
        // A cType of 1 takes the picture from homeImg; any other cType uses avatarUrl.
        String avatarUrl = item.cType == 1 ? item.homeImg : item.avatarUrl;
        GlideUtils.loadCircleImage (helper.itemView.getContext (),
                avatarUrl,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren,
                helper.getView (R.id.img_circle_logo));

    }
}
