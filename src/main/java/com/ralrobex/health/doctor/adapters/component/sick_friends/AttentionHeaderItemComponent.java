/*
 * Binds an AttentionData circle header: follower and post counts as two-line styled labels, name,
 * intro, a round bordered avatar and an optional full-width row. getSpannableString is static and
 * styles any string whose last two characters are the label.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;

public class AttentionHeaderItemComponent extends BaseServiceComponent {

    public AttentionHeaderItemComponent(Context context, int viewtype, Class type) {
        super(context, viewtype, type);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int itemPosition, BaseViewHolder holder) {
        AttentionData attentionData = (AttentionData) data;
        holder.setText(R.id.tv_attention_num, getSpannableString(DataUtil.getStringByLong(attentionData.attentionNum)+"\n关注"))
                .setText(R.id.tv_post_num,getSpannableString(DataUtil.getStringByLong(attentionData.postNum)+"\n帖子"))
                .setText(R.id.tv_circle_name,attentionData.name)
                .setText(R.id.tv_circle_intro,attentionData.intro);
        // cType 1 shows homeImg; any other value shows avatarUrl.
        String imageUrl = attentionData.cType == 1 ? attentionData.homeImg : attentionData.avatarUrl;
        holder.setNetCircleBorderImageView(imageUrl,R.id.img_user_avatar,
                R.mipmap.yishengzhuye_yisheng_moren,
                R.mipmap.yishengzhuye_yisheng_moren,
                2,-1);
        // Attached only when the item has a listener; the tap passes the holder and this item.
        if (attentionData.mOnItemClickListener != null){
            holder.itemView.setOnClickListener(v -> attentionData.mOnItemClickListener.onItemClick(holder,attentionData));
        }
        // Widens the row to its parent when requested; when false, the width is not changed here.
        if (attentionData.isMatchParent){
        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.setLayoutParams(params);
        }

    }

    /**
     * Bolds everything before the last two characters and sets those two to 13dp (true means dip
     * units). E.g. "12\n关注" has length 5: bold covers 0..3 ("12\n") and the size span 3..5 ("关注").
     * Strings shorter than two characters give a negative index and setSpan throws.
     */
    public static SpannableString getSpannableString(String postString){
        SpannableString spannableString = new SpannableString(postString);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, postString.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(absoluteSizeSpan, postString.length()-2, postString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
