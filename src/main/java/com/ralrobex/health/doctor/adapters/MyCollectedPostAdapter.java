/*
 * Shows post cards with a load-more footer and an empty state, registering its components in the
 * addItems override instead of in the constructor. The key constants are inherited from
 * BaseServiceAdapter. The drag and swipe callbacks from ItemTouchHelperAdapter have empty bodies,
 * so they never change the list order.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.MainCardNewComponent;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * <p>
 * 我收藏的帖子
 */
public class MyCollectedPostAdapter extends BaseServiceAdapter implements ItemTouchHelperAdapter {
    public MyCollectedPostAdapter(Context context, List<RecyclerViewItemData> videoDatas) {
        // The context and list go straight to BaseServiceAdapter; no component is registered in
        // this constructor.
        super(context, videoDatas);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentsManager) {
        // Keys: 32 is the post card, 33 the load-more footer, 34 the empty state with
        // item_no_datas3. SearchAdapter also uses 34 for its empty state, with a different layout.
        componentsManager.addComponent(VIEW_TYPE_MAIN_CARD, new MainCardNewComponent(context, R.layout.item_card_sick_circle, MainCardData.class))
                         .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                         .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas3, NoData.class));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemDissmiss(int position) {

    }
}
