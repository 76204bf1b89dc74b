/*
 * Shows rows from MeQuestionComponent, plus a load-more footer and an empty state, under keys 0 to
 * 2, registered with the inherited componentsManager before the list is set. It extends
 * AbsComponentAdapter rather than the WithBlank base used by several sibling adapters.
 */
package com.ralrobex.health.doctor.adapters;

import android.app.Activity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.MeQuestionComponent;
import com.ralrobex.health.doctor.adapters.component.NoDatasComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

public class MeQuestionAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> {

    private static final int ViEW_TYPE_QUESTION = 0;
    private static final int VIEW_LOAD_MORE = 1;
    private static final int VIEW_NO_DATA = 2;

    public MeQuestionAdapter(Activity activity, List<RecyclerViewItemData> datas) {
        super();
        // The question component takes key 0 even though it is registered last; the empty state is
        // drawn with item_no_datas2 from NoData beans.
        componentsManager
                .addComponent(VIEW_LOAD_MORE,new LoadMoreAdapterComponent(activity))
                .addComponent(VIEW_NO_DATA, new NoDatasComponent(activity, R.layout.item_no_datas2, NoData.class))
                .addComponent(ViEW_TYPE_QUESTION, new MeQuestionComponent(activity));
        setItems(datas);
    }
}
