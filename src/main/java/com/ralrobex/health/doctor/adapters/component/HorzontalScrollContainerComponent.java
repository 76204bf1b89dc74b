/*
 * Adapter delegate that draws a MainFirstSickFriendsData row as a horizontal strip of expert
 * cards. isForViewType claims a position by item type, onCreateViewHolder inflates the scroll
 * container, and onBindViewHolder builds one card view for each entry in mTeamDataList. The whole
 * set of cards is then handed to HorizontalScrollContainerView in one call.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.base.AdapterComponent;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.view.HorizontalScrollContainerView;

import java.util.ArrayList;
import java.util.List;

public class HorzontalScrollContainerComponent extends AdapterComponent<List<RecyclerViewItemData>> {
    /**
     * The context from the constructor is used for inflating layouts both at create and at bind
     * time.
     */
    private Context mContext;

    public HorzontalScrollContainerComponent(Context context) {
        mContext = context;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> recyclerViewItemData, int position) {
        // Only MainFirstSickFriendsData items are claimed, and onBindViewHolder relies on this for
        // its cast.
        return recyclerViewItemData.get(position) instanceof MainFirstSickFriendsData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup ViewGroup) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_horizontal_scroll_container, null);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> recyclerViewItemData, int pos, RecyclerView.ViewHolder holder) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        MainFirstSickFriendsData mainFirstSickFriendsData = (MainFirstSickFriendsData) recyclerViewItemData.get(pos);
        List<RecyclerViewItemData> dataList = mainFirstSickFriendsData.mTeamDataList;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A null team list skips the setViews call, so a recycled container keeps whatever cards
        // it showed before.
        if(dataList != null){
            List<View> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Every entry must be an Expert, because each one is cast without a check.
                Expert itemData = (Expert) dataList.get(i);
                BaseViewHolder itemViewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_my_circle2, null, false));
                View itemView = itemViewHolder.itemView;
                // Each card shows "关注 N" (follows) and "帖子 N" (posts), built from the expert's
                // attentionNum and postNum.
                itemViewHolder.setText(R.id.tv_attention, "关注 " + itemData.attentionNum).setText(R.id.tv_post, "帖子 " + itemData.postNum);
                list.add(itemView);
                // A tap is forwarded to the expert's own onItemClickListener, along with the
                // card's holder and the expert.
                itemView.setOnClickListener(v -> {
                    itemData.onItemClickListener.onItemClick(itemViewHolder, itemData);
                });
            }
            ((HorizontalScrollContainerView) vh.itemView).setViews(list);
        }

    }

}
