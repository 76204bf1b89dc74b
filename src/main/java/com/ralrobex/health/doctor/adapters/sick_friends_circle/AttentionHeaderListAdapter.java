/*
 * Inner adapter for a horizontal strip of followed entries; it registers a single component that
 * binds AttentionData to the item_attention_header layout.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AttentionHeaderItemComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AttentionHeaderListAdapter extends BaseServiceAdapter {
    public AttentionHeaderListAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // Only this one view type is registered, so every row the strip shows goes through
        // AttentionHeaderItemComponent.
        componentsManager
                .addComponent(VIEW_TYPE_ITEM_ATTENTION_HEADER, new AttentionHeaderItemComponent(context, R.layout.item_attention_header, AttentionData.class));
    }
}
