/*
 * Binds a row holding a horizontal RecyclerView of team entries from a MainFirstSickFriendsData
 * item. Each bind paints the list background, builds a new TeamAdapter over the item's
 * mTeamDataList, and attaches it with a fresh horizontal LinearLayoutManager. The inner list
 * therefore always shows the item currently bound to the row.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.TeamAdapter;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.main.MainFirstSickFriendsData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class MainSickFriendsComponent extends BaseServiceComponent{
    public MainSickFriendsComponent(Context mContext, int layoutId, Class cls) {
        super(mContext, layoutId, cls);
    }

    @Override
    protected void showDatas(RecyclerViewItemData object, int position, BaseViewHolder baseViewHolder) {
        MainFirstSickFriendsData firstLineData = (MainFirstSickFriendsData) object;
        RecyclerView teamList = (RecyclerView) baseViewHolder.getView(R.id.list_datas_container_horizontal);
        // ARGB colour with full alpha. It is set on every bind, so it overrides any background
        // given in the layout.
        teamList.setBackgroundColor(0xfff5f5f5);
        TeamAdapter mAdapter = new TeamAdapter(mContext, firstLineData.mTeamDataList);
        LinearLayoutManager teamAdapterLayoutManager = new LinearLayoutManager(mContext);
        teamAdapterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamList.setLayoutManager(teamAdapterLayoutManager);
        teamList.setAdapter(mAdapter);
    }
}
