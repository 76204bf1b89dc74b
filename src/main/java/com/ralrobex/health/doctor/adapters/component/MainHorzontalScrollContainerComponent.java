/*
 * Renders a MainFirstSickFriendsChildData row as a horizontally scrolling strip of circle cards.
 * Each entry of mTeamDataList is cast to Expert and inflated into a card showing its attention
 * count, name and post count. The finished views are handed together to
 * HorizontalScrollContainerView.setViews, and each card's tap goes to that Expert's own listener.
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
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsChildData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.view.HorizontalScrollContainerView;

import java.util.ArrayList;
import java.util.List;

public class MainHorzontalScrollContainerComponent extends AdapterComponent<List<RecyclerViewItemData>> {


    private Context mContext;

    public MainHorzontalScrollContainerComponent(Context context) {
        mContext = context;
    }

    @Override
    protected boolean isForViewType(List<RecyclerViewItemData> data, int position) {
        return data.get(position) instanceof MainFirstSickFriendsChildData;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The container view is created in code from the constructor context, which is also used
        // to inflate the cards.
        return new BaseViewHolder(new HorizontalScrollContainerView(mContext));
    }

    @Override
    protected void onBindViewHolder(List<RecyclerViewItemData> data, int position, RecyclerView.ViewHolder holder) {
        BaseViewHolder helper = (BaseViewHolder) holder;
        MainFirstSickFriendsChildData item = (MainFirstSickFriendsChildData) (data.get(position));
        List<RecyclerViewItemData> datas = item.mTeamDataList;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A null list skips setViews entirely, so a recycled holder keeps the cards from its
        // previous bind.
        if (datas != null) {
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                // Every entry must be an Expert; any other RecyclerViewItemData type throws
                // ClassCastException here.
                Expert datum = (Expert) datas.get(i);
                // Inflating with a null parent means the card root's layout_* attributes are not
                // applied.
                BaseViewHolder baseHolder = new BaseViewHolder(layoutInflater.inflate(R.layout.item_my_circle2, null, false));
                View view = baseHolder.itemView;
                // attentionNum and postNum are numeric strings parsed to long before formatting; a
                // null or non-numeric value throws NumberFormatException.
                baseHolder.setText(R.id.tv_attention_num, DataUtil.getStringByLong(Long.parseLong(datum.attentionNum)))
                        .setText(R.id.tv_circle_name, datum.name)
                        .setText(R.id.tv_card_number, DataUtil.getStringByLong(Long.parseLong(datum.postNum)));
                viewList.add(view);
                // The tap reads datum.onItemClickListener when the card is pressed, so each Expert
                // needs that listener set before the user taps its card.
                view.setOnClickListener(v -> datum.onItemClickListener.onItemClick(baseHolder, datum));
            }
            ((HorizontalScrollContainerView) (helper.itemView)).setViews(viewList);
        }
    }
}
