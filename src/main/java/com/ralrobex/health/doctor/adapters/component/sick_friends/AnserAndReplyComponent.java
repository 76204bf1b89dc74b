/*
 * Binds one top-level comment (AnserAndReplyData): author name, text, like count and state,
 * avatar, time, title badge and a nested list of its replies. Each bind builds a fresh
 * ChildReplayAdapter over a new list, optionally appends a synthetic "show all" entry, and stores
 * that adapter on the model. isShowAll and the show-all listener are component state, set before
 * binding, and apply to every row bound afterwards.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.ChildReplayAdapter;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AnserAndReplyData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnserAndReplyComponent extends BaseServiceComponent {

    /**
     * Handed to each new child adapter's ChildReplayComponent so the synthetic show-all entry can
     * report taps.
     */
    private ChildReplayComponent.OnShowAllCommentsListener mOnShowAllCommentsListener;

    /**
     * When true, all replies are listed and no trailing show-all entry is added.
     */
    private boolean isShowAll = false;

    public void setOnShowAllCommentsListener(ChildReplayComponent.OnShowAllCommentsListener listener){
        mOnShowAllCommentsListener = listener;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public AnserAndReplyComponent(Context context, int viewtype, Class type) {
        super(context, viewtype, type);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, final int itemPosition, final BaseViewHolder holder) {
        final AnserAndReplyData model = (AnserAndReplyData) data;
        // Mutates the model, marking it as a first-level comment.
        model.listLevel = 1;

        holder.setText(R.id.tv_name,model.replyName)
                .setText(R.id.tv_conmment,model.comments)
                .setText(R.id.tv_zan,""+model.lkNum)
                .setNetImageViewByUid(""+model.replyId,R.id.img_user_avatar,R.mipmap.moren)
                .setText(R.id.tv_time, DataUtil.long2Msg(model.insTime));
        // Set directly from the model even when null, which replaces whatever long-click handler
        // the recycled view had.
        holder.itemView.setOnLongClickListener(model.mOnLongClickListener);
        if (model.authorType == 1){
            holder.getView(R.id.img_anwser).setVisibility(View.GONE);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.img_anwser).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
        }
        // Runs after the authorType check and sets img_anwser and tv_room again, so for those two
        // views clientType decides; 3 also shows the divider and the title text derived from
        // titleCode.
        if (model.clientType == 3){
            if (model.onAvatarClickListener != null){
                holder.getView(R.id.img_user_avatar).setOnClickListener(model.onAvatarClickListener);
            }
            holder.getView(R.id.img_anwser).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_room).setVisibility(View.VISIBLE);
            holder.getView(R.id.line_vertical).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_room, Utils.getTitleName(model.titleCode));
        }else {
            holder.getView(R.id.img_anwser).setVisibility(View.GONE);
            holder.getView(R.id.tv_room).setVisibility(View.GONE);
            holder.getView(R.id.line_vertical).setVisibility(View.GONE);
        }
        final ImageView zanImageView = holder.getView(R.id.img_zan);
        // isLike 0 gives the un-zan icon and the tag Api.cancelLike; any other value gives the zan
        // icon and Api.likeComment.
        final int resIdZan = model.isLike == 0 ? R.mipmap.icon_un_zan : R.mipmap.icon_zan;
        zanImageView.setImageResource(resIdZan);
        zanImageView.setTag(model.isLike == 0 ? Api.cancelLike : Api.likeComment);
        // The handler receives both the icon, which carries the tag set above, and the count view,
        // so it can update them in place.
        if (model.mZanClickListener != null){
            holder.getView(R.id.img_zan)
                    .setOnClickListener(v -> model.mZanClickListener.onClick(holder.getView(R.id.img_zan),holder.getView(R.id.tv_zan)));
        }
        RecyclerView recyclerView = holder.getView(R.id.child_list);
        // A new layout manager and adapter are created on every bind, so the child list never
        // carries replies over from a recycled row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        List<RecyclerViewItemData> showChilds = new ArrayList<>();
        ChildReplayAdapter adapter = new ChildReplayAdapter(mContext, showChilds);
        recyclerView.setAdapter(adapter);
        if (mOnShowAllCommentsListener != null){
            adapter.getChildReplayCommponent().setOnShowAllCommentsListener(mOnShowAllCommentsListener);
        }
        // replySize, not replies.size(), decides; replies must be non-null whenever replySize is
        // above 0, or addAll throws.
        if(model.replySize > 0){
            if (isShowAll){
                showChilds.addAll(model.replies);
            }else {
                // Even in collapsed mode every reply in model.replies is added; the difference is
                // the trailing entry below.
                showChilds.addAll(model.replies);
                if (model.replySize > 2){
                    // Marker entry with null comments that points back to its parent, e.g.
                    // replySize 5 appends the replies plus one entry carrying 5, itemPosition and
                    // bizId.
                    AnserAndReplyData all = new AnserAndReplyData();
                    all.itemPosition = itemPosition;
                    all.bizId = model.bizId;
                    all.comments = null;
                    all.parent = model;
                    all.replySize = model.replySize;
                    showChilds.add(all);
                }
            }
            // The list was filled after setAdapter, so the adapter must be told its data changed.
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.GONE);
        }
        // Lets other code reach this row's child adapter later; each bind overwrites it with the
        // newest adapter.
        model.mArticleReplyListAdapter = adapter;
        if (model.onItemPositionClickListener != null){
            holder.itemView.setOnClickListener(v -> model.onItemPositionClickListener.onItemClick(model,itemPosition,holder));
        }
    }
}
