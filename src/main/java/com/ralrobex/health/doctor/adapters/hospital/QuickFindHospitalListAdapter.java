/*
 * Backs the quick hospital search list with three row kinds: hospital results under view type 0,
 * section titles under 1 and a load-more row under 2. The items are set after registration.
 */
package com.ralrobex.health.doctor.adapters.hospital;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.hospital.HospitalFindAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.main.MainFirstTitleAdapterComponent;
import com.ralrobex.health.doctor.base.AbsWithBlankComponentAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * @desc 快速找医院列表页面
 */
public class QuickFindHospitalListAdapter extends AbsWithBlankComponentAdapter<List<RecyclerViewItemData>> {
    private static final int ViEW_TYPE_HOSPITAL = 0;
    private static final int ViEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_MORE_DATA = 2;

    public QuickFindHospitalListAdapter(Activity activity, List<RecyclerViewItemData> items) {
        // The load-more component is added first even though its key is 2. All three are
        // registered before setItems runs.
        componentsManager
                .addComponent(VIEW_TYPE_MORE_DATA, new LoadMoreAdapterComponent(activity))
                .addComponent(ViEW_TYPE_HOSPITAL, new HospitalFindAdapterComponent(activity))
                .addComponent(ViEW_TYPE_TITLE, new MainFirstTitleAdapterComponent(activity));
        setItems(items);

    }
}
