/*
 * Adapter for the recommended feed. It mixes a horizontal scrolling container, post cards, section
 * titles, a look-all row, a load-more footer, an empty state and a vertical list of recommended
 * entries bound to Expert data. All seven components are registered by one chained call in
 * addItems, each under a view-type constant.
 */
package com.ralrobex.health.doctor.adapters.sick_friends_circle;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseServiceAdapter;
import com.ralrobex.health.doctor.adapters.component.HorzontalScrollContainerComponent;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.main.LookAllComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AttentionVerticalListComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class RecommendAdapter extends BaseServiceAdapter {
    public RecommendAdapter(Context context, List<RecyclerViewItemData> items) {
        super(context, items);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // LookAllComponent is shaped before registration: setShowTitle(false) runs first, and its
        // return value is what the manager stores. Unlike the circle and detail lists, the empty
        // state here uses item_no_datas rather than item_no_datas2.
        componentsManager.addComponent(VIEW_TYPE_HORIZONTAL_SCROLL, new HorzontalScrollContainerComponent(context))
                .addComponent(VIEW_TYPE_MAIN_CARD, new MainCardComponent(context, R.layout.item_card, MainCardData.class))
                .addComponent(VIEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(context))
                .addComponent(VIEW_TYPE_LOOK_ALL, new LookAllComponent(context).setShowTitle(false))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas, NoData.class))
                .addComponent(VIEW_TYPE_ATTENTION_VERTICAL_LIST, new AttentionVerticalListComponent(context, R.layout.item_sickfriend_recommend, Expert.class));


    }
}
