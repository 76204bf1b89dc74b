/*
 * Binds one followed-circle row with its follower and post counts and its image. The image is
 * loaded by Glide from ImageBaseUrl joined to attentionImg, and the row click is forwarded with
 * the holder and data when a listener is present.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.HostManager;

public class CircleComponent extends BaseServiceComponent {

    public CircleComponent(Context context, int itemLayoutId, Class datasType) {
        super(context, itemLayoutId, datasType);
    }

    @Override
    protected void showDatas(RecyclerViewItemData entity, int position, final BaseViewHolder holder) {
        final AttentionData data = (AttentionData) entity;
        holder.setText(R.id.tv_attention, "关注 " + data.attentionNum)
                .setText(R.id.tv_post, "帖子 " + data.postNum);
        // The people drawable is both the placeholder and the error image, so a failed load still
        // fills the avatar.
        Glide.with(mContext).load(HostManager.HostList.ImageBaseUrl + data.attentionImg).apply(new RequestOptions().placeholder(R.drawable.people).error(R.drawable.people)).into((ImageView) holder.getView(R.id.img_user_avatar));
        // Without a listener in the data, no click is attached here.
        if (data.mOnItemClickListener != null) {
            holder.getConvertView().setOnClickListener(v -> data.mOnItemClickListener.onItemClick(holder, data));
        }
    }
}
