/*
 * Backs the doctor list page with two row kinds: doctor rows under view type 0 and a load-more row
 * under view type 1. Both are registered before the items are set.
 */
package com.ralrobex.health.doctor.adapters.doctor;

import android.app.Activity;

import com.ralrobex.health.doctor.adapters.component.LoadMoreAdapterComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorAdapterComponent;
import com.ralrobex.health.doctor.base.AbsComponentAdapter;
import com.ralrobex.health.doctor.interfaces.ItemTouchHelperAdapter;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

import java.util.List;

/**
 * @desc 医生列表页面
 */
public class DoctorListAdapter extends AbsComponentAdapter<List<RecyclerViewItemData>> implements ItemTouchHelperAdapter {
    private static final int ViEW_TYPE_DOCTOR = 0;
    private static final int ViEW_TYPE_LOAD_MORE = 1;

    /**
     * All registration happens in the constructor, so the adapter is complete as soon as it is
     * built.
     */
    public DoctorListAdapter(Activity activity, List<RecyclerViewItemData> items) {
        componentsManager.addComponent(ViEW_TYPE_DOCTOR, new DoctorAdapterComponent(activity))
                .addComponent(ViEW_TYPE_LOAD_MORE, new LoadMoreAdapterComponent(activity))
        ;
        setItems(items);
    }
    
}
