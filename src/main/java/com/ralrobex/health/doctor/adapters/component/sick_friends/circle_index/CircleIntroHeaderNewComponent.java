/*
 * Mirrors CircleIntroHeaderComponent, but is built on the adapter library's BaseViewHolder through
 * BaseComponent<BaseViewHolder, Expert>. The context comes from the item view instead of a
 * constructor. The whole bind runs inside a try block, so any exception is logged and not thrown.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ExpandableTextView;

public class CircleIntroHeaderNewComponent extends BaseComponent<BaseViewHolder, Expert> {

    @Override
    public void showDatas(BaseViewHolder holder, Expert expert) {
        try {
            // This component receives no context in a constructor, so the item view's context
            // serves both the back button and the image loads.
            Context mContext = holder.itemView.getContext();
            holder.setText(R.id.tv_circle_name, expert.name)
                    .getView(R.id.img_back).setOnClickListener(v -> {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            });

            ExpandableTextView textView = (ExpandableTextView) holder.getView(R.id.tv_circle_intro);
            textView.setText(expert.intro);

            ImageView headerAvatar = holder.getView(R.id.img_user_avatar);
            // As in the other header, cType 1 uses homeImg, 2 uses avatarUrl, and any other value
            // loads no image.
            if (expert.cType == 1) {
                GlideUtils.loadCircleBorderImage(holder.itemView.getContext(), expert.homeImg, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, headerAvatar, 2, Color.WHITE);
            } else if (expert.cType == 2) {
                GlideUtils.loadCircleBorderImage(holder.itemView.getContext(), expert.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, headerAvatar, 2, Color.WHITE);
            }
        } catch (Exception e) {
            // When a step fails, the bind stops there; fields set before it stay and later ones
            // are skipped.
            LogUtil.e("CircleIntroHeaderNewComponent", e.toString());
        }
    }
}
