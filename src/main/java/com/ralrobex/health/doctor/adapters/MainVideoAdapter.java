/*
 * Sets up the video tab list by registering six row components under keys 0 to 5: banner, video
 * card, tag list, search header, load-more footer and empty state. It then passes in the list. The
 * search header and empty-state components are built from a layout plus a bean class, which ties
 * each of those row kinds to one data type.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LiveBannerAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.LiveTagListAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainVideoAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.search.SearchAdapterComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.health.HeadSearchData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MainVideoAdapter extends
        AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_VIDEO = 0;
    private static final int ViEW_TYPE_SEARCH = 1;
    private static final int ViEW_TYPE_LOAD_MORE = 2;
    private static final int ViEW_TYPE_NO_DATA = 3;
    private static final int ViEW_TYPE_TAG_LIST = 4;
    private static final int ViEW_TYPE_VP = 5;

    public MainVideoAdapter(Activity activity, List<RecyclerViewItemData> videoDatas) {
        super();
        // The banner is registered first but under key 5; key 0 belongs to the video card.
        componentsManager.addComponent(ViEW_TYPE_VP,new LiveBannerAdapterComponent(activity))
                .addComponent(ViEW_TYPE_VIDEO,new MainVideoAdapterComponent(activity))
                .addComponent(ViEW_TYPE_TAG_LIST,new LiveTagListAdapterComponent(activity))
                .addComponent(ViEW_TYPE_SEARCH, new SearchAdapterComponent(activity,
                        R.layout.component_head_search_live, HeadSearchData.class))
                .addComponent(ViEW_TYPE_LOAD_MORE,new LoadMoreAdapterComponent(activity))
                .addComponent(ViEW_TYPE_NO_DATA, new NoDatasComponent(activity,
                        R.layout.item_no_datas2, NoData.class));
        // The list is handed over only after all six components are registered.
        setItems(videoDatas);
    }
}
