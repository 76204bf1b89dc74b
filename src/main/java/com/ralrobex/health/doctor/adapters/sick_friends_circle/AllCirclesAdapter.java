/*
 * Builds the recycler adapter for the list of all circles by registering four row renderers
 * against view-type keys in the inherited component manager: a title row, a circle row bound to
 * AttentionData, a load-more footer and an empty-state row bound to NoData. This class only
 * supplies that mapping of view type to component.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SearchCircleComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AllCirclesAdapter extends BaseServiceAdapter {
    public AllCirclesAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // Each addComponent returns the manager, so the calls chain. The circle row reuses
        // SearchCircleComponent and the item_search_circle layout, so a change to either also
        // changes this list.
        componentsManager
                .addComponent(VIEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(context))
                .addComponent(VIEW_TYPE_CICLE, new SearchCircleComponent(context, R.layout.item_search_circle, AttentionData.class))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas2, NoData.class));
    }
}
