/*
 * Renders an AttentionHeaderItem by handing its mAttentionDataList to a nested RecyclerView
 * through a new AttentionHeaderListAdapter on every bind.
 */
package com.ralrobex.health.doctor.adapters.component.sick_friends;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.BaseServiceComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.AttentionHeaderListAdapter;
import com.ralrobex.health.doctor.base.BaseViewHolder;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionHeaderItem;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.ArrayList;
import java.util.List;

public class AttentionHeaderListComponent extends BaseServiceComponent {

    public AttentionHeaderListComponent(Context context, int viewtype, Class type) {
        super(context, viewtype, type);
    }

    @Override
    protected void showDatas(RecyclerViewItemData data, int itemPosition, BaseViewHolder holder) {

        RecyclerView recyclerView = holder.getView(R.id.data_list_container);

        // Copies into a new list typed as RecyclerViewItemData, so the adapter gets the element
        // type it takes and never holds the item's own list.
        List<RecyclerViewItemData> datas = new ArrayList<>();
        datas.addAll(((AttentionHeaderItem)data).mAttentionDataList);
        recyclerView.setAdapter(new AttentionHeaderListAdapter(mContext,datas));
    }
}
