/*
 * Adapter for the feed of followed circles. It registers a title row, a horizontal header strip of
 * followed entries (AttentionHeaderItem in layout_horizatle_list), post cards bound to
 * MainCardData, a load-more footer and an empty-state row. Each is keyed by a view type in the
 * inherited componentsManager.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AttentionHeaderListComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardNewComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionHeaderItem;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class AttentionCirclesAdapter extends BaseServiceAdapter {
    public AttentionCirclesAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // The header strip is keyed by the literal 36 rather than a named constant, so that value
        // has to stay distinct from the other keys registered here. Cards use MainCardNewComponent
        // with item_card_sick_circle, unlike the MainCardComponent cards in the recommend and
        // intro adapters.
        componentsManager.addComponent(VIEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(context))
                .addComponent(36, new AttentionHeaderListComponent(context, R.layout.layout_horizatle_list, AttentionHeaderItem.class))
                .addComponent(VIEW_TYPE_MAIN_CARD, new MainCardNewComponent(context, R.layout.item_card_sick_circle, MainCardData.class))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas2, NoData.class));
    }
}
