/*
 * Sets up a multi-type list of saved science articles on the inherited componentsManager. Four
 * components are registered under view types 0 to 3: single articles, subject articles, a
 * load-more row and a no-data row. The caller's items are then handed over.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceContentAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.scinece.ScienceSubjectContentAdapterComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class CollectArticlesAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {

    private static final int ViEW_TYPE_SCIENCE = 0;
    private static final int ViEW_TYPE_SCIENCE_SUBJECT = 1;
    private static final int ViEW_TYPE_LOAD_MORE = 2;
    private static final int VIEW_TYPE_NO_DATA = 3;

    public CollectArticlesAdapter(Activity activity, List<RecyclerViewItemData> items) {

        // Components are registered before setItems so every view type exists when the items
        // arrive; the no-data component binds NoData items to item_no_datas3.
        componentsManager.addComponent(ViEW_TYPE_SCIENCE, new ScienceContentAdapterComponent(activity).setShowContentFrom(false))
                .addComponent(ViEW_TYPE_SCIENCE_SUBJECT, new ScienceSubjectContentAdapterComponent(activity))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(activity))
                .addComponent(VIEW_TYPE_NO_DATA, new NoDatasComponent(activity, R.layout.item_no_datas3, NoData.class));

        setItems(items);

    }
}
