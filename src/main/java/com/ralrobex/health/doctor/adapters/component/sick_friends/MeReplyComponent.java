/*
 * Binds one reply row from MeReplyData: replier name, comment text, like count, an avatar looked
 * up by the replier's id and the relative time, plus an optional back-to-location link, the like
 * icon and the click and long-click listeners carried on the data object.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.MeReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.utils.DataUtil;

public class MeReplyComponent extends BaseServiceComponent {
    public MeReplyComponent(Context context, int itemRes, Class beanClass) {
        super(context, itemRes, beanClass);
    }

    @Override
    protected void showDatas(RecyclerViewItemData item, int position, BaseViewHolder holder) {
        MeReplyData data = (MeReplyData) item;
        holder.setText(R.id.tv_name, data.replyName)
                .setText(R.id.tv_conmment, data.comments)
                .setText(R.id.tv_zan, data.lkNum + "")
                .setNetImageViewByUid(data.replyId + "", R.id.img_user_avatar,R.mipmap.moren)
                .setText(R.id.tv_time, DataUtil.long2Msg(data.insTime));
        // The back link is shown only when isShowBackTextView is true, and its listener is
        // attached only when one is provided.
        holder.getView(R.id.tv_back_last_location).setVisibility(data.isShowBackTextView ? View.VISIBLE : View.GONE);
        if (data.onBackLocationLisener != null) {
            holder.getView(R.id.tv_back_last_location).setOnClickListener(data.onBackLocationLisener);
        }
        ImageView zan = holder.getView(R.id.img_zan);
        // Set from isLike on every bind so a recycled row does not keep an earlier state.
        zan.setImageResource(data.isLike == 0 ? R.mipmap.icon_un_zan : R.mipmap.icon_zan);
        // The icon's tag holds an Api value picked from isLike: cancelLike when isLike is 0,
        // likeComment otherwise.
        zan.setTag(data.isLike==0? Api.cancelLike:Api.likeComment);
        if (data.mZanClickListener != null) {
            // The handler receives both the icon and the count view; with no handler the click
            // listener is cleared.
            holder.getView(R.id.img_zan).setOnClickListener(v -> data.mZanClickListener.onClick(holder.getView(R.id.img_zan),holder.getView(R.id.tv_zan)));
        } else {
            holder.getView(R.id.img_zan).setOnClickListener(null);
        }
        if(data.onItemPositionClickListener!=null){
            // The position is captured at bind time and passed to the listener with the data and
            // the holder.
            holder.itemView.setOnClickListener(v -> data.onItemPositionClickListener.onItemClick(data,position,holder));
        }
        holder.itemView.setOnLongClickListener(data.mOnLongClickListener);
    }
}
