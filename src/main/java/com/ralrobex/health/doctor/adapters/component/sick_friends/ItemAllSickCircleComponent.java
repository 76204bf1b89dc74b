/*
 * Binds one circle row in the full circle list. It shows the follower and post counts, the circle
 * name and logo, and the follow state as an image level. It also shows the first featured post's
 * title, with its divider, when the circle has any featured posts. Taps on the hot post title and
 * on the follow icon are passed to the owning adapter as child clicks.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class ItemAllSickCircleComponent extends BaseComponent<BaseViewHolder, Expert> {

    @Override
    public void showDatas(BaseViewHolder helper, Expert expert) {
        // attentionNum and postNum are strings parsed with Long.parseLong, which throws
        // NumberFormatException for null or non-numeric text, before being formatted for display.
        helper.setText(R.id.tv_attention_num, DataUtil.getStringByLong(Long.parseLong(expert.attentionNum)))
                .setText(R.id.tv_card_number, DataUtil.getStringByLong(Long.parseLong(expert.postNum)))
                .setText(R.id.tv_circle_name, expert.name)
                .addOnClickListener(R.id.tv_hot_post_title)
                .addOnClickListener(R.id.img_attention);

        // Image level 1 draws the followed state and level 0 the unfollowed state, so the icon's
        // drawable must be a level list.
        if (expert.attention) {
            helper.setVisible(R.id.img_doctor_attention_bg,false);
            ((ImageView)helper.getView(R.id.img_attention)).setImageLevel(1);
        } else {
            helper.setGone(R.id.img_doctor_attention_bg,true);
            ((ImageView)helper.getView(R.id.img_attention)).setImageLevel(0);
        }

        // Circles with cType 1 show homeImg, and every other type shows avatarUrl. The doctor
        // default image covers both loading and failure.
        GlideUtils.loadCircleImage(helper.itemView.getContext(), expert.cType == 1 ?
                        expert.homeImg : expert.avatarUrl,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren,
                (ImageView) helper.getView(R.id.img_circle_logo));
        // Only the first featured post is shown; its title is used, or its content when the title
        // is empty. A null or empty list hides both the divider and the title.
        if (expert.finePosts != null && expert.finePosts.size() != 0) {
            FinePost post = expert.finePosts.get(0);
            helper.setGone(R.id.line, true)
                    .setGone(R.id.tv_hot_post_title, true)
                    .setText(R.id.tv_hot_post_title, Utils.isEmpty(post.title) ? post.content : post.title);
        } else {
            helper.setGone(R.id.line, false)
                    .setGone(R.id.tv_hot_post_title, false);
        }
    }
}
