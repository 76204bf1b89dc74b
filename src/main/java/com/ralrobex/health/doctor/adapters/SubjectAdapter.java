/*
 * Builds the adapter for subject lists by registering, in addItems, one component per view-type
 * key with the component manager it is given. Each component decides which rows it draws and
 * inflates its own layout.
 */
package com.ralrobex.health.doctor.adapters;

import android.content.Context;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SubjectComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.SubjectComponent2;
import com.ralrobex.health.doctor.base.AdapterComponentManager;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.SubjectData2;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class SubjectAdapter extends BaseServiceAdapter {


    public SubjectAdapter(Context mContext, List<RecyclerViewItemData> mData) {
        super(mContext, mData);
    }

    @Override
    public void addItems(Context context, AdapterComponentManager<List<RecyclerViewItemData>> componentManager) {
        // Registration is chained because addComponent returns the manager. SubjectComponent and
        // SubjectComponent2 each get a layout and the bean class they draw. The no-data row uses
        // item_no_datas3 with NoData, and the load-more row receives only the context.
        componentManager.addComponent(VIEW_TYPE_ITEM_SUBJECT, new SubjectComponent(context, R.layout.item_subject, SubjectData.class))
                .addComponent(VIEW_TYPE_ITEM_SUBJECT2, new SubjectComponent2(context, R.layout.item_subject2, SubjectData2.class))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(context))
                .addComponent(VIEW_NO_DATAS, new NoDatasComponent(context, R.layout.item_no_datas3, NoData.class));


    }
}
