/*
 * Binds an Expert to a circle intro header. It sets the name and an expandable intro text, wires a
 * back button that finishes the hosting Activity, and loads a white-bordered round avatar whose
 * image source is chosen by cType.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.widget.ExpandableTextView;

public class CircleIntroHeaderComponent extends BaseServiceComponent {
    public CircleIntroHeaderComponent(Context context, int layoutResId, Class datasType) {
        super(context, layoutResId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int position, BaseViewHolder holder) {
        Expert expert = (Expert) data;

        // setText returns the holder, so the back button is looked up and wired in the same chain.
        holder.setText(R.id.tv_circle_name, expert.name)
                .getView(R.id.img_back).setOnClickListener(v -> {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        });

        // The cast requires tv_circle_intro in this layout to be an ExpandableTextView.
        ExpandableTextView textView = (ExpandableTextView) holder.getView(R.id.tv_circle_intro);
        textView.setText(expert.intro);

        ImageView headerAvatar = (ImageView) holder.getView(R.id.img_user_avatar);
        // cType picks the image: 1 loads homeImg and 2 loads avatarUrl. Any other value loads
        // nothing, so the view keeps whatever image it already had.
        if (expert.cType == 1) {
            GlideUtils.loadCircleBorderImage(holder.itemView.getContext(), expert.homeImg, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, headerAvatar, 2, Color.WHITE);
        } else if (expert.cType == 2) {
            GlideUtils.loadCircleBorderImage(holder.itemView.getContext(), expert.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren, headerAvatar, 2, Color.WHITE);
        }
    }
}
